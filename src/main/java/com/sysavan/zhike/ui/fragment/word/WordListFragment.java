/*
 * Lists the courses of one word product under a header image and introduction, and lets the user
 * open a course or unlock one by sharing. The product comes from the hosting activity's "id"
 * extra; getUrl builds the request address from it and the login token. processData takes a
 * WordList response and fills the title, header and items, and the first page is loaded again on
 * every resume. Tapping an unlocked course opens either the old practice report or the practice
 * screen. Tapping a locked course, or the title's share button, starts a share; a successful share
 * sends an unlock POST, and a successful unlock reloads the list.
 */
package com.sysavan.zhike.ui.fragment.word;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.domain.word.WordList;
import com.sysavan.zhike.domain.word.WordVideo;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.adapter.WordListAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import cz.msebera.android.httpclient.Header;

/**
 * 词汇列表
 */
public class WordListFragment extends BaseRecyclerViewFragment<WordList>  {
    ImageView mIvHead;
    TextView mTvHeadDes;
    private int id;
    /**
     * Static, so one listener is shared by every instance. share() creates it on first use and
     * onDestroy clears it.
     */
    public static SocializeListeners.SnsPostListener snsPostListener;
    /**
     * Data from the last response with code 0. onItemClick reads its id and name for the
     * CommodityInfo, so it stays null until such a response arrives.
     */
    private WordList.DataEntity mWordDataEntity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Product id from the launching intent, 0 when absent. Both the fetch URL and the unlock
        // request use it.
        id = getActivity().getIntent().getIntExtra("id", 0);
        View header = View.inflate(context, R.layout.header_word_list, null);
        mIvHead = (ImageView) header.findViewById(R.id.iv_head);
        mTvHeadDes = (TextView) header.findViewById(R.id.tv_head_des);
        mRecyclerView.addHeaderView(header);
        View footer = new View(getActivity());
        // A blank footer 20dp high leaves space below the last course.
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 20)));
        mRecyclerView.addFooterView(footer);
        mRecyclerView.setBackgroundColor(0xffdedee2);


    }



    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so returning from the practice or report
        // screen fetches the list again.
        loadFirstPage();
    }

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new WordListAdapter(context, items);
    }

    @Override
    protected void processData(WordList wordList) {
        // Only code 0 changes anything; any other code leaves the title, header and previous items
        // as they were.
        if (wordList.getCode() == 0) {
            upDateTitle(wordList.getData().getName());
            ImageLoader.getInstance().displayImage(wordList.getData().getImage(), mIvHead, Utilitys.defaultOptions);
            mTvHeadDes.setText(wordList.getData().getIntroduction());
            items = wordList.getData().getCourses();
            mWordDataEntity = wordList.getData();
        }
    }

    @Override
    protected String getUrl(int page) {
        String s = "";
        // When logged out, the activity is finished and an empty string is returned in place of a
        // URL.
        if (!SysaVanApplication.isLogin()) {
            getActivity().finish();
            ToastUtils.showShort("登录失效,请重新登录后再试");
        } else {
            // Fills the product id and then the token into the API_PRODUCT template.
            s= String.format(UrlConfig.API_PRODUCT, id, SysaVanApplication.getToken());
        }
        return s;
    }

    @Override
    public Class getResponseDataClass() {
        return WordList.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        WordList.DataEntity.CoursesEntity courese = (WordList.DataEntity.CoursesEntity) items.get(position);
                /**
                 * 1,已解锁的课程:做过练习则打开练习报告
                 * 2,没有做过练习则打开练习页面
                 * 3,未解锁的课程:分享解锁
                 */
                if (courese.isUnblocked()) {
                    // The course's video field holds a JSON string. It is parsed into WordVideo,
                    // and its cdn value with "/dest.m3u8" appended becomes the section's stream
                    // address.
                    String videoUrl = courese.getVideo();
                    Gson gson = new Gson();
                    WordVideo wordVideo = gson.fromJson(videoUrl, WordVideo.class);

                    Intent intent = new Intent();
                    CommodityInfo commodityInfo = new CommodityInfo(mWordDataEntity.getId(), mWordDataEntity.getName(), 0);
                    // The course id fills both of CourseInfo's first two arguments and is also
                    // used as the SectionInfo id.
                    CourseInfo courseInfo = new CourseInfo(String.valueOf(courese.getId()), String.valueOf(courese.getId()), courese.getName());
                    SectionInfo sectionInfo = new SectionInfo(String.valueOf(courese.getId()), courese.getName(),
                            wordVideo.getCdn() + "/dest.m3u8");
                    intent.putExtra("userServiceId", 0);
                    intent.putExtra("courseInfo", courseInfo);
                    intent.putExtra("commodityInfo", commodityInfo);
                    intent.putExtra("sectionInfo", sectionInfo);

                    // Both branches carry the same four extras; the report branch also sets
                    // checkOldWordPractiseReport to 1001.
                    if (courese.isAnswered()) {
                        intent.putExtra("checkOldWordPractiseReport", 1001);
                        SSOpenActivity.getInstance().openWordPractiseReport(context, null, intent);
                    } else {
                        /**
                         * 练习页面需要的数据对象
                         */
                        VideoCPSModel.setSectionInfo(commodityInfo, courseInfo, sectionInfo);
                        // Only this branch stores the info objects in VideoCPSModel; the report
                        // branch gets them through the intent alone.
                        SSOpenActivity.openLPVPractiseActivity(context, intent);
                    }
                } else {
                    share();
                }
    }

    private void share() {

        // A logged-out user is sent to the login screen and no share starts.
        if (!SysaVanApplication.isLogin()) {
            ToastUtils.showShort("该课程只给乖乖登录的同学开放");
            SSOpenActivity.openLoginActForResult(context);
            return;
        }

        if (snsPostListener == null) {
            // Built only once, and later calls reuse it. Its onComplete calls unLock only when the
            // status argument is 200.
            snsPostListener = new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                    // 分享成功后解锁课程
                    if (i == 200) {
                        unLock();
                    }
                }
            };
        }
        ShareUtil.getInstance().initShare(getActivity(), snsPostListener);
        // The header image view is passed as the view for the share action.
        ShareUtil.getInstance().onShareButtonClick(mIvHead);
    }

    private void unLock() {
        // No request is sent unless LoginModel.isLoginForResult returns true.
        if (LoginModel.isLoginForResult(context)) {
            RequestParams rp = new RequestParams();
            rp.add("token", SysaVanApplication.getToken());
            rp.add("productId", id + "");
            httpPost(UrlConfig.API_PRODUCT_UNLOCKED, rp, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ToastUtils.showShort("解锁失败,请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtils.d(s);
                    // The raw reply is matched by substring, in order. Text containing "code":0
                    // counts as success. Failing that, any code beginning with 10, such as 10 or
                    // 100, logs the user out and opens login. Everything else shows the failure
                    // toast.
                    if (s.contains("\"code\":0")) {
                        loadFirstPage();
                        ToastUtils.showShort("解锁成功");
                    } else if (s.contains("\"code\":10")) {
                        SysaVanApplication.logOut();
                        ToastUtils.showShort("登录失效,请重新登录");
                        SSOpenActivity.openLoginActForResult(getActivity());
                    } else {
                        ToastUtils.showShort("解锁失败,请重试");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the next instance's share() would reuse a listener whose unLock call runs
        // against this destroyed fragment.
        snsPostListener = null;
    }
}
