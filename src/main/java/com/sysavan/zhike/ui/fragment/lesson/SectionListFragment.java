/*
 * Shows the sections of one course in a list and opens a player screen when a section is tapped.
 * In onViewCreated the course and commodity data are read from the hosting activity's intent, so
 * this must run before getLoadUrl, a tap or a join, because each of them dereferences mCourseInfo
 * or mCommodityInfo. It then requests the first page through LoadDataModel, and OnLoadDataListener
 * fills the adapter, the optional header and the StudyPlanListener. A failed load is retried
 * through loadHandler. A tap may queue a download and then posts a delayed Message to handler,
 * which builds a SectionInfo and starts the player.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.download.DLItemInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseList;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.domain.word.DataCodeStatu;
import com.sysavan.zhike.listener.LoadDataListener;
import com.sysavan.zhike.listener.StudyPlanListener;
import com.sysavan.zhike.model.LoadDataModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.activity.lesson.FreeLessonDetailActivity;
import com.sysavan.zhike.ui.adapter.StudyPlanListAdapter;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.utils.DLUtils;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class SectionListFragment extends BaseScrollTabListViewFragment {

    /**
     * Set by SectionListFragment$$ViewInjector.inject and set back to null by its reset, as is
     * pbHelper.
     */
    @InjectView(R.id.listview)
    ListView mSectionListView;
    @InjectView(R.id.pb_helper)
    ProgressBarHelper pbHelper;

    /**
     * The header widgets are assigned only in initHeader, so they stay null unless
     * isShowHeaderView is true, and loadSuccess touches them only in that case.
     */
    private ImageView headerIv;
    private TextView teacherNameTv;
    private TextView classHourTv;
    private TextView validityDateTv;
    private Button joinStudyPlanBtn;
    private StudyPlanListAdapter adapter;
    /**
     * Starts as the shared empty list handed to the adapter. Loaded sections reach the adapter
     * through its removeAll and addAll, and this field is never reassigned.
     */
    private List<CourseList.SectionEntity> sectionEntities = Collections.emptyList();
    private LoadDataModel loadDataModel;
    private boolean isShowHeaderView = true;
    /**
     * Held only in memory, not in the arguments bundle. It is passed to the adapter unchecked, but
     * this class's own calls on it are guarded by a null check.
     */
    private StudyPlanListener mlistener;
    private CourseInfo mCourseInfo;
    private CommodityInfo mCommodityInfo;
    /**
     * Blocks overlapping join requests. It is cleared when a request starts and set again on
     * failure, on any response, or in onResume.
     */
    private boolean isClickJoinBtn = true;
    /**
     * Static, so every instance shares it. It is created lazily in share and set to null in
     * onDestroy of any instance.
     */
    public static SocializeListeners.SnsPostListener snsPostListener;
    /**
     * Holds the wheel of the most recently tapped row. The tap shows it, and handler hides it when
     * the delayed message arrives.
     */
    private MProgressWheel mProgressWheel;

    public SectionListFragment() {
    }

    /**
     * Both factories attach an arguments bundle, so a fragment built through either of them never
     * shows the header, since onViewCreated adds the header only when the arguments are null.
     */
    public static SectionListFragment getInstance(int position, StudyPlanListener listener,int height) {
        SectionListFragment sectionListFragment = new SectionListFragment();
        Bundle bundle = new Bundle();
        sectionListFragment.setArguments(bundle);
        bundle.putInt(ASK_POSITION, position);
        sectionListFragment.mlistener = listener;
        bundle.putInt("height",height);
        return sectionListFragment;
    }

    public static SectionListFragment getInstance(StudyPlanListener listener) {
        SectionListFragment sectionListFragment = new SectionListFragment();
        Bundle bundle = new Bundle();
        sectionListFragment.setArguments(bundle);
        sectionListFragment.mlistener = listener;
        return sectionListFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title starts empty and is replaced by the course name in loadSuccess, but only when
        // the header is shown. The left button finishes the activity and the right one calls
        // share.
        setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        }, R.drawable.back_black_btn_bg,R.drawable.share_black_btn_bg);
        initDataFromIntent();
        initScroll(mSectionListView);

        Bundle bundle = getArguments();
        isShowHeaderView = (bundle == null);
        if (isShowHeaderView) {
            initHeader();
        }
        adapter = new StudyPlanListAdapter(getActivity(), sectionEntities);
        adapter.setListener(mlistener);
        mSectionListView.setAdapter(adapter);

        setListener();
        // A blank footer 20 dp tall, converted to pixels by DensityUtils, leaves space below the
        // last row.
        View footer = new View(getActivity());
        footer.setLayoutParams(new
                AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtils.dip2px(getActivity(), 20f)));
        mSectionListView.addFooterView(footer);
        loadDataModel = new LoadDataModel(new OnLoadDataListener());
        // Paging is turned off, so the whole section list must come from the first page.
        loadDataModel.setCanLoadMore(false);
        if (pbHelper != null) {
            pbHelper.showLoading();
        }
        mSectionListView.setOnScrollListener(new OnScroll());
        // The result arrives at OnLoadDataListener, as loadSuccess or loadFailed.
        loadDataModel.loadFirstPage(getLoadUrl());
    }

    private void setListener() {
        mSectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without a view of that id yields null, and the wheel step is then skipped.
                mProgressWheel = (MProgressWheel) view.findViewById(R.id.progress_wheel);
                if(mProgressWheel!=null){
                    mProgressWheel.setVisibility(View.VISIBLE);
                    mProgressWheel.spin();
                }

                // The adapter index is the list position less the number of header rows the list
                // actually has.
                int actualPosition = position - mSectionListView.getHeaderViewsCount();
                // Header taps give a negative index and are ignored. With one header, tapping the
                // first section gives position 1 and index 0.
                if (actualPosition >= 0) {
                    final CourseList.SectionEntity sectionEntity = (CourseList.SectionEntity) adapter.getItem(actualPosition);
                    String videoUrl = sectionEntity.getVideoUrl();
                    // A section with an empty URL, or one containing "undefined", stops here with
                    // a toast, before the listener, the download or the player are reached.
                    if (TextUtils.isEmpty(videoUrl)||videoUrl.contains("undefined")) {
                        ToastUtils.showShort("小的还没有准备好，请移驾智课网");
                        return;
                    }
                    if (mlistener != null) {
                        mlistener.onItemClick();
                    }

                    // Logged-in users also get the section queued for download. The course and
                    // section ids go through Long.parseLong, so a non-numeric id throws
                    // NumberFormatException.
                    if (SysaVanApplication.isLogin()) {
                        DLItemInfo dlItemInfo = new DLItemInfo();
                        dlItemInfo.setPid(mCommodityInfo.getId());
                        dlItemInfo.setPname(mCommodityInfo.getName());
                        dlItemInfo.setPrice("0");
                        dlItemInfo.setIsMobile(true);
                        dlItemInfo.setCid(Long.parseLong(mCourseInfo.getId()));
                        dlItemInfo.setCname(mCourseInfo.getCourseName());
                        dlItemInfo.setTeachername(mCourseInfo.getCourseTeacherName());
                        dlItemInfo.setSectionCount(0);
                        dlItemInfo.setStudySectionNum(0);
                        dlItemInfo.setProductId(mCommodityInfo.getId());
                        dlItemInfo.setQid(Long.parseLong(sectionEntity.getId()));
                        dlItemInfo.setQname(sectionEntity.getName());
                        dlItemInfo.setVideoUrl(sectionEntity.getVideoUrl());
                        dlItemInfo.setIsDLCompleted(false);
                        dlItemInfo.setIsDloading(false);
                        dlItemInfo.setTotal(0);
                        dlItemInfo.setCourseId(Long.parseLong(mCourseInfo.getId()));
                        dlItemInfo.setPlayingTime(0);
                        dlItemInfo.setVideoNodes("");
                        DLUtils.downLoad(dlItemInfo);
                        ToastUtils.showShort("已加入下载列表");
                    }
                    // The Message carries the section in obj, the next-state flag in arg1, and in
                    // arg2 the activity intent's userServiceId, which defaults to 0. With 5
                    // sections, tapping index 4 gives arg1 100 and every other index gives 0.
                    Message msg = Message.obtain();
                    msg.obj = sectionEntity;
                    // The last section marks the next course for unlocking.
                    msg.arg1 = adapter.getCount() == actualPosition + 1 ? 100 : 0;
                    msg.arg2 = getActivity().getIntent().getIntExtra("userServiceId", 0);
                    // The player opens 700 ms after the tap, and handler hides the row's wheel at
                    // that point.
                    handler.sendMessageDelayed(msg,700);
                }
            }
        });
    }

    private String getLoadUrl() {
        // Fills the lesson detail format with the course id, a fixed second argument of 1 and the
        // current token.
        return String.format(UrlConfig.API_V3_0_MOBILE_LESSON_DETAIL, mCourseInfo.getId(), 1, SysaVanApplication.getToken());

    }

    private void initDataFromIntent() {
        Intent intent = getActivity().getIntent();
        // If an extra is missing, getSerializableExtra returns null, and later uses such as
        // getLoadUrl then fail.
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
        mCommodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
    }

    private void initHeader() {
        View headerView = View.inflate(context, R.layout.header_study_plan, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1,-2);
        headerView.setLayoutParams(params);
        headerIv = (ImageView) headerView.findViewById(R.id.header_iv);
        teacherNameTv = (TextView) headerView.findViewById(R.id.teacher_name_tv);
        classHourTv = (TextView) headerView.findViewById(R.id.class_hour_tv);
        validityDateTv = (TextView) headerView.findViewById(R.id.validity_date_tv);
        joinStudyPlanBtn = (Button) headerView.findViewById(R.id.join_study_plan_btn);
        mSectionListView.addHeaderView(headerView);
        joinStudyPlanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinStudyPlan();
            }
        });
    }

    private void joinStudyPlan() {
        // The login check runs first. The flag is cleared before the request is sent, so taps made
        // while it is pending are ignored.
        if (LoginModel.isLoginForResult(getActivity()) && isClickJoinBtn) {
            isClickJoinBtn = false;
            CPSModel.getInstance().cps("加入学习计划", "" + mCommodityInfo.getId(), mCommodityInfo.getName(), "");
            boolean isThird = SysaVanApplication.isThird();
            String phone = SysaVanApplication.getPhone();
            // A third-party account with no phone, or with phone "0", is sent to phone binding
            // instead. The flag then stays false until onResume resets it.
            if (isThird &&
                    (TextUtils.isEmpty(phone) || phone.equals("0"))) {
                SSOpenActivity.openBindPhoneFirst(getActivity());
            } else {
                RequestParams params = new RequestParams();
                params.add("token",SysaVanApplication.getToken());
                String joinStudyPlanUrl = String.format(UrlConfig.API_V3_0_MOBILE_JOIN_PLAN, mCommodityInfo.getId());
                NetWorkTask.getInstance().httpPost(joinStudyPlanUrl, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showShort("网络错误！");
                        isClickJoinBtn = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        isClickJoinBtn = true;
                        DataCodeStatu codeStatu = new Gson().fromJson(responseString, DataCodeStatu.class);
                        // Code 0 means the user joined: the detail activity opens with the same
                        // course and commodity, and this activity finishes. Any other code only
                        // shows a toast.
                        if (codeStatu.getCode() == 0) {
                            ToastUtils.showShort("成功加入，客官常来哦");
                            Intent intent = new Intent(getActivity(), FreeLessonDetailActivity.class);
                            intent.putExtra("commodityInfo", mCommodityInfo);
                            intent.putExtra("courseInfo", mCourseInfo);
                            intent.putExtra("COMMODITYID", mCommodityInfo.getId());
                            startActivity(intent);
                            getActivity().finish();
                        }else {
                            ToastUtils.showShort("加入学习失败");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables joining on return, which also covers the phone-binding path, since that path
        // never resets the flag itself.
        isClickJoinBtn = true;
    }

    private void share() {
        if (!LoginModel.isLoginForResult(getActivity())){
            return;
        }

        // The shared listener only reacts to completion: eCode 200 shows a toast, and the other
        // codes do nothing.
        if (snsPostListener == null) {
            snsPostListener = new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {


                }


                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                    if (eCode == 200) ToastUtils.showShort("分享完成！");
                }
            };
        }
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.initShare(getActivity(), snsPostListener);
        shareUtil.onShareButtonClick(mSectionListView);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_section_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending loadHandler messages stops the 3-second retries once the fragment
        // is destroyed.
        snsPostListener = null;
        loadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the outcome of loadFirstPage from loadDataModel, on both the first request and the
     * retries.
     */
    private class OnLoadDataListener implements LoadDataListener {

        @Override
        public void loadSuccess(String result) {
            if (pbHelper != null) {
                pbHelper.goneLoading();
            }
            Gson gson = new Gson();

            CourseList courseList = gson.fromJson(result, CourseList.class);
            CourseList.CourseEntity courseEntity = courseList.getData();
            // Missing data closes the screen with a toast. Below this check courseEntity is
            // non-null.
            if (courseEntity == null) {
                ToastUtils.showShort("服务端错误");
                getActivity().finish();
                return;
            }
            // The course name and image come from the intent, while the teacher and the length
            // come from the response. A length of 12 shows "12课时".
            if (isShowHeaderView) {
                upDateTitle(mCourseInfo.getCourseName());
                ImageLoader.getInstance().displayImage(mCourseInfo.getCourseImgUrl(), headerIv,
                        Utilitys.defaultOptions);
                teacherNameTv.setText(courseEntity.getTeacherName());
                classHourTv.setText(courseEntity.getCourseLength() + "课时");
                validityDateTv.setText(mCourseInfo.getCourseValidity() + "天");
            }
            if (courseEntity != null) {
                // The adapter contents are replaced rather than appended to, so loading again
                // leaves one copy of each section.
                adapter.removeAll();
                List<CourseList.SectionEntity> sectionEntities = courseEntity.getSections();
                adapter.addAll(sectionEntities);
            }
            if (mlistener != null) {
                // Item 0 is read only when the list has sections; otherwise no video URL is passed.
                String videoUrl = null;
                if (adapter.getCount() > 0) {
                    CourseList.SectionEntity sectionEntity = (CourseList.SectionEntity) adapter.getItem(0);
                    videoUrl = sectionEntity.getVideoUrl();
                }
                // Reports the completed count and the section total, together with the first
                // section's URL, or null when there are no sections.
                mlistener.dataLoaded(courseEntity.getCompletes(), courseEntity.getSections().size(), videoUrl);
            }
        }

        @Override
        public void loadFailed() {
            if (pbHelper != null) {
                pbHelper.showNetError();
            }
            ToastUtils.showShort("网络错误");
            // After a failure the load is retried every 3 seconds, through loadHandler, until one
            // succeeds or the fragment is destroyed.
            loadHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment. It appends "/dest.m3u8" to the section URL, so "a/b" becomes "a/b/dest.m3u8".
     * It then stores the resulting SectionInfo in both CPS models, logs the download event and
     * opens the player.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(mProgressWheel!=null){
                mProgressWheel.setVisibility(View.GONE);
            }
            Intent intent = new Intent();
            CourseList.SectionEntity section = (CourseList.SectionEntity) msg.obj;
            int nextState = msg.arg1;
            int userServiceId = msg.arg2;
            SectionInfo sectionInfo = new SectionInfo(section.getId(), section.getName(), section.getVideoUrl() + "/dest.m3u8", section.getNode(), nextState);
            intent.putExtra("userServiceId", userServiceId);
            intent.putExtra("courseInfo", mCourseInfo);
            intent.putExtra("commodityInfo", mCommodityInfo);
            intent.putExtra("sectionInfo", sectionInfo);
            VideoCPSModel.setSectionInfo(sectionInfo);
            DlCPSModel.setSectionInfo(sectionInfo);
            DlCPSModel.cps("开始离线下载");
            SSOpenActivity.openLPVAndCommentActivity(context, intent);
        }
    };

    /**
     * Any message reloads the first page. loadFailed posts what 0 with a 3-second delay, and
     * onDestroy removes the pending ones.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadDataModel.loadFirstPage(getLoadUrl());
        }
    };
}
