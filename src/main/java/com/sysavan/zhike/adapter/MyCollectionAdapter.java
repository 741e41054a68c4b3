/*
 * Lists collected courses, showing each entry's name, its lesson count with validity period, and
 * its price.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Collection;

import java.util.List;

public class MyCollectionAdapter extends SimpleBaseAdapter<Collection.DataEntity> {
	@InjectView(R.id.tv_collection_title)
	TextView mTvTitle;

	@InjectView(R.id.tv_des)
	TextView mTvDes;

	@InjectView(R.id.tv_p)
	TextView tvP;

	public MyCollectionAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_mycollection;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		// Injection rebinds the three shared TextView fields to this row, so it must run before
		// any of them is written.
		ButterKnife.inject(this, convertView);
		Collection.DataEntity collection = data.get(position);
		// Example: a course count of 12 and a validity of 365 produce "课时数:  12课   课程有效期:  365天",
		// which gives the lesson count and the days of validity.
		mTvDes.setText(String.format("课时数:  %1$s课   课程有效期:  %2$s天", collection.getCourseNum(),
				collection.getValidity()));
		mTvTitle.setText(collection.getName());
		// The price is shown after a yuan sign and a space, for example "￥ 99".
		tvP.setText("￥ "+collection.getPrice());
		return convertView;
	}
}
