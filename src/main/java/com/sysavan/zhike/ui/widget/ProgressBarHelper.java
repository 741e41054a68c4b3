/*
 * View that covers content while loading and shows one of three states in an image and a text
 * line: a loading animation, a network-error image that retries on tap, or a no-data image. It
 * inflates its own layout into itself and starts in the loading state. The retry listener comes
 * from the hosting Context if that Context implements ProgressBarClickListener, or from
 * setProgressBarClickListener. goneLoading hides the whole view, and only setLoading and
 * showNoData make it visible again.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;

public class ProgressBarHelper extends LinearLayout {

	private final ImageView mIvLoading;
	private final TextView tv_empty;
    /**
     * Must be set before the user taps the error state, because that tap handler calls
     * clickRefresh on it.
     */
    ProgressBarClickListener pcl;

	private LayoutInflater inflater;
	public boolean isLoading = false;
	public Context context;

	public ProgressBarHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
        // Lets an Activity that implements the interface receive retry taps without extra wiring.
        if (context instanceof ProgressBarClickListener){
            pcl = (ProgressBarClickListener) context;
        }
		inflater = LayoutInflater.from(context);
		// Using this view as the root attaches the inflated views as children, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.loading, this);
		mIvLoading = (ImageView) findViewById(R.id.pb_loading); // 加载条
		tv_empty = (TextView) findViewById(R.id.empty);
		// Every new instance starts visible and showing the loading animation.
		setLoading();
	}

    public void setProgressBarClickListener(ProgressBarClickListener pcl) {
        this.pcl = pcl;
    }

    public interface ProgressBarClickListener {
        void clickRefresh();

        void refreshLoginStatus();
    }

	/**
	 * 网络错误
	 */
	public void showNetError() {
		// Visibility is not changed here, so after goneLoading the error state stays hidden.
		isLoading =false;
		this.setFailure();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while the error image is still shown; comparing constant states
                // tells whether the current drawable came from net_error_tip, so taps during
                // loading or no-data do nothing.
                if (mIvLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.net_error_tip).getConstantState())) {
                    pcl.clickRefresh();
                    // Goes straight back to the loading animation after asking for a refresh.
                    setLoading();
                }

            }
        });
	}

	/**
	 * 无数据
	 */
	public void showNoData() {
		this.setVisibility(View.VISIBLE);
		isLoading = false;
		this.setNoData();
	}

	/**
	 * 显示加载中
	 */
	private void setLoading() {
		this.setVisibility(View.VISIBLE);
		tv_empty.setText("");
		mIvLoading.setImageDrawable(context.getResources().getDrawable(R.drawable.common_loading_anim));

		// Only an AnimationDrawable can be started, so other drawables are shown still.
		if (mIvLoading.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) mIvLoading.getDrawable()).start();
		}
	}


	/**
	 * 加载失败
	 */
	private void setFailure() {
		tv_empty.setText(R.string.loading_failed);
		mIvLoading.setImageDrawable(context.getResources().getDrawable(R.mipmap.net_error_tip));

	}

	/**
	 * Changes only the text; the image and the current state stay as they are.
	 */
	public void setNotice(String notice) {
		tv_empty.setText(notice);
	}

	private void setNoData() {
		tv_empty.setText(R.string.no_data);
		mIvLoading.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_data_tip));

	}

	public void goneLoading() {
		isLoading = false;
		// GONE also removes the view from layout, so the content beneath takes its space.
		this.setVisibility(View.GONE);
	}

	public void showLoading() {
		setLoading();
	}
}
