/*
 * Shows one purchased commodity of courses: its name, validity end date, two animated progress
 * wheels and the list of its courses. The commodity arrives as a Serializable argument and is read
 * back in onCreateView, which picks between the not-started layout and the progress layout. Each
 * resume calls setUserVisibleHint(true), which starts two timer threads that step the wheels and
 * post percent values to the handler, which writes them into the two text views; pausing resets
 * the counters and wheels. Tapping a course, the progress area or the start button opens
 * MyStudyListActivity for a playable course, shows a desktop-only dialog for one that is not, or,
 * when progress is zero, first activates the commodity on the server through startCourse.
 */
package com.sysavan.zhike.fragment.studyfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.study.MyStudyListActivity;
import com.sysavan.zhike.adapter.CourseProgressAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.domain.UserCommodityCourse;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.view.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class StudyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Number of one-degree steps the recommend wheel has taken, from 0 up to 360 times the
	 * recommended progress; the timer thread advances it and the UI side resets it.
	 */
	int progress = 0;
	/**
	 * Same step counter for the learner's own wheel.
	 */
	int progress2 = 0;
	/**
	 * Milliseconds each wheel animation aims to last; it is divided by the step count to get the
	 * sleep per step.
	 */
	long time = 800;
	private ProgressWheel mPwRecommend;
	private ProgressWheel mPwMy;
	private FrameLayout mFlStudyProgress;
	private Button mBtnBuy;
	private ListView mLvCourse;
	private LinearLayout mLlProgress;
	private TextView mTvName;
	private TextView mTvTotal;
	private TextView mTvRecommend;
	private TextView mTvEndTime;
	private LinearLayout mLlRecommend;
	private ImageView mIvShare;
	private Timer myTimer;
	private TimerTask myTask;
	private Timer recommendTimer;
	private TimerTask recommendTask;
	private PopupWindow pw;
	private UserCommodityCourse userCommodityCourse;
	private PopupWindow pwNotice;;
	/**
	 * True while the recommend animation thread is looping; initData leaves the recommend wheel
	 * alone while it is set.
	 */
	boolean running;
	/**
	 * True while the learner's own wheel is animating; it guards the reset in initData the same
	 * way.
	 */
	boolean running2;

	Runnable mRunnableMy ;
	Runnable mRunnableRecommend;
	/**
	 * Built in a field initializer, so it binds to the Looper of the thread that constructs the
	 * fragment; the timer threads send it messages to get text updates onto that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj is a whole percent and one is added before display, so step 180 of 360 sends
			// 50 and shows 51%; what 100 comes from the recommend task and 200 from the learner's
			// own task.
			case 100:
				Integer allValue2 = (Integer)msg.obj + 1;
				mTvRecommend.setText(allValue2 + "%");
				break;
			case 200:
				Integer allValue1 = (Integer)msg.obj + 1;
				mTvTotal.setText(allValue1 + "%");
				break;
			default:
				break;
			}
		};
	
	};;

	/**
	 * The framework recreates fragments with this constructor; the course data then comes back
	 * through the saved arguments.
	 */
	public StudyFragment() {
	}

	/**
	 * Puts the course into the arguments bundle so it survives recreation; onCreateView reads it
	 * back under the same key.
	 */
	@SuppressLint("ValidFragment")
	public StudyFragment(UserCommodityCourse userCommodityCourse) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("userCommodity", userCommodityCourse);
		this.setArguments(mBundle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() is null if none were set, so a fragment made with the no-argument
		// constructor and no arguments fails here.
		userCommodityCourse = (UserCommodityCourse) getArguments()
				.getSerializable("userCommodity");
		View view = View.inflate(getActivity(), R.layout.fragment_study, null);
		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mPwRecommend = (ProgressWheel) view.findViewById(R.id.pw_recommend);
		mPwMy = (ProgressWheel) view.findViewById(R.id.pw_my);
		mIvShare = (ImageView) view.findViewById(R.id.iv_share);
		mTvTotal = (TextView) view.findViewById(R.id.tv_total);
		mTvRecommend = (TextView) view.findViewById(R.id.tv_recommend);
		mFlStudyProgress = (FrameLayout) view
				.findViewById(R.id.fl_study_progress);
		mBtnBuy = (Button) view.findViewById(R.id.btn_buy);
		mLvCourse = (ListView) view.findViewById(R.id.lv_course);
		mLlProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
		mTvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
		mLlRecommend = (LinearLayout) view.findViewById(R.id.ll_recommend);
		mLlProgress.setOnClickListener(this);
		mBtnBuy.setOnClickListener(this);

		mFlStudyProgress.setVisibility(View.VISIBLE);

		mTvName.setText(userCommodityCourse.getName());
		CourseProgressAdapter courseProgressAdapter = new CourseProgressAdapter(
				getActivity());
		mIvShare.setOnClickListener(this);
		// Progress zero means not started: only the start button shows, and the wheel frame and
		// recommend row are hidden.
		if (userCommodityCourse.getProgress() == 0) {
			mTvEndTime.setText("课程有效期至");
			mBtnBuy.setVisibility(View.VISIBLE);
			mBtnBuy.setText("课程尚未开始");
			mFlStudyProgress.setVisibility(View.GONE);
			mLlRecommend.setVisibility(View.GONE);
		} else {
			mBtnBuy.setVisibility(View.GONE);
			// endtime holds seconds; multiplying by 1000 gives the milliseconds Date expects,
			// formatted as year-month-day in the default time zone.
			long endtime = userCommodityCourse.getEndtime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long lcc_time = Long.valueOf(endtime);
			String re_StrTime = null;
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
			mTvEndTime.setText("课程有效期至" + re_StrTime);
			mFlStudyProgress.setVisibility(View.VISIBLE);
			mLlRecommend.setVisibility(View.VISIBLE);
		}

		// Both popups are built once here and reused by onClick; they need getActivity(), so this
		// must run while the fragment is attached.
		initPopWindowShare();
		initPopWindowNotice();
		initView(view);
		return view;
	}

	private void initView(View view) {
	
		// getView inflates a fresh row for each position without reusing convertView, and the
		// first row gets a white background.
		mLvCourse.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				View view = View.inflate(getActivity(), R.layout.item, null);
				TextView viewById = (TextView) view.findViewById(R.id.tv);
				viewById.setText(userCommodityCourse.getCourses().get(position)
						.getName());
				if (position == 0) {
					viewById.setBackgroundResource(R.color.white);
				}
				return viewById;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return userCommodityCourse.getCourses().size();
			}
		});

		// Started commodities open the tapped course directly; not-started ones go through
		// startCourse, which activates the commodity and then opens the same position.
		mLvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (userCommodityCourse.getProgress() > 0) {
					if (userCommodityCourse.getCourses().get(position)
							.isCanPlay()) {

						Intent intent = new Intent();

						// The course object travels as a Serializable extra under the key courses.
						intent.putExtra("courses", (Serializable) userCommodityCourse
								.getCourses().get(position));
						intent.setClass(getActivity(),
								MyStudyListActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.slide_out_bottom, R.anim.slide_in_top);
					} else {
						// Courses whose isCanPlay is false get a one-button dialog saying they can
						// only be studied on the PC site.
						DialogUtils.dialogOnly(getActivity(),
								"本课程暂不支持移动端，请前往智课网PC端学习",
								"我知道了", new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										DialogUtils.closeDialog();
									}
								});
					}

				} else {
					startCourse(position);
				}
			}
		});
	}

	private void initPopWindowNotice() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View vPopWindow = inflater.inflate(R.layout.popwindow_notice, null,
				false);

		// Four fifths of the screen width and the full screen height, so a 1080 by 1920 screen
		// gives an 864 by 1920 popup.
		pwNotice = new PopupWindow(vPopWindow, width * 4 / 5, height);

		// The alpha byte 00 makes the background fully transparent, so only the inflated layout is
		// seen.
		pwNotice.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00E9E9E9")));

		pwNotice.setAnimationStyle(R.style.popupWindowNoticeShow);
		pwNotice.setFocusable(true);
		pwNotice.setOutsideTouchable(true);
		pwNotice.setTouchable(true);

		pwNotice.update();
		// Touches outside the popup dismiss it and are consumed; any other event returns false and
		// is handled normally.
		pwNotice.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pwNotice.dismiss();
					result = true;
				}
				return result;
			}
		});

	}

	private void initPopWindowShare() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View vPopWindow = inflater.inflate(R.layout.popwindow_share, null,
				false);

		// Full width, content height and focusable, so the popup takes focus while shown.
		pw = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		pw.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00E9E9E9")));

		pw.setAnimationStyle(R.style.popupWindowShow);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);

		pw.update();
		pw.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					result = true;
				}
				return result;
			}
		});

		// Each share target and the cancel text route their taps to this fragment's onClick.
		vPopWindow.findViewById(R.id.iv_weibo).setOnClickListener(this);
		vPopWindow.findViewById(R.id.iv_winxin_friend).setOnClickListener(this);
		vPopWindow.findViewById(R.id.iv_moments).setOnClickListener(this);
		vPopWindow.findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// Prepares the wheels only if this page is already the visible one and the course has
		// started; the animation itself starts from setUserVisibleHint.
		if (getUserVisibleHint()) {
			if (userCommodityCourse.getProgress() != 0) {
				initData();
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Page analytics start here and end in onPause, keeping the two calls paired.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		// Forcing the hint to true on each resume is what replays the wheel animations when the
		// page comes back.
		setUserVisibleHint(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view is added and shown, so an early hint only resets;
		// onResume repeats the call once the view is up.
		if (isVisibleToUser && isVisible()) {
			initData();
			// Counters go back to zero so each showing replays the fill from empty.
			progress = 0;
			progress2 = 0;
			running = true;
			recommendTimer = new Timer();
			// Runs on the timer's own thread, stepping the recommend wheel one degree at a time
			// and sleeping between steps.
			recommendTask = new TimerTask() {
				
				@Override
				public void run() {
					Float total;
					double userProgress = userCommodityCourse.getProgress();
					// Progress is a fraction; anything below 0.01 is raised to 0.01, so the bound
					// (int)(360*total) is at least 3 and the sleep division below never divides by
					// zero.
					if (userProgress <= 0) {
						total = (float) 0.01;
					} else if (userProgress < 0.01 & userProgress > 0) {
						total = (float) 0.01;
					} else {
						total = (float) userProgress;
					}
					// Example: progress 0.5 gives 180 steps with a sleep of 800/180 = 4 ms, about
					// 0.7 s in all; the raised 0.01 gives 3 steps of 266 ms.
					while (progress < (int) (360 * total)) {
						mPwRecommend.incrementProgress();
						progress++;
						Message obtain = Message.obtain();
						obtain.what = 100;
						// Integer degree-to-percent conversion, so step 90 gives 25.
						obtain.obj = (progress*100)/360;
						handler.sendMessage(obtain);
						long sleepTime = time / (int) (360 * total);
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Clearing the flag lets initData reset the recommend wheel again.
					running =false;
				}
			};
			recommendTimer.schedule(recommendTask, 0);

			running2 = true;
			myTimer = new Timer();
			myTask = new TimerTask() {

				@Override
				public void run() {
					Float total;
					// Same animation for the learner's own progress, read from getMyprogress.
					double userProgress = userCommodityCourse.getMyprogress();
					if (userProgress <= 0) {
						total = (float) 0.01;
					} else if (userProgress < 0.01 & userProgress > 0) {
						total = (float) 0.01;
					} else {
						total = (float) userProgress;
					}
					while (progress2 < (int) (360 * total)) {
						mPwMy.incrementProgress();
						progress2++;
						Message obtain = Message.obtain();
						obtain.what = 200;
						obtain.obj = (progress2*100)/360;
						handler.sendMessage(obtain);
						long sleepTime = time / (int) (360 * total);
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					running2 =false;
				}
			};
			// Scheduled 200 ms after the recommend task, so the two wheels fill one after the
			// other.
			myTimer.schedule(myTask, 200);

		} else {
			progress = 0;
			progress2 = 0;
			// The wheels are assigned only in onCreateView, so a hint that arrives before it finds
			// them null.
			if (mPwRecommend != null) {
				mPwRecommend.resetCount();
			}
			if (mPwMy != null) {
				mPwMy.resetCount();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Clears a wheel and its counter only when its animation thread is not running, so a fill in
	 * progress is not cut back.
	 */
	private void initData() {
		if (!running) {
			progress = 0;
			mPwRecommend.resetCount();
		}
		if (!running2) {
			progress2 = 0;
			mPwMy.resetCount();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		// Passing false resets both counters and wheels, so the next resume starts from empty.
		setUserVisibleHint(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share:
			// The share icon opens the notice popup on the right edge, centred vertically in the
			// window that holds the list.
			pwNotice.showAtLocation(mLvCourse, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
			break;
		case R.id.ll_progress:
			// The progress area opens the first course; with no commodity or no courses it falls
			// back to startCourse(0).
			if (userCommodityCourse != null) {
				if (userCommodityCourse.getCourses().size() > 0) {
					
					if (userCommodityCourse.getCourses().get(0).isCanPlay()) {

						Intent intent = new Intent();

						intent.putExtra("courses", (Serializable) userCommodityCourse
								.getCourses().get(0));
						intent.setClass(getActivity(),
								MyStudyListActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.slide_out_bottom, R.anim.slide_in_top);
					} else {
						DialogUtils.dialogOnly(getActivity(),
								"本课程暂不支持移动端，请前往智课网PC端学习",
								"我知道了", new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										DialogUtils.closeDialog();
									}
								});
					}
				} else {
					startCourse(0);
				}
			} else {
				startCourse(0);
			}
			break;
		// The start button is shown only when progress is zero, so it activates the commodity and
		// then tries the first course.
		case R.id.btn_buy:
			startCourse(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server to activate the commodity with a GET carrying the user's token and the
	 * commodity id; on success it opens the course at position if there is one and it can play.
	 */
	private void startCourse(final int position) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", SysaVanApplication
				.getUser_2().getData().getToken());
		params.addQueryStringParameter("commodityId", userCommodityCourse
				.getId() + "");
		http.send(HttpRequest.HttpMethod.GET, ConstantValue.STARTCOURSE,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The callback can arrive after the fragment is detached; getActivity() is
						// then null and nothing is shown.
						if (getActivity() == null) {
							return;
						}
						String json = responseInfo.result;
						Gson gson = new Gson();
						Type type = new TypeToken<NetStatus>() {
						}.getType();
						NetStatus netStatus = gson.fromJson(json, type);
						// Only status code 1100 counts as activation; any other code shows the
						// failure toast.
						if (netStatus.getStatus().getCode() == 1100) {
							// startCourse(0) can run with an empty course list, where position 0
							// is not below size 0; the success toast still shows in that case.
							if (position >= userCommodityCourse.getCourses().size()) {
								// No course at this position to open.
							} else if (userCommodityCourse.getCourses().get(position)
									.isCanPlay()) {
								Intent intent = new Intent();

								intent.putExtra("courses", (Serializable) userCommodityCourse
										.getCourses().get(position));
								intent.setClass(getActivity(),
										MyStudyListActivity.class);
								startActivity(intent);
							} else {
								DialogUtils.dialogOnly(getActivity(),
										"本课程暂不支持移动端，请前往智课网PC端学习",
										"我知道了", new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												DialogUtils.closeDialog();
											}
										});
							}
							// Duration 1 is Toast.LENGTH_LONG.
							Toast.makeText(getActivity(), "课程激活成功", 1).show();
							getActivity().overridePendingTransition(
									R.anim.slide_out_bottom,
									R.anim.slide_in_top);
						} else {
							Toast.makeText(getActivity(), "课程激活失败", 1).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "课程激活失败", 1).show();
					}
				});
	}
}
