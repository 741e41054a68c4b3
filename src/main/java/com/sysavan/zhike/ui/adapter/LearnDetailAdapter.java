/*
 * List adapter that shows each Courses item's name in a single title text view.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Courses;

import java.util.List;

public class LearnDetailAdapter extends SimpleBaseAdapter<Courses> {

	/**
	 * Shared by all rows and re-injected from the current row's view in getItemView before it is
	 * written, so it is only meaningful during that call.
	 */
	@InjectView(R.id.tv_learn_title)
	TextView mTvLearnTitle;

	public LearnDetailAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_learn_detail;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		ButterKnife.inject(this, convertView);
		mTvLearnTitle.setText(data.get(position).getName());
		return convertView;
	}

}
