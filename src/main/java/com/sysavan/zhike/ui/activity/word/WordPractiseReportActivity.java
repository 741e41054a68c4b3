/*
 * Shows the word practice report for a course in one of two modes, chosen by the
 * checkOldWordPractiseReport extra. With 1001, it fetches the stored report from the server,
 * decodes DataCodeStatu's data into a list of WordDetail and shows it. Otherwise it takes the
 * WordEntity handed over by the practice screen, orders its words with wrong answers first and
 * uploads them with a PUT. It then shows that same ordered list whether the upload succeeds or
 * fails. Back, the view's finish callback and share all close or share through the title bar and
 * the view.
 */
package com.sysavan.zhike.ui.activity.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.domain.word.DataCodeStatu;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.ui.activity.BaseTitleActivity;
import com.sysavan.zhike.ui.interfaces.FinishActivityCallBack;
import com.sysavan.zhike.ui.view.word.WordPractiseReportView;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.ui.widget.sharepopview.ShareCallBack;
import com.sysavan.zhike.utils.SharePerformUtil;
import com.sysavan.zhike.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class WordPractiseReportActivity extends BaseTitleActivity {

    private CommodityInfo commodityInfo;
    private CourseInfo courseInfo;
    private SectionInfo sectionInfo;
    private WordPractiseReportView wordPractiseReportView;
    /**
     * Defaults to -1 when the extra is absent; only the value 1001 selects the history mode.
     */
    private int checkOldReportState;
    private WordEntity mWordEntity;
    private List<WordEntity.WordDetail> mWordDetails;
    /**
     * Created at the start of initDataForActivity and used by the response callbacks of that run.
     */
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("练习报告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndBack();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        }, R.drawable.back_black_btn_bg, R.drawable.share_black_btn_bg);
    }

    @Override
    protected void initDataFromFront() {
        Intent it = getIntent();
        commodityInfo = (CommodityInfo) it.getSerializableExtra("commodityInfo");
        courseInfo = (CourseInfo) it.getSerializableExtra("courseInfo");
        sectionInfo = (SectionInfo) it.getSerializableExtra("sectionInfo");
        checkOldReportState = it.getIntExtra("checkOldWordPractiseReport", -1);
        // Outside history mode the Intent must carry extras, since getExtras() is dereferenced;
        // the WordEntity is read from them.
        if (checkOldReportState != 1001)
            mWordEntity = (WordEntity) it.getExtras().getSerializable("wordEntity");
    }

    @Override
    protected View onCreateContentView() {
        wordPractiseReportView = new WordPractiseReportView(this);
        return wordPractiseReportView;
    }

    @Override
    protected void initDataForActivity() {
        showDataLoading();
        gson = new Gson();
        // History mode ignores any passed WordEntity and rebuilds the list from the server's
        // stored copy.
        if (checkOldReportState == 1001) {
            //拉取历史数据，直接显示
            NetWorkTask.getInstance()
                    .httpGet(
                            String.format(UrlConfig.API_CHECK_HISTORY_WORD_REPORT, courseInfo
                                            .getId(),
                                    SysaVanApplication.getToken()),
                            new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String
                                        responseString, Throwable throwable) {
                                    showDataLoadError();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String
                                        responseString) {
                                    try {
                                        // The reply is parsed in two steps: first the
                                        // DataCodeStatu wrapper, then its data as an ArrayList of
                                        // WordDetail through a TypeToken, because a generic list
                                        // type cannot be given as a plain class.
                                        DataCodeStatu dataCodeStatu = gson.fromJson(responseString,
                                                DataCodeStatu.class);
                                        //将字符串数据取出
                                        Type wordDetailType = new TypeToken<ArrayList<WordEntity
                                                .WordDetail>>() {}.getType();
                                        mWordDetails = gson.fromJson(dataCodeStatu
                                                .getData(), wordDetailType);
                                        // A null list shows the empty state.
                                        if (mWordDetails == null) {
                                            showNoData();
                                        } else {
                                            goneDataLoading();
                                            wordPractiseReportView.setData(commodityInfo,
                                                    courseInfo, sectionInfo);
                                            wordPractiseReportView.showData(Integer.parseInt(sectionInfo
                                                            .getId()),
                                                    sectionInfo.getVideoUrl(), mWordDetails);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        ToastUtils.showShort("没有历史练习报告!");
                                        showDataLoadError();
                                    }
                                }
                            });

        } else {
            if (mWordEntity != null) {
                // The words come from the data object of the entity built by the practice screen.
                mWordDetails = mWordEntity.getData().getWords();
                List<WordEntity.WordDetail> rightWords = new
                        ArrayList<WordEntity.WordDetail>();
                List<WordEntity.WordDetail> wrongWords = new
                        ArrayList<WordEntity.WordDetail>();
                for (WordEntity.WordDetail wordDetail : mWordDetails) {
                    // A value of 0 goes to the wrong list and 1 to the right list; any other value
                    // is left out. For example [1, 0, 1, 0] becomes the two 0 entries followed by
                    // the two 1 entries, each pair in original order.
                    switch (wordDetail.getRightOrWrong()) {
                        case 0:
                            wrongWords.add(wordDetail);
                            break;
                        case 1:
                            rightWords.add(wordDetail);
                            break;
                    }
                }
                // mWordDetails is replaced by the combined list, so the upload and the display
                // both use the wrong-first order.
                wrongWords.addAll(rightWords);
                mWordDetails = wrongWords;

                // The whole ordered list is serialized to JSON and sent as the answer parameter,
                // together with the course id as a string.
                String wordPractiseResult = gson.toJson(mWordDetails);
                final RequestParams requestParams = new RequestParams();
                requestParams.add("courseId", String.valueOf(courseInfo.getId()));
                requestParams.add("answer", wordPractiseResult);
                // The token goes into the URL while the answers travel in the PUT body.
                NetWorkTask.getInstance()
                        .httpPut(String.format(UrlConfig.API_UPLOAD_WORD_REPORT,
                                        SysaVanApplication.getToken()), requestParams,
                                new TextHttpResponseHandler() {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String
                                            responseString, Throwable throwable) {
                                        // A failed upload still shows the report from the local
                                        // list after the toast, so the user sees the same result
                                        // either way.
                                        ToastUtils.showShort("下一个课程解锁失败");
                                        goneDataLoading();
                                        wordPractiseReportView.setData(commodityInfo,
                                                courseInfo, sectionInfo);
                                        wordPractiseReportView.showData(Integer.parseInt(courseInfo.getId()),
                                                sectionInfo.getVideoUrl(), mWordDetails);
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers,
                                                          String responseString) {
                                        goneDataLoading();
                                        wordPractiseReportView.setData(commodityInfo, courseInfo,
                                                sectionInfo);
                                        wordPractiseReportView.showData(Integer.parseInt(courseInfo.getId()),
                                                sectionInfo.getVideoUrl(), mWordDetails);
                                    }
                                });
            }

        }
    }

    @Override
    protected void setViewListener() {
        // In upload mode a refresh repeats the whole step, including the PUT.
        setPlcListener(new ProgressBarHelper.ProgressBarClickListener() {
            @Override
            public void clickRefresh() {
                initDataForActivity();
            }

            @Override
            public void refreshLoginStatus() {

            }
        });

        wordPractiseReportView.setFinishCallBack(new FinishActivityCallBack() {
            @Override
            public void finish() {
                finishAndBack();
            }
        });
    }

    private void finishAndBack() {
        finish();
    }

    private void showShareView() {
        wordPractiseReportView.showSharePopWindow(this, new ShareListener());
    }

    /**
     * Each channel passes its own code, 1, 2 or 3, to SharePerformUtil.sharePerform, matching the
     * practice screen's share listener.
     */
    private class ShareListener implements ShareCallBack {

        @Override
        public void shareByWeChat() {
            SharePerformUtil.sharePerform(WordPractiseReportActivity.this, 1);
        }

        @Override
        public void shareByWeChatCircle() {
            SharePerformUtil.sharePerform(WordPractiseReportActivity.this, 2);
        }

        @Override
        public void shareByWeiBo() {
            SharePerformUtil.sharePerform(WordPractiseReportActivity.this, 3);
        }
    }
}
