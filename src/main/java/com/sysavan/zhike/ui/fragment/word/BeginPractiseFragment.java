/*
 * Shows the start screen of a word practice. The newInstance factory packs the course id, word
 * count and question count into the arguments bundle and keeps the callback on the instance.
 * onCreateContentView builds the BeginPratiseView. Once that view exists, onViewCreated reads the
 * three numbers back and passes them, with the callback, to showData.
 */
package com.sysavan.zhike.ui.fragment.word;

import android.os.Bundle;
import android.view.View;

import com.sysavan.zhike.ui.fragment.ObjectFragment;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.word.BeginPratiseView;

/**
 * 词汇练习开始界面
 */
public class BeginPractiseFragment extends ObjectFragment {

    private BeginPratiseView mBeginPratiseView;
    /**
     * Set only by newInstance and not stored in the arguments, so it exists only on instances
     * built through that factory.
     */
    private WordPractiseCallBack mWordPractiseCallBack;

    public static BeginPractiseFragment newInstance(int courseId, int wordCount, int questionCount, WordPractiseCallBack wordPractiseCallBack) {
        BeginPractiseFragment beginPractiseFragment = new BeginPractiseFragment();
        beginPractiseFragment.mWordPractiseCallBack = wordPractiseCallBack;
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("wordCount", wordCount);
        bundle.putInt("questionCount", questionCount);
        beginPractiseFragment.setArguments(bundle);
        return beginPractiseFragment;
    }

    @Override
    protected View onCreateContentView() {
        mBeginPratiseView = new BeginPratiseView(getActivity());
        return mBeginPratiseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDataForView();
    }

    private void initDataForView() {
        Bundle bundle = getArguments();
        // Any key missing from the arguments falls back to 0, so the view may receive zero counts.
        int courseId = bundle.getInt("courseId", 0);
        int wordCount = bundle.getInt("wordCount", 0);
        int questionCount = bundle.getInt("questionCount", 0);
        mBeginPratiseView.showData(courseId, wordCount, questionCount, mWordPractiseCallBack);
    }
}
