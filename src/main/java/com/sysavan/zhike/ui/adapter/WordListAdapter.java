/*
 * Binds each course of a word list into a recycler row. The action label and its background switch
 * on whether the course is answered, the head image loads through the shared ImageLoader with
 * Utilitys.defaultOptions, and the lock icon and share text show only for courses that are not
 * unblocked.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordList;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class WordListAdapter extends SimpleRecyclerviewAdapter<WordList.DataEntity.CoursesEntity> {

    public WordListAdapter(Context context, List<WordList.DataEntity.CoursesEntity> coursesEntity) {
        super(context, coursesEntity);
    }

    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {
        TextView tvWordLearn = (TextView) holder.getView(R.id.tv_word_learn);
        TextView tvShare = (TextView) holder.getView(R.id.tv_share);
        ImageView ivWordLock = (ImageView) holder.getView(R.id.iv_word_lock);
        ImageView ivWordHead = (ImageView) holder.getView(R.id.iv_word_head);

        // data is the list handed to the constructor through the superclass; position indexes it
        // directly.
        WordList.DataEntity.CoursesEntity coursesEntity = data.get(position);
        // Answered courses get the report label with a green background and others the start label
        // with a blue one, so label and color always change as a pair.
        tvWordLearn.setText(coursesEntity.isAnswered() ? "查看报告" : "开始学习");
        ImageLoader.getInstance().displayImage(coursesEntity.getImage(), ivWordHead, Utilitys.defaultOptions);
        tvWordLearn.setBackgroundResource(coursesEntity.isAnswered() ? R.drawable.shape_word_btn_green : R.drawable.shape_word_btn_blue);
        // INVISIBLE rather than GONE keeps the row's layout the same whether the course is locked
        // or not.
        ivWordLock.setVisibility(coursesEntity.isUnblocked() ? View.INVISIBLE : View.VISIBLE);
        tvShare.setVisibility(coursesEntity.isUnblocked() ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_word_list;
    }
}
