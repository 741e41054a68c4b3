/*
 * Shows a list of coupons, each with an amount, a date and a look chosen by status. Butter Knife
 * binds the views into fields of the adapter itself. Those fields therefore point at whichever row
 * was bound last, and getItemView must inject before it reads them.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Coupons;

import java.util.List;

public class CouponAdapter extends SimpleBaseAdapter<Coupons> {
    public CouponAdapter(Context context, List<Coupons> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_coupon;
    }

    /**
     * These four fields are shared by all rows and point at the current row's views only right
     * after inject in getItemView.
     */
    @InjectView(R.id.tv_coupon_money)
    TextView mTvCouponMoney;
    @InjectView(R.id.tv_coupon_date)
    TextView mTvCouponDate;
    @InjectView(R.id.iv_coupon)
    ImageView mIvCoupon;
    @InjectView(R.id.ll_coupon_bg)
    LinearLayout mLlCouponBg;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Injection must run first so the fields point at this row's views rather than a previous
        // row's.
        ButterKnife.inject(this, convertView);
        Coupons coupons = data.get(position);
        mTvCouponDate.setText(coupons.getDate());
        // Concatenating with "" turns the amount into text for setText.
        mTvCouponMoney.setText(coupons.getMoney() + "");
        // Status 0 gets the yellow background with coupon_logo. Statuses 1 and 2 both get the gray
        // background, with coupon_used and coupon_time_out. Any other status sets nothing, so the
        // row keeps the backgrounds its view already has.
        switch (coupons.getCouponStatus()) {
            case 0:
                mLlCouponBg.setBackgroundResource(R.mipmap.coupon_bg_yellow);
                mIvCoupon.setBackgroundResource(R.mipmap.coupon_logo);
                break;
            case 1:
                mLlCouponBg.setBackgroundResource(R.mipmap.coupon_bg_gray);
                mIvCoupon.setBackgroundResource(R.mipmap.coupon_used);
                break;
            case 2:
                mLlCouponBg.setBackgroundResource(R.mipmap.coupon_bg_gray);
                mIvCoupon.setBackgroundResource(R.mipmap.coupon_time_out);
                break;
        }
        return convertView;
    }

}
