/*
 * Shows the result of a word practice: a percentage score, a fan chart, a grid of the practised
 * words and a paging banner over the same words. Callers hand in the commodity, course and section
 * with setData and a finish callback with setFinishCallBack. showData then scores the word list,
 * reports the score through CPSModel and fills the widgets. Both showData and setListener
 * dereference the injected widgets, so those fields have to be bound first.
 */
package com.sysavan.zhike.ui.view.word;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.adapter.WordPracReportAdapter;
import com.sysavan.zhike.ui.interfaces.FinishActivityCallBack;
import com.sysavan.zhike.ui.view.FanScaleView;
import com.sysavan.zhike.ui.view.ObjectView;
import com.sysavan.zhike.ui.widget.ThirdFlexLayout;
import com.sysavan.zhike.ui.widget.banner.BannerView;
import com.sysavan.zhike.ui.widget.banner.ViewHolderCreator;
import com.sysavan.zhike.ui.widget.banner.transformer.DepthPageTransformer;
import com.sysavan.zhike.ui.widget.sharepopview.ShareCallBack;
import com.sysavan.zhike.ui.widget.sharepopview.SharePopupWindow;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.List;

/**
 * 单词练习报告
 */

public class WordPractiseReportView extends ObjectView {

    @InjectView(R.id.fan_scale_tv)
    TextView rightScaleTv;
    @InjectView(R.id.flex_layout)
    ThirdFlexLayout thirdFlexLayout;
    @InjectView(R.id.fan_scale_view)
    FanScaleView fanScaleView;
    @InjectView(R.id.word_report_gridview)
    GridView reportGridview;
    @InjectView(R.id.again_practise_ll)
    LinearLayout againPractiseLL;
    @InjectView(R.id.wordIdea_banner)
    BannerView wordIdeaBanner;
    private WordPracReportAdapter reportAdapter;
    private FinishActivityCallBack finishCallBack;
    private CourseInfo courseInfo;
    private SectionInfo sectionInfo;
    private CommodityInfo commodityInfo;
    private Gson gson;
    private int mCourseId;
    private SharePopupWindow sharePopupWindow;
    private Context mContext;
    private String mCourseVideoUrl;

    public WordPractiseReportView(Context context) {
        super(context);
        mContext = context;
    }

    public WordPractiseReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WordPractiseReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setFinishCallBack(FinishActivityCallBack finish) {
        finishCallBack = finish;
    }

    /**
     * Used only by the retry click, which puts these three objects into the Intent it sends, so
     * call this before that click can happen.
     */
    public void setData(CommodityInfo commodity, CourseInfo course, SectionInfo section) {
        commodityInfo = commodity;
        courseInfo = course;
        sectionInfo = section;
    }

    /**
     * A word counts as right when its getRightOrWrong() is non-zero, and the count becomes a whole
     * percent by integer division: 7 right of 9 gives 7*100/9 = 77. The same score goes to the
     * text view and the CPS event, while the fan chart gets the raw counts.
     */
    public void showData(int courseId, String courseVideo, final List<WordEntity.WordDetail> wordDetails) {
        gson = new Gson();
        mCourseId = courseId;
        mCourseVideoUrl = courseVideo;

        int rightNum = 0;    //正确次数
        int wordNum = wordDetails.size();  //总单词数
        for (WordEntity.WordDetail wordDetail : wordDetails) {
            if (wordDetail.getRightOrWrong() != 0)
                rightNum++;
        }
        // Guards only the division, so an empty list still reaches setScale as 0 of 0.
        int rightResult = wordNum == 0 ? 0 : rightNum * 100 / wordNum;
        CPSModel.getInstance().cps("查看练习报告", String.valueOf(courseId), "", String.valueOf(rightResult),
                new AdditionalInfo(String.valueOf(rightResult)));
        rightScaleTv.setText(String.valueOf(rightResult));
        fanScaleView.setScale(rightNum, wordNum);
        // The grid adapter and banner are only set up when there is at least one word; an empty
        // list leaves them as they were.
        if (wordDetails != null && wordDetails.size() > 0) {
            reportAdapter = new WordPracReportAdapter(mContext, wordDetails);
            reportGridview.setAdapter(reportAdapter);

            wordIdeaBanner.setPageTransformer(new DepthPageTransformer());
            // Each banner page is a new WordIdeaHolderView over the same wordDetails list the grid
            // shows, so grid position and banner page line up.
            wordIdeaBanner.setPages(new ViewHolderCreator<WordIdeaHolderView>() {
                @Override
                public WordIdeaHolderView createHolder() {
                    return new WordIdeaHolderView();
                }
            }, wordDetails);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_practise_report_layout;
    }

    @Override
    public void setListener() {
        // Returns true only while the grid's first item is visible, that is, when the grid is
        // scrolled to its top; otherwise it returns false.
        thirdFlexLayout.setOnGiveUpTouchEventListener(new ThirdFlexLayout.OnGiveUpTouchEventListener() {



            @Override
            public boolean giveUpTouchEvent(MotionEvent event) {
                if (reportGridview.getFirstVisiblePosition() == 0) {
                    return true;
                }
                return false;
            }
        });

        // Reopens practice with the course, commodity and section from setData, then asks the
        // finish callback to close the current screen; finishCallBack must have been set first or
        // the click throws a NullPointerException.
        againPractiseLL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("courseInfo", courseInfo);
                intent.putExtra("commodityInfo", commodityInfo);
                intent.putExtra("sectionInfo", sectionInfo);
                SSOpenActivity.getInstance().openLPVPractiseActivity(mContext, intent);
                finishCallBack.finish();
            }
        });
        // Collapses the header to zero height with the flag off, then moves the banner to the
        // tapped word; this relies on grid and banner sharing one list order.
        reportGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                thirdFlexLayout.setHeaderHeight(0, false);
                wordIdeaBanner.setCurrentItem(position);
            }
        });


    }

    /**
     * Anchors the popup on the activity's fan chart view and shows it at the bottom, centred
     * horizontally.
     */
    public void showSharePopWindow(Activity activity, ShareCallBack callBack) {
        sharePopupWindow = new SharePopupWindow(activity, callBack);
        sharePopupWindow.showAtLocation(activity.findViewById(R.id.fan_scale_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
