/*
 * Drives an expandable list of course outlines for choosing downloads. Each UserCourseOutline is a
 * group with a title and an expand arrow, and its children are Children items, each shown with a
 * title and a check box. Group views go through the shared injected fields, while child views are
 * looked up directly with findViewById, so the two kinds of row share no view state.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.UserCourseOutline;

import java.util.List;

public class DownLoadSelectAdapter extends SimplBaseExpandableListAdapter<UserCourseOutline> {

	@InjectView(R.id.tv_exlist_title)
	TextView mTvExlistTitle;
	@InjectView(R.id.iv_exlist_jiantou)
	ImageView mIvExlistJiantou;

	public DownLoadSelectAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getGroupResource() {
		return R.layout.adapter_exlist_title2;
	}

	@Override
	public int getChildResource() {
		return R.layout.adapter_exlist_download_select;
	}

	@Override
	public View getViewGroup(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent, ViewHolder holder) {

		ButterKnife.inject(this, convertView);
		mTvExlistTitle.setText(data.get(groupPosition).getName());
		// The arrow follows the expanded state each time the header is drawn; it is set as the
		// background, not as the image.
		if (isExpanded) {
			mIvExlistJiantou
					.setBackgroundResource(R.mipmap.ic_collapse_small_holo_light);
		} else {
			mIvExlistJiantou
					.setBackgroundResource(R.mipmap.ic_expand_small_holo_light);
		}

		return convertView;
	}

	@Override
	public View getViewChild(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent,
			ViewHolder holder) {
		// The cast assumes every element of a group's child list is a Children.
		Children children = (Children) data.get(groupPosition).getChildren()
				.get(childPosition);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_exlist_item);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
		tvTitle.setText(children.getName());

		// The check box only mirrors the item's isJiami flag; no listener is attached here, so
		// toggling it leaves the item unchanged.
		cb.setChecked(children.isJiami);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).getChildren().size();
	}

}
