/*
 * Full-screen popup with a pay button and a share button. Either click goes to the listener given
 * at construction, and then the popup closes itself. The constructor inflates the layout, makes
 * this class the click handler for both buttons, and sets the window to full size, focusable,
 * animated and with a translucent background.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavan.zhike.R;
import com.sysavan.zhike.listener.PayOrShareClickListener;

public class PayOrSharePopupWindow extends PopupWindow implements
		View.OnClickListener {
	private PayOrShareClickListener clickListener;

	public PayOrSharePopupWindow(Context context,
			PayOrShareClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so size comes from setWidth and setHeight rather than from
		// the layout's root.
		View mMenuView = inflater.inflate(R.layout.pay_or_share_layout, null);
		View payBtn = mMenuView
				.findViewById(R.id.pay_for_mobile_lesson_iv);
		payBtn.setOnClickListener(this);
		View shareBtn = mMenuView
				.findViewById(R.id.share_lesson_iv);
		shareBtn.setOnClickListener(this);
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
		case R.id.pay_for_mobile_lesson_iv:
			clickListener.payClick();
			break;
		// A share click is reported through the listener's payShare method.
		case R.id.share_lesson_iv:
			clickListener.payShare();
			break;
		}
		// Runs after every click handled here, including any id not matched above, so the popup
		// closes once the listener has been told.
		this.dismiss();
	}
}
