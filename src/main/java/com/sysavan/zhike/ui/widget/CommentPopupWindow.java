/*
 * Shows a full-screen rating popup with three rating bars and a next-step button, and passes the
 * three ratings to the callback given at construction when that button is clicked. The constructor
 * inflates the layout, wires the button and bars, then sets size, focus, animation and a
 * translucent background. Clicking does not dismiss the popup here, so closing it is left to
 * whoever shows it.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.sysavan.zhike.R;
import com.sysavan.zhike.listener.CommentCallBack;

public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Looked up once in the constructor and read only in onClick, so each click reports whatever
	 * the user has set at that moment.
	 */
	private RatingBar fullRtb, contentRtb, degreeRtb;
	private CommentCallBack commentCallBack;

	public CommentPopupWindow(Context context, CommentCallBack commentCallBack) {
		super(context);
		this.commentCallBack = commentCallBack;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout's own root size is not applied; the popup's
		// size comes from the setWidth and setHeight calls below.
		View mMenuView = inflater.inflate(R.layout.comment_course_layout, null);
		View nextStepBtn = mMenuView
				.findViewById(R.id.next_step_btn);
		nextStepBtn.setOnClickListener(this);
		fullRtb = (RatingBar) mMenuView.findViewById(R.id.full_assess_rating);
		contentRtb = (RatingBar) mMenuView
				.findViewById(R.id.content_quality_rating);
		degreeRtb = (RatingBar) mMenuView
				.findViewById(R.id.course_degree_rating);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step_btn:
			float full = fullRtb.getRating();
			float content = contentRtb.getRating();
			float degree = degreeRtb.getRating();
			// The ratings go to the callback in the fixed order overall, content quality, course
			// degree.
			commentCallBack.commentClick(full, content, degree);
			break;
		default:
			break;
		}
	}
}
