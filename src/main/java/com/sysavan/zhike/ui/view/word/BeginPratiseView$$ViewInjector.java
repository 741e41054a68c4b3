/*
 * Binds BeginPratiseView's four annotated fields to views found by id in source, and can clear
 * them again. findRequiredView fails if an id is missing, and the field description string is
 * given for its message. reset sets every field to null, releasing the view references.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BeginPratiseView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.BeginPratiseView target, Object source) {
    View view;
    // Each lookup is cast to the field's declared type, so the layout must use a TextView or
    // LinearLayout under these ids.
    view = finder.findRequiredView(source, R.id.tv_word_num, "field 'mTvWordNum'");
    target.mTvWordNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_question_num, "field 'mTvQuestionNum'");
    target.mTvQuestionNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.practise_time, "field 'mPractiseTimeTv'");
    target.mPractiseTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.ui.view.word.BeginPratiseView target) {
    target.mTvWordNum = null;
    target.mTvQuestionNum = null;
    target.mPractiseTimeTv = null;
    target.mLlContent = null;
  }
}
