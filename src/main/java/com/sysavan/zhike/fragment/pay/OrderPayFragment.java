/*
 * Order payment screen: it reads the price, teacher, OrderPay and Course from the activity intent
 * and shows them in an expandable list. The list header carries the product, a balance toggle and
 * the WeChat and Alipay choices; group 0 holds coupons and group 1 holds charge cards. Coupon,
 * discount, card and balance choices all write one shared set of fields (jisuan, couponMoney,
 * zhekou, chargeCards, usedYe), and each change ends in onChargeClick, which recomputes price and
 * the amount shown. Submitting PUTs the chosen balance, payment type, coupon and cards to the
 * order URL; a zero grand total opens PaySuccessFragment, and otherwise Alipay or WeChat payment
 * starts.
 */
package com.sysavan.zhike.fragment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.adapter.OrderPayAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.ChargeCard;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SubmitOrder;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.WeixinPayUtils;
import com.sysavan.zhike.utils.ZhifubaoPayUtils;
import com.sysavan.zhike.view.togglebutton.ToggleButton;
import com.sysavan.zhike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 订单支付页面
public class OrderPayFragment extends BaseFragment implements OrderPayAdapter.OrderCallback {

	@InjectView(R.id.el_order_pay)
	ExpandableListView mElOrderPay;

	@InjectView(R.id.tv_pay_num)
	TextView mTvPayNum;

	@InjectView(R.id.tv_pay_sumit_order)
	TextView mTvPaySumitOrder;

	/**
	 * Lives in the footer, which is inflated by hand, so it is looked up in initView instead of
	 * being injected.
	 */
	TextView mTvCall;

	IWXAPI msgApi;

	OrderPayAdapter adapter;

	/**
	 * Comes from the intent; its data supplies the balance, coupons, charge cards and order id
	 * used throughout.
	 */
	OrderPay orderPay;
	ToggleButton mTbYe;
	CheckBox mCbWeixin;
	CheckBox mCbZhifubao;

	TextView mTvCommodityName, mTvDes, mTvMoney, mTvYe;

	LinearLayout mLlZhifubao, mLlWeixin;

	/**
	 * -1 means no coupon is selected; the coupon parameter is sent only when this is set.
	 */
	int couponId = -1;

	int couponMoney;

	public static final String ORDERPAY = "orderpay";

	/**
	 * Discount fraction applied as jisuan * (1 - zhekou), so 0.2 turns 100 into 80; 0 means no
	 * discount. A discount and a coupon clear each other.
	 */
	double zhekou = 0;

	String zhekouCode;

	public static final String COMMODITY = "commodity";

	Course commodity;

	String teacher;

	public static final String TEACHER = "teacher";

	/**
	 * Part of the balance applied to this order; it is sent as the balance parameter and
	 * subtracted last in onChargeClick.
	 */
	double usedYe = 0;

	/**
	 * Current amount due; every price change rewrites it, and getPrice returns it.
	 */
	double price;

	/**
	 * Original price from the intent; every recomputation starts from it, because price itself is
	 * overwritten.
	 */
	double jisuan;

	String weixinPay = "", zhifubaoPay = "";

	/**
	 * Rebuilt by each onChargeClick so it holds only the cards actually applied.
	 */
	List<ChargeCard> chargeCards = new ArrayList<ChargeCard>();

