/*
 * Shows one home-page banner. newInstance stores an image address and a link in the arguments, and
 * onViewCreated loads the image into the bound view and makes it clickable. A click opens the link
 * in the in-app web view and records the event.
 */
package com.sysavan.zhike.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.utils.Utilitys;

public class HomeTitleFragment extends BaseFragment {
    @InjectView(R.id.iv_home_title)
    ImageView mIvHomeTitle;

    String url;

    /**
     * Both values travel in the argument bundle rather than in fields, so they are still there
     * when the system recreates the fragment.
     */
    public static HomeTitleFragment newInstance(String imageurl, String url) {

        HomeTitleFragment fragment = new HomeTitleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("imageurl", imageurl);
        bundle.putString("url", url);
        fragment.setArguments(bundle);

        return fragment;
    }



    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        String mImageurl = getArguments().getString("imageurl");
        url = getArguments().getString("url");
        ImageLoader.getInstance().displayImage(mImageurl, mIvHomeTitle, Utilitys.defaultOptions);
        mIvHomeTitle.setOnClickListener(this);

    }


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the banner do nothing on click. Otherwise "?type=androidApp"
        // is appended as it stands, so a link ending in /page opens as /page?type=androidApp.
        if (!TextUtils.isEmpty(url)) {

            CustomWebViewActivity.launch(context, url + "?type=androidApp");
            cps("首页banner打开", "", url, "");
        }
    }

}
