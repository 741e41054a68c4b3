/*
 * Shows the detail of one trial course item and lets a logged-in user order it. On view creation
 * it reads the commodity id, price and exam value from the activity intent, shows the price,
 * disables the buy text and starts loading. processData parses the whole response into one Brief,
 * makes it the single list item for BriefIntroAdapter and enables buying. Tapping buy posts an
 * order with the token, type and ids. The callback then either sends the user to log in, shows the
 * server message and re-enables buying, or parses an OrderPay and opens OrderPayFragment with the
 * order, teacher and course in the activity intent.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.adapter.BriefIntroAdapter;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Brief;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @category 体验详情课时的详情Fragment
 */

public class BriefIntroFragment extends BasePageListFragment {

	@InjectView(R.id.tv_experien_try)
	TextView mTvExperienBuy;

	@InjectView(R.id.tv_experien_price)
	TextView mTvExperienPrice;

	@InjectView(R.id.ll_buy)
	LinearLayout buyLL;

	/**
	 * Read from the "COMMODITYID" extra, 0 when absent; used both in the detail address and as the
	 * single ordered id.
	 */
	int commodityId;

	/**
	 * Set by processData; createOrder's success reads the first teacher's name from it.
	 */
	Brief brief;

	String price;

	String exam;

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		initIntent();
		// Stays disabled until processData has stored brief, because the order success path reads
		// a teacher from it.
		mTvExperienBuy.setEnabled(false);
		mTvExperienBuy.setOnClickListener(this);
		loadFirstPage();
	}

	private void initIntent() {
		commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
		exam = getActivity().getIntent().getStringExtra("EXAM");
		price = getActivity().getIntent().getStringExtra("PRICE");
		mTvExperienPrice.setText("￥" + price);
	}

	@Override
	protected SimpleBaseAdapter newAdapter() {
		return new BriefIntroAdapter(context, items);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processData(String response) {
		Gson gson = new Gson();
		// Unlike the order response, this text is parsed as it comes, with no renaming of status
		// keys.
		brief = gson.fromJson(response, Brief.class);
		LogUtils.d(brief.toString());
		mTvExperienBuy.setEnabled(true);
		List<Brief> list = new ArrayList<Brief>();
		list.add(brief);
		// items becomes a one-element list, so each load shows exactly one row.
		items = list;
	}

	@Override
	protected String getUrl(int page) {
		// The page argument is ignored; the address is built only from commodityId.
		return String.format(UrlConfig.API_TEACHER_STUDENT_SPECIA, commodityId
				);
	}

	@Override
	protected Class getResponseDataClass() {
		// Returns null; processData does its own parsing into Brief.
		return null;
	}

	@Override
	public void onListItemClick(AbsListView l, View v, int position, long id) {
	}

	private void createOrder() {
		mMProgressWheel.setVisibility(View.VISIBLE);
		httpPost(UrlConfig.API_MOBILE_ORDER, getParams(),
				new MyRequestCallBack<OrderPay>(OrderPay.class) {
					@Override
					public void success(OrderPay data) {
						buyLL.setVisibility(View.GONE);
						Intent intent = getActivity().getIntent();
						intent.putExtra("orderpay", data);
						intent.putExtra("teacher", brief.getData().getTeachers()
								.get(0).getName());

						Course course = new Course();
						course.setId("" + commodityId);
						course.setName(getActivity().getIntent().getStringExtra(
								"COMMODITYNAME"));
						intent.putExtra("commodity", course);
						CommonActivity.launch(context, OrderPayFragment.class,
								intent);
						// Records the order event with the order id read through data.getData(),
						// the id as text and the price from the intent.
						EventUtil.getInstance().createOrder(
								data.getData().getOrderId(), commodityId + "", price);

						mMProgressWheel.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {

							// The bar and wheel are hidden before the status is read, so every
							// outcome starts from a hidden buy bar.
							buyLL.setVisibility(View.GONE);
							mMProgressWheel.setVisibility(View.GONE);

							LogUtils.d(responseInfo.result);
							Gson gson = new Gson();
							DataStatus dataStatus = gson.fromJson(responseInfo.result,
									DataStatus.class);
							if (dataStatus.getStatus().getCode() == 10) {
								ToastUtils.showShort(dataStatus.getStatus().getMsg());
								SysaVanApplication.logOut();
								LoginActivity.launch(getActivity(), 1001);
								enableBuy();
							} else if (!Utilitys.isSuccessCode(dataStatus.getStatus()
									.getCode())) {
								ToastUtils.showShort(dataStatus.getStatus().getMsg());
								enableBuy();
							} else {
								// rename every nested "status" key so only the top-level one keeps its name
								String s = responseInfo.result.replaceAll("status",
										"statu").replaceFirst("statu", "status");
								Gson gson2 = new Gson();
								OrderPay t = gson2.fromJson(s, OrderPay.class);
								success(t);
							}
						} catch (Exception e) {
							// Any exception raised while parsing or inside success, such as a
							// missing teacher, ends here with a generic toast.
							ToastUtils.showShort("服务器出错");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On network failure only the button is re-enabled; the buy bar was never
						// hidden on this path.
						mTvExperienBuy.setFocusable(true);
						mTvExperienBuy.setClickable(true);
						mTvExperienBuy.setEnabled(true);
						mTvExperienBuy.setEnabled(true);
						super.onFailure(e, s);
						mMProgressWheel.setVisibility(View.GONE);
					}

				});
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_experien;
	}

	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",
				SysaVanApplication.getUser_2().getData().getToken());

		params.addBodyParameter("type", String.valueOf(1));
		int[] ids = new int[1];
		ids[0] = commodityId;
		// Sent as the array's text form, for example commodityId 42 gives "[42]".
		params.addBodyParameter("ids", Arrays.toString(ids));
		LogUtils.d(Arrays.toString(ids));
		return params;
	}

	/**
	 * Undoes the disabling from onClick and the bar hiding from onSuccess, so the user can try
	 * again.
	 */
	private void enableBuy() {
		buyLL.setVisibility(View.VISIBLE);
		mTvExperienBuy.setFocusable(true);
		mTvExperienBuy.setClickable(true);
		mTvExperienBuy.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_experien_try:
			if (SysaVanApplication.isLogin()) {
				// The buy text is disabled right after posting so a second tap cannot send another
				// order; enableBuy or onFailure turns it back on.
				createOrder();
				mTvExperienBuy.setFocusable(false);
				mTvExperienBuy.setClickable(false);
				mTvExperienBuy.setEnabled(false);
			} else {
				// A user who is not logged in gets the login screen with request code 1001, and no
				// order is posted.
				LoginActivity.launch(getActivity(), 1001);
			}

			break;
		}
	}

}
