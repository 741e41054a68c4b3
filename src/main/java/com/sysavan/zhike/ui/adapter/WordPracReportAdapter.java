/*
 * Fills each report row with a word's name in a CheckedTextView and checks it only when the word's
 * getRightOrWrong() value is 0.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordEntity;

import java.util.List;

public class WordPracReportAdapter extends SimpleBaseAdapter<WordEntity.WordDetail> {

    public WordPracReportAdapter(Context context, List<WordEntity.WordDetail> wordDetails) {
        super(context, wordDetails);
    }

    @Override
    public int getItemResource() {
        return R.layout.word_report_item_layout;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder viewHolder) {
        WordEntity.WordDetail wordDetail = data.get(position);
        CheckedTextView checkedTextView = (CheckedTextView) viewHolder.getView(R.id.checked_tv);
        checkedTextView.setText(wordDetail.getName());
        // Reset first so the row never keeps an earlier checked state; a value such as 1 leaves it
        // unchecked.
        checkedTextView.setChecked(false);
        if (wordDetail.getRightOrWrong() == 0) {
            checkedTextView.setChecked(true);
        }
        return convertView;
    }
}
