/*
 * Shows one multiple-choice word question: the stem goes in a text view and the ordered choices
 * from WordChoiceFormat go in a list sized from ScreenUtil's values. The list adapter reports a
 * right or wrong pick. The view records it on the question and, after a delay, passes the word id
 * and a state of 1 for right or 0 for wrong to the callback given to showData.
 */
package com.sysavan.zhike.ui.view.word;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.domain.word.WordUiItem;
import com.sysavan.zhike.ui.adapter.WordSelectorAdapter;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.ObjectView;
import com.sysavan.zhike.utils.ScreenUtil;
import com.sysavan.zhike.utils.WordChoiceFormat;

import java.util.List;

/**
 * 单词练习选择
 */

public class WordSelectPractiseView extends ObjectView {

    @InjectView(R.id.word_type_name)
    TextView wordTypeAndNameTv;
    @InjectView(R.id.word_select_lv)
    ListView mWordSelectLv;
    /**
     * Sent as the message's arg2 and passed on as the callback's status value.
     */
    private final int rightState = 1;
    private final int wrongState = 0;
    private WordSelectorAdapter selectorAdapter;
    private WordPractiseCallBack mWordPractiseCallBack;
    private WordChoiceFormat wordChoiceFormat;


    public WordSelectPractiseView(Context context) {
        super(context);
        wordChoiceFormat = new WordChoiceFormat();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_select;
    }

    @Override
    public void setListener() {
    }

    /**
     * 显示UI
     * @param question 当前题目
     */
    public void showData(final WordEntity.WordQuestion question, WordPractiseCallBack callBack) {
        // Sizes the list before the adapter is built because the adapter takes the per-item
        // height; a null or empty stem shows as empty text.
        int height = setListHeight();
        mWordPractiseCallBack = callBack;
        String wordTypeName = question.getQuestion_stems();
        if (TextUtils.isEmpty(wordTypeName)) {
            wordTypeName = "";
        }
        wordTypeAndNameTv.setText(wordTypeName);
        List<WordUiItem> wordList = wordChoiceFormat.formatOrderAndRight(question);
        selectorAdapter = new WordSelectorAdapter(mContext, height, wordList);
        selectorAdapter.setSelectListener(new WordSelectClickListener() {

            @Override
            public void selectWrong() {
                question.setResultRight(false);
                Message msg = Message.obtain();
                msg.arg1 = question.getWordId();
                msg.arg2 = wrongState;
                // A wrong pick waits 1200 ms before the callback fires, a right one 700 ms.
                handler.sendMessageDelayed(msg, 1200);
            }

            @Override
            public void selectRight() {
                question.setResultRight(true);
                Message msg = Message.obtain();
                msg.arg1 = question.getWordId();
                msg.arg2 = rightState;
                handler.sendMessageDelayed(msg, 700);
            }
        });
        mWordSelectLv.setAdapter(selectorAdapter);
    }

    /**
     * 调整ListView的高度并返回Item的高度
     */
    private int setListHeight() {
        // Takes three sevenths of the second value from getScreenInfo for the list, and a quarter
        // of that less one per item, all with integer division: with 1920 it gives 3*274 = 822 and
        // 822/4 - 1 = 204.
        int[] screenInfo = ScreenUtil.getScreenInfo();
        int listViewHeight = 3 * (screenInfo[1] / 7);
        int itemHeight = listViewHeight/4 - 1;
        LinearLayout.LayoutParams layput = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listViewHeight);
        mWordSelectLv.setLayoutParams(layput);
        return itemHeight;
    }

    /**
     * Uses the looper of the thread that created the view, and passes the delayed result to the
     * callback stored by the latest showData call.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mWordPractiseCallBack.finishPractise(msg.arg1, msg.arg2);
        }
    };

    /**
     * 选中回调接口
     */
    public static interface WordSelectClickListener {
        public void selectWrong();

        public void selectRight();
    }

}
