/*
 * RecyclerView adapter that draws each Lesson as its image in the lesson-detail layout, using the
 * rounded circle_14 display options.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Lesson;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class LessonDetailRecyclerViewAdapter extends SimpleRecyclerviewAdapter {


	public LessonDetailRecyclerViewAdapter(Context context, List data) {
		super(context, data);
	}

		@Override
	public int getItemResource() {
		return R.layout.adapter_lesson_detail;
	}

	@Override
	protected void onBindHolder(CustomViewHolder holder, int position) {
		// Raw data list: each element is cast to Lesson, so any other element type fails here.
		Lesson lesson = (Lesson) data.get(position);
		ImageLoader
				.getInstance()
				.displayImage(lesson.getImageUrl(),
						(ImageView) holder.getView(R.id.iv_lesson_detail),
						Utilitys.circle_14);
	}

}
