/*
 * Shows one word multiple-choice question. newInstance stores the question as a Serializable
 * argument and keeps the callback on the instance. onCreateContentView builds the
 * WordSelectPractiseView, and onViewCreated then calls onShow, which reads the question back and
 * passes it with the callback to showData.
 */
package com.sysavan.zhike.ui.fragment.word;

import android.os.Bundle;
import android.view.View;

import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.fragment.ObjectFragment;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.word.WordSelectPractiseView;

/**
 * 单词选择题
 */
public class WordSelectPractiseFragment extends ObjectFragment {

    private WordSelectPractiseView mWordSelectPractiseView;
    /**
     * Set only in newInstance and not kept in the arguments, so instances built any other way pass
     * null to showData.
     */
    private WordPractiseCallBack mWordPractiseCallBack;

    public static WordSelectPractiseFragment newInstance(WordEntity.WordQuestion wordQuestion, WordPractiseCallBack wordPractiseCallBack) {
        WordSelectPractiseFragment wordselectPractiseFragment = new WordSelectPractiseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordQuestion", wordQuestion);
        wordselectPractiseFragment.setArguments(bundle);
        wordselectPractiseFragment.mWordPractiseCallBack = wordPractiseCallBack;
        return wordselectPractiseFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onShow();
    }

    /**
     * Needs onCreateContentView to have run first, because the view field is assigned only there,
     * and needs the arguments to hold wordQuestion.
     */
    public void onShow() {
        WordEntity.WordQuestion wordQuestion = (WordEntity.WordQuestion) getArguments().getSerializable("wordQuestion");

        mWordSelectPractiseView.showData(wordQuestion, mWordPractiseCallBack);

    }

    @Override
    protected View onCreateContentView() {
        mWordSelectPractiseView = new WordSelectPractiseView(getActivity());
        return mWordSelectPractiseView;
    }
}
