/*
 * Adapter for the guide page that always reports two items and returns the given row view
 * unchanged, never reading the data list.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sysavan.zhike.R;

import java.util.List;

public class GuidePageAdapter extends SimpleBaseAdapter {

    public GuidePageAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_guide_page;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at two regardless of the data list's size.
        return 2;
    }
}
