/*
 * Runs a word quiz inside a pager whose first page comes before the questions. showData builds the
 * pager adapter from the word data together with an inner listener. Tapping start moves to the
 * first question and shows a progress bar. Each answered question calls the listener, which
 * records a wrong word, updates progress and pages forward. On the last question the finish button
 * appears, and it hands control to the callback set by setFinishCallBack.
 */
package com.sysavan.zhike.ui.view.word;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.adapter.WordPractiseAdapter;
import com.sysavan.zhike.ui.interfaces.FinishActivityCallBack;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.ObjectView;
import com.sysavan.zhike.ui.widget.NoScrollViewPager;
import com.sysavan.zhike.ui.widget.banner.transformer.RotateUpTransformer;
import com.sysavan.zhike.ui.widget.sharepopview.ShareCallBack;
import com.sysavan.zhike.ui.widget.sharepopview.SharePopupWindow;

/**
 * 单词练习
 */

public class WordPractiseView extends ObjectView implements View.OnClickListener {

    @InjectView(R.id.fragment_pager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.tv_begin)
    TextView beginPractiseTv;
    @InjectView(R.id.finish_practise)
    TextView finishPractiseTv;
    @InjectView(R.id.practise_progress)
    ProgressBar practiseProgressBar;
    private WordPractiseAdapter mPagerAdapter;
    private int questionNum = 0;
    /**
     * Created in the Context-only constructor and passed to the pager adapter in showData, so
     * answer results reach this view.
     */
    private WordPractiseListener practiseListener;
    private FinishActivityCallBack finishCallBack;
    private WordEntity mWordEntity;
    private SharePopupWindow sharePopupWindow;

    public WordPractiseView(Context context) {
        super(context);
        practiseListener = new WordPractiseListener();
    }

    public WordPractiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordPractiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_practise;
    }

    @Override
    public void setListener() {
        beginPractiseTv.setOnClickListener(this);
        finishPractiseTv.setOnClickListener(this);
    }

    public void showData(FragmentManager fManager, int courseId, WordEntity wordEntity) {

        mWordEntity = wordEntity;

        // Counts one page per question plus the leading page, so 5 questions give 6, and the pager
        // is asked to keep that many pages alive on either side.
        questionNum = wordEntity == null ? 0 : wordEntity.getData().getQuestions().size() + 1;



        mViewPager.setOffscreenPageLimit(questionNum);
        mPagerAdapter = new WordPractiseAdapter(fManager, courseId, wordEntity.getData(), practiseListener);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(true, new RotateUpTransformer());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin:
                // Acts only when there is at least one question. It moves from the leading page to
                // the first question, swaps the start text for the progress bar, sets the bar's
                // maximum to the question count (5 for questionNum 6) and makes start unclickable.
                if (questionNum > 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    beginPractiseTv.setVisibility(GONE);
                    practiseProgressBar.setVisibility(View.VISIBLE);
                    practiseProgressBar.setProgress(0);
                    practiseProgressBar.setMax(questionNum - 1);
                    beginPractiseTv.setClickable(false);
                }
                break;
            case R.id.finish_practise:
                // Requires setFinishCallBack to have been called.
                finishCallBack.finish();
                break;

            default:
                break;
        }
    }


    class WordPractiseListener implements WordPractiseCallBack  {

        @Override
        public void finishPractise(int wordId, int statu) {
            // A status of 0 marks the matching word in the word list as wrong, which the report
            // later counts against the score; a negative wordId skips the marking.
            if (wordId >= 0) {
                if (statu == 0) {
                    for (WordEntity.WordDetail wordDetail : mWordEntity.getData().getWords()) {
                        if (wordId == wordDetail.getId()) {
                            wordDetail.setRightOrWrong(0);
                            break;
                        }
                    }
                }
            }
            // Because page 0 is the leading page, the current index equals the number of questions
            // answered: after the third question it is 3.
            int currItem = mViewPager.getCurrentItem();
            practiseProgressBar.setProgress(currItem);

            // With 5 questions, questionNum - 1 is 5, so the finish button appears once the fifth
            // question is answered.
            if (currItem == questionNum - 1) {
                finishPractiseTv.setVisibility(VISIBLE);
            }
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);

        }

    }

    public void setFinishCallBack(FinishActivityCallBack finish) {
        finishCallBack = finish;
    }

    public void showSharePopWindow(Activity activity, ShareCallBack callBack) {
        sharePopupWindow = new SharePopupWindow(activity, callBack);
        sharePopupWindow.showAtLocation(activity.findViewById(R.id.fragment_pager), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
