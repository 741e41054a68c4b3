/*
 * Binds each RecyclerView course card from a LessonList.Course: the cover image, the teacher's
 * name and small avatar, and a lock icon and share label whose visibility both follow the course's
 * locked flag. Views are fetched from the holder on every bind and each one is rewritten, so
 * nothing carries over between recycled cards.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.mobilelesson.LessonList;
import com.sysavan.zhike.ui.widget.RoundImageView;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

/**
 * 课程列表adapter(除已加入计划);
 */
public class LessonListAdapter extends SimpleRecyclerviewAdapter<LessonList.Course> {

    public LessonListAdapter(Context context, List<LessonList.Course> data) {
        super(context, data);
    }

    /**
     * Lock icon and share label use GONE rather than INVISIBLE, so an unlocked card takes no space
     * for them.
     */
    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {
        //课程图标
        RoundImageView lessonHeadIv = (RoundImageView) holder
                .getView(R.id.iv_lesson_head);
        //老师名字
        TextView teacherNameTv = (TextView) holder.getView(R.id.teacher_name_tv);
        //老师头像
        ImageView teacherHeadImg = (ImageView) holder
                .getView(R.id.teacher_head_img);

        //分享Tv
        TextView tvShare = (TextView) holder.getView(R.id.tv_share);

        //是否加锁
        ImageView lessonLockIv = (ImageView) holder.getView(R.id.iv_lesson_lock);

        // Position indexes the data list directly, with no header offset.
        LessonList.Course mCourse = data.get(position);

        //课程封面
        ImageLoader.getInstance().displayImage(mCourse.getImage(), lessonHeadIv, Utilitys.defaultOptions);

        //讲师名字
        teacherNameTv.setText(mCourse.getTeacherName());

        //讲师头像
        ImageLoader.getInstance().displayImage(mCourse.getSmallAvatar(), teacherHeadImg, Utilitys.circle);

        //是否锁课
        lessonLockIv.setVisibility(mCourse.isLocked()
                ? View.VISIBLE : View.GONE);
        //锁课分享显示
        tvShare.setVisibility(mCourse.isLocked()
                ? View.VISIBLE : View.GONE);

    }

    /**
     * The view ids looked up in onBindHolder must exist in this layout.
     */
    @Override
    public int getItemResource() {
        return R.layout.adapter_lesson_list;
    }
}
