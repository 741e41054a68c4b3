/*
 * Runs a vocabulary practice for one course through the hooks of BaseTitleActivity.
 * initDataFromFront reads the course objects from the Intent, onCreateContentView builds a
 * WordPractiseView, initDataForActivity fetches the course's questions, and setViewListener wires
 * retry and finish. initDataForActivity depends on courseInfo having been read and on
 * wordPractiseView existing. The loaded questions are filtered and reordered before the view shows
 * them. The parsed WordEntity is kept so that, when the practice finishes, it can be passed to the
 * report screen together with the original Intent.
 */
package com.sysavan.zhike.ui.activity.word;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.activity.BaseTitleActivity;
import com.sysavan.zhike.ui.interfaces.FinishActivityCallBack;
import com.sysavan.zhike.ui.view.word.WordPractiseView;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.ui.widget.sharepopview.ShareCallBack;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.SharePerformUtil;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 词汇练习界面
 */
public class WordPractiseActivity extends BaseTitleActivity {

    private CommodityInfo commodityInfo;
    private CourseInfo courseInfo;
    private SectionInfo sectionInfo;
    private WordPractiseView wordPractiseView;
    private WordEntity mWordEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The practice pages hold their callback only in memory, so the system does not restore
        // them: the adapter builds them again from the reloaded questions.
        if (savedInstanceState != null) {
            // The key must be removed before super.onCreate, because that call restores saved
            // fragments from the bundle.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The title stays empty; the left icon closes the screen and the right one opens the share
        // popup.
        setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        }, R.mipmap.back_white, R.mipmap.share_black);
        setTitleBg(Color.BLACK);
    }

    @Override
    protected void initDataFromFront() {
        Intent it = getIntent();
        commodityInfo = (CommodityInfo) it.getSerializableExtra("commodityInfo");
        courseInfo = (CourseInfo) it.getSerializableExtra("courseInfo");
        sectionInfo = (SectionInfo) it.getSerializableExtra("sectionInfo");
    }

    @Override
    protected View onCreateContentView() {
        wordPractiseView = new WordPractiseView(this);
        return wordPractiseView;
    }

    private void showShareView() {
        wordPractiseView.showSharePopWindow(this, new ShareListener());
    }

    /**
     * Each channel passes its own code, 1, 2 or 3, to SharePerformUtil.sharePerform, which
     * performs the share for this activity.
     */
    private class ShareListener implements ShareCallBack {

        @Override
        public void shareByWeChat() {
            SharePerformUtil.sharePerform(WordPractiseActivity.this,
                    1);
        }

        @Override
        public void shareByWeChatCircle() {
            SharePerformUtil.sharePerform(WordPractiseActivity.this,
                    2);
        }

        @Override
        public void shareByWeiBo() {
            SharePerformUtil
                    .sharePerform(WordPractiseActivity.this, 3);
        }
    }

    @Override
    protected void initDataForActivity() {
        // The loading view stays up until a callback replaces it; the request URL is formatted
        // with the course id and the user's token.
        showDataLoading();
        NetWorkTask.getInstance()
                .httpGet(String.format(UrlConfig.API_WORD_QUESTION_LIST, courseInfo.getId(),
                        SysaVanApplication.getToken()), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Shows the error view, whose refresh action calls this method again
                        // through the listener set in setViewListener.
                        showDataLoadError();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Logs the whole response body at error level.
                        LogUtils.e(responseString);
                        Gson gson = new Gson();
                        try {
                            // 返回数据可能无法解析
                            mWordEntity = gson.fromJson(responseString, WordEntity.class);
                        } catch (Exception ex) {
                            ToastUtils.showShort("服务端数据错误");
                            return;
                        }

                        // A null entity or a missing data object shows the empty state instead of
                        // the practice.
                        WordEntity.WordPractise wordPractises = mWordEntity == null ? null : mWordEntity.getData();
                        if (wordPractises == null) {
                            showNoData();
                            return;
                        }
                        List<WordEntity.WordQuestion> selectQuestion = new ArrayList<WordEntity.WordQuestion>();
                        List<WordEntity.WordQuestion> spellQuestion = new ArrayList<WordEntity.WordQuestion>();
                        // The choices of each question are a JSON string array, for example
                        // ["a","b"], which becomes a String[] of two; a question whose choices
                        // fail to parse is dropped.
                        for (WordEntity.WordQuestion question : wordPractises.getQuestions()) {   //初始化信息
                            String[] content;
                            try {
                                content = gson.fromJson(question.getChoices(),
                                        String[].class);
                            } catch (Exception ex) {
                                continue;
                            }
                            question.setQuectionChoices(content);
                            // Only type 1 and type 8 questions are kept; any other type is
                            // dropped.
                            switch (question.getType()) {
                                case 1:
                                    selectQuestion.add(question);
                                    break;
                                case 8:
                                    spellQuestion.add(question);
                                    break;
                            }
                        }
                        // Type 1 questions come first, then type 8, each group in server order;
                        // for example types [8, 1, 3, 1] become the two type 1 questions followed
                        // by the type 8 one.
                        selectQuestion.addAll(spellQuestion);
                        // The filtered list is written back into mWordEntity, so the report screen
                        // later receives the same questions the user saw.
                        wordPractises.setQuestions(selectQuestion);
                        goneDataLoading();
                        // The course id must be a numeric string, since parseInt throws on
                        // anything else.
                        wordPractiseView.showData(getSupportFragmentManager(), Integer.parseInt(courseInfo.getId()), mWordEntity);
                    }
                });
    }

    @Override
    protected void setViewListener() {
        setPlcListener(new ProgressBarHelper.ProgressBarClickListener() {
            @Override
            public void clickRefresh() {
                initDataForActivity();
            }

            @Override
            public void refreshLoginStatus() {

            }
        });

        // When the view reports the practice is over, the report screen is opened with mWordEntity
        // and this Intent's extras, and this screen closes.
        wordPractiseView.setFinishCallBack(new FinishActivityCallBack() {
            @Override
            public void finish() {
                Intent it = getIntent();
                SSOpenActivity.getInstance().openWordPractiseReport(WordPractiseActivity.this,
                        mWordEntity, it);
                finishActivity();
            }
        });
    }


    private void finishActivity() {
        finish();
    }
}
