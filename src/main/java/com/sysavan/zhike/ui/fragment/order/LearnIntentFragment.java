/*
 * Lets the user pick a learning intent from a list. The launching intent supplies an index, which
 * is shown on screen and also selects behaviour, plus a category used in the request URL. With
 * index 2 the list is fetched from the server; otherwise it starts empty with refresh and
 * load-more off. Tapping an item marks it selected, and with index 1 every other mark is cleared
 * first. The next button opens TagetSettingFragment for the first selected item, except when index
 * is 1.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.LearnIntent;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 选择学习意向
 */
public class LearnIntentFragment extends
        BaseRecyclerViewFragment<LearnIntent> {

    @InjectView(R.id.tv_index)
    TextView             tvIndex;
    @InjectView(R.id.tv_next)
    TextView             tvNext;
    @InjectView(R.id.iv_go_back)
    ImageView            ivGoBack;
    /**
     * Read from the "index" extra, defaulting to 0, and displayed in tvIndex.
     */
    private int          index;
    /**
     * The "category" string extra, substituted into the request URL. It is null when the extra is
     * absent.
     */
    private String       category;

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideActionBar();
        // initIntent must run before init and initEvent, because both read index.
        initIntent();
        init();
        initEvent();
    }

    private void initEvent() {
        tvNext.setOnClickListener(this);
        ivGoBack.setOnClickListener(this);
        tvIndex.setText(index + "");
    }

    private void init() {
        // Only index 2 loads data. Every other value shows an empty list.
        if (index == 2) {
            setCanRefreshAndLoadMore(true, true);
            loadFirstPage();
        } else {
            setCanRefreshAndLoadMore(false, false);
            items = new ArrayList<LearnIntent.DataEntity>();
            getAdapter().replaceAll(items);
        }
    }

    private void initIntent() {
        index =getActivity().getIntent().getIntExtra("index", 0);
        category =getActivity().getIntent().getStringExtra("category");
    }

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return null;
    }

    @Override
    protected void processData(LearnIntent t) {
        items = t.getData();
        // The whole list arrives in one response, so paging and pull-to-refresh are switched off
        // after the first load.
        setCanRefreshAndLoadMore(false, false);
    }

    @Override
    protected String getUrl(int page) {
        // The page number is ignored: every page uses the same URL, formatted with category.
        return String.format(UrlConfig.API_V3_0_MOBILE_EXAMINATIONS, category);
    }

    @Override
    public Class getResponseDataClass() {
        return LearnIntent.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView,
            View view, int position) {
        // With index 1 the list is single-select, so every mark is cleared before the tapped one
        // is set. Any other index lets several items stay selected.
        if (index == 1) {// 单选 时 先取消上一个选项
            for (int i = 0; i < items.size(); ++i) {
                ((LearnIntent.DataEntity) getAdapter().getItem(i)).setIsSelected(
                        false);
            }
        }
        LearnIntent.DataEntity item = (LearnIntent.DataEntity) getAdapter().getItem(position);
        item.setIsSelected(true);
        // Redraws the whole list, so cleared marks are shown as well as the new one.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_learn_intent;
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first, then the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
        case R.id.tv_next:
            try {
                // Scans items in order and acts only on the first selected one. Finding any
                // selected item returns early, which skips the toast.
                for (int i = 0; i < items.size(); ++i) {
                    LearnIntent.DataEntity item = (LearnIntent.DataEntity)items.get(i);
                    if (item.isSelected()) {
                        // With index 1, the first selected item ends the handler without opening
                        // anything.
                        if (index != 1) {
                            CommonActivity.launch(context,
                                    TagetSettingFragment.class,
                                    item.getId(),
                                    category);
                        }
                        return;
                    }
                }
                ToastUtils.showShort("请先选择一个学习意向");
            } catch (Exception e) {
                ToastUtils.showShort("请稍后重新加载");
                e.printStackTrace();
            }
            break;
        case R.id.iv_go_back:
            getActivity().finish();
            break;
        default:
        }
    }
}
