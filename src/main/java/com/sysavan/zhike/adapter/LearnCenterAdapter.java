/*
 * Shows purchased courses as an expandable list by flattening each Commodity into a name-only
 * course entry followed by its outline Syllabus entries, all as top-level groups. Groups that
 * carry children are styled as expandable outline chapters with an arrow. Groups without children
 * become lighter course headers. Divider lines on groups and children are shown or hidden on every
 * bind based on group and child position.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Commodity;
import com.sysavan.zhike.domain.Syllabus;

import java.util.ArrayList;
import java.util.List;

public class LearnCenterAdapter extends SimplBaseExpandableListAdapter<Commodity> {

	/**
	 * Built once by the constructor from data; every count and lookup uses this flattened list.
	 */
	public ArrayList<Syllabus> syllabuses;

	public LearnCenterAdapter(Context context, List data) {
		super(context, data);
		initData();
	}

	private void initData() {

		syllabuses = new ArrayList<Syllabus>();
		// Example: commodity A with outlines o1 and o2, and commodity B with outline o3, become
		// five groups: A, o1, o2, B, o3.
		for (int i = 0; i < data.size(); i++) {
			Syllabus syll = new Syllabus();
			syll.setName(data.get(i).getCourseName());
			syllabuses.add(syll);
			syllabuses.addAll(data.get(i).getOutlines());
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int i = 0;
		try {
			// A group with null children makes size() throw, which is caught, so the group reports
			// zero children; an out-of-range position also yields zero.
			i = syllabuses.get(groupPosition).getChildren().size();
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public int getGroupCount() {
		return syllabuses.size();
	}

	@Override
	public int getGroupResource() {
		return R.layout.adapter_exlist_title2;
	}

	@Override
	public int getChildResource() {
		return R.layout.adapter_exlist_item;
	}

	@Override
	public View getViewGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent,
			ViewHolder holder) {

		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_exlist_title);
		ImageView ivTitle = (ImageView) convertView.findViewById(R.id.iv_exlist_jiantou);

		// Non-null children mark an outline chapter: dark 16sp text on white, with the arrow
		// shown.
		if (syllabuses.get(groupPosition).getChildren() != null) {
			tvTitle.setText(syllabuses.get(groupPosition).getName());
			tvTitle.setTextSize(16);
			tvTitle.setBackgroundColor(0xffffffff);
			tvTitle.setTextColor(0xff333333);
			ivTitle.setVisibility(View.VISIBLE);

		} else {
			// Course headers hide the top divider only on the very first group.
			if (groupPosition == 0) {
				convertView.findViewById(R.id.v_line_top).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.v_line_top).setVisibility(View.VISIBLE);
			}
			tvTitle.setText(syllabuses.get(groupPosition).getName());
			tvTitle.setTextColor(0xff666666);
			tvTitle.setTextSize(14);
			tvTitle.setBackgroundColor(0xfff7f7f7);
			ivTitle.setVisibility(View.GONE);
		}
		if (isExpanded) {
			ivTitle.setBackgroundResource(R.mipmap.ic_collapse_small_holo_light);
		} else {
			ivTitle.setBackgroundResource(R.mipmap.ic_expand_small_holo_light);
		}

		// The bottom divider closes the list only while the last group is collapsed; when it is
		// expanded, its last child draws the closing line instead.
		if (groupPosition == syllabuses.size() - 1 && !isExpanded) {
			convertView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public View getViewChild(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent, ViewHolder holder) {

		TextView item = (TextView) convertView.findViewById(R.id.tv_exlist_item);
		// Only reached for groups with children, since getChildrenCount reports zero otherwise.
		Syllabus syllabus = syllabuses.get(groupPosition).getChildren().get(childPosition);

		item.setText(syllabus.getName());

		// Items with a non-empty mobile value get dark text; the others are greyed (0xff999999).
		if (!TextUtils.isEmpty(syllabus.getMobile())) {
			item.setTextColor(0xff333333);
		} else {
			item.setTextColor(0xff999999);
		}
		if (childPosition == 0) {
			convertView.findViewById(R.id.v_line_top).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.v_line_top).setVisibility(View.GONE);
		}

		// The inner bottom divider separates children, so it is hidden on the last child of each
		// group.
		if (childPosition == syllabuses.get(groupPosition).getChildren().size() - 1) {
			convertView.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
		}

		// v_line_bottom_last appears only under the final child of the final group, matching the
		// group-level closing line in getViewGroup.
		if (groupPosition == syllabuses.size() - 1
				&& childPosition == syllabuses.get(groupPosition).getChildren().size() - 1) {
			convertView.findViewById(R.id.v_line_bottom_last).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.v_line_bottom_last).setVisibility(View.GONE);
		}

		return convertView;
	}
}
