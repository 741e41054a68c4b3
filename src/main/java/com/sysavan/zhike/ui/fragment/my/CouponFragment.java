/*
 * Shows the user's coupon cards in a list, with an empty-state panel and a title action that opens
 * ActivateCouponFragment. The panel and the progress wheel are shown before the first load.
 * processData then hides the wheel, parses the response into items and shows the panel only when
 * no coupon came back.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.adapter.CouponAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.common.configs.UrlConfig;

import java.util.List;

public class CouponFragment extends BasePageListFragment {

    @InjectView(R.id.ll_coupon_empty)
    LinearLayout mLlCouponEmpty;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        Intent intent=new Intent();
        intent.putExtra("title",getString(R.string.zhike_active_coupons));
        // ActivateCouponFragment receives its title and the activation endpoint through these
        // extras.
        intent.putExtra("url",UrlConfig.API_MOBILE_CARD_COUPON);

        setTitle(getString(R.string.zhike_coupons),getString(R.string.zhike_active), ActivateCouponFragment.class,intent);

        mLlCouponEmpty.setVisibility(View.VISIBLE);
        mMProgressWheel.setVisibility(View.VISIBLE);
        loadFirstPage();
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new CouponAdapter(context,items);
    }

    @Override
    protected void processData(String response) {
        // 只保留第一个 status 键，其余的改名为 rstatus
        response = response.replace("status", "rstatus").replaceFirst("rstatus", "status");

        mMProgressWheel.setVisibility(View.GONE);

        Gson gson = new Gson();
        Coupons coupons = gson.fromJson(response, Coupons.class);
        items = (List) coupons.getData();
        if (items.size()<1){
            mLlCouponEmpty.setVisibility(View.VISIBLE);
        }else {
            mLlCouponEmpty.setVisibility(View.GONE);
        }
        setListviewAnimation();
    }

    @Override
    protected String getUrl(int page) {
        // The page argument is ignored, so each request fetches the whole card list for the stored
        // token.
        return String.format(UrlConfig.API_MOBILE_CARDS, SysaVanApplication.getToken());
    }

    @Override
    protected Class getResponseDataClass() {
        return Coupons.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_coupon;
    }
}
