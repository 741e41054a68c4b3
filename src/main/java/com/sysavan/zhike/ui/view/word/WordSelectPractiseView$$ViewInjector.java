/*
 * Binds WordSelectPractiseView's question text view and answer list to views by id, casting each
 * found view, and reset nulls both fields again.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WordSelectPractiseView$$ViewInjector {
    /**
     * findRequiredView reports a missing id with the given field description.
     */
    public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.WordSelectPractiseView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.word_type_name, "field 'wordTypeAndNameTv'");
        target.wordTypeAndNameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.word_select_lv, "field 'mWordSelectLv'");
        target.mWordSelectLv = (ListView) view;
    }

    public static void reset(com.sysavan.zhike.ui.view.word.WordSelectPractiseView target) {
        target.wordTypeAndNameTv = null;
        target.mWordSelectLv = null;
    }
}
