/*
 * Callback contract for emoticon views: one method reports a clicked item, one an item being
 * displayed, and one the page position changed to.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.view.I;

import com.sysavan.zhike.ui.fragment.videofragment.utils.bean.EmoticonBean;

public interface IView {

    void onItemClick(EmoticonBean bean);

    void onItemDisplay(EmoticonBean bean);

    void onPageChangeTo(int position);
}
