/*
 * Lists downloaded product names, one per row, in the shared download-list layout.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.Product;

import java.util.List;

public class DLProductInfoAdapter extends  SimpleBaseAdapter<Product>{

	public DLProductInfoAdapter(Context context, List<Product> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_download_list;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView itemName = (TextView) holder.getView(R.id.item_name);
		View bottomLine = holder.getView(R.id.bottom_line);
		// Names are trimmed before display; getName must not return null here.
		itemName.setText(data.get(position).getName().trim());
		// Only the last row hides its bottom divider. Other rows leave it as the view already has
		// it.
		if (position==data.size()-1) {
			bottomLine.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
