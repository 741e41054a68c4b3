/*
 * Drives a two-group expandable list on an order payment screen: group 0 lists the order's coupons
 * and group 1 its charge cards. setOrderPay must run first, since it stores the order data and
 * allocates chargePosition, one flag per charge card. Selection lives in couponSelectedPosition
 * and chargePosition, and each group header shows used or not used from that state. Group rows are
 * bound by injecting into the adapter's own view fields, so those fields point at the group row
 * drawn last.
 */
package com.sysavan.zhike.adapter;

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
    /**
     * 是否Visibility
     */
    boolean        canExpand           = true;
    /**
     * Set by setOrderPay to the inner data of the object passed in; it stays null until then,
     * which getChildrenCount turns into zero children.
     */
    OrderPay       orderPay;
    /**
     * 是否使用了折扣码
     */
    boolean        isUseZhekou         = false;
    /**
     * 当前选中的优惠券的位置，-1表示未选中
     */
    public int     couponSelectedPosition = -1;
    /**
     * 当前选中的充值卡的位置
     */
    public boolean []chargePosition;
    /**
     * 当前选中的折扣码
     */
    double zhekou;
    /**
     * 折扣码
     */
    EditText mEtZhekou;
    TextView mTvZhekou;
    String zhekouCode;
    
    /**
     * Set through the constructor and kept in mCallback; it carries the discount code, coupon and
     * charge card choices and supplies the current price.
     */
    public interface OrderCallback {
        /**
         * ChooseDiscountCodeEditText
         */
        void onZhekouClick(double discount, String zhekouCode);
        /**
         * choose a Coupon
         */
        void onCouponClick(int groupPosition, int childPosition);
        /**
         * choose a charge
         */
        void onChargeClick(boolean []cbChecked);
        
        /**
         * get currentPrice
         */
        double getPrice();
    }
    
    /**
     * 属性回调
     */
    OrderCallback                        mCallback;
    
    public OrderPayAdapter(Context context, List data, OrderCallback callback) {
        super(context, data);
        mCallback = callback;
    }
    
    public boolean isCanExpand() {
        return canExpand;
    }
    
    /**
     * When false, getGroupCount and getChildrenCount both return 0, which hides the whole list.
     */
    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }
    
    /**
     * Replaces the order data and resets charge card selection to all unchecked; for example,
     * three charge cards give a new array of three false flags, dropping any earlier choices.
     */
    public void setOrderPay(OrderPay orderPay) {
        this.orderPay = orderPay.getData();
        chargePosition = new boolean[this.orderPay.getCharges().size()];
        notifyDataSetChanged();
    }
    
    @Override
    public int getGroupCount() {
        if (!canExpand) {
            return 0;
        }
        return 2;
    }
    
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
    
    /**
     * Filled by ButterKnife.inject in getViewGroup from the group row layout, and reused for every
     * group row.
     */
    @InjectView(R.id.tv_order_pay_coupon)
    TextView mTvOrderPayCoupon;
    @InjectView(R.id.tv_order_pay_exist)
    TextView mTvOrderPayExist;
    @InjectView(R.id.tv_coupon_pay_isused)
    TextView mTvCouponPayIsused;
    @InjectView(R.id.iv_order_pay_rock)
    ImageView mIvOrderPayRock;
    
    @Override
    public int getChildResource() {
        return R.layout.adapter_child_order_pay_first;
    }
    
    @Override
    public View getViewGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent,
            ViewHolder holder) {
        ButterKnife.inject(this, convertView);
        switch (groupPosition) {
            // Coupon header: the empty label appears when the group reports no children, which
            // also happens while isUseZhekou is true.
            case 0:
                // 优惠券
                mTvOrderPayCoupon.setText(context.getString(R.string.zhike_coupons));
                // 判断是否有数量
                if (getChildrenCount(0) == 0) {
                    // 没有
                    mTvOrderPayExist.setVisibility(View.VISIBLE);
                }
                else {
                    mTvOrderPayExist.setVisibility(View.GONE);
                }
                if (couponSelectedPosition == -1) {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_not_used));
                }
                else {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_used));
                }
                break;
            case 1:
                // 充值卡
                mTvOrderPayCoupon.setText("充值卡");
                mTvOrderPayExist.setVisibility(View.GONE);
                // The charge header reads used as soon as any one flag in chargePosition is true.
                if (!isUseCharge()) {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_not_used));
                }
                else {
                    mTvCouponPayIsused.setText(context.getString(R.string.zhike_used));
                }
                
                break;
            default:
                break;
        }
        // The up arrow appears only for an expanded group that has children; an expanded empty
        // group keeps the down arrow.
        if (isExpanded && getChildrenCount(groupPosition) != 0) {
            mIvOrderPayRock.setImageResource(R.mipmap.jiantou_up);
        }
        else {
            mIvOrderPayRock.setImageResource(R.mipmap.jiantou_down);
        }
        return convertView;
    }
    
    @Override
    public View getViewChild(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent, ViewHolder holder) {
        // Each child row is inflated anew rather than reusing convertView, and both groups share
        // the same child layout.
        switch (groupPosition) {
            case 0:
                convertView = View.inflate(context, R.layout.adapter_child_order_pay_first, null);
                // 1 优惠劵
                TextView coupon = (TextView)convertView.findViewById(R.id.tv_order_pay_coupon);
                TextView tvTime = (TextView)convertView.findViewById(R.id.tv_coupon_pay_isused);
                CheckBox cbCoupon = (CheckBox)convertView.findViewById(R.id.cb_coupon);
                LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ll_order_coupon);
                // Coupon rows show the amount after a yuan sign, plus the expiry date, both read
                // from the coupon at childPosition.
                coupon.setText("￥" + ((Coupons) orderPay.getCoupons().get(childPosition)).getMoney());
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("有效期至:" + ((Coupons) orderPay.getCoupons().get(childPosition)).getDate());
                // 选中当前已选的优惠券
                if (childPosition == couponSelectedPosition){
                    cbCoupon.setChecked(true);
                }
                else {
                    cbCoupon.setChecked(false);
                }
                break;
            case 1:
                convertView = View.inflate(context, R.layout.adapter_child_order_pay_first, null);
                // 充值卡
                TextView coupon1 = (TextView)convertView.findViewById(R.id.tv_order_pay_coupon);
                coupon1.setText("￥" + ((ChargeCard) orderPay.getCharges().get(childPosition)).getMoney());
                TextView tvTime1 = (TextView)convertView.findViewById(R.id.tv_coupon_pay_isused);
                // The date field is set INVISIBLE rather than GONE, so charge rows keep the same
                // spacing as coupon rows.
                tvTime1.setVisibility(View.INVISIBLE);
                CheckBox cbCoupon1 = (CheckBox)convertView.findViewById(R.id.cb_coupon);
                // Check state comes from chargePosition, which holds one flag per charge card, so
                // several cards can be checked at once.
                cbCoupon1.setChecked(chargePosition[childPosition]);
                break;
        }
        return convertView;
    }

    private void initCheckBox(CheckBox cbCoupon, int childPosition) {
    }

    /**
     * Counts are taken straight from the order data; any exception, such as orderPay still being
     * null before setOrderPay, leaves the count at 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        if (canExpand) {
            try {
                switch (groupPosition) {
                    case 0:
                        // While a discount code is in use, the coupon group reports no children,
                        // so coupons are not listed alongside it.
                        if (!isUseZhekou) {
                            childCount = orderPay.getCoupons().size();
                        }
                        else {
                            childCount = 0;
                        }
                        break;
                    case 1:
                        childCount = orderPay.getCharges().size();
                        break;
                }
            }
            catch (Exception e) {
            }
        }
        return childCount;
    }

    /**
     * Returns true at the first checked flag; with no charge cards the array is empty and the
     * result is false. It needs setOrderPay to have allocated the array first.
     */
    public boolean isUseCharge() {
        for (int i = 0; i < chargePosition.length; i++) {
            if (chargePosition[i]) {
                return true;
            }
        }
        return false;
    }

}
