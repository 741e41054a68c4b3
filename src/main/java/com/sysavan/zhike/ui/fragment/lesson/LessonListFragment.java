/*
 * Shows the lessons of one commodity (a course package) and lets the user open, unlock or share
 * them. The commodity arrives in the activity intent, and getUrl builds the list request from its
 * id and from whether a token is present. processData fills the header image, the description and
 * the items from the parsed LessonList. Clicking an unlocked lesson opens its detail screen. A
 * locked lesson asks the user to log in, or offers a pay-or-share popup. A successful share sends
 * a signed PUT that unlocks the commodity and then reloads the list.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.LessonList;
import com.sysavan.zhike.listener.PayOrShareClickListener;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.adapter.LessonListAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.PayOrSharePopupWindow;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.DigestUtil;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import cz.msebera.android.httpclient.Header;

public class LessonListFragment extends BaseRecyclerViewFragment<LessonList> {

    /**
     * Set only when processData gets code 0; launchCourseDetail reads the validity and the
     * study-plan flag from it.
     */
    private LessonList.CourseData mCourseData;
    /**
     * Read from the activity intent under "commodityInfo"; getUrl, the pay action and unLock all
     * use its id, so it must be non-null before any request.
     */
    private CommodityInfo mCommodityInfo;

    private ImageView mIvHead;
    private TextView mTvHeadDes;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCanRefreshAndLoadMore(false, false);
        initHeader();
        // Read after initHeader and before loadFirstPage because getUrl formats this object's id,
        // and processData writes into the header views that initHeader creates.
        mCommodityInfo = (CommodityInfo) getActivity().getIntent().getSerializableExtra("commodityInfo");
        loadFirstPage();
    }

    private void initHeader() {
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
        }, R.drawable.back_black_btn_bg, R.drawable.share_black_btn_bg);
        // The header's image and text views are kept in fields so processData can fill them once
        // the list arrives.
        View header = View.inflate(context, R.layout.header_word_list, null);
        mIvHead = (ImageView) header.findViewById(R.id.iv_head);
        mTvHeadDes = (TextView) header.findViewById(R.id.tv_head_des);
        mRecyclerView.addHeaderView(header);

        // An empty 20dp footer view acts only as bottom spacing under the last lesson.
        View footer = new View(getActivity());
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 20)));
        mRecyclerView.addFooterView(footer);
        mRecyclerView.setBackgroundColor(0xffdedee2);
        setListener();
    }

    private void setListener() {
        mIvHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The header image opens the lesson at position 0, which is the first course;
                // launchCourseDetail does nothing while the adapter is empty.
                launchCourseDetail(0);
            }
        });
    }

    /**
     * Copies the clicked course into a CourseInfo and adds the id of the following course when one
     * exists. For example, with 3 items and position 2, nextPosition is 3, which is not below 3,
     * so no next id is set.
     */
    private void launchCourseDetail(int position) {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            LessonList.Course course = (LessonList.Course) getAdapter().getItem(position);
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.setId(course.getId());
            courseInfo.setCourseName(course.getName());
            courseInfo.setCourseImgUrl(course.getImage());
            courseInfo.setCourseTeacherName(course.getTeacherName());
            courseInfo.setCourseValidity(String.valueOf(mCourseData.getValidity()));
            int nextPosition = position + 1;
            if (nextPosition < getAdapter().getItemCount()) {
                LessonList.Course nextCourse = (LessonList.Course) getAdapter().getItem(nextPosition);
                courseInfo.setNextCourseId(nextCourse.getId());
            }
            SSOpenActivity.openCourseDetail(getActivity(), mCourseData.isAddToStudyPlan(), courseInfo, mCommodityInfo, course.getServiceId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes lock states after returning from login, payment or a
        // lesson. On first display this request follows the one made in onViewCreated.
        loadFirstPage();
    }

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new LessonListAdapter(context, items);
    }

    @Override
    protected void processData(LessonList lessonList) {
        // A response code of 10 is handled as an expired login: the user is logged out, a toast is
        // shown and the screen closes. Codes other than 0 and 10 leave the current items
        // unchanged.
        if (lessonList.getCode() == 10) {
            SysaVanApplication.logOut();
            ToastUtils.showShort("登录失效,请重新登录");
            getActivity().finish();
        } else if (lessonList.getCode() == 0) {
            mCourseData = lessonList.getData();
            upDateTitle(mCourseData.getName());
            ImageLoader.getInstance().displayImage(mCourseData.getmLargeImage(), mIvHead, Utilitys.defaultOptions);
            mTvHeadDes.setText(mCourseData.getmIntroduction());
            // Replaces the item list wholesale; no paging is enabled, so the whole course list
            // comes in this one response.
            items = mCourseData.getCourses();
        }

    }

    @Override
    protected String getUrl(int page) {
        String url;
        // The logged-in URL template, which carries the token, is used only when the user is
        // logged in and the stored token is non-empty; otherwise the anonymous template is used.
        if (!SysaVanApplication.isLogin()) {
            url = String.format(UrlConfig.API_V3_0_MOBILE_LESSON_LIST, mCommodityInfo.getId(), 5);
        } else {
            String token = SysaVanApplication.getToken();
            url = TextUtils.isEmpty(token) ? String.format(UrlConfig.API_V3_0_MOBILE_LESSON_LIST, mCommodityInfo.getId(), 5) : String.format(UrlConfig.API_V3_0_MOBILE_LESSON_LIST_LOGINED, mCommodityInfo.getId(), SysaVanApplication.getToken(), 5);
        }
        return url;
    }

    @Override
    public Class getResponseDataClass() {
        return LessonList.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        // Negative positions are ignored before any item is looked up.
        if (position >= 0) {
            LessonList.Course course = (LessonList.Course) getAdapter().getItem(position);
            // An unlocked course opens directly. A locked one requires login first, and only a
            // logged-in user sees the pay-or-share popup.
            if (!course.isLocked()) {
                launchCourseDetail(position);
            } else {
                // 此处提示付费或者分享解锁弹窗
                if (!SysaVanApplication.isLogin()) {
                    ToastUtils.showShort("该课程只给乖乖登录的同学开放");
                    SSOpenActivity.openLoginActForResult(getActivity());
                } else {
                    showPayOrShareDialog();
                }

            }
        }

    }

    private void showPayOrShareDialog() {
        // Paying creates an order for the whole commodity using its id, price and name. Sharing
        // goes through shareAndUnClock, which can unlock the commodity.
        PayOrSharePopupWindow mPayOrShareWindow = new PayOrSharePopupWindow(getActivity(), new PayOrShareClickListener() {

            @Override
            public void payClick() {
                Utilitys.createOrder(context, mCommodityInfo.getId(), mCommodityInfo.getPrice(), mCommodityInfo.getName(), true);

            }

            @Override
            public void payShare() {
                // A third-party login with no phone, or with phone "0", must bind a phone before
                // the share-to-unlock flow can start.
                if (SysaVanApplication.isThird() && (TextUtils.isEmpty(SysaVanApplication.getPhone()) || SysaVanApplication.getPhone().equals("0"))) {
                    // 如果是第三方登录的,没有绑定手机 要先绑定手机
                    SSOpenActivity.openBindPhoneFirst(LessonListFragment.this.getActivity());
                } else {
                    shareAndUnClock();
                }

            }
        });
        mPayOrShareWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Plain sharing from the title bar: a successful result code of 200 only shows a toast and
     * unlocks nothing.
     */
    private void share() {
        snsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                if (eCode == 200) {
                    ToastUtils.showShort("分享成功");
                }
            }
        };

        ShareUtil.getInstance().initShare(getActivity(), snsPostListener);
        ShareUtil.getInstance().onShareButtonClick(mIvHead);

    }

    /**
     * Static and public, so whichever of share or shareAndUnClock ran last decides what happens
     * when a share completes. onDestroy clears it.
     */
    public static SocializeListeners.SnsPostListener snsPostListener;

    private void shareAndUnClock() {
        // Same share flow as share, except that a result code of 200 also calls unLock.
        snsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                if (eCode == 200) {
                    unLock();
                    ToastUtils.showShort("分享成功");
                }
            }
        };

        ShareUtil.getInstance().initShare(getActivity(), snsPostListener);
        ShareUtil.getInstance().onShareButtonClick(mIvHead);

    }


    private void unLock() {
        // Returns early when LoginModel.isLoginForResult reports that the user is not logged in.
        if (!LoginModel.isLoginForResult(getActivity())) {
            return;

        }
        StringBuffer mBuffer = new StringBuffer();
        // The sign is the SHA-1 of the commodity id followed directly by the user id as text. For
        // example, commodity 12 and user 345 give the input string "12345".
        mBuffer.append(String.valueOf(mCommodityInfo.getId())).append(String.valueOf(SysaVanApplication.getUserID()));
        String signStr = mBuffer.toString();
        String sha1Str = DigestUtil.getSHA1(signStr);
        RequestParams mParams = new RequestParams();
        mParams.put("token", SysaVanApplication.getToken());
        mParams.put("sign", sha1Str);
        String unlockCommodityUrl = String.format(UrlConfig.API_V3_0_MOBILE_UNLOCK_COMMODITY, mCommodityInfo.getId());
        // The token and sign go as PUT parameters to the unlock URL for this commodity; a
        // transport failure only shows a retry toast.
        httpPut(unlockCommodityUrl, mParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showShort("解锁失败,请重试");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.d(responseString);
                // The JSON reply is inspected by substring. "code":0 reloads the list so the
                // lessons appear unlocked; "code":10 logs out and opens login; anything else
                // reports failure.
                if (responseString.contains("\"code\":0")) {
                    loadFirstPage();
                    ToastUtils.showShort("解锁成功");

                } else if (responseString.contains("\"code\":10")) {
                    SysaVanApplication.logOut();
                    ToastUtils.showShort("登录失效,请重新登录");
                    SSOpenActivity.openLoginActForResult(getActivity());
                } else {
                    ToastUtils.showShort("解锁失败,请重试");
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static listener on destroy keeps it from holding this fragment after it is
        // gone.
        snsPostListener = null;

    }


}
