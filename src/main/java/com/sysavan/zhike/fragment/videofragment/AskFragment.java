/*
 * Shows a product's question-and-answer thread under its video. It reads the product and section
 * from the activity intent, loads the thread into an expandable chat list, and posts text, image
 * and voice questions or answers through the emoticon keyboard bar. Field pid decides whether the
 * next post is a question ("0") or an answer to that question id, and groupPosition remembers
 * which group to open after a reply. Both are set by click and reset after posting or on a touch
 * scroll. Every post goes through sendAskOrQuestion, whose reply is merged into the adapter
 * locally. Lifecycle hooks stop playback and recording, and report viewing time and the section's
 * play, stop and close events.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.AskInfoList;
import com.sysavan.zhike.domain.AskInfoNew;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.FilePath;
import com.sysavan.zhike.domain.FilePaths;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.Share;
import com.sysavan.zhike.fragment.download.DownLoadFragment;
import com.sysavan.zhike.fragment.videofragment.utils.AppBean;
import com.sysavan.zhike.fragment.videofragment.utils.AppsAdapter;
import com.sysavan.zhike.fragment.videofragment.utils.ChattingListAdapter;
import com.sysavan.zhike.fragment.videofragment.utils.EmoticonsUtils;
import com.sysavan.zhike.fragment.videofragment.utils.ImMsgBean;
import com.sysavan.zhike.fragment.videofragment.utils.XhsEmoticonsKeyBoardBar;
import com.sysavan.zhike.fragment.videofragment.utils.utils.EmoticonsKeyboardBuilder;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.record.RecordButton;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.yalantis.phoenix.PullToRefreshView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's callback for likes, reply taps and audio downloads, as the record
 * button's end-of-recording hook, and as the video player's play/stop hook.
 */
public class AskFragment extends BaseFragment implements ChattingListAdapter.Callback, RecordButton.RecordListener, VideoPlayerFragment.VideoPlayCallBack {
    /**
     * Sent as the "type" parameter: a question goes out with pid "0", an answer with the id of the
     * question it answers.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;
    @InjectView(R.id.lv_chat)
    ExpandableListView lv_chat;
    @InjectView(R.id.kv_bar)
    XhsEmoticonsKeyBoardBar kv_bar;
    ChattingListAdapter mChattingListAdapter;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshView mPullToRefresh;
    /**
     * Read from the intent, 0 if missing; it fills the thread URL and the productId of every post.
     */
    int id;//商品id
    LinearLayout mllAskNull;
    TextView tvNum;
    /**
     * 视频
     */
    private String videoCacheUrl = "";
    /**
     * "0" means the next text or voice post is a new question; any other value is the id of the
     * question being answered.
     */
    String pid = "0";
    Children children;
    /**
     * Section id sent with every play, stop and close event; null when the intent carries no
     * section.
     */
    String slice_id;
    String name = "";
    /**
     * Group to expand once a reply is posted, or -1 when there is none.
     */
    int groupPosition = -1;

    public static AskFragment newInstance() {
        return new AskFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Intent data must come first: findView uses children and name, and loadData uses id.
        initIntentData();
        findView();
        loadData(true);
        // The share popup starts with empty values; the real link and text are set when the share
        // icon is tapped.
        ShareUtil.getInstance().initPopWindowShare(getActivity(), "", "");
        // Start of the viewing time that onDestroyView reports.
        playStart = System.currentTimeMillis();
    }


