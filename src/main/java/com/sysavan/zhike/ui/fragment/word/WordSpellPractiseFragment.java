/*
 * Shows one word spelling question. The factory puts the question into the arguments bundle and
 * keeps the callback on the instance, and the content view is a WordSpellPractiseView.
 * onViewCreated calls onShow, which pushes the question and the callback into that view.
 */
package com.sysavan.zhike.ui.fragment.word;

import android.os.Bundle;
import android.view.View;

import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.fragment.ObjectFragment;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.word.WordSpellPractiseView;

/**
 * 单词拼写题
 */
public class WordSpellPractiseFragment extends ObjectFragment {

    WordSpellPractiseView wordSpellSecondView;
    /**
     * Assigned only by newInstance and not kept in the arguments, so it is null on any instance
     * created another way.
     */
    private WordPractiseCallBack mWordPractiseCallBack;

    public static WordSpellPractiseFragment newInstance(WordEntity.WordQuestion wordQuestion, WordPractiseCallBack wordPractiseCallBack) {
        WordSpellPractiseFragment spellPractiseFragment = new WordSpellPractiseFragment();
        spellPractiseFragment.mWordPractiseCallBack = wordPractiseCallBack;
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordQuestion", wordQuestion);
        spellPractiseFragment.setArguments(bundle);
        return spellPractiseFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onShow();
    }

    /**
     * Callable only after onCreateContentView, since wordSpellSecondView is assigned there.
     */
    public void onShow() {
        WordEntity.WordQuestion wordQuestion = (WordEntity.WordQuestion) getArguments().getSerializable("wordQuestion");
        wordSpellSecondView.showData(wordQuestion, mWordPractiseCallBack);
    }

    @Override
    protected View onCreateContentView() {
        wordSpellSecondView = new WordSpellPractiseView(getActivity());
        return wordSpellSecondView;
    }
}