	/**
	 * Account balance, parsed once in initView; the toggle reads it but never changes it.
	 */
	double ye;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_order_pay;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setTitle(getString(R.string.zhike_order_pay));
		// initIntent has to run before initView, which reads commodity, orderPay and price.
		initIntent();
		initView();
		initEvent();
		initWeiXin();
	}

	// 初始化微信接口
	private void initWeiXin() {
		msgApi = WXAPIFactory.createWXAPI(getActivity(), null);

		// 将该app注册到微信
		msgApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	// 初始化获取上一层数据
	private void initIntent() {
		// A missing or non-numeric PRICE extra throws here, and the screen is not built.
		price = Double.valueOf(getActivity().getIntent().getStringExtra(
				"PRICE"));
		jisuan = price;
		teacher = getActivity().getIntent().getStringExtra(
				TEACHER);
		orderPay = (OrderPay) getActivity().getIntent().getSerializableExtra(
				ORDERPAY);
		commodity = (Course) getActivity().getIntent().getSerializableExtra(
				COMMODITY);
	}

	private void initView() {
		// The adapter starts with an empty list and gets the OrderPay separately; the child clicks
		// below index that OrderPay's coupon and charge lists by child position.
		adapter = new OrderPayAdapter(context, new ArrayList<>(), this);
		adapter.setOrderPay(orderPay);
		/* 关闭优惠券以及充值卡子列表 */
		mElOrderPay.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding the coupons closes the card list unless a discount is set, and
				// expanding the cards closes the coupon list unless a coupon is selected.
				switch (groupPosition) {
				case 0:
					// 根据折扣来关闭充值卡列表
					if (zhekou == 0)
						mElOrderPay.collapseGroup(1);
					break;
				case 1:
					// 根据优惠券位置关闭优惠券列表
					if (adapter.couponSelectedPosition == -1)
						mElOrderPay.collapseGroup(0);
					break;
				}

			}
		});

		// Header and footer are inflated without a parent, so their views are looked up directly
		// instead of injected.
		View header = View.inflate(context, R.layout.head_order_pay, null);
		View footer = View.inflate(context, R.layout.foot_order_pay, null);
		mTbYe = (ToggleButton) header.findViewById(R.id.tb_ye);
		mCbWeixin = (CheckBox) header.findViewById(R.id.cb_weixin);
		mLlWeixin = (LinearLayout) header.findViewById(R.id.ll_order_weixin);
		mLlZhifubao = (LinearLayout) header.findViewById(R.id.ll_order_zhifubao);
		mCbZhifubao = (CheckBox) header.findViewById(R.id.cb_zhifubao);
		mTvYe = (TextView) header.findViewById(R.id.tv_ye);
		mTvCommodityName = (TextView) header
				.findViewById(R.id.tv_pay_commodity_name);
		mTvDes = (TextView) header.findViewById(R.id.tv_des);
		mTvMoney = (TextView) header.findViewById(R.id.tv_money);

		mTvCall = (TextView) footer.findViewById(R.id.tv_order_pay_call);
		mTvCall.setOnClickListener(this);

		mTvCommodityName.setText(commodity.getName());
		mTvDes.setText(teacher);
		mTvMoney.setText("￥" + price);
		mTvPayNum.setText("￥" + price);
		ye = Double.valueOf(orderPay.getData().getBalance());
		mTvYe.setText("￥" + String.format("%.2f", ye));

		initCheckBox();

		// Header and footer are added before setAdapter, which older Android list views require.
		mElOrderPay.addHeaderView(header);
		mElOrderPay.addFooterView(footer);
		mElOrderPay.setAdapter(adapter);
		// 列表不获取焦点
		mElOrderPay.setFocusable(false);
		/* 设置余额开关 */
		mTbYe.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// Turning the toggle on first clears usedYe and recomputes, so due is the price
				// after coupon, discount and cards but before balance. If the balance is larger,
				// the whole price comes from the balance and the groups stop expanding; otherwise
				// the whole balance is used.
				if (on) {
					usedYe = 0;
					onChargeClick(adapter.chargePosition);
					double due = price;
					/* 判断当前账户余额是否大于课程价格 */
					if (Double.valueOf(orderPay.getData().getBalance()) > due) {
						// Example: a balance of 150 against 100 due leaves 50 shown and 0 to pay.
						mTvYe.setText("￥" + (ye - due));
						mTvPayNum.setText("￥0.00");
						usedYe = due;
						adapter.setCanExpand(false);
						adapter.notifyDataSetChanged();
					} else {
						mTvYe.setText("￥0.00");
						mTvPayNum.setText("￥" + (due - ye));
						// Example: due 100 and balance 30 give price 70 and usedYe 30.
						price = due - ye;
						usedYe = ye;
					}
				} else {
					// Turning the toggle off restores expanding, shows the full balance and drops
					// the balance from the price before recomputing.
					adapter.setCanExpand(true);
					adapter.notifyDataSetChanged();
					mTvYe.setText("￥" + ye);
					mTvPayNum.setText("￥" + jisuan);
					price = jisuan;
					usedYe = 0;
				}
				// Recomputes from jisuan with the new usedYe and overwrites the amount text set
				// above; with jisuan 100 and a balance of 30 the result is 70.
				onChargeClick(adapter.chargePosition);
			}
		});
		// With no balance the toggle is hidden, so usedYe stays 0.
		if (ye == 0)
			mTbYe.setVisibility(View.GONE);

		/* 将listview 定位到第一行 */
		mElOrderPay.post(new Runnable() {
			@Override
			public void run() {
				mElOrderPay.setSelection(mElOrderPay.getTop());
			}
		});
		/* 添加点击监听 */
		mElOrderPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				switch (groupPosition) {
				case 0:
					/* 优惠券Group 点击事件 */
					Coupons coupons = orderPay.getData().getCoupons()
							.get(childPosition);
					// Tapping the selected coupon again deselects it and passes money 0 and id -1;
					// tapping any other coupon replaces the selection.
					if (adapter.couponSelectedPosition == childPosition) {
						adapter.couponSelectedPosition = -1;
						onCouponClick(0, -1);
					} else {
						adapter.couponSelectedPosition = childPosition;
						onCouponClick(coupons.getMoney(), coupons.getId());
					}
					break;
				case 1:
					/* 充值卡点击事件 */
					ChargeCard chargeCard = orderPay.getData().getCharges()
							.get(childPosition);
					// Flips the card's flag in the adapter's array; onChargeClick may clear it
					// again if earlier choices already cover the price.
					adapter.chargePosition[childPosition] = !adapter.chargePosition[childPosition];
					onChargeClick(adapter.chargePosition);
					break;
				}
				// Redraws the selection marks; returning false leaves the click unconsumed.
				adapter.notifyDataSetChanged();
				return false;
			}
		});

	}

	// 用来处理复选框点击事件
	private void initCheckBox() {
		// Tapping a payment row toggles its checkbox.
		mLlWeixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCbWeixin.setChecked(!mCbWeixin.isChecked());
			}
		});
		mLlZhifubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCbZhifubao.setChecked(!mCbZhifubao.isChecked());
			}
		});

		// 微信支付选择事件
		mCbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// These two listeners keep at most one payment method checked, and both may be
				// unchecked. Clearing the other box fires its listener with false, which does
				// nothing, so the listeners do not loop.
				if (isChecked && mCbZhifubao.isChecked()) {
					mCbZhifubao.setChecked(false);
				}
			}
		});

		// 支付宝支付选择事件
		mCbZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked && mCbWeixin.isChecked()) {
					mCbWeixin.setChecked(false);
				}
			}
		});
	}

	private void initEvent() {
		mTvPaySumitOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the footer call link and the submit button send their clicks here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_order_pay_call:
			Utilitys.call(context, "4000000000");
			break;
		case R.id.tv_pay_sumit_order:
			sumitOrder();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void sumitOrder() {
		// The button stays disabled until a reply arrives, so the order is not submitted twice;
		// onSuccess and onFailure enable it again.
		mTvPaySumitOrder.setEnabled(false);
		RequestParams requestParams = new RequestParams();
		// 用户token
		requestParams.addBodyParameter("token", SysaVanApplication
				.getUser_2().getData().getToken());
		// 使用的账户余额
		requestParams.addBodyParameter("balance", String.valueOf(usedYe));
		// 支付方式，"weixin"代表微信支付，"alipay"代表支付宝支付
		if (mCbWeixin.isChecked()) {
			requestParams.addBodyParameter("bankType", "weixin");
			// 商品名称
			requestParams.addBodyParameter("productName", commodity.getName());
		}
		if (mCbZhifubao.isChecked()) {
			requestParams.addBodyParameter("bankType", "alipay");
		}
		// 优惠券
		if (couponId != -1)
			requestParams.addBodyParameter("coupon", String.valueOf(couponId));
		// 充值卡
		if (chargeCards.size() > 0) {
			int[] cardsId = new int[chargeCards.size()];
			for (int i = 0, j = chargeCards.size(); i < j; i++) {
				cardsId[i] = chargeCards.get(i).getId();
			}
			requestParams.addBodyParameter("cards", Arrays.toString(cardsId));
		}

		// The order id is formatted into the submission URL.
		httpPut(
				String.format(
						UrlConfig.API_MOBILE_ORDER_SUBMISSION,
						orderPay.getData()
						.getOrderId()),
				requestParams, new MyRequestCallBack<SubmitOrder>(
						SubmitOrder.class) {

					@Override
					public void success(SubmitOrder data) {
						// Replies that arrive after the request was cancelled are ignored.
						if (httpHandler.isCancelled())
							return;
						PreferenceUtils.setPrefBoolean(context,
								"isrefrashlearn", true);
						// A grand total of 0 means the balance, coupon and cards covered
						// everything, so the success screen opens without an outside payment.
						// Otherwise the checked method starts with the returned trade number and
						// total.
						if (Integer.valueOf(data.getData().getGrandTotal()) == 0) {

							CommonActivity.launch(context,
									PaySuccessFragment.class, new Intent());
							EventUtil.getInstance().paySucess("other",
									commodity.getName(), "");
							getActivity().finish();
						} else {
							if (mCbZhifubao.isChecked()) {
								ZhifubaoPayUtils.payAlipay(data.getData()
										.getTradeNo(), commodity
										.getName(), data.getData()
										.getGrandTotal(),
										(BaseActivity) getActivity(), data
										.getData().getAlipayNotify());
							}
							if (mCbWeixin.isChecked()) {
								WXPayEntryActivity.isCharge = false;
								goweixin(data);
								getActivity().finish();
							}

						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Replaces the callback's raw handling: the reply is first read as
						// DataStatus, and status code 10 logs the user out. Only a success code is
						// parsed as SubmitOrder and passed to success.
						if (httpHandler.isCancelled())
							return;
						mTvPaySumitOrder.setEnabled(true);
						LogUtils.d(responseInfo.result);

						// A reply that fails to parse, or any error inside success, closes the
						// screen with the failure toast.
						try {
							DataStatus dataStatus = new Gson().fromJson(
									responseInfo.result, DataStatus.class);
							if (dataStatus.getStatus().getCode() == 10) {
								SysaVanApplication.logOut();
							}
							if (Utilitys.isSuccessCode(dataStatus.getStatus()
									.getCode())) {
								Gson gson = new Gson();
								SubmitOrder t = gson.fromJson(
										responseInfo.result, SubmitOrder.class);
								success(t);
							} else {
								ToastUtils.showShort("订单支付失败,请重试");
								getActivity().finish();
							}
						} catch (Exception e) {
							getActivity().finish();
							e.printStackTrace();
							ToastUtils.showShort("订单支付失败,请重试");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure enables the button again but still closes the screen.
						mTvPaySumitOrder.setEnabled(true);
						getActivity().finish();
						ToastUtils.showShort("订单支付失败,请重试");
					}
				});
	}

	// 前去微信支付
	private void goweixin(SubmitOrder data) {
		WeixinPayUtils.goWeixin(data, msgApi);
	}

	// 拼接参数
	public RequestParams getParam() {
		// The per-method amounts are refreshed only while something is due; at price 0 they keep
		// their previous values, which start as empty strings.
		if (price > 0) {
			weixinPay = (mCbWeixin.isChecked() ? price + "" : "");
			zhifubaoPay = mCbZhifubao.isChecked() ? price + "" : "";
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("orderId", orderPay.getData().getOrderId());
		param.addBodyParameter("commodityId", commodity.getId());
		// Sends the applied cards as JSON and the original price as total.
		param.addBodyParameter("chargeList", new Gson().toJson(chargeCards));
		param.addBodyParameter("total", jisuan + "");
		param.addBodyParameter("orderType", "commodity");
		param.addBodyParameter("balance", usedYe + "");
		param.addBodyParameter("weixin", weixinPay);
		param.addBodyParameter("alipay", zhifubaoPay);
		param.addBodyParameter("token", SysaVanApplication.getUser_2()
				.getData().getToken());
		param.addBodyParameter("commodityName", commodity.getName());
		// Discount fields are sent only with a discount, and coupon fields only with a selected
		// coupon.
		if (zhekou != 0) {
			param.addBodyParameter("discountCode", zhekouCode);
			param.addBodyParameter("discount", zhekou + "");
		}
		if (couponId != -1)
			param.addBodyParameter("couponId", couponId + "");
		if (couponMoney != 0)
			param.addBodyParameter("coupon", couponMoney + "");
		return param;
	}

	/**
	 * 切换优惠券时，课程价格变化
	 */
	@Override
	public void onCouponClick(int money, int id) {
		// Choosing a coupon clears any discount. Example: jisuan 100 and a 20 coupon give price 80
		// before cards and balance; a coupon larger than the price clamps it at 0.
		couponMoney = money;
		couponId = id;
		price = jisuan - money;
		if (price < 0)
			price = 0;
		zhekou = 0;
		zhekouCode = "";
		onChargeClick(adapter.chargePosition);
	}

	@Override
	public void onZhekouClick(double zhekou, String zhekouCode) {
		this.zhekou = zhekou;
		this.zhekouCode = zhekouCode;
		// Choosing a discount clears any coupon; 0.1 on 100 gives 90.
		price = jisuan * (1 - zhekou);
		couponId = -1;
		couponMoney = 0;
		onChargeClick(adapter.chargePosition);
	}

	@Override
	public void onChargeClick(boolean[] chargePosition) {
		// Walks every charge card in order, keeping a running sum of the cards applied so far;
		// chargePosition must be at least as long as the charge list.
		double sum = 0;
		chargeCards = new ArrayList<ChargeCard>();
		for (int i = 0; i < orderPay.getData().getCharges().size(); i++) {
			if (chargePosition[i]) {
				if (couponMoney != -1) {
					// Price left before this card: the original price minus the coupon and the
					// earlier cards. Discount and balance come in only after the loop.
					price = jisuan - couponMoney - sum;
				} else {
					price = jisuan - sum;
				}
				if (price < 0)
					price = 0;
				// Once earlier cards and the coupon already bring the price to 0, this card's flag
				// is cleared and it is skipped.
				if (price == 0) {
					chargePosition[i] = false;
					adapter.setChargePosition(chargePosition);
					adapter.notifyDataSetChanged();
					continue;
				}
				// Card money is a string and is parsed here.
				sum += Double.valueOf(orderPay.getData().getCharges().get(i)
						.getMoney());
				chargeCards.add(orderPay.getData().getCharges().get(i));
			}
		}
		// Example: jisuan 100, a 20 coupon and three selected 50 cards. The first two cards add
		// 100, and the third is cleared because 100 - 20 - 100 clamps to 0, so the final price is
		// 0.
		if (couponMoney != -1) {
			price = jisuan * (1 - zhekou) - couponMoney - sum - usedYe;
		} else {
			price = jisuan * (1 - zhekou) - sum - usedYe;
		}

		if (price < 0)
			price = 0;
		adapter.notifyDataSetChanged();
		// Always shown with two decimals, so 70 displays as "70.00".
		mTvPayNum.setText("￥" + String.format("%.2f", price));
	}

	@Override
	public double getPrice() {
		return price;
	}

}
