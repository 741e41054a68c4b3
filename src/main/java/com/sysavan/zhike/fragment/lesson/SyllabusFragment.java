/*
 * Outline tab beside a video player. It reads the product id, name and price from the hosting
 * activity's intent and fetches that product's chapter tree into an expandable list. Clicking a
 * chapter with a mobile url switches the shared VideoPlayerFragment to that stream. The buy button
 * creates an order when logged in and opens the order payment page. The time between onViewCreated
 * and onDestroyView is reported in seconds.
 */
package com.sysavan.zhike.fragment.lesson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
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
import com.sysavan.zhike.adapter.LearnCenterAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Commodity;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.Syllabus;
import com.sysavan.zhike.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Arrays;
import java.util.List;

/**
 * 视频播放界面的大纲页面
 */
@SuppressLint("ValidFragment")
public class SyllabusFragment extends BaseFragment implements VideoPlayerFragment.VideoPlayCallBack {
	@InjectView(R.id.el_syllabus)
	ExpandableListView mElSyllabus;
	@InjectView(R.id.tv_experien_price)
	TextView mTvExperienPrice;
	@InjectView(R.id.tv_experien_try)
	TextView mTvExperienBuy;

	/**
	 * Player whose stream is switched on chapter click; null when the empty constructor was used.
	 */
	VideoPlayerFragment mVideo;

	int commodityId;
	String url;
	public static String ID = "id";
	public static String URL = "url";
	String commodityName;
	/**
	 * Seconds the page stayed open, computed in onDestroyView from playStart.
	 */
	long playDuration;
	long playStart;

	/**
	 * Empty constructor kept for the framework; a fragment made this way has no mVideo, so a
	 * chapter click does not switch the video.
	 */
	public SyllabusFragment() {
	}

	public SyllabusFragment(final VideoPlayerFragment video) {
		mVideo = video;
	}

	/**
	 * The arguments bundle is empty; the player is passed only through the constructor field.
	 */
	public static SyllabusFragment newInstance(final VideoPlayerFragment video) {
		final SyllabusFragment f = new SyllabusFragment(video);
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Product id defaults to 0 when the intent carries no COMMODITYID extra.
		commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
		commodityName = getActivity().getIntent().getStringExtra("COMMODITYNAME");
		url = String.format(UrlConfig.API_MOBILE_PRODUCT, commodityId);
		// The price extra is shown after a full-width currency sign.
		mTvExperienPrice.setText("\uffe5" + getActivity().getIntent().getStringExtra("PRICE"));
		
		// Start of the viewing time that onDestroyView measures.
		playStart = System.currentTimeMillis();

		mTvExperienBuy.setOnClickListener(this);
		loadData(url);
	}
	
	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadData(final String url) {
		if (mPbHelper != null) {
			mPbHelper.showLoading();
		}
		httpGet(url, new MyRequestCallBack<Commodity>(Commodity.class) {
			@Override
			public void success(final Commodity t) {
				if (!httpHandler.isCancelled()) {
					// Adapter and listener setup is posted to the UI thread because it touches
					// views.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							final LearnCenterAdapter adapter = new LearnCenterAdapter(context, (List) t.getData());

							mElSyllabus.setAdapter(adapter);
							// Group 1 is the second group, so the response must hold at least two
							// chapter groups.
							mElSyllabus.expandGroup(1);
							mElSyllabus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

								@Override
								public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
									// A child's mobile url is empty for chapters not yet bought.
									String url = ((Syllabus) adapter.syllabuses.get(groupPosition).getChildren().get(childPosition)).getMobile();
									if(!TextUtils.isEmpty(url)){
										if (mVideo != null) {
											mVideo.changeVideoUrl(url + "/dest.m3u8");
										}
									}else{
										ToastUtils.showShort("该章节需购买后播放");
									}
									
									
									// Returning false leaves the click unconsumed.
									return false;
								}
							});
						}
					});

				}
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				// mPbHelper is null-checked each time because it may not exist for this fragment.
				if (mPbHelper != null) {
					mPbHelper.goneLoading();
				}
				super.onSuccess(responseInfo);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (mPbHelper != null) {
					mPbHelper.showNetError();
				}
				super.onFailure(error, msg);
			}

		});

	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_syllabus;
	}

	@Override
	public void clickRefresh() {
		loadData(url);
	}

	@Override
	public void play() {

	}

	@Override
	public void stop() {

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void createOrder() {
		httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new MyRequestCallBack<OrderPay>(OrderPay.class) {
			@Override
			public void success(final OrderPay data) {
				mTvExperienBuy.setEnabled(true);
				// The order, an empty teacher and a Course with the product id and name are placed
				// on the current activity's own intent, which is then passed on to the payment
				// screen.
				Intent intent = getActivity().getIntent();
				intent.putExtra("orderpay", data);
				intent.putExtra("teacher", "");
				Course course = new Course();
				course.setId(String.valueOf(commodityId));
				course.setName(getActivity().getIntent().getStringExtra("COMMODITYNAME"));
				intent.putExtra("commodity", course);
				CommonActivity.launch(context, OrderPayFragment.class, intent);
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				mTvExperienBuy.setEnabled(true);
				LogUtils.d(responseInfo.result);
				DataStatus data = new Gson().fromJson(responseInfo.result, DataStatus.class);
				// Code 10 means the session must be renewed: log out, then open login with request
				// code 1001.
				if (data.getStatus().getCode() == 10) {
					// 重新登录
					ToastUtils.showShort(data.getStatus().getMsg());
					SysaVanApplication.logOut();
					LoginActivity.launch(getActivity(), 1001);
					return;
				}
				if (!Utilitys.isSuccessCode(data.getStatus().getCode())) {
					ToastUtils.showShort(data.getStatus().getMsg());
					return;
				}
				// Every "status" becomes "statu", then only the first is restored, so only the
				// first "status" key keeps its name when parsed into OrderPay.
				String ss = responseInfo.result.replaceAll("status", "statu").replaceFirst("statu", "status");
				Gson gson = new Gson();
				OrderPay orderPay = gson.fromJson(ss, OrderPay.class);
				success(orderPay);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mTvExperienBuy.setEnabled(true);
				super.onFailure(error, msg);
			}
		});
	}

	/**
	 * @Description: 获取token与ids串值
	 */
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		// Needs a logged-in user; onClick checks isLogin before createOrder runs.
		params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
		params.addBodyParameter("type", String.valueOf(1));
		int[] ids = new int[] { commodityId };
		// Sends the single product id as a bracketed list; for commodityId 42 this is "[42]".
		params.addBodyParameter("ids", Arrays.toString(ids));
		LogUtils.d(Arrays.toString(ids));
		return params;
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_experien_try:
			// Logged-out users are sent to login with the same request code 1001 used on session
			// expiry.
			if (SysaVanApplication.isLogin()) {
				createOrder();
			} else {
				// 没有登录跳转登录
				LoginActivity.launch(getActivity(), 1001);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Integer division drops the fraction: 95,400 ms open gives playDuration 95.
		playDuration = (System.currentTimeMillis() - playStart) / 1000;
		AdditionalInfo additionalInfo = new AdditionalInfo(commodityName, "", playDuration + "");
		// Reports the viewing time with the product name before the view is torn down.
		cps("商品详情页试播", commodityName, "", playDuration + "", additionalInfo);
		super.onDestroyView();
	}

}
