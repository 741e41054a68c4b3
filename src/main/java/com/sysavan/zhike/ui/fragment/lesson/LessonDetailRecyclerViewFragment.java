/*
 * A ViewPager page that lists the products of one exam subject, either VIP (type 4) or free (any
 * other type). Its loadData fetches the matching subject list and keeps only subjects that have
 * products, the same filter FreeLessonFragment uses for its tab titles, so the tab position picks
 * the same subject. It then stores that subject's id and loads the first page; getUrl builds every
 * page URL from type, page and that id. Tapping an item records it as commodity info in both CPS
 * models before opening either the VIP course detail or the video lesson list.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.HotestNewestLessonAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * @Description: RecyclerView 配置课程的fragment
 * 备注：该fragment 是给viewpager中的子fragment
 */
public class LessonDetailRecyclerViewFragment extends BaseRecyclerViewFragment<MobileLesson> {


    public static String POSTION = "position";

    Exam exam;

    /**
     * The position picks the subject among those with products, and the type picks both the
     * subject list and the product kind.
     */
    public static LessonDetailRecyclerViewFragment newInstance(int position, int type) {
        LessonDetailRecyclerViewFragment fragment = new LessonDetailRecyclerViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSTION, position);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        // type is also stored in the arguments Bundle, so it is restored when the system
        // recreates the fragment.
        fragment.type = type;
        return fragment;
    }

    /**
     * Id of the chosen subject; getUrl uses it, so the first page is loaded only after loadData
     * has set it.
     */
    private int mExam;
    private int mPosition;
    /**
     * 4 means VIP; any other value takes the free branches in loadData and onItemClick.
     */
    int type;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCanRefreshAndLoadMore(true, true);
        mPosition = getArguments().getInt(POSTION, 0);
        // If the arguments lack "type", the value already in the field is kept.
        type = getArguments().getInt("type", type);

        // Subjects are fetched only when the list exists and is empty, so a page that already has
        // items does not reload them.
        if (items != null)
            if (items.size() == 0) {
                loadData();
            }

        // Adds an empty footer 10 dp tall as a bottom gap under the last item.
        View footerView = new View(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 10)));
        mRecyclerView.addFooterView(footerView);
    }


    // 获取考试科目数据
    private void loadData() {

        // Type 4 asks for the VIP subject list (code 3); every other type asks for the free list
        // (code 2).
        if (type == 4) {

            // 构造Url，会员课程的考试科目
            String url = String.format(UrlConfig.API_V3_MOBILE_EXAMINATIONS, 3);
            httpGet(url, new BaseNetRequestListener<Exam>(Exam.class) {
                @Override
                public void success(final Exam exam) {
                    if (!httpHandler.isCancelled()) {
                        // Filtered like the parent's titles, so the position picks the tab's subject.
                        List<Exam.ExamEntity> examEntities = new ArrayList<>();
                        for (Exam.ExamEntity examEntity : exam.getData()) {
                            if (examEntity.isHaveProducts()) {
                                examEntities.add(examEntity);
                            }
                        }
                        // The position must be below the number of subjects that have products, or
                        // get throws; for example, with subjects [A yes, B no, C yes], position 1
                        // picks C.
                        mExam = examEntities.get(mPosition).getId();
                        LessonDetailRecyclerViewFragment.this.exam = exam;
                        loadFirstPage();
                    }
                }
            });

        } else {

            // 构造Url，免费课程的考试科目
            String url = String.format(UrlConfig.API_V3_MOBILE_EXAMINATIONS, 2);

            // 联网获取考试的科目数据，然后再加载第一页的数据，把链表绑定到适配器中进行展示
            httpGet(url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    if (!httpHandler.isCancelled()) {

                        // 只保留有课程的考试科目
                        Gson gson = new Gson();
                        Exam exam = gson.fromJson(s, Exam.class);

                        List<Exam.ExamEntity> examEntityList = exam.getData();

                        List<Exam.ExamEntity> examEntities = new ArrayList<>();
                        for (Exam.ExamEntity examEntity : examEntityList) {
                            if (examEntity.isHaveProducts()) {
                                examEntities.add(examEntity);
                            }
                        }

                        // 类型转换 数据设置
                        mExam = examEntities.get(mPosition).getId();
                        LessonDetailRecyclerViewFragment.this.exam = exam;
                        // 加载第一页的数据、添加到适配器上去

                        loadFirstPage();

                    }
                }
            });

        }

    }

    /*
        创建适配器
     */
    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new HotestNewestLessonAdapter(context, items);
    }

    @Override
    protected void processData(MobileLesson lesson) {
        // Replaces the item list with the products from this response.
        items = (List) lesson.getData();
    }


    /*
        获取到Url  免费课程 、 会员课程
     */
    @Override
    protected String getUrl(int page) {
        // For example, type 4, page 1 and subject id 12 fill the three placeholders in that order.
        return String.format(UrlConfig.API_V3_0_MOBIL_PREMIUM_PRODUCT, type, page, mExam);
    }


    // 获取到Class
    @Override
    public Class getResponseDataClass() {
        return MobileLesson.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        MobileLesson lesson = (MobileLesson) getAdapter().getItem(position);

        CommodityInfo commodityInfo = new CommodityInfo(lesson.getId(), lesson.getName(), lesson.getPrice());
        // Both CPS models get the same product id, name and price before the next screen opens.
        VideoCPSModel.setCommodityInfo(commodityInfo);
        DlCPSModel.setCommodityInfo(commodityInfo);

        // 这里做的是界面的跳转和数据的提交
        if (type == 4) {

            // 跳转到会员课程的详情
            CommonActivity.launchVIPCourseDetail(context, CommodityIntroduceFragment.class, lesson.getId());

        } else {
            // 这里代表Video视频的界面跳转
            SSOpenActivity.openLessonListFragment(context, new CommodityInfo(lesson.getId(),
                    lesson.getName(), lesson.getPrice()));
        }
    }
}
