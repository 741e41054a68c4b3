/*
 * Shows a list of downloads in which at most one row, the one at mDownLoadPosition, is drawn as
 * active. setDownLoadingStatus stores that row's percentage and size text in public fields and
 * calls notifyDataSetChanged. getItemView then reads those fields: the active row gets a visible
 * progress bar, the animated loading icon and the downloading label, and every other row shows the
 * pause label and the download icon. The shared view fields are rebound to each row first.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;

import java.util.List;

public class DownLoadAdapter extends SimpleBaseAdapter<Children> {

    @InjectView(R.id.tv_download_name)
    TextView mTvDownloadName;
    @InjectView(R.id.tv_loading_size)
    TextView mTvLoadingSize;
    @InjectView(R.id.tv_download_status)
    TextView mTvDownloadStatus;
    @InjectView(R.id.iv_download_status)
    ImageView mIvDownloadStatus;
    @InjectView(R.id.tv_download_progress)
    TextView mTvProgress;
    @InjectView(R.id.pb_download)
    ProgressBar mPbDownload;

    /**
     * Percentage for the active row, read against a bar maximum of 100.
     */
    public int mProgress = 0;
    /**
     * -1 matches no position, so before the first status update every row is drawn as paused.
     */
    public int mDownLoadPosition = -1;
    /**
     * Size text shown in the active row's progress field.
     */
    public String mLoadingSize = "";

    public DownLoadAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_downloading;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ButterKnife.inject(this, convertView);
        Children children = data.get(position);
        mTvDownloadName.setText(children.getName());

        // Example: after setDownLoadingStatus(42, 3, "12.5M"), row 3 shows the bar at 42, the text
        // "42 %" in the loading-size field and "12.5M" in the progress field.
        if (position == mDownLoadPosition) {
            mTvProgress.setText(mLoadingSize);
            mIvDownloadStatus.setImageResource(R.drawable.anim_loading);
            mPbDownload.setVisibility(View.VISIBLE);
            mPbDownload.setMax(100);
            mPbDownload.setProgress(mProgress);
            mTvDownloadStatus.setText(context.getString(R.string.zhike_download_now));
            mTvLoadingSize.setText(mProgress + " %");

            // The drawable was just set to anim_loading, so the cast to AnimationDrawable relies
            // on that resource being an animation list.
            AnimationDrawable animDrawable = (AnimationDrawable) mIvDownloadStatus.getDrawable();
            animDrawable.start();

        } else {
            // Each view that the active branch changed is reset here, because a recycled row may
            // earlier have been the active one.
            mTvProgress.setText("");
            mPbDownload.setVisibility(View.GONE);
            mTvLoadingSize.setText("");
            mTvDownloadStatus.setText(context.getString(R.string.zhike_pause));
            mIvDownloadStatus.setImageResource(R.mipmap.icon_download);
        }
        return convertView;
    }

    /**
     * Stores the percentage, the active position and the size text together, then redraws the
     * list; callers pass the percentage first.
     */
    public void setDownLoadingStatus(int downLoadingStatus, int adapterPosition, String length) {
        this.mProgress = downLoadingStatus;
        this.mDownLoadPosition = adapterPosition;
        this.mLoadingSize = length;
        notifyDataSetChanged();
    }
}
