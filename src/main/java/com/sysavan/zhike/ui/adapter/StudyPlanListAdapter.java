/*
 * Lists course sections with their name, duration in minutes, the number of users who commented
 * and three average ratings. Each row's comment area opens the section's assessment page. An
 * optional StudyPlanListener, set through setListener, is told about every click on that area
 * before the adapter decides where to go.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.mobilelesson.CourseList;
import com.sysavan.zhike.listener.StudyPlanListener;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.List;

public class StudyPlanListAdapter extends SimpleBaseAdapter<CourseList.SectionEntity> {
    private StudyPlanListener mListener;

    public StudyPlanListAdapter(Context context, List<CourseList.SectionEntity> data) {
        super(context, data);
    }

    public void setListener(StudyPlanListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_study_plan_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView sectionName = (TextView) holder.getView(R.id.section_name);
        TextView sectionTime = (TextView) holder.getView(R.id.section_time);
        TextView sectionStudiedPpTv = (TextView) holder.getView(R.id.section_study_peoples);
        RatingBar fullAssessRtb = (RatingBar) holder.getView(R.id.full_assess_rating);
        RatingBar contentQualityRtb = (RatingBar) holder.getView(R.id.content_quality_rating);
        RatingBar courseDegreeRb = (RatingBar) holder.getView(R.id.course_degree_rating);
        LinearLayout commentLl = (LinearLayout) holder.getView(R.id.comment_ll);
        commentLl.setEnabled(true);

        final CourseList.SectionEntity sectionEntity = data.get(position);
        sectionName.setText(sectionEntity.getName());
        //转化成分钟数
        Float durationFloat = new Float(sectionEntity.getDuration());
        // intValue drops the fraction, so a duration of 12.9 is shown as 12分钟.
        sectionTime.setText(durationFloat.intValue() + "分钟");
        // The comment entity is read without a null check, so every section must carry one.
        final CourseList.CommentEntity commentEntity = sectionEntity.getComment();
        sectionStudiedPpTv.setText(commentEntity.getCommentUsers() + "人已学过");
        fullAssessRtb.setRating(commentEntity.getEmphasisAvg());
        contentQualityRtb.setRating(commentEntity.getContentAvg());
        courseDegreeRb.setRating(commentEntity.getTeacherAvg());

        // A new click listener replaces the old one on each bind, so it always uses this row's
        // section and comment.
        commentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick();
                }

                // The section is treated as unrated and a toast is shown only when all three
                // averages are below 0.5. For example, 0.4, 0.3 and 0 give the toast, while 0.4,
                // 0.6 and 0 open the assessment page for the section id.
                if (commentEntity.getEmphasisAvg() < 0.5 && commentEntity.getContentAvg() < 0.5 && commentEntity.getTeacherAvg() < 0.5) {
                    ToastUtils.showShort("你是第一个发现这节课的，快抢个沙发！");
                } else {
                    CommonActivity.launchStudyAssetFragment(context, sectionEntity.getId());
                }
            }
        });
        return convertView;
    }
}
