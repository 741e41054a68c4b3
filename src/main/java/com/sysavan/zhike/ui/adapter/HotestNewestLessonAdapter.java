/*
 * Shows each MobileLesson in a RecyclerView as its large image alone, loaded into the
 * lesson-detail layout with the rounded circle_14 display options.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class HotestNewestLessonAdapter extends SimpleRecyclerviewAdapter {

	public HotestNewestLessonAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.adapter_lesson_detail;
	}

	@Override
	protected void onBindHolder(CustomViewHolder holder, int position) {
		// The data list is raw, so each element is cast here and anything other than a
		// MobileLesson throws ClassCastException.
		MobileLesson lesson = (MobileLesson) data.get(position);
		ImageLoader
				.getInstance()
				.displayImage(lesson.getmLargeImage(),
						(ImageView) holder.getView(R.id.iv_lesson_detail),
						Utilitys.circle_14);
	}

}
