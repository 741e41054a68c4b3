/*
 * Drives a two-group expandable list for an order payment: group 0 lists coupons and group 1 lists
 * charge cards, both read from the OrderPay set through setOrderPay. Selection state lives in two
 * public fields: couponSelectedPosition holds the single chosen coupon and chargePosition holds
 * any number of chosen cards. Both the group headers and the child checkboxes are drawn from these
 * fields. canExpand switches the whole list off by reporting no groups and no children, while
 * isUseZhekou empties only the coupon group. Child counts swallow exceptions, so counting before
 * setOrderPay yields zero instead of failing.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.ChargeCard;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.domain.OrderPay;

import java.util.List;

public class OrderPayAdapter extends SimplBaseExpandableListAdapter {
    boolean canExpand = true;// 是否可以被点击收开
    OrderCallback mCallback;
    EditText mEtZhekou;
    OrderPay orderPay;
    double zhekou;
    String zhekouCode;

    /**
     * When true, getChildrenCount reports no coupon children, whatever the coupon list holds.
     */
    boolean isUseZhekou = false;

    public OrderPayAdapter(Context context, List data, OrderCallback callback) {
        super(context, data);
        mCallback = callback;
    }

    public boolean isCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    /**
     * Stores the inner data object. Only when it has a charge list does it start a fresh all-false
     * chargePosition of the same length and refresh the list; with a null charge list the previous
     * flags stay and no refresh happens.
     */
    public void setOrderPay(OrderPay pay) {
        this.orderPay = pay.getData();
        if (orderPay.getCharges() != null) {
            chargePosition = new boolean[orderPay.getCharges().size()];
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Both groups appear only while expansion is allowed; with canExpand false the list is
        // empty.
        return canExpand ? 2 : 0;
    }

    /**
     * Holds one selection flag per charge card, indexed like orderPay.getCharges(). getViewChild
     * reads it by child position, so its length must cover every card shown, including after
     * setChargePosition replaces it.
     */
    public boolean[] chargePosition;

    public boolean[] getChargePosition() {
        return chargePosition;
    }

    public void setChargePosition(boolean[] chargePosition) {
        this.chargePosition = chargePosition;
    }

    @Override
    public int getGroupResource() {
        return R.layout.adapter_order_pay;
    }

    @Override
    public int getChildResource() {
        return R.layout.adapter_child_order_pay_first;
    }

    @InjectView(R.id.tv_order_pay_coupon)
    TextView mTvOrderPayCoupon;
    @InjectView(R.id.tv_order_pay_exist)
    TextView mTvOrderPayExist;
    @InjectView(R.id.tv_coupon_pay_isused)
    TextView mTvCouponPayIsused;
    @InjectView(R.id.iv_order_pay_rock)
    ImageView mIvOrderPayRock;
    TextView mTvZhekou;

    @Override
    public View getViewGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent,
                             ViewHolder holder) {
        // Rebinds the header fields to this row's views on every call; they are valid only for the
        // row being drawn.
        ButterKnife.inject(this, convertView);
        switch (groupPosition) {
            case 0: // 优惠券
                mTvOrderPayCoupon.setText(context.getString(R.string.zhike_coupons));
                // The tv_order_pay_exist view shows only while the coupon group has no children,
                // which also covers isUseZhekou and a missing coupon list.
                if (getChildrenCount(0) == 0) {
                    mTvOrderPayExist.setVisibility(View.VISIBLE);
                } else {
                    mTvOrderPayExist.setVisibility(View.GONE);
                }
                // -1 is the no-coupon marker, so any other index shows the coupon group as used.
                if (couponSelectedPosition == -1) {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_not_used));
                } else {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_used));
                }
                break;
            case 1: // 充值卡
                mTvOrderPayCoupon.setText("充值卡");
                mTvOrderPayExist.setVisibility(View.GONE);
                if (!isUseCharge()) {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_not_used));
                } else {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_used));
                }

                break;
            default:
                break;
        }
        // Shows the down arrow when the group is collapsed or empty, and the up arrow only when it
        // is open and has children.
        if (!isExpanded || getChildrenCount(groupPosition) == 0) {
            mIvOrderPayRock.setImageResource(R.mipmap.jiantou_down);
        } else {
            mIvOrderPayRock.setImageResource(R.mipmap.jiantou_up);
        }
        return convertView;
    }

    public interface OrderCallback {
        double getPrice();

        void onCouponClick(int childPosition, int groupPosition);

        void onZhekouClick(double zhekou, String zhekouCode);

        void onChargeClick(boolean[] chargePosition);
    }

    /**
     * Index into orderPay.getCoupons() of the chosen coupon, or -1 for none; only that child's
     * checkbox is drawn checked.
     */
    public int couponSelectedPosition = -1;

    /**
     * Returns true as soon as any flag is set; a null array or all-false flags give false, and for
     * example [false, true] gives true.
     */
    public boolean isUseCharge() {
        if (null != chargePosition) {
            for (int i = 0; i < chargePosition.length; i++) {
                if (chargePosition[i]) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public View getViewChild(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent, ViewHolder holder) {
        switch (groupPosition) {
            case 0: // 优惠券
                // Inflates a new view for each child instead of reusing convertView, so no
                // checkbox state carries over between rows.
                convertView = View.inflate(context, R.layout.adapter_child_order_pay_first, null);
                TextView tvCoupon = (TextView) convertView.findViewById(R.id.tv_order_pay_coupon);
                TextView tvTime = (TextView) convertView.findViewById(R.id.tv_coupon_pay_isused);
                final CheckBox cbCoupon = (CheckBox) convertView.findViewById(R.id.cb_coupon);
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_order_coupon);
                // The amount and expiry go into the views the layout names tv_order_pay_coupon and
                // tv_coupon_pay_isused, and the list element is cast to Coupons.
                tvCoupon.setText("￥" + ((Coupons) orderPay.getCoupons().get(childPosition)).getMoney());

                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("有效期至:" + ((Coupons) orderPay.getCoupons().get(childPosition)).getDate());
                if(childPosition == couponSelectedPosition){
                    cbCoupon.setChecked(true);
                }else{
                    cbCoupon.setChecked(false);
                }

                break;
            case 1:
                convertView = View.inflate(context, R.layout.adapter_child_order_pay_first, null);
                TextView tvChargeNum = (TextView) convertView.findViewById(R.id.tv_order_pay_coupon);
                tvChargeNum.setText("￥" + ((ChargeCard) orderPay.getCharges().get(childPosition)).getMoney());
                TextView canUseTime = (TextView) convertView.findViewById(R.id.tv_coupon_pay_isused);
                canUseTime.setVisibility(View.INVISIBLE);
                CheckBox cbCharge = (CheckBox) convertView.findViewById(R.id.cb_coupon);
                // Requires chargePosition to be non-null and at least childPosition + 1 long.
                cbCharge.setChecked(chargePosition[childPosition]);
                break;
        }

        return convertView;
    }

    private void initCheckBox(CheckBox cbCoupon, int childPosition) {
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts stay 0 when canExpand is false. Otherwise a null orderPay or list throws, and the
        // catch leaves 0. For example, 3 coupons give 3 for group 0, or 0 while isUseZhekou is
        // true.
        int num = 0;
        if (canExpand) {
            switch (groupPosition) {
                case 0:
                    try {
                        if (!isUseZhekou) {
                            num = orderPay.getCoupons().size();
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        num = orderPay.getCharges().size();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        return num;

    }
}
