/*
 * List adapter that loads one lesson image per row into an injected image view using the default
 * display options.
 */
package com.sysavan.zhike.ui.adapter;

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

	/**
	 * Re-injected from each row's view before use, so it points at the row currently being bound.
	 */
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
		ButterKnife.inject(this, convertView);
		// Although the list is declared as holding lists, each element is cast through Object to a
		// single Lesson, so it must actually contain Lesson objects or this throws
		// ClassCastException.
		Lesson lesson = (Lesson) (Object) data.get(position);
		if (lesson.getId() != -1) {
			ImageLoader.getInstance().displayImage(lesson.getImageUrl(),
					mIvLessonDetail, Utilitys.defaultOptions);
		} else {
			ImageLoader.getInstance().displayImage(lesson.getImageUrl(),
					mIvLessonDetail, Utilitys.defaultOptions);
		}
		return convertView;
	}
}
