/*
 * Lists course items, each with a check box, and shows or hides two caller-owned layouts depending
 * on whether any item is selected. An item's isCheck flag is its selection, and its check box is
 * drawn as the inverse of that flag. Both row clicks and check box changes write the flag, and
 * each check box change rescans the whole list to set the layouts' visibility.
 */
package com.sysavan.zhike.ui.adapter;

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
	 * Both layouts are made visible together when at least one item has isCheck set, and hidden
	 * together when none has.
	 */
	private LinearLayout mLl;
	private LinearLayout mLl2;

	public DownloadCourseAdapter(Context context, ArrayList<Children> list, LinearLayout mLl, LinearLayout mLl2) {
		this.context = context;
		this.list = list;
		this.mLl = mLl;
		this.mLl2 = mLl2;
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
		final ViewHolder viewHolder;
		// Only new rows are inflated, with their two views cached in a ViewHolder tag; recycled
		// rows reuse the cached views.
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_course_download, null);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.mCb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTvName.setText(list.get(position).getName());
		// a recycled view still holds the listener of its previous position
		viewHolder.mCb.setOnCheckedChangeListener(null);
		// This runs while no listener is set, so drawing the row cannot rewrite any item's flag;
		// isCheck true draws an empty box.
		if(list.get(position).isCheck()){
			viewHolder.mCb.setChecked(false);
		}else{
			viewHolder.mCb.setChecked(true);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag, then sets the box to its inverse; if the box changes, the
				// listener below writes the same value back and updates the layouts.
				list.get(position).setIsCheck(!list.get(position).isCheck());
				viewHolder.mCb.setChecked(!list.get(position).isCheck());
			}
		});
		viewHolder.mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The box is the inverse of the flag, so a checked box means isCheck false.
				list.get(position).setIsCheck(! isChecked);
				boolean flagDownload = false;
				// Scans every item; one selected item out of ten is enough to keep both layouts
				// visible.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()){
						flagDownload = true;
					}
				}
				if (flagDownload == true){
					mLl.setVisibility(View.VISIBLE);
					mLl2.setVisibility(View.VISIBLE);
				}else {
					mLl.setVisibility(View.GONE);
					mLl2.setVisibility(View.GONE);
				}
			}
		});

		return convertView;
	}

	class ViewHolder{
		TextView mTvName;
		CheckBox mCb;
	}
}
