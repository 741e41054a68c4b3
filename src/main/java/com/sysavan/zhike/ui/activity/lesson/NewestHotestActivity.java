/*
 * Hosts the newest and hottest lesson lists in a pager and keeps two radio buttons in step with
 * it: clicking a button moves the pager, and changing page checks the matching button. The
 * starting page comes from the Intent. Header icons open the study goal, free lesson and VIP
 * lesson screens.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.InjectView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.NewestHotestAdapter;
import com.sysavan.zhike.ui.fragment.lesson.FreeLessonFragment;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.ArrayList;
import java.util.List;

public class NewestHotestActivity extends BaseActivity {

    @InjectView(R.id.iv_right)
    ImageView moreLessonIv;
    @InjectView(R.id.iv_left)
    ImageView setStudyGoalIv;
    @InjectView(R.id.newest_lesson_rb)
    RadioButton newestRb;
    @InjectView(R.id.hotest_lesson_rb)
    RadioButton hotestRb;
    @InjectView(R.id.fragment_pager)
    AutoScrollViewPager viewPager;
    @InjectView(R.id.vip_lesson_iv)
    ImageView vipLessonIv;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_newest_hotest_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the pager starts on page 0, the newest list.
        int index = getIntent().getIntExtra("newestHotestIndex", 0);
        List<String> titles = new ArrayList<>();
        titles.add("最新");
        titles.add("热门");
        // The titles list fixes the page order, newest at 0 and hottest at 1, and the button
        // handlers and page listener depend on that order.
        viewPager.setAdapter(new NewestHotestAdapter(
                getSupportFragmentManager(), titles));
        setListener();
        // Listeners are attached first, so an index of 1 makes onPageSelected check hotestRb. An
        // index of 0 does not change the page, so the listener is not called.
        viewPager.setCurrentItem(index);
    }

    private void setListener() {
        setStudyGoalIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSOpenActivity.openLearnIntentFragment(NewestHotestActivity.this);
            }
        });
        moreLessonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSOpenActivity.openFreeLessonActivity(
                        NewestHotestActivity.this, 0);
            }
        });
        newestRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        hotestRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        // Only positions 0 and 1 have a button; any other position leaves the buttons as they are.
        viewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        switch (position) {
                            case 0:
                                newestRb.setChecked(true);
                                break;
                            case 1:
                                hotestRb.setChecked(true);
                                break;
                        }
                    }
                });
        // Opens FreeLessonFragment inside CommonActivity with an empty Intent, so no extras reach
        // it.
        vipLessonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.launch(NewestHotestActivity.this,
                        FreeLessonFragment.class, new Intent());
            }
        });
    }

}
