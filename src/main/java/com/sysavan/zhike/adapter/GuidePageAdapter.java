/*
 * Supplies exactly two guide-page rows from adapter_guide_page; getItemView binds nothing and
 * returns the given view, and getCount ignores the size of the list passed in.
 */
package com.sysavan.zhike.adapter;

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
		return 2;
	}
}
