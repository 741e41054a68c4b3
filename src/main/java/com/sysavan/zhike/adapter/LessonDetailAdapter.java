/*
 * Shows one lesson image per row, loading each Lesson's image URL into an injected ImageView with
 * the shared default display options.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Lesson;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class LessonDetailAdapter extends SimpleBaseAdapter<List<Lesson>> {
	@InjectView(R.id.iv_lesson_detail)
	ImageView mIvLessonDetail;

	public LessonDetailAdapter(Context context, List<List<Lesson>> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_lesson_detail;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		// Re-injects the shared mIvLessonDetail field onto this row's view before loading into it.
		ButterKnife.inject(this, convertView);

		// Entries are used as Lesson objects despite the declared List<Lesson> element type, so
		// each entry must be a Lesson at runtime or this cast throws ClassCastException.
		Lesson lesson = (Lesson) (Object) data.get(position);
		if (lesson.getId() != -1) {
			ImageLoader.getInstance().displayImage(lesson.getImageUrl(), mIvLessonDetail, Utilitys.defaultOptions);
		} else {
			ImageLoader.getInstance().displayImage(lesson.getImageUrl(), mIvLessonDetail, Utilitys.defaultOptions);
		}
		return convertView;
	}
}
