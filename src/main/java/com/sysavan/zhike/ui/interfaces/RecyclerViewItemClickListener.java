/*
 * Item click callback that receives only the clicked view, not its position.
 */
package com.sysavan.zhike.ui.interfaces;

import android.view.View;

public interface RecyclerViewItemClickListener {
	void onItemClick(View view);
}
