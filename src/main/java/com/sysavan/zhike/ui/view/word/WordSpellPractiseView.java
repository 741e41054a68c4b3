/*
 * Runs one spelling exercise: a word is offered as two to five tappable pieces, the learner taps
 * them in order to build the word in a grid, and submitting compares the built string with the
 * correct one. showData resets state, fills the prompt and the correct spelling, and fills the
 * piece buttons for the matching size. onClick moves a piece into the grid adapter, and a grid
 * item click moves it back. On submit, checkSpellResult swaps to the result panel, and a delayed
 * Handler message reports the word id and outcome to the WordPractiseCallBack.
 */
package com.sysavan.zhike.ui.view.word;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.domain.word.WordUiItem;
import com.sysavan.zhike.ui.adapter.WordSecondPractiseAdapter;
import com.sysavan.zhike.ui.interfaces.WordPractiseCallBack;
import com.sysavan.zhike.ui.view.ObjectView;
import com.sysavan.zhike.utils.WordChoiceFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词练习的拼写部分
 * 
 */
public class WordSpellPractiseView extends ObjectView implements View.OnClickListener {

    @InjectView(R.id.word_type_name)
    TextView wordNameTv;

    @InjectView(R.id.flow_view)
    GridView gridView;

    @InjectView(R.id.submit_btn)
    TextView submitBtn;

    @InjectView(R.id.two_word_part_rl)
    RelativeLayout twoWordPartRL;

    @InjectView(R.id.three_word_part_rl)
    RelativeLayout threeWordPartRL;

    @InjectView(R.id.four_word_part_ll)
    LinearLayout fourWordPartLL;

    @InjectView(R.id.five_word_part_ll)
    LinearLayout fiveWordPartLL;

    @InjectView(R.id.two_part_one)
    CheckedTextView twoPartOne;

    @InjectView(R.id.two_part_two)
    CheckedTextView twoPartTwo;

    @InjectView(R.id.three_part_one)
    CheckedTextView threePartOne;

    @InjectView(R.id.three_part_two)
    CheckedTextView threePartTwo;

    @InjectView(R.id.three_part_three)
    CheckedTextView threePartThree;

    @InjectView(R.id.four_part_one)
    CheckedTextView fourPartOne;

    @InjectView(R.id.four_part_two)
    CheckedTextView fourPartTwo;

    @InjectView(R.id.four_part_three)
    CheckedTextView fourPartThree;

    @InjectView(R.id.four_part_four)
    CheckedTextView fourPartFour;

    @InjectView(R.id.five_part_one)
    CheckedTextView fivePartOne;

    @InjectView(R.id.five_part_two)
    CheckedTextView fivePartTwo;

    @InjectView(R.id.five_part_three)
    CheckedTextView fivePartThree;

    @InjectView(R.id.five_part_four)
    CheckedTextView fivePartfour;

    @InjectView(R.id.five_part_five)
    CheckedTextView fivePartFive;

    @InjectView(R.id.spell_item_rl)
    RelativeLayout spellItemRl;

    @InjectView(R.id.spell_result_rl)
    RelativeLayout spellResultRl;

    @InjectView(R.id.spell_result_tv)
    TextView spellResultTv; // 学生拼写结果

    @InjectView(R.id.spell_right_wrong_box)
    CheckBox spellResultBox; // 正确或错误图标

    @InjectView(R.id.spell_right_tv)
    TextView spellRightTv; // 正确拼写顺序

    /**
     * Holds the pieces picked so far, in tap order. It is created anew by each showData call, so
     * the click handlers need showData to have run first.
     */
    private WordSecondPractiseAdapter secondAdapter;

    private WordEntity.WordQuestion mWordQuestion;

    /**
     * Number of pieces for the current question; controlSubmitBtn compares the adapter's count
     * against it.
     */
    private int wordPartNum = 0;

    /**
     * Set on the first submit and cleared by showData, so only one result is reported per question
     * even if submit is tapped again during the delay.
     */
    private boolean isPractised = false;

    private WordPractiseCallBack mWordPractiseCallBack;

    /**
     * Backing list handed to the adapter that showData creates.
     */
    private List<WordUiItem> wordPractises;

    private WordChoiceFormat wordChoiceFormat;

