/*
 * Shows one page of the intro slides, chosen by `index` from three background images. Only the
 * page at index 2 shows the login and open buttons. Earlier pages hide those buttons and listen on
 * `tvGo` instead. Each of these buttons opens the main activity and finishes the current one.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.SSOpenActivity;

public class SplashFragment extends BaseFragment {
    /**
     * Set only by `newInstance`, and used directly as a position in `images`, so it must be 0, 1
     * or 2.
     */
    int index;

    @InjectView(R.id.iv_bg)
    ImageView ivBg;
    @InjectView(R.id.tv_open_zhike)
    TextView tvOpenZhike;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_go)
    TextView tvGo;
    /**
     * The order here matches page positions; an index of 3 or more would throw when the background
     * is set.
     */
    int[] images = new int[]{R.mipmap.splash_index1, R.mipmap.splash_index2, R.mipmap.splash_index3};

    public static SplashFragment newInstance(int index) {
        SplashFragment f = new SplashFragment();
        // The index lives only in a field, so a fragment the system re-creates from scratch starts
        // with index 0.
        f.index = index;
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivBg.setBackgroundResource(images[index]);
        // Index 2 is the last of the three images, so only that page offers login and open.
        if (index == 2) {

            tvLogin.setOnClickListener(this);
            tvOpenZhike.setOnClickListener(this);

            tvLogin.setVisibility(View.VISIBLE);
            tvOpenZhike.setVisibility(View.VISIBLE);
        } else {
            // On earlier pages these buttons are hidden and get no listener, so only `tvGo` can
            // leave the splash from them.
            tvLogin.setVisibility(View.GONE);
            tvOpenZhike.setVisibility(View.GONE);

            tvGo.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Open and go share one path: they open the main activity with argument 0, then finish
            // this activity so Back does not return to the splash.
            case R.id.tv_open_zhike:
            case R.id.tv_go:
                SSOpenActivity.getInstance().openMainActivity(getActivity(), 0);
                getActivity().finish();
                break;
            // Login runs the same two calls as open and go, so all three buttons lead to the same
            // place.
            case R.id.tv_login:
                SSOpenActivity.getInstance().openMainActivity(getActivity(), 0);
                getActivity().finish();
                break;
        }
    }
}
