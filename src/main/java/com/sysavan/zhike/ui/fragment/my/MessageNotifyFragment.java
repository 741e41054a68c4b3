package com.sysavan.zhike.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.dao.manager.CommitMsgDBManager;
import com.sysavan.zhike.dao.manager.StarMsgDBManager;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notification hub screen: rows for comments, stars and follows with unread badges, plus a list
 * below that is filled from placeholder data built in getData.
 */
public class MessageNotifyFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.ll_notice_ask)
    RelativeLayout mNoticeAsk;

    @InjectView(R.id.ll_notice_good)
    RelativeLayout mNoticeGood;

    @InjectView(R.id.ll_notice_care)
    RelativeLayout mNoticeCare;

    @InjectView(R.id.lv_item_message)
    ListView mItemMessage;

    @InjectView(R.id.tv_notice_count_ask)
    TextView mNoticeCommentCount;

    @InjectView(R.id.tv_notice_count_good)
    TextView mNoticeStarCount;

    @InjectView(R.id.tv_notice_count_care)
    TextView mNoticeCareCount;
    /**
     * 初始化视图，根据获取到初始化页面的方法
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host activity is a BaseActivity, since setTitle and setTitleBg are
        // only reached through it.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        //设置标题栏属性
        baseActivity.setTitle("通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }, null, R.mipmap.go_back, 0);

        //设置填充属性
        baseActivity.setTitleBg(0xfff7f7f7);
        baseActivity.setTitleTextColor(0xFF000000);

        // The list is built once per view creation and is not reloaded in onResume, so it stays
        // the same for the life of the view.
        List<Map<String, Object>> list = getData();
        mItemMessage.setAdapter(new NoticeAdapter(getActivity(), list));

        setListener();
    }

    //重写onResume方法，获取数据
    @Override
    public void onResume() {
        // Badge counts are re-read on every resume, so after returning from a detail screen they
        // reflect items marked read there.
        initData();
        super.onResume();
    }

    //未读信息填充
    private void initData() {
        //获取未读数量
        int noReadedMsgCount = CommitMsgDBManager.getInstance().getNoReadedMsgCount();
        int noReadedStarCount = StarMsgDBManager.getInstance().getNoReadedMsgCount();
        // A count of zero or less hides the badge entirely rather than showing "0".
        if (noReadedMsgCount>0){
            mNoticeCommentCount.setText(String.valueOf(noReadedMsgCount));
            mNoticeCommentCount.setVisibility(View.VISIBLE);
        }else {
            mNoticeCommentCount.setVisibility(View.GONE);
        }

        if (noReadedStarCount>0){
            mNoticeStarCount.setText(String.valueOf(noReadedStarCount));
            mNoticeStarCount.setVisibility(View.VISIBLE);
        }else {
            mNoticeStarCount.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_message_notify;
    }

    /**
     * The follow row gets the listener too, but onClick has no case for it, so tapping it does
     * nothing.
     */
    private void setListener(){
        mNoticeAsk.setOnClickListener(this);
        mNoticeGood.setOnClickListener(this);
        mNoticeCare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_ask:
                // Both launches use the inherited context field and an empty Intent, so the target
                // fragments receive no extras.
                CommonActivity.launch(context, NotifyCommentFragment.class,new Intent());
                break;
            case R.id.ll_notice_good:
                CommonActivity.launch(context, NotifyStarFragment.class,new Intent());
                break;
            default:
                break;
        }
    }


    /**
     * Builds 10 fixed rows keyed "mNoticeCount" and "mItemNotice"; the adapter reads exactly these
     * keys, so renaming one leaves its text empty. Row 3, for example, yields "11/3" and the
     * detail text ending in 3.
     */
    public List<Map<String,Object>> getData(){
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        for (int i = 0;i < 10;i++){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("mNoticeCount","11/"+i);
            map.put("mItemNotice","这是一个详细信息"+i);
            list.add(map);
        }
        return list;
    }

    /**
     * Adapter over the map list; the item id is the row position, so ids are not stable if rows
     * are reordered.
     */
    class NoticeAdapter extends BaseAdapter{
        private Context context;
        private List<Map<String,Object>> data;
        private LayoutInflater layoutInflater;

        public NoticeAdapter(Context context, List<Map<String,Object>> data){
            this.context = context;
            this.data = data;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Notice notice;
            // Standard view-holder reuse: a new row is inflated and its views cached in the tag
            // only when there is no recycled view; otherwise the cached holder is reused.
            if (convertView == null){
                notice =  new Notice();
                convertView = layoutInflater.inflate(R.layout.notice_layout,null);
                notice.mMessageNotice = (TextView) convertView.findViewById(R.id.tv_message_notice);
                notice.mItemNotice = (TextView) convertView.findViewById(R.id.tv_item_notice);
                notice.mNoticeCount = (TextView) convertView.findViewById(R.id.tv_notice_count);
                convertView.setTag(notice);
            }else {
                notice = (Notice) convertView.getTag();
            }

            // The casts require both map values to be Strings; any other type throws
            // ClassCastException here.
            notice.mItemNotice.setText((String)data.get(position).get("mItemNotice"));
            notice.mNoticeCount.setText((String)data.get(position).get("mNoticeCount"));
            notice.mMessageNotice.setBackgroundResource(R.drawable.selector_download_enable);
            notice.mItemNotice.setBackgroundResource(R.drawable.selector_download_enable);

            // Listeners are replaced on every bind, so a recycled row never keeps a click handler
            // from its earlier position.
            notice.mMessageNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击标题时拦截
                    if (!SysaVanApplication.isLogin()) {
                        CommonActivity.launch(context, LoginActivity.class, new Intent());
                        getActivity().finish();
                    }
                }
            });
            notice.mItemNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("我被点击了，速度跳转");
                }
            });
            return convertView;
        }
        public final class Notice{
            public TextView mMessageNotice;
            public TextView mItemNotice;
            public TextView mNoticeCount;
        }
    }
}
