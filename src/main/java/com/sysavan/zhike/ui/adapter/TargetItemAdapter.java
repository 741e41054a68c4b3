/*
 * Renders learning-target options as checkable text items whose checked state mirrors each
 * LearnTargetItem.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.LearnTargetItem;

import java.util.List;

public class TargetItemAdapter extends SimpleBaseAdapter<LearnTargetItem> {
    public TargetItemAdapter(Context context, List<LearnTargetItem> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_target_setting;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        View leftMarginView = holder.getView(R.id.left_margin_view);
        View rightMarginView = holder.getView(R.id.right_margin_view);
        CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.study_time_high);
        LearnTargetItem targetItem = data.get(position);
        checkedTextView.setText(targetItem.getName());
        checkedTextView.setChecked(targetItem.isChecked());

        // The first item drops its left spacer and the last drops its right one. With three items,
        // position 0 hides the left spacer, 2 hides the right one and 1 hides neither here; a
        // single item hides both.
        if (position == 0) {
            leftMarginView.setVisibility(View.GONE);
        }
        if(position == data.size() - 1){
            rightMarginView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
