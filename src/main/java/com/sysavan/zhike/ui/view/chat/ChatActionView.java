/*
 * A chat input bar that switches between a text field and a hold-to-record voice button, and opens
 * a picture and camera panel from a "+" icon. Each constructor inflates the layout and then wires
 * the listeners, and onClick sends taps on the mode toggle, the "+" icon and the send button to
 * their handlers. Text messages and uploaded voice recordings reach the host screen through the
 * SendMsgListener, which must be set before the user sends anything. Sending text and uploading a
 * recording go ahead only after LoginModel.isLoginForResult returns true. A recording is posted as
 * a multipart upload, and the path returned by the server is what gets passed on.
 */
package com.sysavan.zhike.ui.view.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.FilePath;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.uploadimage.PublishedActivity;
import com.sysavan.zhike.ui.activity.uploadimage.TestPicActivity;
import com.sysavan.zhike.ui.fragment.videofragment.utils.view.EmoticonsEditText;
import com.sysavan.zhike.ui.widget.record.AudioRecorder;
import com.sysavan.zhike.ui.widget.record.RecordButton;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;

public class ChatActionView extends LinearLayout implements View.OnClickListener {

    /**
     * When checked, the bar is in voice mode: the record button is shown and the text field is
     * hidden.
     */
    private CheckedTextView chatModelCtv;
    private EmoticonsEditText chatMsgEt;
    private RecordButton chatRecordBtn;
    private ImageView multiMediaAddIv;
    /**
     * The picture and camera panel. It is hidden when the user touches the text field or switches
     * the input mode.
     */
    private ChatMediaView chatMediaView;
    private Button sendMsgBtn;
    private Context mContext;

    /**
     * Receives outgoing text and voice messages. It stays null until setSendAudioMsgListener is
     * called.
     */
    private SendMsgListener mSendMsgListener;

    /**
     * Every constructor runs initViews before initListener, because initListener uses the views
     * that initViews finds.
     */
    public ChatActionView(Context context) {
        super(context);
        initViews(context);
        initListener();
    }

