/*
 * Binds course assessment entries to recycler rows. Each row shows the author's avatar, name and
 * time, a rating averaged from three grades, the comment text and up to three attached images
 * loaded through the shared ImageLoader. Commit times arrive in seconds and are turned into short
 * month-day-time text by convert2String.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.SliceComment;
import com.sysavan.zhike.utils.Utilitys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyAssessAdapter extends SimpleRecyclerviewAdapter<SliceComment.AssessEntity> {

    public StudyAssessAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_study_assess;
    }


    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {
        SliceComment.AssessEntity assessEntity = data.get(position);
        ImageView authorAvatarIv = (ImageView) holder.getView(R.id.author_avator);
        TextView authorNameTv = (TextView) holder.getView(R.id.author_name);
        TextView assessTimeTv = (TextView) holder.getView(R.id.author_time);
        RatingBar assessRtb = (RatingBar) holder.getView(R.id.assess_rating);
        TextView assessContentTv = (TextView) holder.getView(R.id.assess_content);
        LinearLayout assessImgLL = (LinearLayout) holder.getView(R.id.assess_img_ll);
        ImageView assessOneImg = (ImageView) holder.getView(R.id.assess_one_img);
        ImageView assessTwoImg = (ImageView) holder.getView(R.id.assess_two_img);
        ImageView assessThreeImg = (ImageView) holder.getView(R.id.assess_three_img);

        // Utilitys.default_avatar is passed as the display options, so the avatar request uses
        // those options rather than the ones used for attached images.
        ImageLoader.getInstance().displayImage(assessEntity.getAvatar(), authorAvatarIv, Utilitys.default_avatar);
        authorNameTv.setText(assessEntity.getUserName());
        assessContentTv.setText(assessEntity.getBody());
        assessTimeTv.setText(convert2String(assessEntity.getCommittedAt()));
        // The three grades are summed and divided by 3.0F, giving a float; for example, 5, 4 and 4
        // give 13 / 3 ≈ 4.33 stars.
        float averageGrade = (assessEntity.getContentGrade() + assessEntity.getEmphasisGrade() + assessEntity.getTeacherGrade()) / 3.0F;
        assessRtb.setRating(averageGrade);

        List<String> imageUrlList = assessEntity.getImageUrl();
        if (imageUrlList == null || imageUrlList.size() == 0) {
            assessImgLL.setVisibility(View.GONE);
        } else {
            // The image strip starts hidden and stays hidden if the check below returns early.
            assessImgLL.setVisibility(View.GONE);
            // A single URL that does not begin with http leaves the strip hidden. A null first URL
            // throws inside startsWith; the exception is printed and the strip also stays hidden.
            try {
                if(imageUrlList.size()==1&&!imageUrlList.get(0).startsWith("http")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            assessImgLL.setVisibility(View.VISIBLE);
            // At most three images are shown and any further URLs are ignored. Slots past the list
            // size are hidden.
            if (imageUrlList.size() > 0) {
                assessOneImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrlList.get(0), assessOneImg, Utilitys.defaultOptions);
            }
            // The second and third slots are shown only when the list is long enough and hidden
            // otherwise, since a reused holder may still carry them from an earlier bind.
            if (imageUrlList.size() > 1) {
                assessTwoImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrlList.get(1), assessTwoImg, Utilitys.defaultOptions);
            } else {
                assessTwoImg.setVisibility(View.GONE);
            }
            if (imageUrlList.size() > 2) {
                assessThreeImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrlList.get(2), assessThreeImg, Utilitys.defaultOptions);
            } else {
                assessThreeImg.setVisibility(View.GONE);
            }
        }




    }

    /**
     * Treats time as seconds and multiplies it by 1000 for Date. Zero or negative input yields an
     * empty string, and formatting uses the default locale and time zone.
     */
    private String convert2String(long time) {
        String formatType = "MM-dd HH:mm";
        String s = "";
        if (time > 0) {
            SimpleDateFormat sf = new SimpleDateFormat(formatType);
            Date date = new Date(time * 1000);
            s = sf.format(date);
        }
        return s;
    }
}