    private void initIntentData() {
        id = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
        name = getActivity().getIntent().getStringExtra("COMMODITYNAME");
        children = (Children) getActivity().getIntent().getSerializableExtra("children");
        // The section played: its id goes with the play, stop and close events.
        if (children != null) {
            slice_id = children.getId();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_ask;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Collapses the keyboard bar's expanded panel whenever the configuration changes, such as
        // on rotation.
        kv_bar.hideAutoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An image post prepared elsewhere arrives as JSON under SEND_IMAGE. It is cleared before
        // sending so that the next resume does not post it again.
        String values = PreferenceUtils.getPrefString(context, "SEND_IMAGE", "");
        if (!TextUtils.isEmpty(values)) {
            PreferenceUtils.setPrefString(context, "SEND_IMAGE", "");
            FilePaths filePaths = new Gson().fromJson(values, FilePaths.class);
            List<String> lists = filePaths.getData().getFilePaths();
            String url = "";
            // Joins the paths with commas and no trailing comma: [a.jpg, b.jpg] gives
            // "a.jpg,b.jpg", and an empty list gives "".
            for (int i = 0; i < lists.size(); i++) {
                if (i != lists.size() - 1) {
                    url += lists.get(i) + ",";
                } else {
                    url += lists.get(i);
                }
            }
            // Images go out as a new question whatever pid holds.
            sendAskOrQuestion(getImageParam(filePaths.getWord(), url));
        }

    }

    public void findView() {
        // The adapter gets this fragment as its Callback, so likes, reply taps and audio downloads
        // come back to start, click and downLoadAudio.
        mChattingListAdapter = new ChattingListAdapter(getActivity(), this);
        View headView = View.inflate(getActivity(), R.layout.head_ask, null);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvNum = (TextView) headView.findViewById(R.id.tv_ask_head_num);
        // The bar is looked up again in the activity's view tree, replacing the injected
        // reference.
        kv_bar = (XhsEmoticonsKeyBoardBar) getActivity().findViewById(R.id.kv_bar);
        /**
         * 表情选取
         */
        EmoticonsKeyboardBuilder builder = EmoticonsUtils.getBuilder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                getActivity().LAYOUT_INFLATER_SERVICE);
        //添加固定的按钮
        View view = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        // The fixed button deletes from the input through its click listener below.
        kv_bar.addFixedView(view, true);
        //添加根据需求自定义的键盘（主要是为了扩展，一般也不会用到）
        View view2 = inflater.inflate(R.layout.view_apps, null);
        kv_bar.add(view2);

        kv_bar.setBuilder(builder);
        headView.findViewById(R.id.iv_ask_head_share).setOnClickListener(this);
        headView.findViewById(R.id.tv_ask).setOnClickListener(this);
        LinearLayout ll_vs = (LinearLayout) headView.findViewById(R.id.ll_vs);
        mllAskNull = (LinearLayout) headView.findViewById(R.id.ll_adk_null);
        // The download icon is hidden when a file exists at this path or there is no section.
        // Otherwise a tap reaches downLoad, which relies on children being set.
        File file = new File(Utilitys.getMp4Dir(videoCacheUrl));//默认路径
        if (file.exists() || children == null) {
            headView.findViewById(R.id.iv_ask_head_down_load).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.iv_ask_head_down_load).setOnClickListener(this);
        }
        tvTitle.setText(name);
        // A finished voice recording is delivered to recordEnd.
        kv_bar.tvRecord.setRecordListener(this);

