/*
 * Lists lessons the user has joined, each shown as a small cover image and a rounded progress bar
 * counting learned slices against the lesson's total slices.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.mobilelesson.JoinedLesson;
import com.sysavan.zhike.ui.widget.progressbar.RoundCornerProgressBar;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class JoinLessonPlanAdapter extends SimpleRecyclerviewAdapter<JoinedLesson.JoinedInfo> {
    public JoinLessonPlanAdapter(Context context, List<JoinedLesson.JoinedInfo> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_already_join_lesson_layout;
    }

    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {

        // Position indexes the data list directly, as there are no header or footer rows.
        JoinedLesson.JoinedInfo joinedInfo = data.get(position);

        ImageView lessonLogoIv = (ImageView) holder.getView(R.id.lesson_logo_iv);
        RoundCornerProgressBar progressBar = (RoundCornerProgressBar) holder.getView(R.id.lesson_study_progressbar);

        ImageLoader.getInstance().displayImage(joinedInfo.getmSmallImage(), lessonLogoIv, Utilitys.circle_14);

        // Progress is counted in slices rather than percent: the total becomes the maximum and the
        // learned count the value, e.g. 3 learned of 12 total.
        progressBar.setMax(joinedInfo.getTotalSlices());
        progressBar.setProgress(joinedInfo.getLearnedSlices());
    }
}
