/*
 * Expandable list of a syllabus tree: each group is a top-level Syllabus entry and its children
 * are that entry's child Syllabus items. Group rows show the name and an arrow icon that switches
 * between collapse and expand images with isExpanded; child rows show the name and a download icon
 * that is green with dark text when the child has a mobile value and grey with lighter text
 * otherwise.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Syllabus;

import java.util.List;

public class LearnCenterAdapter extends SimplBaseExpandableListAdapter<Syllabus> {


    public LearnCenterAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getChildResource() {
        return R.layout.adapter_exlist_item;
    }

    @Override
    public int getGroupResource() {
        return R.layout.adapter_exlist_title2;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public View getViewGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_exlist_title);
        ImageView ivTitle = (ImageView) convertView.findViewById(R.id.iv_exlist_jiantou);
        tvTitle.setText(data.get(groupPosition).getName());
        tvTitle.setTextSize(16);
        // Style is set on every bind, so a reused group view always ends up white with dark 16sp
        // text and a visible bottom line.
        tvTitle.setBackgroundColor(Color.WHITE);
        tvTitle.setTextColor(0xff333333);
        convertView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
        ivTitle.setVisibility(View.VISIBLE);
        if (isExpanded)
            ivTitle.setBackgroundResource(R.mipmap.ic_collapse_small_holo_light);
        else
            ivTitle.setBackgroundResource(R.mipmap.ic_expand_small_holo_light);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception while reading the children, such as a null children list, is swallowed and
        // the group reports zero children.
        int index = 0;
        try {
            index = data.get(groupPosition).getChildren().size();
        } catch (Exception e) {
        }
        return index;
    }

    @Override
    public View getViewChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, ViewHolder holder) {

        TextView item = (TextView) convertView.findViewById(R.id.tv_exlist_item);
        ImageView ivDownload = (ImageView) convertView.findViewById(R.id.iv_download);
        // Child views are only requested for indexes below getChildrenCount, so the children list
        // here is non-null and in range.
        final Syllabus syllabus = data.get(groupPosition).getChildren().get(childPosition);
        item.setText(syllabus.getName());
        // TextUtils.isEmpty treats null and an empty string alike, both selecting the grey icon
        // and 0xff999999 text.
        if (!TextUtils.isEmpty(syllabus.getMobile())) {
            ivDownload.setImageResource(R.mipmap.icon_download_green);
            item.setTextColor(0xff333333);
        } else {
            ivDownload.setImageResource(R.mipmap.icon_download_grey);
            item.setTextColor(0xff999999);
        }

        return convertView;
    }
}
