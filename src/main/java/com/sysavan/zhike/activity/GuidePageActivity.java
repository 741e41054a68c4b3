/*
 * Welcome pager with three pages, each built by GuidePageFragment.newInstance from its position 0,
 * 1 or 2, shown in the activity_guide_page layout instead of the base layout. goBack and
 * goExperience take a View, the signature that android:onClick needs. They either close the screen
 * or open CommonActivity with 1. launch starts the screen with a plain intent.
 */
package com.sysavan.zhike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.order.GuidePageFragment;

/**
 * 欢迎页
 */
public class GuidePageActivity extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getItemsCount() {
        // A fixed count read by the base adapter, so getPageItem is only asked for positions 0 to
        // 2.
        return 3;
    }

    @Override
    protected Fragment getPageItem(int position) {
        return GuidePageFragment.newInstance(position);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_guide_page;
    }

    public void goBack(View v) {
        finish();
    }

    public void goExperience(View v) {
        CommonActivity.launch(this, 1);
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuidePageActivity.class);
        context.startActivity(intent);
    }
}
