/*
 * Builds one scrolling course page from the first ExperienInfo in the data. The page holds a
 * course header, a free-audition title, the section list, syllabus and teacher titles, teacher
 * profiles, a related-recommendation title and up to three recommendations. getCount and
 * getItemView share the same position arithmetic, so row kinds depend only on the section, teacher
 * and recommendation counts. Section, share and recommendation clicks go out through
 * ExperienCallback. The adapter itself keeps the visited and selected section state and the
 * collapsed section list, and redraws with notifyDataSetChanged.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.ExperienInfo;
import com.sysavan.zhike.domain.Sections;
import com.sysavan.zhike.domain.Teacher;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.ExpandableTextView;

import java.util.Arrays;
import java.util.List;

public class ExperienAdapter extends SimpleBaseAdapter<ExperienInfo> {

	/**
	 * Receives section playback URLs, recommendation opens and share clicks; listeners call it
	 * without checks, so it must be non-null.
	 */
	ExperienCallback mCallback;
	/**
	 * Refreshed from data.get(0) on every getItemView call; setShortDes reads it, so it must be
	 * set before that helper runs.
	 */
	ExperienInfo info;

	/**
	 * Starts at 50 entries and grows to cover every section position when rows are bound.
	 */
	boolean[] sectionPosition;
	/**
	 * While true, section rows above position 5 are collapsed: position 6 becomes a load-more row
	 * and later section positions render as adapter_null placeholders.
	 */
	boolean isMore = true;
	boolean isFirst = true;
	/**
	 * Adapter position of the currently highlighted section; 2 is the first section row.
	 */
	int selectPosition = 2;

	public ExperienAdapter(Context context, List<ExperienInfo> data, ExperienCallback callback) {
		super(context, data);
		mCallback = callback;
		initSectionPosition();
	}

	/**
	 * Allocates a fresh array, which clears all visited marks, then marks the first section
	 * (position 2) as both visited and selected.
	 */
	private void initSectionPosition() {
		sectionPosition = new boolean[50];
		sectionPosition[2] = true;
		selectPosition = 2;
	}



	/**
	 * Implemented by the host screen; the URLs passed to clickSection and open already end in
	 * /dest.m3u8.
	 */
	public interface ExperienCallback {
		void clickSection(String url);

		void open(Integer courseId, String coursePassword,String price,String url);

		void click(View view);

		void close();
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_experien;
	}


	@Override
	public View getItemView(final int position, View convertView, ViewHolder holder) {
		// A new view is inflated for every row and convertView and holder are ignored, because
		// neighbouring positions use different layouts.
		View view;
		info = data.get(0).getData();
		// With S sections and T teachers the layout is: 0 header, 1 audition title, 2..S+1
		// sections, S+2 syllabus title, S+3 teacher title, S+4..S+T+3 teachers, S+T+4
		// recommendation title, then recommendations. Example with S=6 and T=2: sections at 2-7,
		// syllabus at 8, teacher title at 9, teachers at 10-11, recommendation title at 12,
		// recommendations from 13.
		if (position == 0) {
			view = View.inflate(context, getItemResource(), null);
			setShortDes(view, position);

		} else if (position > 0 && position < 2) {
			view = View.inflate(context, R.layout.item_title, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
			tvTitle.setText(context.getString(R.string.zhike_free_audition));

		} else if (position > 1 && position < info.getSections().size() + 2) { // 课程特色
			// Grows the mark array to S+2 entries so that sectionPosition[position] is valid for
			// every section row; copyOf keeps the existing marks.
			if (sectionPosition.length < info.getSections().size() + 2) {
				sectionPosition = Arrays.copyOf(sectionPosition, info.getSections().size() + 2);
			}

			// With S=6 and isMore true, positions 2-5 show the first four sections, 6 is load
			// more, and 7 is an empty placeholder.
			if (position > 5 && isMore) {
				if (position == 6) {
					view = View.inflate(context, R.layout.adapter_experien_loadmore, null);
					view.findViewById(R.id.ll_experien_loadmore).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// This row only exists while isMore is true, so the tap turns it false
							// and the redraw lists every section.
							isMore = !isMore;
							notifyDataSetChanged();
						}
					});
				} else {
					view = View.inflate(context, R.layout.adapter_null, null);
				}
			} else {

				view = View.inflate(context, R.layout.adapter_experien_tese, null);
				final Sections sections = info.getSections().get(position - 2);
				TextView tvTitle = (TextView) view.findViewById(R.id.tv_experien_tese_title);
				tvTitle.setText(sections.getName());

				LinearLayout llSection = (LinearLayout) view.findViewById(R.id.ll_section);

				TextView tvData = (TextView) view.findViewById(R.id.tv_experien_tese_title);

				tvData.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The player URL is the section's base URL plus /dest.m3u8. The section is
						// then marked visited and selected before the redraw recolours every
						// section row.
						mCallback.clickSection(sections.getUrl() + "/dest.m3u8");
						sectionPosition[position] = true;
						selectPosition = position;
						notifyDataSetChanged();

					}
				});

				// Selected takes priority over visited: the current row is light grey, previously
				// clicked rows are darker grey, and the rest are white.
				if (position == selectPosition) {
					llSection.setBackgroundColor(0xfff7f7f7);
				} else if (sectionPosition[position]) {
					llSection.setBackgroundColor(0xffe5e5e5);
				} else {
					llSection.setBackgroundColor(0xffffffff);
				}
			}
		} else if (position == info.getSections().size() + 2) { // 课程大纲
			view = View.inflate(context, R.layout.item_title, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
			tvTitle.setText(context.getString(R.string.zhike_course_syllabus));
			View ivJiantou = view.findViewById(R.id.iv_item_title);
			ivJiantou.setVisibility(View.VISIBLE);

		} else if (position == info.getSections().size() + 3) { // 老师简介

			view = View.inflate(context, R.layout.item_title, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
			
			tvTitle.setText(context.getString(R.string.zhike_teacher_profile));

		} else if (position > info.getSections().size() + 3
				&& position < info.getTeacher().size() + info.getSections().size() + 4) {
			// Example: with S=6, position 10 maps to teacher 0 and position 11 to teacher 1.
			int teacherPosition = position - (info.getSections().size() + 4);
			view = View.inflate(context, R.layout.adapter_experien_teacher, null);
			ImageView ivHead = (ImageView) view.findViewById(R.id.iv_experien_teacher_head_photo);
			TextView tvDes = (TextView) view.findViewById(R.id.tv_experien_teacher_des);

			ExpandableTextView tv = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
			TextView tvTitle = (TextView) view.findViewById(R.id.title);
			tv.setText(info.getTeacher().get(teacherPosition).getIntro(), new SparseBooleanArray(), position);
			ImageLoader.getInstance().displayImage(info.getTeacher().get(teacherPosition).getFull_photo(), ivHead,
					Utilitys.circle_cache);
			tvDes.setText(info.getTeacher().get(teacherPosition).getAbstract_intro());
			tvTitle.setText(info.getTeacher().get(teacherPosition).getName());
		} else if(position == info.getTeacher().size() + info.getSections().size() + 4) { // 相关推荐
			view = View.inflate(context, R.layout.item_title, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
			tvTitle.setText(context.getString(R.string.zhike_related_recommendation));
		}else {
			// The index is position - (S+T+5), so the first recommendation sits right after its
			// title; with S=6 and T=2, position 13 maps to 0.
			final Sections recommendation = info.getRecommendation().get(
					position - (info.getTeacher().size() + info.getSections().size() + 5)); // 相关推荐
			view = View.inflate(context, R.layout.adapter_experien_recommend, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_experien_recommend_pic);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_experien_recommend_title);
			ImageLoader.getInstance().displayImage(recommendation.getFull_file(), iv, Utilitys.defaultOptions);
			tvTitle.setText(recommendation.getName());

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the recommendation's exam value as the course password. It then
					// resets section state so the next course starts with its first section
					// selected.
					mCallback.open(recommendation.getId(), recommendation.getExam(), recommendation.getDiscount_price(),recommendation.getUrl()+"/dest.m3u8");
					initSectionPosition();
				}
			});
		}

		return view;
	}

	@Override
	public int getCount() {
		// Recommendations are capped at three. With three or more the count is S+T+8 (five fixed
		// rows plus three), otherwise S+T+5 plus the actual number. Example: S=6, T=2 and 4
		// recommendations give 16 rows, showing the first three. Collapsed sections still occupy
		// positions as placeholders. Empty data gives 0, so getItemView never reads data.get(0).
		int i = 0;
		if (data.size() > 0) {
			if (data.get(0).getData().getRecommendation().size() >= 3) {
				i = data.get(0).getData().getSections().size() + data.get(0).getData().getTeacher().size() + 8;
			} else {
				i = data.get(0).getData().getSections().size() + data.get(0).getData().getTeacher().size() + 5
						+ data.get(0).getData().getRecommendation().size();

			}
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * Fills the header row with the course name and intro, and sends share-icon taps to the
	 * callback with the tapped view.
	 */
	private void setShortDes(View convertView, int position) {

		TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
		ExpandableTextView tvDes = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
		tvTitle.setText(info.getCourse().getName());
		SparseBooleanArray collapsedStatus = new SparseBooleanArray();
		tvDes.setText(info.getCourse().getIntro(), collapsedStatus, position);
		ImageView ivShare = (ImageView) convertView.findViewById(R.id.iv_experien_share);
		ivShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.click(v);
			}
		});
	}
}
