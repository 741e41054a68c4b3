/*
 * The screen shown before a word practice session, showing the word count, the question count and
 * an estimated practice time, and starting practice through a WordPractiseCallBack. The layout
 * comes from getLayoutResId. showData must run before the begin button is tapped, because onClick
 * uses the course id and callback that it stores.
 */
package com.sysavan.zhike.ui.view.word;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.ObjectView;

public class BeginPratiseView extends ObjectView implements
        View.OnClickListener {

    /**
     * These fields are package-private so that the injector class in the same package can assign
     * them.
     */
    @InjectView(R.id.tv_word_num)
    TextView mTvWordNum;
    @InjectView(R.id.tv_question_num)
    TextView mTvQuestionNum;
    @InjectView(R.id.practise_time)
    TextView mPractiseTimeTv;
    @InjectView(R.id.ll_content)
    LinearLayout mLlContent;

    private int mCourseId;
    private WordPractiseCallBack mWordPractiseCallBack;

    public BeginPratiseView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return  R.layout.activity_word_begin;
    }

    @Override
    public void setListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin:
                // Records the start event with the course id through CPSModel, then calls
                // finishPractise with -1, -1.
                CPSModel.getInstance().cps("开始练习", String.valueOf(mCourseId), "", "");
                mWordPractiseCallBack.finishPractise(-1, -1);
                break;
        }
    }

    public void showData(int courseId, int totalWords, int totalTopics,
                         WordPractiseCallBack wordPractiseCallBack) {
        this.mCourseId = courseId;
        this.mTvWordNum.setText(String.valueOf(totalWords));
        this.mTvQuestionNum.setText(String.valueOf(totalTopics));
        // The time is one unit per six questions, rounded up, with a minimum of 1. Six or fewer
        // questions (zero included) give "1". 13 questions give 13 / 6.0 ≈ 2.17, which ceil turns
        // into 3. Dividing by 6.0 keeps the fraction; 13 / 6 in integers would already be 2.
        if (totalTopics <= 6) {
            this.mPractiseTimeTv.setText("1");
        } else {
            int educesize = (int) Math.ceil(totalTopics / 6.0);
            this.mPractiseTimeTv.setText(String.valueOf(educesize));
        }
        this.mWordPractiseCallBack = wordPractiseCallBack;
    }
}
