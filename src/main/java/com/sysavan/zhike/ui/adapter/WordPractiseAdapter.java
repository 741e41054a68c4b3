/*
 * Pages a word practice session. Page 0 is a start page built from the course id and the
 * practice's word and question counts, and each later page holds one question, so question i sits
 * at page i+1. Every fragment gets the same WordPractiseCallBack, through which the pages report
 * back.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.fragment.ObjectFragment;
import com.sysavan.zhike.ui.fragment.word.BeginPractiseFragment;
import com.sysavan.zhike.ui.fragment.word.WordSelectPractiseFragment;
import com.sysavan.zhike.ui.fragment.word.WordSpellPractiseFragment;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;

import java.util.List;

public class WordPractiseAdapter extends FragmentPagerAdapter {

    private WordEntity.WordPractise mWordPractise;
    private List<WordEntity.WordQuestion> mWordQuestions;
    private int mCourseId;
    private WordPractiseCallBack mWordPractiseCallBack;

    public WordPractiseAdapter(FragmentManager fm, int courseId, WordEntity.WordPractise wordPractise,
                               WordPractiseCallBack wordPractiseCallBack) {
        super(fm);
        mCourseId = courseId;
        mWordPractise = wordPractise;
        // Kept as the list returned at construction; getCount and getItem both index it.
        mWordQuestions = wordPractise.getQuestions();
        mWordPractiseCallBack = wordPractiseCallBack;
    }

    @Override
    public Fragment getItem(int position) {
        ObjectFragment objectFragment = null;
        if (position == 0) {
            objectFragment = BeginPractiseFragment.newInstance(mCourseId, mWordPractise.getWordCount(), mWordPractise.getQuestionCount(), mWordPractiseCallBack);
        } else {
            // Shifted by one for the start page: page 3 shows the question at index 2.
            WordEntity.WordQuestion wordQuestion = mWordQuestions.get(position-1);
            // Type 1 builds a select-answer page and type 8 a spelling page.
            switch (wordQuestion.getType()) {
                case 1:
                    objectFragment = WordSelectPractiseFragment.newInstance(wordQuestion, mWordPractiseCallBack);
                    break;
                case 8:
                    objectFragment = WordSpellPractiseFragment.newInstance(wordQuestion, mWordPractiseCallBack);
                    break;
                default:
                    break;
            }
        }
        return objectFragment;
    }

    @Override
    public int getCount() {
        // One extra page for the start page, so 5 questions give 6 pages; a null list gives no
        // pages at all, not even the start page.
        return mWordQuestions == null ? 0 : mWordQuestions.size() + 1;
    }
}
