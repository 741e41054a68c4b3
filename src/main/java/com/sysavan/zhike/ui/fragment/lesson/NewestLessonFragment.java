/*
 * Lists lesson products for one category chosen by type, with pull-to-refresh and load-more turned
 * on. When the view is created with no items, it first requests the examinations endpoint and
 * loads the first product page only if that request succeeds and was not cancelled. getUrl picks
 * the URL template and its arguments by type, and processData replaces items with the returned
 * data. Tapping a product opens its lesson list with the product's id, name and price.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.adapter.HotestNewestLessonAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.List;

public class NewestLessonFragment extends BaseRecyclerViewFragment<MobileLesson> {

    /**
     * Set by newInstance on the field directly; types 1 to 5 have their own URLs and any other
     * value goes to the general product URL.
     */
    public int type = 0;

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new HotestNewestLessonAdapter(context, items);
    }

    public static NewestLessonFragment newInstance(int type) {
        NewestLessonFragment fragment = new NewestLessonFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCanRefreshAndLoadMore(true, true);
        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 10)));
        mRecyclerView.addFooterView(footer);

        // A non-empty items list, such as one kept from an earlier view, is shown again without a
        // new request.
        if (items.size() == 0) {
            loadData();
        }

    }

    @Override
    protected void processData(MobileLesson lesson) {
        items = (List) lesson.getData();
    }

    @Override
    protected String getUrl(int page) {
        String url;
        switch (type) {
            case 1:
                // Type 1 always uses the same fixed arguments and ignores page, so loading more
                // returns the same request.
                url = String.format(UrlConfig.API_V3_0_MOBIL_RECOMMENT_PRODUCT, 1, 0, 30, 0);
                break;

            case 2:
                url = String.format(UrlConfig.API_V3_0_MOBIL_HOTEST_NEWEST_PRODUCT, 2, page);
                break;
            case 3:
                url = String.format(UrlConfig.API_V3_0_MOBIL_HOTEST_NEWEST_PRODUCT, 3, page);
                break;
            case 4:
                url = String.format(UrlConfig.API_V3_0_MOBIL_PREMIUM_PRODUCT, 4, page, 0);
                break;
            case 5:
                url = String.format(UrlConfig.API_V3_0_MOBIL_PREMIUM_PRODUCT, 5, page, 0);
                break;

            default:
                // The general product URL receives type and page, followed by four zero arguments.
                url = String.format(UrlConfig.API_V3_0_MOBIL_PRODUCT, type, page, 0, 0, 0, 0);
                break;
        }

        return url;
    }

    @Override
    public Class getResponseDataClass() {
        return MobileLesson.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        MobileLesson mobileLesson = (MobileLesson) getAdapter().getItem(position);
        SSOpenActivity.openLessonListFragment(context, new CommodityInfo(mobileLesson.getId(), mobileLesson.getName(),
                mobileLesson.getPrice()));
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_recyclerview;
    }

    // 获取考试列表
    private void loadData() {
        // Product loading waits for the examinations request; loadFirstPage runs only from its
        // success callback.
        httpGet(UrlConfig.API_MOBILE_EXAMINATIONS, new NetRequestCallBack<Exam>(Exam.class) {

            @Override
            public void success(Exam exam) {
                // A cancelled handler means the request was abandoned, so the first page is not
                // loaded.
                if (!httpHandler.isCancelled()) {
                    loadFirstPage();
                }
            }
        });
    }

}
