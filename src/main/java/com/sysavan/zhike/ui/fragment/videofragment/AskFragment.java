/*
 * Runs the question-and-answer tab for a purchased course item. It fetches the item's questions
 * and shows them in an expandable list through ChattingListAdapter. It posts typed, recorded or
 * picked-image messages, either as new questions or as replies, and handles likes, audio playback
 * downloads and offline download of the current section. parentId and groupPosition are shared
 * state: click() sets them, the next text or audio message reads them, and each successful post
 * resets parentId. onViewCreated must read the intent before findView builds the header, and
 * findView must run before loadData, because the load callback writes to tvNum and the adapter.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.AskInfoList;
import com.sysavan.zhike.domain.AskInfoNew;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.FilePaths;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.fragment.download.DownLoadFragment;
import com.sysavan.zhike.ui.fragment.videofragment.utils.AppBean;
import com.sysavan.zhike.ui.fragment.videofragment.utils.AppsAdapter;
import com.sysavan.zhike.ui.fragment.videofragment.utils.ChattingListAdapter;
import com.sysavan.zhike.ui.fragment.videofragment.utils.EmoticonsUtils;
import com.sysavan.zhike.ui.fragment.videofragment.utils.ImMsgBean;
import com.sysavan.zhike.ui.view.chat.ChatActionView;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class AskFragment extends BaseScrollTabListViewFragment implements ChattingListAdapter.Callback,
        SwipeRefreshLayout.OnRefreshListener{
    /**
     * Sent as the "type" form field: 0 for a top-level question, 1 for a reply under the question
     * named by pid.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;
    private String videoCacheUrl = "";
    String name = "";
    /**
     * Commodity id from the intent, 0 when the extra is absent. It goes into the list URL and into
     * the productId field of every post.
     */
    int id;
    TextView tvNum;
    ChattingListAdapter mChattingListAdapter;
    /**
     * Index of the group being replied to, or -1 for none. click() sets it, and a non-first load
     * expands that group and resets it.
     */
    int groupPosition = -1;
    /**
     * "0" means the next message is a new question. Any other value is the pid of the question
     * being answered. Each successful post sets it back to "0".
     */
    private String parentId = "0";
    @InjectView(R.id.lv_chat)
    ExpandableListView lv_chat;
    @InjectView(R.id.chat_action_view)
    ChatActionView chatActionView;
    @InjectView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Children children;
    @InjectView(R.id.empty_ask_ll)
    LinearLayout emptyAskLL;
    @InjectView(R.id.tv_ask)
    TextView firstAskTv;
    String slice_id;
    /**
     * Wall-clock ms taken when the view is created. onDestroyView turns it into playDuration in
     * seconds.
     */
    long playStart;
    long playDuration;

    /**
     * A position of -1 selects the standalone layout, in which findView adds the header to the
     * list and skips scroll-tab syncing.
     */
    public static AskFragment newInstance() {
        AskFragment f = new AskFragment();
        Bundle b = new Bundle();
        b.putInt(ASK_POSITION, -1);
        f.setArguments(b);
        return f;
    }

    /**
     * Used when the fragment sits in a scrolling tab host. The position goes under ASK_POSITION
     * and the height under "height".
     */
    public static AskFragment newInstance(int position, int height) {
        AskFragment f = new AskFragment();
        Bundle b = new Bundle();
        b.putInt(ASK_POSITION, position);
        b.putInt("height", height);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before findView, which reads name and children to fill the header and to
        // decide whether to show the download button.
        initIntentData();
        findView();
        ShareUtil.getInstance().initShare(getActivity());
        if (mPbHelper != null) {
            mPbHelper.showLoading();
        }
        // A first load, so on success the list scrolls to the top.
        loadData(true);
        playStart = System.currentTimeMillis();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only reloads when the list is still empty, so switching tabs does not refetch. This
        // is skipped until findView() has created the adapter, since onViewCreated() loads then.
        if (isVisibleToUser && mChattingListAdapter != null && mChattingListAdapter.getGroupCount() == 0) {
            loadData(true);
        }
    }


    private void initIntentData() {
        // name may be null when the extra is missing, and tvTitle then shows nothing.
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
        return R.layout.chat_fragment_layout;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Images picked elsewhere are handed over through the "SEND_IMAGE" preference
            String prefString = PreferenceUtils.getPrefString(context, "SEND_IMAGE", "");
            if (!TextUtils.isEmpty(prefString)) {
                // Cleared before parsing, so a value that fails to parse is not retried on every
                // resume. It is dropped instead.
                PreferenceUtils.setPrefString(context, "SEND_IMAGE", "");
                FilePaths filePaths = new Gson().fromJson(prefString, FilePaths.class);
                List<String> files = filePaths.getData().getFilePaths();
                // Joins the paths with commas and no trailing comma, e.g. [a.jpg, b.jpg] becomes
                // "a.jpg,b.jpg".
                String s = "";
                for (int i = 0; i < files.size(); i++) {
                    if (i != files.size() - 1) {
                        s += files.get(i) + ",";
                    } else {
                        s += files.get(i);
                    }
                }
                // Image posts always go out as new questions, whatever parentId holds.
                sendAskOrQuestion(getImageParam(filePaths.getWord(), s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void findView() {
        // Created here, so a non-null adapter tells setUserVisibleHint that the view is ready.
        mChattingListAdapter = new ChattingListAdapter(getActivity(), this);
        View headerView = View.inflate(getActivity(), R.layout.head_ask, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvNum = (TextView) headerView.findViewById(R.id.tv_ask_head_num);
        EmoticonsUtils.getBuilder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        View view2 = inflater.inflate(R.layout.view_apps, null);
        headerView.findViewById(R.id.iv_ask_head_share).setOnClickListener(this);
        LinearLayout llVs = (LinearLayout) headerView.findViewById(R.id.ll_vs);
        // The download button works only while no cached mp4 exists and a section was passed.
        // Otherwise it is hidden, so addDownloading always has a non-null children.
        if (!new File(Utilitys.getMp4Dir(videoCacheUrl)).exists() && children != null)
            headerView.findViewById(R.id.iv_ask_head_down_load).setOnClickListener(this);
        else {
            (headerView.findViewById(R.id.iv_ask_head_down_load)).setVisibility(View.GONE);
        }
        tvTitle.setText(name);
        firstAskTv.setOnClickListener(this);
        GridView gv_apps = (GridView) view2
                .findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<AppBean>();
        // The two arrays are paired by index. The icon array must be at least as long as the name
        // array, or the loop throws.
        String[] funcArray = getResources().getStringArray(R.array.apps_func);
        String[] funcIconArray = getResources().getStringArray(R.array.apps_func_icon);
        for(int i = 0 ; i < funcArray.length ; i ++){
            AppBean bean = new AppBean();
            bean.setId(i);
            bean.setIcon(funcIconArray[i]);
            bean.setFuncName(funcArray[i]);
            mAppBeanList.add(bean);
        }
        AppsAdapter adapter = new AppsAdapter(context,mAppBeanList);
        gv_apps.setAdapter(adapter);
        chatActionView.setSendAudioMsgListener(new ChatActionView.SendMsgListener() {
            @Override
            public void sendAudioMsg(String audioFilePath, int recordTime) {
                sendAskOrQuestion(getAudioParam(audioFilePath, recordTime));
            }

            @Override
            public void sendTxtMsg(String msgContent) {
                sendAskOrQuestion(getTextParam(msgContent));
            }

            @Override
            public void goneEmptyLL(boolean isShow) {
                if(!isShow) {
                    emptyAskLL.setVisibility(View.GONE);
                } else {
                    if(mChattingListAdapter != null && mChattingListAdapter.getGroupCount() == 0)
                        emptyAskLL.setVisibility(View.VISIBLE);
                }
            }
        });
        lv_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Starting a finger scroll closes the keyboard and puts back the default hint,
                    // which replaces any "@name" reply hint.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Utilitys.closeSoft(context, chatActionView.getChatMsgEt());
                        chatActionView.getChatMsgEt().setHint(
                                getString(R.string.zhike_ask));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Forwarded with mPosition so the tab host can move its header in step with this
                // list.
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                            mPosition);
            }
        });
        // The header goes in only in standalone mode. It is added before setAdapter below, which
        // older ListView versions require.
        if (mPosition == -1) {
            lv_chat.addHeaderView(headerView);
        }
        if (children == null) {
            llVs.setVisibility(View.GONE);
        }
        if (mPosition != -1) {
            initScroll(lv_chat);
        }
        lv_chat.setAdapter(mChattingListAdapter);
        scrollToTop();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void sendAskOrQuestion(RequestParams textParam) {
        // On success parentId goes back to "0", so the next message starts a new question, and the
        // list is reloaded from the top.
        httpPost(UrlConfig.API_MOBILE_QUESTIONANSWER, textParam, new NetRequestCallBack<AskInfoNew>(AskInfoNew.class) {
            @Override
            public void success(AskInfoNew info) {
                parentId = "0";
                loadData(true);
            }

        });
    }

    private void loadData(final boolean first) {
        // The token segment is an empty string when logged out, so the URL keeps the same shape
        // for guests.
        httpGet(String.format(UrlConfig.API_MOBILE_QUESTIONANSWERS,
                        id, SysaVanApplication.isLogin() ? SysaVanApplication.getToken() : ""), new
                        NetRequestCallBack<AskInfoList>(AskInfoList.class) {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                // Spinners are cleared before super.onSuccess parses the body and
                                // calls success(). The list update then happens with the loading
                                // view already hidden.
                                if(mSwipeRefreshLayout  != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                if(mPbHelper != null) {
                                    mPbHelper.goneLoading();
                                }
                                super.onSuccess(statusCode, headers, responseString);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                // A failed load replaces the loading view with the network-error
                                // view, and the swipe spinner is stopped.
                                super.onFailure(statusCode, headers, responseString, throwable);
                                if(mSwipeRefreshLayout  != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                if(mPbHelper != null) {
                                    mPbHelper.showNetError();
                                }
                            }

                            @Override
                            public void success(AskInfoList info) {
                                // Results are dropped if the request was cancelled through
                                // httpHandler, so late callbacks do not touch the list.
                                if (!httpHandler.isCancelled()) {
                                    List<ImMsgBean> beanList = new ArrayList<ImMsgBean>();
                                    for (int i = 0; i < info.getData().size(); i++) {
                                        AskInfoList askInfo = info.getData().get(i);
                                        ImMsgBean bean = new ImMsgBean();
                                        try {
                                            // Bodies are URL-decoded because getParam URL-encodes
                                            // them before posting. If decoding throws, the bean's
                                            // content stays unset.
                                            bean.setContent(URLDecoder.decode(askInfo.getBody(), "UTF-8"));
                                        } catch (Exception e) {

                                        }
                                        bean.setMyPic(askInfo.getAvatar());
                                        bean.setTime(askInfo.getCommit_time());
                                        bean.setName(askInfo.getUser_name());
                                        bean.setPid(askInfo.get_id());
                                        bean.setImageUrl(askInfo.getImageUrl());
                                        bean.setAnswers(askInfo.getAnswers());
                                        bean.setAudio_url(askInfo.getAudio_url());
                                        bean.setStarts(askInfo.getStars());
                                        beanList.add(bean);
                                    }
                                    // The header count reflects only this response, e.g. three
                                    // questions show "(3)".
                                    tvNum.setText("(" + info.getData().size() + ")");
                                    mChattingListAdapter.addData(beanList);
                                    if(info.getData().size() != 0) {
                                        emptyAskLL.setVisibility(View.GONE);
                                    } else {
                                        emptyAskLL.setVisibility(View.VISIBLE);
                                    }
                                    // On a non-first load the replied-to group is expanded once
                                    // and then cleared, or the list scrolls to the bottom when
                                    // there is none. First loads scroll to the top.
                                    if (!first) {
                                        if (groupPosition != -1) {
                                            lv_chat.expandGroup(groupPosition);
                                            groupPosition = -1;
                                        } else
                                            scrollToBottom();
                                    } else {
                                        scrollToTop();
                                    }
                                }
                            }
                        }

        );


    }

    private void scrollToBottom() {
        // Posted so the selection runs after the list has laid out the new data.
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
                // The check covers a runnable that runs after reset has nulled lv_chat.
                if (lv_chat != null)
                    lv_chat.setSelection(0);
            }
        });
    }


    @Override
    public void start(int groupPosition, String id, boolean isStared) {
        if (SysaVanApplication.isLogin()) {
            RequestParams requestParams = new RequestParams();
            requestParams.add("token", SysaVanApplication.getToken());
            requestParams.add("questionId", id);
            mChattingListAdapter.notifyDataSetChanged();
            if (isStared) {
                httpPost(UrlConfig.API_MOBILE_COMMUNITY_STAR, requestParams, new NetRequestCallBack<DataStatus>(DataStatus
                        .class) {
                    @Override
                    public void success(DataStatus dataStatus) {
                        ToastUtils.showShort("点赞成功");
                    }
                });
            } else {
                httpDelete(UrlConfig.API_MOBILE_COMMUNITY_STAR, requestParams, new NetRequestCallBack<DataStatus>(DataStatus
                        .class) {
                    @Override
                    public void success(DataStatus dataStatus) {
                        ToastUtils.showShort("取消赞");
                    }
                });
            }


        } else {
            SSOpenActivity.openLoginActForResult(getActivity());
        }
    }

    @Override
    public void click(View v, int groupPosition, String pid, String name) {
        chatActionView.operateChatModel();
        chatActionView.getChatMsgEt().setHint("@" + name);
        parentId = pid;
        this.groupPosition = groupPosition;
    }


    @Override
    public void downLoadAudio(final String audio_url, final ChattingListAdapter.ViewHolderLeftText holder) {
        holder.tv_audio.setText("下载中...");
        new HttpUtils().download(audio_url, Utilitys.getMp4Dir(audio_url),
                true,
                true,
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        holder.tv_audio.setText("下载完成...");
                        mChattingListAdapter.play(responseInfo.result.getAbsolutePath(), holder);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a failed download it still tries to play whatever file already sits
                        // at that path. The failure text and toast appear only if play itself
                        // throws.
                        try {
                            holder.tv_audio.setText("下载完成...");
                            mChattingListAdapter.play(Utilitys.getMp4Dir(audio_url), holder);
                        } catch (Exception ee) {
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
                Utilitys.openSoft(chatActionView.getChatMsgEt());
                break;
            case R.id.iv_ask_head_share:
                ShareUtil.getInstance().onShareButtonClick(chatActionView);
                break;
            case R.id.iv_ask_head_down_load:
                downLoad();
                break;
        }
    }

    private void downLoad() {
        // Asks for confirmation when the settings forbid mobile-data playback and the device is on
        // a mobile network. Otherwise the section is queued at once.
        SettingInfo info = PreferenceUtils.getSettingClazz(getActivity());
        if (!info.isPlayNoWifi() && Utilitys.isMobileNetwork(getActivity())) {
            DialogUtils.dialog(getActivity(),
                    "继续下载将会消耗手机流量,请谨慎选择",
                    "当前非wifi网络,是否继续下载"
                    , "继续下载", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDownloading();
                            DialogUtils.closeDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeDialog();
                        }
                    }
            );
        } else {
            addDownloading();
        }
    }

    private void addDownloading() {
        // Reads the queue from the "downloading" preference and leaves it unchanged if the section
        // is already there (by Children.equals). Otherwise it tags the section with the commodity
        // name, saves the list back as JSON and tells the download fragment's static instance to
        // start.
        List<Children> downLoadingList = getDownLoading();
        if (!isContainsChildre(downLoadingList, children)) {
            CPSModel.getInstance();
            CPSModel.cps("离线下载",name,children.getName(),"");
            children.setCommodityName(name);
            downLoadingList.add(children);
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloading", new
                    Gson().toJson(downLoadingList));
            DownLoadFragment.downloadingFragment.downLoadOutSide();
            ToastUtils.showShort(getString(R.string.zhike_add_offline));
        } else {
            ToastUtils.showShort(getString(R.string.zhike_offline));
        }
    }

    public boolean isContainsChildre(List<Children> list, Children children) {
        // Linear scan using Children.equals, so duplicate detection depends on how Children
        // defines equality.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).equals(children)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body is URL-encoded as UTF-8 before form encoding, and the list load decodes it back. If
     * encoding throws, the body field is left out. imageUrl is sent only when non-empty, while
     * audioUrl is always sent, empty for text. The avatar is a path built from the token.
     */
    public RequestParams getParam(int type, String pid, String body, int body_type, String audio_url, String
            imageUrl) {
        RequestParams param = new RequestParams();
        param.add("token", SysaVanApplication.getToken());
        param.add("type", String.valueOf(type));
        param.add("pid", pid);
        try {
            param.add("body", URLEncoder.encode(body, "UTF-8"));
        } catch (Exception e) {

        }
        param.add("bodyType", String.valueOf(body_type));
        if (!TextUtils.isEmpty(imageUrl))
            param.add("imageUrl", imageUrl);
        param.add("audioUrl", audio_url);
        param.add("productId", String.valueOf(id));
        param.add("userName", SysaVanApplication.getNickname());
        String myPic = "/mobile/avatarQuestion/" + SysaVanApplication.getToken();
        param.add("avatar", myPic);
        return param;
    }

    public RequestParams getTextParam(String body) {
        // bodyType 1 marks text. With parentId "0" this yields type 0 and pid "0". After click()
        // set pid "42", it yields type 1 and pid "42".
        return getParam(parentId.equals("0") ? TYPE_QUESTION : TYPE_ANSWER, parentId, body, 1, "", "");
    }

    public RequestParams getImageParam(String body, String imageUrl) {
        return getParam(TYPE_QUESTION, "0", body, 1, "", imageUrl);
    }

    public RequestParams getAudioParam(String audio_url, int time) {
        // bodyType 0 marks audio, and the body is the duration followed by two apostrophes, e.g. 5
        // becomes "5''".
        return getParam(parentId.equals("0") ? TYPE_QUESTION : TYPE_ANSWER, parentId, time + "''", 0, audio_url,
                "");
    }

    public com.lidroid.xutils.http.RequestParams getFileParam(String filePath) {
        File file = new File(filePath);
        // Built with xUtils' RequestParams, which is a different class from the loopj
        // RequestParams used by the other builders.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("file", file);
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and any recording in progress when the fragment leaves the foreground.
        mChattingListAdapter.pause();
        chatActionView.finishAudioRecord();
    }

    @Override
    public void onDestroyView() {
        // Whole seconds since onViewCreated, e.g. 125400 ms becomes 125. Computed before super and
        // ButterKnife.reset tear the view down.
        playDuration = (System.currentTimeMillis() - playStart) / 1000;
        if (children != null) {
            AdditionalInfo info = new AdditionalInfo(children.getId(), children.getCourseId(), "");
            CPSModel.getInstance();
            CPSModel.cps("已购商品视频播放", children.getId(), children.getCommodityName(), "", info);
        }
        super.onDestroyView();
        // Runs the injector's reset, which nulls every bound view field.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Sends the close event for the section recorded in initIntentData, then stops the
        // adapter's audio.
        EventUtil.getInstance().closeVideo(slice_id, name);
        mChattingListAdapter.stop();
        super.onDestroy();
    }

    public RequestParams getParam() {
        RequestParams params = new RequestParams();
        // Packs the queued events as JSON. The token is added only when a user is logged in.
        params.add("events", new Gson().toJson(EventUtil.getInstance().getEvents()));
        LogUtils.d(new Gson().toJson(EventUtil.getInstance().getEvents()));
        if (SysaVanApplication.isLogin()) {
            params.add("token", SysaVanApplication.getToken());
        }
        return params;
    }

    public int getFirstVisiblePosition() {
        // Returns 0 once the view has been reset and lv_chat is null.
        return lv_chat != null ? lv_chat.getFirstVisiblePosition() : 0;
    }

    private List<Children> getDownLoading() {
        // The "downloading" preference holds a JSON list of Children. A missing value gives an
        // empty list, so callers can always add to it.
        List<Children> list = (List<Children>) PreferenceUtils.getClaz("downloading",
                new TypeToken<List<Children>>() {
                }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads as a first load, so the list returns to the top.
        loadData(true);
    }

}
