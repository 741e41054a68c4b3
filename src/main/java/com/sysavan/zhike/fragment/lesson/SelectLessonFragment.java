/*
 * Shows a paged list backed by User data, with refresh on and load-more off. When its view is
 * created it hides the action bar and turns off the activity background. It then loads the first
 * page and adds a bouncing header image and a footer text. ButterKnife binds mTvSignIn after the
 * base class builds the root view and releases it when the view is destroyed. Tapping the sign-in
 * text opens LoginActivity, and tapping any row after the header opens GuidePageActivity.
 */
package com.sysavan.zhike.fragment.lesson;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.activity.GuidePageActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.adapter.SelectLessonAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.domain.User;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;

/**
 * 选择课程
 */
public class SelectLessonFragment extends BasePageListFragment<User> implements View.OnClickListener {

    private View mHeaderView;
    @InjectView(R.id.tv_sign_in)
    TextView mTvSignIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The first flag turns pull-to-refresh on and the second turns load-more off.
        setCanRefreshAndLoadMore(true, false);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((CommonActivity) getActivity()).setBg(false);
        loadFirstPage();

        setAnim();

        mTvSignIn.setOnClickListener(this);
    }

    private void setAnim() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        mHeaderView = layoutInflater.inflate(R.layout.head_select_lesson, null);
        ImageView iv = (ImageView) mHeaderView.findViewById(R.id.iv_head);
        startAnim(iv);
        // The header becomes list position 0, which onListItemClick skips.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(layoutInflater.inflate(R.layout.foot_text, null));
    }

    private void startAnim(ImageView iv) {
        // The image moves down 40 pixels and back over each 2000 ms cycle. The bounce interpolator
        // shapes the motion, and the animation repeats with no end.
        ObjectAnimator oa = ObjectAnimator.ofFloat(iv, "translationY", 0.0f, 40, 0.0f);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setDuration(2000);
        oa.setInterpolator(new BounceInterpolator());
        oa.start();
    }


    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new SelectLessonAdapter(context, items);
    }

    @Override
    protected void processData(String data) {
    }

    @Override
    protected String getUrl(int pageIndex) {
        // Returns the same address whatever pageIndex is.
        return "http://203.0.113.10/ptmall/5/api/shops";
    }

    @Override
    protected Class getResponseDataClass() {
        // Names User as the data class for responses in the base list.
        return User.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        // Position 0 is the header view added in setAnim, so it opens nothing.
        if (position != 0) {
            GuidePageActivity.launch(getActivity());
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_select_lesson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs after super.onCreateView, so tv_sign_in already exists in rootView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting after the view is torn down clears mTvSignIn, so the field holds no view that
        // is gone.
        ButterKnife.reset(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the sign-in text is handled; clicks on any other view do nothing.
            case R.id.tv_sign_in:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
        }

    }
}
