/*
 * Hosts the tabbed lesson pages. It fetches the exam list and turns each exam's name into one tab
 * title. It saves the list and titles as JSON in preferences, then selects the tab given by the
 * activity's INDEX extra. Each tab's page is a LessonDetailFragment for that position.
 */
package com.sysavan.zhike.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.fragment.TabPageFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;

public class LessonFragment extends TabPageFragment {
	/**
	 * Preference keys for the saved JSON, and the intent extra key for the starting tab.
	 */
	public static String TITLES = "titles";
	public static String EXAM = "exam";
	public static String INDEX = "index";
	
	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		hideActionBar();
		loadData();
	}

	private void loadData() {
		// The loading view stays up until success hides it or failure swaps it for the network
		// error view.
		mPbHelper.showLoading();
		String url = UrlConfig.API_MOBILE_EXAMINATIONS;
		httpGet(url, new MyRequestCallBack<Exam>(Exam.class) {

			@Override
			public void success(final Exam t) {
				if (!httpHandler.isCancelled()) {
					mPbHelper.goneLoading();
					// Titles follow the order of the exam list, so tab i matches exam i and the
					// position each LessonDetailFragment uses.
					String[] titles = new String[t.getData().size()];
					for (int i = 0; i < t.getData().size(); i++) {
						titles[i] = t.getData().get(i).getName();
					}
					
					Gson gson = new Gson();
					PreferenceUtils.setPrefString(context, EXAM, gson.toJson(t));
					PreferenceUtils.setPrefString(context, TITLES, gson.toJson(titles));
					setTitle(titles);
					// Falls back to the first tab when the activity intent has no INDEX extra.
					mPager.setCurrentItem(getActivity().getIntent().getIntExtra(INDEX, 0));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				mPbHelper.showNetError();
			}
		});
	}
	
	@Override
	protected Fragment geFragment(final int position) {
		return LessonDetailFragment.newInstance(position);
	}

	@Override
	public String[] getTitles() {
		// Returns a single empty title; the real titles arrive through setTitle after the fetch.
		return new String[] { "" };
	}

	@Override
	public void onClick(final View v) {

	}

	@Override
	public void clickRefresh() {
		// Retries the whole exam-list fetch, e.g. from the network error view.
		loadData();
	}

	private boolean isSaveTitles() {
		return !TextUtils.isEmpty(PreferenceUtils.getPrefString(context, TITLES, ""));
	}
}
