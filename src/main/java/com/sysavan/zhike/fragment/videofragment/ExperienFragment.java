/*
 * Shows a trial course under a video player as a one-entry list, and lets a logged-in user order
 * it. init reads the commodity id, exam and price from the activity intent. onResume loads the
 * course page only when exam is set. processData stores the parsed reply in list, and order
 * creation, item clicks and play/stop/close reporting all read its first entry. Adapter callbacks
 * let a section click switch the player URL, and open() switches to another commodity and reloads.
 * Ordering posts to the order API, parses OrderPay and launches the pay screen.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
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
import com.sysavan.zhike.adapter.ExperienAdapter;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.ExperienInfo;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SharedLink;
import com.sysavan.zhike.domain.Teacher;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.fragment.lesson.SyllabusFragment;
import com.sysavan.zhike.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("ValidFragment")
public class ExperienFragment extends BasePageListFragment implements ExperienAdapter.ExperienCallback,
		VideoPlayerFragment.VideoPlayCallBack {
	public static final String COMMODITYID = "COMMODITYID";
	public static final String PRICE = "PRICE";
	public static final String EXAM = "EXAM";
	public int commodityId;
	public String price;
	public String exam;
	@InjectView(R.id.tv_experien_try) TextView mTvExperienBuy;
	@InjectView(R.id.tv_experien_price) TextView mTvExperienPrice;
	ArrayList<ExperienInfo> list;
	/**
	 * Only set through the one-argument constructor; the no-argument constructor leaves it null,
	 * which clickSection checks but open does not.
	 */
	VideoPlayerFragment mVideo;

	public ExperienFragment(VideoPlayerFragment videoPlayerFragment) {
		mVideo = videoPlayerFragment;
	}

	public ExperienFragment() {
	}

	public static ExperienFragment newInstance(VideoPlayerFragment videoPlayerFragment) {
		ExperienFragment fragment = new ExperienFragment(videoPlayerFragment);
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		init();
		initEvent();
	}

	private void initEvent() {
		mTvExperienBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SysaVanApplication.isLogin()) {
					// The button stays disabled while the request runs, so a second tap cannot
					// post a duplicate order. It is re-enabled on success, on failure or by a new
					// processData.
					mTvExperienBuy.setEnabled(false);
					createOrder();
				}else {
					LoginActivity.launch(getActivity(),1001);
				}
			}
		});
	}

	private void createOrder() {
		mMProgressWheel.setVisibility(View.VISIBLE);
		httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new MyRequestCallBack<OrderPay>(OrderPay.class) {
			@Override
			public void success(OrderPay data) {
				mTvExperienBuy.setEnabled(true);
				// Without a loaded course there is no teacher or commodity to pass, so only the
				// progress wheel is hidden and no pay screen opens.
				if (list == null) {
					mMProgressWheel.setVisibility(View.GONE);
					return;
				}
				Intent intent = getActivity().getIntent();
				intent.putExtra("orderpay", data);
				// Passes only the first teacher's name, read from the first entry's data.
				intent.putExtra("teacher", ((Teacher) list.get(0).getData().getTeacher().get(0)).getName());
				intent.putExtra("commodity", list.get(0).getData().getCommodity());
				CommonActivity.launch(context,OrderPayFragment.class,intent);
				EventUtil.getInstance().createOrder(data.getData().getOrderId(), list.get(0).getData().getCommodity().getId(), price);
				mMProgressWheel.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mTvExperienBuy.setEnabled(true);
				LogUtils.d(responseInfo.result);
				DataStatus data = new Gson().fromJson(responseInfo.result,DataStatus.class);
				// A non-success code shows the server message and builds no order; only code 10
				// (login expired) also logs the user out and opens the login screen.
				if (!Utilitys.isSuccessCode(data.getStatus().getCode())) {
					ToastUtils.showShort(data.getStatus().getMsg());
					mMProgressWheel.setVisibility(View.GONE);
					if (data.getStatus().getCode() == 10) {
						SysaVanApplication.logOut();
						LoginActivity.launch(getActivity(),1001);
					}
					return;
				}
				// Every "status" becomes "statu", then only the first is turned back. So only the
				// first "status" key keeps its name. For example,
				// {"status":{..},"data":{"status":1}} becomes {"status":{..},"data":{"statu":1}}
				// before it is parsed as OrderPay.
				String json = responseInfo.result.replaceAll("status", "statu").replaceFirst("statu", "status");
				Gson gson = new Gson();
				OrderPay orderPay = gson.fromJson(json, OrderPay.class);
				success(orderPay);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mTvExperienBuy.setEnabled(true);
				super.onFailure(error, msg);
				mMProgressWheel.setVisibility(View.GONE);
			}
		});
	}

	private void init() {
		setCanRefreshAndLoadMore(true, false);
		// Missing extras give commodityId 0, and null exam and price; a null price displays as
		// "￥null".
		commodityId = getActivity().getIntent().getIntExtra(COMMODITYID, 0);
		exam = getActivity().getIntent().getStringExtra(EXAM);
		price = getActivity().getIntent().getStringExtra(PRICE);
		mTvExperienPrice.setText("￥" + price);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no exam, nothing is requested; the page then stays empty until open() supplies one.
		if (!TextUtils.isEmpty(exam)) {
			mMProgressWheel.setVisibility(View.VISIBLE);
			loadFirstPage();
		}
	}

	@Override
	protected SimpleBaseAdapter newAdapter() {
		return new ExperienAdapter(context, items, this);
	}

	@Override
	protected void processData(String json) {
		if (mMProgressWheel != null) {
			mMProgressWheel.setVisibility(View.GONE);
		}
		Gson gson = new Gson();
		ExperienInfo froms = gson.fromJson(json, ExperienInfo.class);
		// Each response replaces the list with a single entry, so list.get(0) elsewhere always
		// reads the latest course.
		list = new ArrayList<>();
		list.add(froms);
		items = list;
		mTvExperienBuy.setEnabled(true);
		EventUtil.getInstance().play_free(froms.getData().getCourse().getId(), froms.getData().getCourse().getName());
		SharedLink sharedLink = froms.getData().getSharedLink();
		// The share popup is rebuilt with this course's link on every load.
		ShareUtil.getInstance().initPopWindowShare(getActivity(), sharedLink.getLink(), sharedLink.getArticle());
	}

	@Override
	protected String getUrl(int p) {
		// The page number p is not used, so every request asks for the same exam and commodity.
		return String.format(ConstantValue.API_COURSE_EXPERIENCE, exam, commodityId);
	}

	@Override
	protected Class getResponseDataClass() {
		return ExperienInfo.class;
	}

	@Override
	public void onListItemClick(AbsListView l, View v, int position, long id) {
		// Only one row reacts: the one at the section count plus two. With 3 sections, only
		// position 5 opens the syllabus for this course.
		if (position == list.get(0).getData().getSections().size()+2) {
			ExperienInfo data = list.get(0).getData();
			Intent intent = new Intent();
			intent.putExtra(SyllabusFragment.ID, data.getCourse().getId());
			CommonActivity.launch(context,SyllabusFragment.class,intent);
		}
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_experien;
	}

	@Override
	public void click(View v) {
		// Uses the buy button only as the anchor view for the share action.
		ShareUtil.getInstance().onShareButtonClick(mTvExperienBuy);
	}

	@Override
	public void clickSection(String link) {
		if (mVideo != null) {
			mVideo.changeVideoUrl(link);
		}
	}

	@Override
	public void close() {
		getActivity().finish();
	}

	@Override
	public void open(Integer id, String exam, String price, String Vurl) {
		LogUtils.e("exper---------"+id+","+exam);
		commodityId = id;
		this.exam = exam;
		this.price = price;
		mTvExperienPrice.setText("￥" + price);
		mVideo.changeVideoUrl(Vurl);
		mMProgressWheel.setVisibility(View.VISIBLE);
		mVideo.mPbVideo.setVisibility(View.VISIBLE);
		if (mVideo.titanic != null) {
			mVideo.titanic.start(mVideo.mPbVideo);
		}
		loadFirstPage();
		// Posted so the jump to the top runs after the list view handles its pending work.
		mListView.post(new Runnable() {

			@Override
			public void run() {
				mListView.setSelection(0);
			}
		});
	}

	/**
	 * 获取参数
	 *
	 * @return
	 */
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		// Assumes a logged-in user; getUser_2() is called without a null check.
		params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
		params.addBodyParameter("type", String.valueOf(1));
		int[] ints = new int[]{commodityId};
		// The single id is sent in array text form, so commodity 42 is sent as "[42]".
		params.addBodyParameter("ids", Arrays.toString(ints));
		return params;
	}

	@Override
	public void play() {
		// Play, stop and close reports are skipped until a course has loaded.
		if (list != null) {
			EventUtil.getInstance().play_free(list.get(0).getData().getCourse().getId(), list.get(0).getData().getCourse().getName());
		}
	}

	@Override
	public void stop() {
		if (list != null) {
			EventUtil.getInstance().stop_free(list.get(0).getData().getCourse().getId(), list.get(0).getData().getCourse().getName());
		}
	}

	@Override
	public void onDestroy() {
		if (list!=null) {
			// Reports closing the video before the base class tears the fragment down.
			EventUtil.getInstance().closeVideo_free(list.get(0).getData().getCourse().getId(), list.get(0).getData().getCourse().getName());
		}
		super.onDestroy();
	}
}
