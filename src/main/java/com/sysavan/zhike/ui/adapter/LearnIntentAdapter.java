/*
 * Lists exam-intent entries by name, showing a marker image only on entries whose selected flag is
 * set.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.LearnIntent;

import java.util.List;

public class LearnIntentAdapter extends SimpleBaseAdapter<LearnIntent.DataEntity> {

	public LearnIntentAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_learn_intent;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_exam = (TextView) holder.getView(R.id.tv_exam);
		ImageView iv = (ImageView) holder.getView(R.id.iv);
		tv_exam.setText(data.get(position).getName());
		// Visibility is set in both branches because row views can be reused, so a marker left
		// from a previously selected row is cleared.
		if (data.get(position).isSelected())
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.GONE);
		return convertView;
	}

}
