/*
 * Binds WordIdeaHolderView's five text fields, for the word, its phonetic symbol and three
 * explanations, to views found by id in source. findRequiredView fails when an id is absent and
 * uses the given description in its message. reset sets all five fields back to null, so the
 * holder no longer keeps references to the views.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WordIdeaHolderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.WordIdeaHolderView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_str_tv, "field 'wordNameTv'");
    target.wordNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.word_phonetic_tv, "field 'wordPhoneticTv'");
    target.wordPhoneticTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.word_idea_one, "field 'wordIdeaOne'");
    target.wordIdeaOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.word_idea_two, "field 'wordIdeaTwo'");
    target.wordIdeaTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.word_idea_three, "field 'wordIdeaThree'");
    target.wordIdeaThree = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.view.word.WordIdeaHolderView target) {
    target.wordNameTv = null;
    target.wordPhoneticTv = null;
    target.wordIdeaOne = null;
    target.wordIdeaTwo = null;
    target.wordIdeaThree = null;
  }
}
