/*
 * Builds a two-level course outline: each UserCourseOutline is a group titled by its name, and its
 * Children are the lesson rows. Every group and child view is inflated fresh from data, with
 * divider lines chosen by position. Tapping a lesson that has a video URL reports its id through
 * AdapterCallBack.play and then opens CommonActivity with the lesson, its name and a playlist URL.
 * A lesson without a URL shows a toast instead.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;

/*
 * 二级列表的adapter
 */
public class UserLearnCenterAdapter extends BaseExpandableListAdapter {
    private Context                            context;
    private ArrayList<UserCourseOutline>       data;
    private AdapterCallBack                    mCallBack;
    /**
     * Commodity id passed on to CommonActivity.launch when a lesson is opened.
     */
    private int mCommodityId;

    public UserLearnCenterAdapter(Context context, ArrayList<UserCourseOutline> data, AdapterCallBack callBack, int commodityId) {
        this.context = context;
        this.data = data;
        mCallBack = callBack;
        mCommodityId = commodityId;
    }
    
    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // A group whose children list is null counts as having no children.
        try {
            size = data.get(groupPosition).getChildren().size();
        }
        catch (NullPointerException e) {

        }
        return size;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.adapter_exlist_title, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_exlist_title);
        tvTitle.setText(data.get(groupPosition).getName());
        // Only the last group shows its own bottom line, and only while collapsed; with three
        // groups, only collapsed group 2 shows it.
        if (groupPosition == data.size() - 1 && !isExpanded) {
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
        }
        return view;
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = View.inflate(context, R.layout.adapter_exlist_item, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_exlist_item);
        tvTitle.setText(((Children) data.get(groupPosition).getChildren().get(childPosition)).getName());
        boolean isPlayed = ((Children) data.get(groupPosition).getChildren().get(childPosition)).isPlayed();
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    // The lesson is looked up again at click time from the captured group and
                    // child positions.
                    String videoUrl = ((Children) data.get(groupPosition).getChildren().get(childPosition)).getVideoUrl();
                    
                    // An empty or null URL means the lesson can't be played here, so only a toast
                    // is shown.
                    if (TextUtils.isEmpty(videoUrl)) {
                        ToastUtils.showShort(context.getString(R.string.zhike_course_no_support));
                    }
                    else {
                        Intent intent = new Intent();
                        Children children = (Children) data.get(groupPosition).getChildren().get(childPosition);
                        intent.putExtra("children", children);
                        intent.putExtra("COMMODITYNAME", children.getName());
                        // The playback URL appends /dest.m3u8 to the stored one, so a videoUrl of
                        // v1 becomes v1/dest.m3u8.
                        intent.putExtra("experien_url", videoUrl + "/dest.m3u8");
                        mCallBack.play(children.getId());
                        CommonActivity.launch(context, 0, intent, mCommodityId);
                    }
                }
                catch (Exception e) {
                    // Any failure while building or launching is printed and otherwise ignored, so
                    // the tap does nothing.
                    e.printStackTrace();
                }
            }
        });
        // 已学习
        if (isPlayed) {
            // Played lessons get the highlight colour; unplayed ones keep the layout's colour,
            // since each view is freshly inflated.
            tvTitle.setTextColor(Color.parseColor("#239fe3"));
        }
        if (childPosition == 0) {
            view.findViewById(R.id.v_line_top).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.v_line_top).setVisibility(View.GONE);
        }
        // The inner bottom divider separates children and is hidden under each group's last child.
        if (childPosition == data.get(groupPosition).getChildren().size() - 1) {
            view.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
        }
        // The last child of the last group gets the closing bottom line, matching the
        // collapsed-group case in getGroupView.
        if (groupPosition == data.size() - 1 && childPosition == data.get(groupPosition).getChildren().size() - 1) {
            view.findViewById(R.id.v_line_bottom_last).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.v_line_bottom_last).setVisibility(View.GONE);
        }
        return view;
    }
    
    /**
     * Children are not selectable; taps are handled by the listener set on each child view.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
    public interface AdapterCallBack {
        /**
         * @param id
         *            the course to play
         */
        void play(String id);
    }
}