    public WordSpellPractiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wordChoiceFormat = new WordChoiceFormat();
    }

    public WordSpellPractiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordChoiceFormat = new WordChoiceFormat();
    }

    public WordSpellPractiseView(Context context) {
        super(context);
        wordChoiceFormat = new WordChoiceFormat();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_practise_second_layout;
    }

    /**
     * Order matters here: setRightWordStr must fill spellRightTv, because checkSpellResult later
     * reads the correct answer back from that view's text. An empty piece list returns before any
     * new adapter is made.
     */
    public void showData(WordEntity.WordQuestion wordQuestion, WordPractiseCallBack callBack) {
        isPractised = false;
        mWordPractiseCallBack = callBack;
        mWordQuestion = wordQuestion;
        setWordNameAndType(wordQuestion);
        setRightWordStr(wordQuestion);
        List<String> wordPartList = wordChoiceFormat.formatPartOrder(wordQuestion);
        wordPartNum = wordPartList.size();
        if (wordPartList == null || wordPartList.size() == 0) {
            return;
        }
        wordPractises = new ArrayList<WordUiItem>();
        secondAdapter = new WordSecondPractiseAdapter(mContext, wordPractises);
        gridView.setAdapter(secondAdapter);
        // The switch has no default, so a piece count outside two to five makes no piece row
        // visible through this method.
        switch (wordPartList.size()) {
        case 2:
            showTwoPartLayout(wordPartList);
            break;
        case 3:
            showThreePartLayout(wordPartList);
            break;
        case 4:
            showFourPartLayout(wordPartList);
            break;
        case 5:
            showFivePartLayout(wordPartList);
            break;
        }
    }

    @Override
    public void setListener() {
        twoPartOne.setOnClickListener(this);
        twoPartTwo.setOnClickListener(this);
        threePartOne.setOnClickListener(this);
        threePartTwo.setOnClickListener(this);
        threePartThree.setOnClickListener(this);
        fourPartOne.setOnClickListener(this);
        fourPartTwo.setOnClickListener(this);
        fourPartThree.setOnClickListener(this);
        fourPartFour.setOnClickListener(this);
        fivePartOne.setOnClickListener(this);
        fivePartTwo.setOnClickListener(this);
        fivePartThree.setOnClickListener(this);
        fivePartfour.setOnClickListener(this);
        fivePartFive.setOnClickListener(this);
        // The outcome is stored on the question and the report is delayed: 800 ms when right, 1600
        // ms when wrong. This lets the learner see the result panel, and when wrong the correct
        // spelling that appears after 500 ms, before finishPractise runs. arg1 carries the word
        // id, and arg2 is 1 for right and 0 for wrong.
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isPractised) {
                    isPractised = true;
                    Message msg = Message.obtain();
                    if (checkSpellResult()) {
                        mWordQuestion.setResultRight(true);
                        msg.arg1 = mWordQuestion.getWordId();
                        msg.arg2 = 1;
                        handler.sendMessageDelayed(msg, 800);
                    } else {
                        msg.arg1 = mWordQuestion.getWordId();
                        msg.arg2 = 0;
                        mWordQuestion.setResultRight(false);
                        handler.sendMessageDelayed(msg, 1600);
                    }
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // posId is the id of the piece button that was tapped, recorded in onClick. The
                // piece's text is put back on that same button, which is unchecked so it can be
                // tapped again. Removing the item then shrinks the grid and may hide submit.
                WordUiItem wordPractise = (WordUiItem) secondAdapter.getItem(position);
                int id2 = wordPractise.getPosId();
                CheckedTextView itemTv = (CheckedTextView) WordSpellPractiseView.this.findViewById(id2);
                itemTv.setText(wordPractise.getPartStr());
                itemTv.setChecked(false);
                secondAdapter.remove(wordPractise);
                controlSubmitBtn();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this view. The callback runs there after the delay set in the submit listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mWordPractiseCallBack.finishPractise(msg.arg1, msg.arg2);
        }

    };

    /**
     * Shows the question stem as the prompt, or clears the prompt when the stem is null or empty.
     * The return value tells whether text was set; showData ignores it.
     */
    private boolean setWordNameAndType(WordEntity.WordQuestion wordQuestion) {
        String instruction = wordQuestion.getQuestion_stems();
        if (TextUtils.isEmpty(instruction)) {
            wordNameTv.setText("");
            return false;
        } else {
            wordNameTv.setText(instruction);
            return true;
        }
    }

    /**
     * Joins the choices in array order into the correct spelling; for example, {"ap", "ple"} gives
     * "apple". Returns false and leaves spellRightTv untouched when there are no choices.
     */
    private boolean setRightWordStr(WordEntity.WordQuestion wordQuestion) {
        String[] wordOrderStrs = wordQuestion.getQuectionChoices();
        boolean result = false;
        if (wordOrderStrs != null && wordOrderStrs.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (String str : wordOrderStrs) {
                sb.append(str);
            }
            spellRightTv.setText(sb.toString());
            result = true;
        }
        return result;
    }

    /**
     * Hides the piece rows and the picking panel, shows the result panel, and concatenates the
     * grid's pieces in tap order into the learner's answer. The comparison is an exact,
     * case-sensitive equals. Example: with correct text "apple", tapping "ple" then "ap" yields
     * "pleap", so false is returned and spellRightTv is shown 500 ms later; a match checks
     * spellResultBox instead.
     */
    private boolean checkSpellResult() {
        twoWordPartRL.setVisibility(View.GONE);
        threeWordPartRL.setVisibility(View.GONE);
        fourWordPartLL.setVisibility(View.GONE);
        fiveWordPartLL.setVisibility(View.GONE);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < secondAdapter.getCount(); i++) {
            WordUiItem itemWord = (WordUiItem) secondAdapter.getItem(i);
            sb.append(itemWord.getPartStr());
        }
        spellResultTv.setText(sb.toString());
        String rightWord = spellRightTv.getText().toString();
        spellItemRl.setVisibility(View.GONE);
        spellResultRl.setVisibility(View.VISIBLE);
        boolean resultBool = true;
        if (rightWord.equals(sb.toString())) {
            spellResultBox.setChecked(true);
        } else {
            resultBool = false;
            spellRightTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    spellRightTv.setVisibility(View.VISIBLE);

                }
            }, 500l);
        }

        return resultBool;

    }

    @Override
    public void onClick(View v) {
        // Only the piece buttons are registered with this listener, so the cast holds. A button
        // whose piece is already in the grid has empty text, and the isEmpty check uses that to
        // ignore repeat taps. The view id is stored with the piece so the grid click can find the
        // button again.
        CheckedTextView ctv = (CheckedTextView) v;
        String partWordStr = ctv.getText().toString();
        if (!TextUtils.isEmpty(partWordStr)) {
            secondAdapter.add(new WordUiItem(v.getId(), partWordStr));
            ctv.setChecked(true);
            ctv.setText("");
            controlSubmitBtn();
        }
    }

    /**
     * Submit is offered once the grid holds at least as many pieces as the word has. With four
     * pieces, for example, it appears after the fourth tap and hides again if one is taken back.
     */
    private void controlSubmitBtn() {
        if (secondAdapter.getCount() >= wordPartNum) {
            submitBtn.setVisibility(View.VISIBLE);
        } else {
            submitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Grid columns equal the piece count so the built word fits on one row. The list must hold at
     * least two entries, or get throws IndexOutOfBoundsException.
     */
    public void showTwoPartLayout(List<String> wordPartStrs) {
        gridView.setNumColumns(2);
        twoWordPartRL.setVisibility(View.VISIBLE);
        twoPartOne.setText(wordPartStrs.get(0));
        twoPartTwo.setText(wordPartStrs.get(1));
    }

    /**
     * Same pattern for three pieces; the list needs at least three entries.
     */
    public void showThreePartLayout(List<String> wordPartStrs) {
        gridView.setNumColumns(3);
        threeWordPartRL.setVisibility(View.VISIBLE);
        threePartOne.setText(wordPartStrs.get(0));
        threePartTwo.setText(wordPartStrs.get(1));
        threePartThree.setText(wordPartStrs.get(2));
    }

    /**
     * Same pattern for four pieces, using the LinearLayout row.
     */
    public void showFourPartLayout(List<String> wordPartStrs) {
        gridView.setNumColumns(4);
        fourWordPartLL.setVisibility(View.VISIBLE);
        fourPartOne.setText(wordPartStrs.get(0));
        fourPartTwo.setText(wordPartStrs.get(1));
        fourPartThree.setText(wordPartStrs.get(2));
        fourPartFour.setText(wordPartStrs.get(3));
    }

    /**
     * Same pattern for five pieces; entries beyond the fifth are not shown.
     */
    public void showFivePartLayout(List<String> wordPartStrs) {
        gridView.setNumColumns(5);
        fiveWordPartLL.setVisibility(View.VISIBLE);
        fivePartOne.setText(wordPartStrs.get(0));
        fivePartTwo.setText(wordPartStrs.get(1));
        fivePartThree.setText(wordPartStrs.get(2));
        fivePartfour.setText(wordPartStrs.get(3));
        fivePartFive.setText(wordPartStrs.get(4));
    }

}
