/*
 * Backs an expandable list of course outline entries: each group is a UserCourseOutline shown by
 * name, and each child is one of its Children shown by name and tinted when already played.
 * Tapping a child that has a video URL notifies the AdapterCallBack with the child's id and then
 * starts CommonActivity with the child, its name and a playlist URL. A child without a video URL
 * only shows a toast.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;

public class UserLearnCenterAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private ArrayList<UserCourseOutline> data;
	/**
	 * Notified with the tapped child's id just before the player screen is launched.
	 */
	private AdapterCallBack mCallBack;
	/**
	 * Passed through unchanged to CommonActivity.launch on every tap.
	 */
	private int mCommodityId;
	
	public UserLearnCenterAdapter(Context context,ArrayList<UserCourseOutline> data,AdapterCallBack callBack,int commodityId){
		this.context = context;
		this.data = data;
		this.mCallBack = callBack;
		this.mCommodityId = commodityId;
	}
	
	@Override
	public int getGroupCount() {
		// A null list is treated as empty, so the list shows no groups.
		return data == null ? 0 : data.size();
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// A null outline list or a null children list both count as zero children instead of
		// throwing.
		try {
			size = data.get(groupPosition).getChildren().size();
		} catch (NullPointerException e) {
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh view is inflated on each call and convertView is not reused, so rows keep no
		// state from earlier bindings.
		View initView = View.inflate(context, R.layout.adapter_exlist_title, null);
		TextView tvTitle = (TextView) initView.findViewById(R.id.tv_exlist_title);
		tvTitle.setText(data.get(groupPosition).getName());
		return initView;
	}
	

	@Override
	public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View initView = View.inflate(context, R.layout.adapter_exlist_item, null);
		TextView tvTitle = (TextView) initView.findViewById(R.id.tv_exlist_item);
		tvTitle.setText(data.get(groupPosition).getChildren().get(childPosition).getName());
		
		// Read once at bind time, so the color below reflects the played flag as of the last
		// getChildView call.
		boolean isPlayed = data.get(groupPosition).getChildren().get(childPosition).isPlayed();
		
		initView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String module = "";
				// Any exception while building the intent or launching is printed and swallowed,
				// so a failed tap leaves the list unchanged.
				try {
					module = data.get(groupPosition).getChildren().get(childPosition).getVideoUrl();
					
					// Covers both null and empty URLs: a child with no video URL gets only the
					// toast, and neither the callback nor CommonActivity runs.
					if (TextUtils.isEmpty(module)){
						ToastUtils.showShort(context.getString(R.string.zhike_course_no_support));
					} else {
						Intent intent = new Intent();
						Children children = data.get(groupPosition).getChildren().get(childPosition);
						intent.putExtra("children", children);
						intent.putExtra("COMMODITYNAME", children.getName());
						// the playlist lives under the video's base url
						intent.putExtra("experien_url", module + "/dest.m3u8");
						// The callback runs before the launch, so the host learns of the play even
						// if launching then throws.
						mCallBack.play(children.getId());
						CommonActivity.launch(context, 0, intent,mCommodityId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		// Rows not yet played keep the layout's default text color, since every row is inflated
		// fresh.
		if (isPlayed){
			tvTitle.setTextColor(Color.parseColor("#239fe3"));
		}
		
		return initView;
	}
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are reported as not selectable; taps are handled by the click listener set on
		// each child row above.
		return false;
	}
	
	/**
	 * Implemented by the host to learn, by id, which child is about to be played.
	 */
	public interface AdapterCallBack {
		
		void play(String id);
		
	}

}
