/*
 * Shows one home banner image from a URL passed in the fragment arguments, and on tap opens the
 * banner's link in an in-app web view and records a tracking event. newInstance stores both
 * strings in the arguments and onViewCreated reads them back, so the fragment has to be built
 * through newInstance.
 */
package com.sysavan.zhike.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.Utilitys;

/**
 * 首页头图
 */
public class HomeTitleFragment extends BaseFragment {
    @InjectView(R.id.iv_home_title)
    ImageView mIvHomeTitle;

    /**
     * Link target read from the arguments in onViewCreated; a null or empty value makes taps do
     * nothing.
     */
    String url;

    public static HomeTitleFragment newInstance(String imageUrl, String url) {
        HomeTitleFragment fragment = new HomeTitleFragment();
        Bundle args = new Bundle();
        args.putString("imageurl", imageUrl);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imageUrl = getArguments().getString("imageurl");
        url = getArguments().getString("url");
        ImageLoader.getInstance().displayImage(imageUrl, mIvHomeTitle, Utilitys.defaultOptions);
        mIvHomeTitle.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public void onClick(View v) {
        // A missing link makes the tap a no-op; otherwise the link opens with a type=androidApp
        // query added, and the click is logged with that link.
        if (!TextUtils.isEmpty(url)) {
            CustomWebViewActivity.launch(context, url + "?type=androidApp");
            CPSModel.getInstance();
            CPSModel.cps("首页banner打开", "", url, "");
        }

    }
}