        //自定义删除按钮事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kv_bar.del();
            }
        });

        GridView gv_apps = (GridView) view2.findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<>();
        //功能demo
        String[] funcArray = getResources().getStringArray(R.array.apps_func);
        String[] funcIconArray = getResources().getStringArray(R.array.apps_func_icon);
        // Icons and names are read in parallel by index, so apps_func_icon needs at least as many
        // entries as apps_func.
        for (int i = 0; i < funcArray.length; i++) {

            AppBean appBean = new AppBean();
            appBean.setId(i);
            appBean.setIcon(funcIconArray[i]);
            appBean.setFuncName(funcArray[i]);
            mAppBeanList.add(appBean);
        }
        AppsAdapter appsAdapter = new AppsAdapter(context, mAppBeanList);
        gv_apps.setAdapter(appsAdapter);


        kv_bar.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {

            @Override
            public void OnKeyBoardStateChange(int state, int height) {

            }

            @Override
            public void OnSendBtnClick(String msg) {//发送
                // A logged-out user gets the login screen and the text stays in the box; empty
                // text is ignored.
                if (!SysaVanApplication.isLogin()) {
                    LoginActivity.launch(getActivity(), 1001);
                } else if (!TextUtils.isEmpty(msg)) {
                    sendAskOrQuestion(getTextParam(msg));
                    kv_bar.clearEditText();
                }
            }

            @Override
            public void OnVideoBtnClick() {

            }

            @Override
            public void OnMultimediaBtnClick() {
            }
        });
        lv_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a touch scroll closes the keyboard and panel and drops any reply
                // target, so the next post is a question again.
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        kv_bar.hideAutoView();
                        Utilitys.closeSoft(context, kv_bar.et_chat);
                        kv_bar.et_chat.setHint(getString(R.string.zhike_ask));
                        pid = "0";
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The header goes in before setAdapter, an order older ListView versions require.
        lv_chat.addHeaderView(headView);
        // Without a section, the header's video block is hidden.
        if (children == null) {
            ll_vs.setVisibility(View.GONE);
        }
        lv_chat.setAdapter(mChattingListAdapter);
        // Pulling down reloads the thread; the spinner is stopped in loadData's callback.
        mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        scrollToTop();
    }

    /**
     * 提问或者回答
     *
     * @param params
     */
    private void sendAskOrQuestion(RequestParams params) {
        // The server returns the saved post, and it is built into the list locally rather than by
        // reloading the thread.
        httpPost(UrlConfig.API_MOBILE_QUESTIONANSWER, params, new MyRequestCallBack<AskInfoNew>(AskInfoNew.class) {
            @Override
            public void success(AskInfoNew data) {
                AskInfoNew askData = data.getData();
                ImMsgBean bean = new ImMsgBean();
                bean.setContent(askData.getBody());
                bean.setMyPic(askData.getAvatar());
                bean.setTime(askData.getCommit_time());
                bean.setName(askData.getUser_name());
                bean.setPid(askData.get_id());
                bean.setImageUrl(askData.getImageUrl());
                bean.setAnswers(new ArrayList<AskInfoList>());
                bean.setAudio_url(askData.getAudio_url());
                // Type "0" is a new question and becomes a new group. Anything else is an answer,
                // appended to every group whose pid equals the answer's parent pid.
                if (askData.getType().equals("0")) {
                    mChattingListAdapter.addData(bean, true, false);
                } else {//回答
                    if (mChattingListAdapter.mData != null) {
                        for (int i = 0; i < mChattingListAdapter.mData.size(); ++i) {
                            if (mChattingListAdapter.mData.get(i).getPid().equals(askData.getPid())) {
                                List<AskInfoList> answers = mChattingListAdapter.mData.get(i).getAnswers();
                                AskInfoList askInfoList = new AskInfoList();
                                askInfoList.setBody(askData.getBody());
                                askInfoList.setAvatar(askData.getAvatar());
                                askInfoList.setCommit_time(askData.getCommit_time());
                                askInfoList.setUser_name(askData.getUser_name());
                                askInfoList.setPid(askData.get_id());
                                askInfoList.setAudio_url(askData.getAudio_url());
                                answers.add(askInfoList);
                                mChattingListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // The head count is the number of question groups; answers are not counted.
                tvNum.setText("(" + mChattingListAdapter.mData.size() + ")");
                kv_bar.hideAutoView();
                Utilitys.closeSoft(context, kv_bar.et_chat);
                kv_bar.et_chat.setHint(getString(R.string.zhike_ask));
                // Restores question mode after each post, as a scroll does.
                pid = "0";
                // After an answer, the answered group opens; after a question, the list scrolls to
                // the bottom.
                if (groupPosition != -1) {
                    lv_chat.expandGroup(groupPosition);
                    groupPosition = -1;
                } else {
                    scrollToBottom();
                }
                // The first post hides the empty-thread placeholder.
                if (mllAskNull.getVisibility() == View.VISIBLE) {
                    mllAskNull.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isFirst) {
        // The product id is formatted into the thread URL.
        httpGet(String.format(UrlConfig.API_MOBILE_QUESTIONANSWERS, id), new MyRequestCallBack<AskInfoList>(AskInfoList.class) {
            @Override
            public void success(AskInfoList data) {
                // Results are dropped once the base class's request handler reports cancellation.
                if (!httpHandler.isCancelled()) {
                    List<ImMsgBean> beans = new ArrayList<>();
                    // Each question becomes one group bean that carries its answers list and star
                    // count.
                    for (int i = 0; i < data.getData().size(); ++i) {
                        AskInfoList askData = data.getData().get(i);
                        ImMsgBean bean = new ImMsgBean();
                        bean.setContent(askData.getBody());
                        bean.setMyPic(askData.getAvatar());
                        bean.setTime(askData.getCommit_time());
                        bean.setName(askData.getUser_name());
                        bean.setPid(askData.get_id());
                        bean.setImageUrl(askData.getImageUrl());
                        bean.setAnswers(askData.getAnswers());
                        bean.setAudio_url(askData.getAudio_url());
                        bean.setStarts(askData.getStars());
                        beans.add(bean);
                    }
                    tvNum.setText("(" + data.getData().size() + ")");
                    mChattingListAdapter.addData(beans);
                    // The placeholder is only ever hidden here; an empty result does not show it
                    // again.
                    if (data.getData().size() != 0) {
                        mllAskNull.setVisibility(View.GONE);
                    }
                    // A first load scrolls to the top. Any other load restores the post-send state
                    // the same way sendAskOrQuestion does.
                    if (!isFirst) {
                        kv_bar.hideAutoView();
                        Utilitys.closeSoft(context, kv_bar.et_chat);
                        kv_bar.et_chat.setHint(getString(R.string.zhike_ask));
                        pid = "0";
                        if (groupPosition != -1) {
                            lv_chat.expandGroup(groupPosition);
                            groupPosition = -1;
                        } else {
                            scrollToBottom();
                        }
                    } else {
                        scrollToTop();
                    }
                    // The spinner stops one second later. The null checks cover the view having
                    // been released in the meantime.
                    if (mPullToRefresh != null) {
                        mPullToRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPullToRefresh != null) {
                                    mPullToRefresh.setRefreshing(false);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    private void scrollToBottom() {
        // Posted, so the selection runs after the list has laid out its new rows.
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(lv_chat.getBottom());
            }
        });
    }

    private void scrollToTop() {
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(0);
            }
        });
    }

    /**
     * 点赞
     *
     * @param groupPosition
     * @param id
     * @param isStared
     */
    @Override
    public void start(int groupPosition, String id, boolean isStared) {
        // A logged-out user is sent to login. Otherwise isStared true sends POST to like and false
        // sends DELETE to unlike, both to the same endpoint. The list is redrawn before the
        // request returns.
        if (SysaVanApplication.isLogin()) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
            params.addBodyParameter("questionId", id);
            mChattingListAdapter.notifyDataSetChanged();
            if (isStared) {
                httpPost(UrlConfig.API_MOBILE_COMMUNITY_STAR, params, new MyRequestCallBack<DataStatus>(DataStatus.class) {
                    @Override
                    public void success(DataStatus data) {
                        ToastUtils.showShort("点赞成功");
                    }
                });
            } else {
                httpDelete(UrlConfig.API_MOBILE_COMMUNITY_STAR, params, new MyRequestCallBack<DataStatus>(DataStatus.class) {
                    @Override
                    public void success(DataStatus data) {
                        ToastUtils.showShort("取消赞");

                    }
                });
            }

        } else
            LoginActivity.launch(getActivity(), 0);
    }

    /**
     * 回答
     *
     * @param v
     * @param groupPosition
     * @param pid
     * @param name
     */
    @Override
    public void click(View v, int groupPosition, String pid, String name) {
        // Opens the keyboard addressed to the tapped name and stores the question id and group.
        // The next text or voice post then becomes an answer, and that group expands afterwards.
        kv_bar.setEditableState(true);
        Utilitys.openSoft(kv_bar.et_chat);
        kv_bar.et_chat.setHint("@" + name);
        this.pid = pid;
        this.groupPosition = groupPosition;
    }

    @Override
    public void downLoadAudio(final String audio_url, final ChattingListAdapter.ViewHolderLeftText holder) {
        // Downloads to a path derived from the URL, with resume and rename enabled, then plays the
        // file in the tapped row.
        holder.tv_audio.setText("下载中...");
        http.download(audio_url, Utilitys.getMp4Dir(audio_url), true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                holder.tv_audio.setText("下载完成...");
                mChattingListAdapter.play(responseInfo.result.getAbsolutePath(), holder);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure it still tries to play whatever is at the target path. Only an
                // exception from that attempt shows the failure text and the toast.
                try {
                    holder.tv_audio.setText("下载完成...");
                    mChattingListAdapter.play(Utilitys.getMp4Dir(audio_url), holder);
                } catch (Exception e1) {
                    holder.tv_audio.setText("下载失败,请重试...");
                    LogUtils.e(e.getMessage());
                    ToastUtils.showShort(e.getMessage());
                }


            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ask:
                kv_bar.setEditableState(true);
                Utilitys.openSoft(kv_bar.et_chat);
                break;
            case R.id.iv_ask_head_down_load:
                downLoad();
                break;
            case R.id.iv_ask_head_share:
                // The share link is fetched first. The popup is then rebuilt with it on the UI
                // thread and anchored on the keyboard bar.
                httpGet(UrlConfig.API_MOBILE_SHAREDLINK, new MyRequestCallBack<Share>(Share.class) {
                    @Override
                    public void success(final Share data) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareUtil.getInstance().initPopWindowShare(getActivity(), data.getData().getShare().getUrl(), data.getData().getShare().getDescribe());
                                ShareUtil.getInstance().onShareButtonClick(kv_bar);
                            }
                        });

                    }
                });

                break;
        }
    }

    /*
     *下载
     */
    private void downLoad() {
        SettingInfo info = PreferenceUtils.getSettingClazz(getActivity());
        // Downloads at once when the setting allows mobile data or the network is not mobile;
        // otherwise a confirmation dialog decides.
        if (info.isPlayNoWifi() || !Utilitys.isMobileNetwork(getActivity())) {//直接下
            addDownloading();
        } else {
            DialogUtils.dialog(getActivity(), "当前非wifi网络,继续下载将会消耗手机流量。", "继续下载", "取消", new View.OnClickListener() {//确定
                @Override
                public void onClick(View view) {
                    addDownloading();
                    DialogUtils.closeDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeDialog();
                }
            });
        }
    }

    private void addDownloading() {
        // The queue is a JSON list in preferences under "downloading". This method reads it,
        // appends the section tagged with the product name, writes it back, then tells the
        // download screen to start. A section already in the queue is refused with a message.
        List<Children> list = getDownLoading();
        if (!isContainsChildre(list, children)) {
            cps("离线下载", name, children.getName(), "");
            children.setCommodityName(name);
            list.add(children);
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloading", new Gson().toJson(list));
            DownLoadFragment.downloadingFragment.downLoadOutSide();
            ToastUtils.showShort(getString(R.string.zhike_add_offline));
        } else {
            ToastUtils.showShort(getString(R.string.zhike_offline));
        }
    }

    //已下载中是否包含这条数据
    public boolean isContainsChildre(List<Children> list, Children children) {
        // Linear scan using Children.equals; an empty list gives false.
        for (int i = 0, j = list.size(); i < j; i++) {
            if (list.get(i).equals(children)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the post body shared by text, image and voice posts. bodyType is 1 for text and image
     * and 0 for voice. It needs a logged-in user, because the token and account come from the
     * current user. imageUrl is left out when empty, while audioUrl is always sent, empty for
     * non-voice posts. The avatar is a server path built from the token.
     */
    public RequestParams getParam(int type, String pid, String body, int body_type, String audio_url, String imageUrl) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("body", body);
        params.addBodyParameter("bodyType", String.valueOf(body_type));
        if (!TextUtils.isEmpty(imageUrl)) {
            params.addBodyParameter("imageUrl", imageUrl);
        }
        params.addBodyParameter("audioUrl", audio_url);
        params.addBodyParameter("productId", String.valueOf(id));
        params.addBodyParameter("userName", SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
        String time = "/mobile/avatarQuestion/" + SysaVanApplication.getUser_2().getData().getToken();
        params.addBodyParameter("avatar", time);
        return params;
    }

    public RequestParams getTextParam(String body) {
        // A question or an answer, depending on pid.
        return getParam(pid.equals("0") ? TYPE_QUESTION : TYPE_ANSWER, pid, body, 1, "", "");
    }

    public RequestParams getImageParam(String body, String imageUrl) {
        return getParam(TYPE_QUESTION, "0", body, 1, "", imageUrl);
    }

    public RequestParams getAudioParam(String audio_url, int audioTime) {
        // The voice body is whole seconds followed by two apostrophes: recordEnd casts 12.7 s to
        // 12, which is sent as "12''".
        return getParam(pid.equals("0") ? TYPE_QUESTION : TYPE_ANSWER, pid, audioTime + "''", 0, audio_url, "");
    }

    /**
     * playStart is set in onViewCreated; playDuration is computed in onDestroyView.
     */
    long playStart;//视频开始时间
    long playDuration;//视频播放时间

    /**
     * 录音结束，准备好发送录音文件。
     *
     * @param filePath
     * @param time
     */
    @Override
    public void recordEnd(String filePath, float time) {
        // Uploads the recording file first. The server path it returns becomes the audioUrl of a
        // question or answer, chosen by pid.
        if (!SysaVanApplication.isLogin()) {
            ToastUtils.showShort("请登录后再试");
            LoginActivity.launch(getActivity(), 0);
        } else {
            ToastUtils.showShort("开始提交录音文件");
            LogUtils.d(filePath);
            httpPost(UrlConfig.API_MOBILE_FILE, getFileParam(filePath), new MyRequestCallBack<FilePath>(FilePath.class) {
                @Override
                public void success(FilePath data) {
                    ToastUtils.showShort("提交录音成功");
                    sendAskOrQuestion(getAudioParam(data.getData().getFilePath(), (int) time));
                }
            });
        }
    }


    //获取提交录音的file param
    public RequestParams getFileParam(String filePath) {
        File file = new File(filePath);
        RequestParams params = new RequestParams();
        // Sent as a multipart file part named "file".
        params.addBodyParameter("file", file);
        return params;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops adapter audio and ends any recording in progress.
        mChattingListAdapter.pause();
        kv_bar.tvRecord.recodeEnd();
    }


    @Override
    public void onDestroyView() {
        // Whole seconds since onViewCreated: 95,400 ms becomes 95. It is reported only when a
        // section was played.
        playDuration = (System.currentTimeMillis() - playStart);
        playDuration = playDuration / 1000;
        if (children != null) {
            AdditionalInfo info = new AdditionalInfo(name, children.getName(), playDuration + "");
            cps("付费商品视频播放", name, children.getName(), (playDuration) + "", info);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Sends the section's close event before the adapter's playback is stopped.
        EventUtil.getInstance().closeVideo(slice_id, name);
        mChattingListAdapter.stop();
        super.onDestroy();
    }

    @Override
    public void play() {
        // Called by the video player: play and stop are logged against the current section id and
        // product name.
        EventUtil.getInstance().play(slice_id, name);
    }

    @Override
    public void stop() {
        EventUtil.getInstance().stop(slice_id, name);
    }

    private void sendEvent() {
        // Posts the collected events when there are any, and clears them once the server accepts
        // them.
        if (EventUtil.getInstance().getEvents() != null)
            httpPost(ConstantValue.API_CREATE_EVENTLOGS, getParam(),
                    new MyRequestCallBack<DataStatus>(DataStatus.class) {
                        @Override
                        public void success(DataStatus data) {
                            EventUtil.getInstance().clearEvent();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.d(responseInfo.result);
                            DataStatus data = new Gson().fromJson(responseInfo.result, DataStatus.class);
                            if (Utilitys.isSuccessCode(data.getStatus().getCode())) {
                                DataStatus dataStatus = new Gson().fromJson(responseInfo.result, DataStatus.class);
                                success(dataStatus);
                            }
                        }

                    });

    }

    /**
     * Sends the events as a JSON array; the token is added only for a logged-in user.
     */
    public RequestParams getParam() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("events", new Gson().toJson(EventUtil.getInstance().getEvents()));
        LogUtils.d(new Gson().toJson(EventUtil.getInstance().getEvents()));
        if (SysaVanApplication.isLogin()) {
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        }
        return params;
    }

    /**
     * 获取要下载的列表
     */
    private List<Children> getDownLoading() {
        List<Children> list = (List<Children>) PreferenceUtils.getClaz("downloading", new TypeToken<List<Children>>() {
        }.getType());
        // A missing queue becomes an empty list, so addDownloading can always append to it.
        if (list == null) {
            list = new ArrayList<>();

        }
        return list;
    }
}
