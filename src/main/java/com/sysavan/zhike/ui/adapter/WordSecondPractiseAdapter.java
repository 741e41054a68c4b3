/*
 * Shows each WordUiItem as a single text row holding its part string, with no other state or
 * listeners.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordUiItem;

import java.util.List;

public class WordSecondPractiseAdapter extends SimpleBaseAdapter<WordUiItem> {

    public WordSecondPractiseAdapter(Context context, List<WordUiItem> wordUiItemList) {
        super(context, wordUiItemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.layout_textview;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder viewHolder) {
        WordUiItem wordUiItem = data.get(position);
        TextView textView = (TextView) viewHolder.getView(R.id.word_part_tv);
        // Only the part string is bound; no other field of WordUiItem affects the row.
        textView.setText(wordUiItem.getPartStr());
        return convertView;
    }
}
