/*
 * Shows one exam category's paged list of lessons, one instance per tab position. newInstance
 * stores the position in the arguments; onViewCreated reads it and, if the list is still empty,
 * fetches the exam list. The fetch turns that position into an exam id, which getUrl then puts
 * into each page URL. processData parses each page into items, and a row click opens either the
 * lesson player or a web page.
 */
package com.sysavan.zhike.fragment.lesson;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.adapter.LessonDetailAdapter;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.domain.Lesson;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.MyRequestCallBack;

import java.util.List;

/**
 * 课程详情列表（Fragment）
 */
public class LessonDetailFragment extends BasePageListFragment<Lesson> {
	/**
	 * Last parsed page response; its data list becomes items.
	 */
	Lesson lesson;
	/**
	 * Full exam list, kept so a row click can show the category name at mPosition.
	 */
	Exam exam;

	public static String POSTION = "position";

	/**
	 * Id of the exam at mPosition; stays 0 until loadData succeeds, so pages should not be
	 * requested before then.
	 */
	private int mExam;
	private int mPosition;

	public static LessonDetailFragment newInstance(int position) {
		final LessonDetailFragment f = new LessonDetailFragment();
		Bundle args = new Bundle();
		args.putInt(POSTION, position);
		f.setArguments(args);
		return f;
	}

	private void loadData() {
		httpGet(UrlConfig.API_MOBILE_EXAMINATIONS, new MyRequestCallBack<Exam>(Exam.class) {

			@Override
			public void success(final Exam t) {
				if (!httpHandler.isCancelled()) {
					// Requires mPosition to be smaller than the number of exams returned,
					// otherwise get throws.
					mExam = t.getData().get(mPosition).getId();
					exam = t;
					// Paging starts only now, once mExam holds a real exam id.
					loadFirstPage();
				}
			}
		});
	}

	@Override
	protected SimpleBaseAdapter newAdapter() {
		return new LessonDetailAdapter(context, items);
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		setCanRefreshAndLoadMore(true, true);
		mPosition = getArguments().getInt(POSTION, 0);
		// Skips the network call when items already hold rows, for example when the view is
		// rebuilt while the fragment keeps its data.
		if (items.size() == 0){
			loadData();
		}

		mListView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 10));
	}

	@Override
	protected void processData(String responseInfo) {
		lesson = new Gson().fromJson(responseInfo, Lesson.class);
		// Replaces the items reference with this page's list rather than adding to it.
		items = (List) lesson.getData();
	}

	@Override
	protected String getUrl(int page) {
		// The exam id and page number fill the two placeholders of the API format string in that
		// order.
		return String.format(UrlConfig.API_MOBILE_EXAMPRODUCTS, mExam, page);
	}

	@Override
	protected Class getResponseDataClass() {
		return Lesson.class;
	}

	@Override
	public void onListItemClick(AbsListView l, View v, int position, long id) {
		Lesson lesson = (Lesson) getAdapter().getItem(position);
		// An id of -1 marks a row that opens its url in a web view instead of the video player.
		if(lesson.getId() != -1){
			// The player URL is the lesson url plus "/dest.m3u8"; exam must already be loaded
			// here.
			CommonActivity.launch(getActivity(), 1, lesson.getId(), exam.getData().get(mPosition).getName(),
					lesson.getPrice(), lesson.getUrl() + "/dest.m3u8", lesson.getName(), lesson.getValidity(), lesson.getCourseNum());
		}
		else {
			CustomWebViewActivity.launch(context, lesson.getUrl());
		}
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
