/*
 * Lists downloadable course items (Children) as rows with a name and a checkbox, and shows or
 * hides two caller-supplied LinearLayouts depending on whether any item is marked. The checkbox
 * always shows the inverse of an item's isCheck flag. A row tap flips the flag and then sets the
 * box, and the box's own listener writes the inverted state back and rescans the whole list. The
 * list is held by reference, so flag changes reach whoever passed it in.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;

import java.util.ArrayList;

public class DownloadCourseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Children> list;

	
	/**
	 * These two layouts are shown together when at least one item has isCheck true, and both are
	 * set to GONE otherwise.
	 */
	private LinearLayout mLl;
	private LinearLayout mLl2;
	
	public DownloadCourseAdapter(Context context,ArrayList<Children> list,LinearLayout mLl,LinearLayout mLl2){
		this.context=context;
		this.list=list;
		
		this.mLl=mLl;
		this.mLl2=mLl2;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_course_download, null);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.mCb = (CheckBox) convertView.findViewById(R.id.cb);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTvName.setText(list.get(position).getName());
		// Drop the recycled row's listener so binding does not write into the previous item
		viewHolder.mCb.setOnCheckedChangeListener(null);
		// The box is bound inverted: an item with isCheck false appears ticked, and one with
		// isCheck true appears unticked.
		if (list.get(position).isCheck()) {
			viewHolder.mCb.setChecked(false);
		} else {
			viewHolder.mCb.setChecked(true);

		}
		
		final ViewHolder finalViewHolder = viewHolder;
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Setting the box afterwards fires the checked listener below, which writes back
				// the same flag value and refreshes the two layouts.
				list.get(position).setIsCheck(!list.get(position).isCheck());
				finalViewHolder.mCb.setChecked(!list.get(position).isCheck());
			}
		});
		
		viewHolder.mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).setIsCheck(!isChecked);
				boolean flagDownload = false;
				// Every item is scanned, even after a match is found, so each toggle costs time
				// linear in the list size.
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).isCheck()){
						flagDownload=true;
					}
				}
				
				if(flagDownload){
					mLl.setVisibility(View.VISIBLE);
					mLl2.setVisibility(View.VISIBLE);
				}else{
					mLl.setVisibility(View.GONE);
					mLl2.setVisibility(View.GONE);
				}
			}
		});
		

		return convertView;
	}

	class ViewHolder {
		TextView mTvName;
		CheckBox mCb;

	}
}
