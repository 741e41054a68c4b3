/*
 * Lists Courses by name, one TextView per row.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Courses;

import java.util.List;

public class LearnDetailAdapter extends SimpleBaseAdapter<Courses> {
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
		// Binds the adapter-level mTvLearnTitle to this row before setting its text; the field is
		// shared by all rows, so it must be re-injected on each call before use.
		ButterKnife.inject(this, convertView);
		mTvLearnTitle.setText(data.get(position).getName());
		return convertView;
	}
}
