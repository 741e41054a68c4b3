/*
 * Base FrameLayout whose constructors inflate a subclass-supplied layout into itself, bind views
 * with ButterKnife, and then call setListener. These subclass overrides run inside the superclass
 * constructor, before subclass field initialisers.
 */
package com.sysavan.zhike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class ObjectView extends FrameLayout {

	public Context mContext;

	public ObjectView(Context context) {

		super(context);

		initViews(context);
	}

	public ObjectView(Context context, AttributeSet attrs) {

		super(context, attrs);

		initViews(context);
	}

	public ObjectView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		initViews(context);
	}

	private void initViews(Context context) {

		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(mContext);

		// With this view as root, the layout is attached as its children and the call returns this
		// view.
		View rootView = inflater.inflate(getLayoutResId(), this);

        ButterKnife.inject(rootView);
        setListener();

	}

	public abstract int getLayoutResId();
    public abstract void setListener();


}