    public ChatActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initListener();
    }

    public ChatActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initListener();
    }

    /**
     * 录音给回调 发送给界面
     *
     * @param sendMsgListener 界面将回调实现
     */
    public void setSendAudioMsgListener(SendMsgListener sendMsgListener) {
        this.mSendMsgListener = sendMsgListener;
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initViews(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the layout's children straight to this LinearLayout,
        // so rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.chat_action_view_layout, this);
        chatModelCtv = (CheckedTextView) rootView.findViewById(R.id.chat_model_ctv);
        chatMsgEt = (EmoticonsEditText) rootView.findViewById(R.id.chat_txt_msg_et);
        chatRecordBtn = (RecordButton) rootView.findViewById(R.id.chat_record_btn);
        multiMediaAddIv = (ImageView) rootView.findViewById(R.id.multimedia_add_iv);
        sendMsgBtn = (Button) rootView.findViewById(R.id.send_chat_btn);
        chatMediaView = (ChatMediaView) rootView.findViewById(R.id.chat_media_view);
    }

    private void initListener() {
        chatModelCtv.setOnClickListener(this);
        // Each bar gets its own AudioRecorder. It is given to the button before the listener that
        // handles finished recordings.
        chatRecordBtn.setAudioRecord(new AudioRecorder());

        chatRecordBtn.setRecordListener(new AudioRecordListener());
        multiMediaAddIv.setOnClickListener(this);

        chatMediaView.setOnChatMediaListener(new ChatMediaListener());
        // Touching the text field closes the media panel. Returning false lets the field still
        // handle the touch, so it takes focus as usual.
        chatMsgEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatMediaView.setVisibility(View.GONE);
                return false;
            }
        });
        // Shows either the "+" icon or the send button, depending on whether the field holds text.
        chatMsgEt.setOnTextChangedInterface(new ChatTxtChangeListener());
        sendMsgBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_model_ctv:
                operateChatModel();
                break;
            case R.id.multimedia_add_iv:
                operateMediaView();
                break;
            case R.id.send_chat_btn:
                sendTxtMsg();
                break;
            default:
                break;
        }

    }


    /**
     * 转换到文字或语音输入
     */
    public void operateChatModel() {
        //隐藏图片功能面板
        chatMediaView.setVisibility(View.GONE);
        //隐藏键盘
        Utilitys.closeSoft(getContext(), chatMsgEt);

        // Checked means the bar is in voice mode, so a tap goes back to text: the record button is
        // hidden, the field is shown and the toggle is unchecked. Otherwise the reverse happens.
        // In both cases the panel and keyboard are closed first.
        if (chatModelCtv.isChecked()) {
            chatRecordBtn.setVisibility(View.GONE);
            chatMsgEt.setVisibility(View.VISIBLE);
            chatModelCtv.setChecked(false);
        } else {
            chatRecordBtn.setVisibility(View.VISIBLE);
            chatMsgEt.setVisibility(View.GONE);
            chatModelCtv.setChecked(true);
        }
    }

    /**
     * 转换到发图片界面 点击"+"按钮
     */
    private void operateMediaView() {
        // Opening the panel also forces text mode and closes the keyboard, so the keyboard does
        // not cover the panel. A second tap only hides the panel and leaves the mode as it is.
        if (chatMediaView.getVisibility() == View.GONE) {
            chatMediaView.setVisibility(View.VISIBLE);
            chatRecordBtn.setVisibility(View.GONE);
            chatMsgEt.setVisibility(View.VISIBLE);
            Utilitys.closeSoft(getContext(), chatMsgEt);
            chatModelCtv.setChecked(false);
        } else {
            chatMediaView.setVisibility(View.GONE);
        }
    }

    /**
     * 对文件进行上传
     *
     * @param filePath 语音文件的路径名
     * @return RequestParams
     */
    public RequestParams getFileParam(String filePath) {
        // The file goes into the multipart body under the form field name "file". Its existence is
        // not checked here.
        File file = new File(filePath);
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", file);
        return params;
    }

    private void sendTxtMsg() {
        Utilitys.closeSoft(getContext(), chatMsgEt);
        // The message is handed on and cleared only if the login check passes, so otherwise the
        // typed text stays in the field.
        if (LoginModel.isLoginForResult(mContext)) {
            String msgContent = chatMsgEt.getText().toString();
            // An empty field sends nothing. Whitespace such as " " counts as non-empty and is
            // sent.
            if (!TextUtils.isEmpty(msgContent)) {
                mSendMsgListener.sendTxtMsg(msgContent);
                clearChatMsg();
            }
        }
    }

    /**
     * 清空输入内容
     */
    private void clearChatMsg() {
        chatMsgEt.setText("");
    }

    /**
     * 结束录音
     */
    public void finishAudioRecord() {
        // Lets the host end a recording from outside the record button.
        chatRecordBtn.recodeEnd();
    }

    /**
     * 输入框的监听
     */
    private class ChatTxtChangeListener implements EmoticonsEditText.OnTextChangedInterface {
        @Override
        public void onTextChanged(CharSequence text) {
            String str = text.toString();
            // Empty text shows the "+" icon and hides send; any text does the opposite, so only
            // one of the two is visible at a time.
            if (TextUtils.isEmpty(str)) {
                multiMediaAddIv.setVisibility(View.VISIBLE);
                sendMsgBtn.setVisibility(View.GONE);
            } else {//有数据是显示发送按钮
                sendMsgBtn.setVisibility(View.VISIBLE);
                multiMediaAddIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 对聊天底部功能面板里操作{@linkplain ChatMediaView}
     */
    private class ChatMediaListener implements OnChatMediaListener {
        //查看相册
        @Override
        public void checkPicture(View view) {
            // Both actions check SysaVanApplication.isLogin first. A logged-out user is sent to
            // the login screen instead of the picker or the camera.
            if (SysaVanApplication.isLogin()) {
                Intent i = new Intent(mContext, TestPicActivity.class);
                mContext.startActivity(i);
            } else {
                SSOpenActivity.openLoginActForResult(mContext);
            }
        }

        @Override
        public void takeCamera(View view) {
            if (SysaVanApplication.isLogin()) {
                Intent intent = new Intent(mContext, PublishedActivity.class);
                // takeCamera opens PublishedActivity with the boolean extra "paizhao" set to true,
                // while checkPicture opens TestPicActivity with no extras.
                intent.putExtra("paizhao", true);
                mContext.startActivity(intent);
            } else {
                SSOpenActivity.openLoginActForResult(mContext);
            }
        }
    }


    /**
     * 计算录音时长 提交录音
     */
    private class AudioRecordListener implements RecordButton.RecordListener {
        @Override
        public void recordEnd(String filePath, final float time) {
            if (LoginModel.isLoginForResult(mContext)) {
                ToastUtils.showShort("开始提交录音文件");
                LogUtils.d(filePath);
                HttpUtils httputils = new HttpUtils();
                // A new HttpUtils is created for each recording, and the request runs
                // asynchronously, so the callbacks run later.
                httputils.send(HttpRequest.HttpMethod.POST, UrlConfig.API_MOBILE_FILE, getFileParam(filePath), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Gson gson = new Gson();
                        // The response body is parsed as FilePath. The path sent on is the one the
                        // server returned, not the local filePath.
                        FilePath data = gson.fromJson(response.result, FilePath.class);
                        ToastUtils.showShort("提交录音成功");
                        // The length is cast to int, which drops the fraction: 3.7 becomes 3.
                        mSendMsgListener.sendAudioMsg(data.getData().getFilePath(), (int) time);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure only a toast is shown, and the listener is not called, so no
                        // voice message is sent.
                        ToastUtils.showShort("提交录音失败");
                    }
                });
            }
        }
    }


    /**
     * 调用此接口将 聊天界面启动 发送语音消息
     */
    public interface SendMsgListener {
        void sendAudioMsg(String filePath, int time);

        void sendTxtMsg(String msgContent);

        void goneEmptyLL(boolean isHide);
    }

    /**
     * Returns the text field itself, not a copy of its text, so the host can change it directly.
     */
    public EmoticonsEditText getChatMsgEt() {
        return chatMsgEt;
    }
}
