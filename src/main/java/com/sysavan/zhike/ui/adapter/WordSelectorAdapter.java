/*
 * Drives a one-shot multiple choice of word parts: each row gets a fixed height and shows its part
 * string, and the first tap on any row locks the whole set. A right choice is checked and reported
 * through selectRight at once. A wrong one is reported through selectWrong after half a second,
 * once a redraw has highlighted the right choices. setSelectListener starts a new round by
 * clearing the locked state.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordUiItem;
import com.sysavan.zhike.ui.view.word.WordSelectPractiseView;

import java.util.List;

public class WordSelectorAdapter extends SimpleBaseAdapter<WordUiItem> {

    private WordSelectPractiseView.WordSelectClickListener mWordSelectClickListener;
    /**
     * Shared by all rows: once set, taps on every row are ignored and getItemView shows the right
     * choices until setSelectListener clears it.
     */
    private boolean isPractised = false;
    private Context mContext;
    private int mItemHeight;

    public void setSelectListener(WordSelectPractiseView.WordSelectClickListener wordSelectClickListener) {
        mWordSelectClickListener = wordSelectClickListener;
        // Call before any row is tapped, since the click handler calls the listener directly.
        isPractised = false;
    }

    public WordSelectorAdapter(Context context, int itemHeight, List<WordUiItem> wordUiItemList) {
        super(context, wordUiItemList);
        mContext = context;
        // Applied to every row through AbsListView.LayoutParams, so all rows share one height.
        mItemHeight = itemHeight;
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_word_select_item;
    }

    @Override
    public View getItemView(int position, final View convertView, ViewHolder viewHolder) {
        final WordUiItem wordUiItem = data.get(position);
        final TextView textView = (TextView) viewHolder.getView(R.id.word_select_tv);
        final CheckBox cb = (CheckBox) viewHolder.getView(R.id.is_right_wrong);
        textView.setText(wordUiItem.getPartStr());

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        convertView.setLayoutParams(layoutParams);

        // Before answering, the last row gets its own white frame and dark gray text background.
        if (!isPractised && (position == data.size() - 1)) {
            convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_white));
            textView.setBackgroundResource(R.drawable.shape_btn_dark_gray);
        }

        if (isPractised) {
            // After answering, right choices turn white on green; the last row uses the green
            // shape drawable, other rows a flat color.
            if (wordUiItem.isRightChoice()) {
                if (position == data.size() - 1) {
                    textView.setBackgroundResource(R.drawable.shape_btn_green);
                } else {
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_44DB5E));
                }
                textView.setTextColor(Color.WHITE);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPractised) {
                    // Set first so a second tap on any row, even this one, is ignored.
                    isPractised = true;
                    // fully transparent white
                    convertView.setBackgroundColor(0x00FFFFFF);
                    cb.setVisibility(View.VISIBLE);
                    if (wordUiItem.isRightChoice()) {
                        // A right tap is reported at once with no redraw, so only this row
                        // changes.
                        cb.setChecked(true);
                        mWordSelectClickListener.selectRight();
                    } else {
                        cb.setChecked(false);
                        // The delay leaves the unchecked box visible for 500 ms;
                        // notifyDataSetChanged then rebinds every row with isPractised true,
                        // revealing the right choice before selectWrong is reported.
                        convertView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                mWordSelectClickListener.selectWrong();
                            }
                        }, 500);
                    }
                }

            }
        });
        return convertView;
    }
}
