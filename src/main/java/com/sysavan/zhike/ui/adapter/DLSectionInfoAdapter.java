/*
 * Fills each row of a section download list. getItemView rebinds the shared view fields to the
 * row, then picks the progress text and status icon from the Section's downloading and completed
 * flags. setDlFailPosition records one failed row and triggers a redraw, so that row's waiting
 * text becomes the failure text. Completion is checked last and overrides what the earlier
 * branches set.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.Section;

import java.util.List;

public class DLSectionInfoAdapter extends SimpleBaseAdapter<Section> {

	@InjectView(R.id.tv_download_name)
	TextView mTvDownloadName;// 课程名称

    @InjectView(R.id.tv_download_progress)
	TextView mTvProgress;//下载进度

    @InjectView(R.id.iv_download_status)
	ImageView mIvDownloadStatus;//下载状态

	@InjectView(R.id.bottom_line)
	View bottomLine;

	/**
	 * Position of the row whose download failed; -1 matches no row, so no failure text shows until
	 * setDlFailPosition is called.
	 */
	private int failPosition = -1;

	public DLSectionInfoAdapter(Context context, List<Section> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_dlsection_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		// The injected fields are shared by all rows, so they must be rebound to this row's views
		// before any of them is touched.
		ButterKnife.inject(this, convertView);
		Section dlSectionInfo = data.get(position);
		mTvDownloadName.setText(dlSectionInfo.getName().trim());

		if (dlSectionInfo.getIsDloading() ){
			mTvProgress.setText(dlSectionInfo.getDLProgress());
			mIvDownloadStatus.setVisibility(View.VISIBLE);
			mIvDownloadStatus.setImageResource(R.drawable.anim_loading);
            // The cast relies on anim_loading being an animation-list drawable; the animation runs
            // only while the section is downloading.
            AnimationDrawable animDrawable = (AnimationDrawable) mIvDownloadStatus.getDrawable();
            animDrawable.start();
		}else {
			if(position == failPosition){
                mTvProgress.setText("下载失败,请重试");
            }else{
                mTvProgress.setText("等待下载");
            }

            mIvDownloadStatus.setVisibility(View.VISIBLE);
			mIvDownloadStatus.setImageResource(R.drawable.anim_loading);
            AnimationDrawable animDrawable = (AnimationDrawable) mIvDownloadStatus.getDrawable();
            // Rows that are not downloading keep the same loading drawable, but stopped, so they
            // show a still frame.
            animDrawable.stop();
		}

		// Checked after the branches above, so a completed section shows the completion text and
		// the right_flag icon even if its downloading flag is also set.
		if (dlSectionInfo.getIsDLCompleted()){
			mTvProgress.setText("下载完成");
			mIvDownloadStatus.setVisibility(View.VISIBLE);
			mIvDownloadStatus.setImageResource(R.mipmap.right_flag);
		}
		// Hides the divider below the final row; with 5 sections, only position 4 loses it.
		if (position == data.size() - 1) {
			bottomLine.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Stores the failed position and calls notifyDataSetChanged so the list redraws with the
	 * failure text on that row.
	 */
	public void setDlFailPosition(int positon){
		failPosition = positon;
		notifyDataSetChanged();
	}

}
