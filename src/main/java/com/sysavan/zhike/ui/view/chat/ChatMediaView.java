/*
 * A panel with two buttons, one to pick from the album and one to take a photo, whose taps are
 * passed to an OnChatMediaListener. The layout is inflated and the buttons are wired in the
 * two-argument constructor, which Android uses when inflating from XML. setOnChatMediaListener
 * must be called before any tap, since the click handler calls the listener directly.
 */
package com.sysavan.zhike.ui.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;

public class ChatMediaView extends LinearLayout {

    private Context context;

    private TextView checkPictureTv;
    private TextView takeCameraTv;
    private OnChatMediaListener chatMediaListener;

    public ChatMediaView(Context context) {
        super(context);
    }

    public ChatMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot true adds the layout's children to this view, so that the findViewById
        // calls in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.chat_media_view_layout,this , true);
        initView();
    }

    public ChatMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(){
        // One listener serves both buttons and tells them apart by view id.
        OnActionListener onActionListener = new OnActionListener();
        checkPictureTv = (TextView)findViewById(R.id.check_picture_tv);
        checkPictureTv.setOnClickListener(onActionListener);
        takeCameraTv = (TextView)findViewById(R.id.take_camera_tv);
        takeCameraTv.setOnClickListener(onActionListener);
    }

    public void setOnChatMediaListener(OnChatMediaListener listener){
        this.chatMediaListener = listener;
    }

    /**
     * 按钮点击
     */
    private class OnActionListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks from any other id are ignored.
            switch (v.getId()){
                case R.id.check_picture_tv://查看相册
                    chatMediaListener.checkPicture(v);
                    break;
                case R.id.take_camera_tv://拍照
                    chatMediaListener.takeCamera(v);
                    break;
            }
        }
    }
}
