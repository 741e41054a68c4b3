/*
 * Builds one scrolling list in three sections from the single Brief held in the first data
 * element: speciality images, then teacher rows, then student rows. getCount and getView both work
 * out the section bounds from the same three sizes, so a change to one must be matched in the
 * other. getView finds the section by comparing the position with running totals. It inflates a
 * fresh layout on every call and does not reuse convertView. Only data.get(0) is read; any later
 * elements are ignored.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Brief;
import com.sysavan.zhike.domain.Students;
import com.sysavan.zhike.domain.Teachers;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class BriefIntroAdapter extends SimpleBaseAdapter<Brief> {


    public BriefIntroAdapter(Context context, List<Brief> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        // With no element there is no Brief to read, so the list is empty.
        if (data.size() == 0) {
            return 0;
        } else {
            // The count is specialities plus teachers plus students. If any part throws, for
            // example on a null list, the whole list reports 0 rows.
            try {
                return specialityCount(data.get(0).getData()) +
                        data.get(0).getData().getTeachers().size() +
                        data.get(0).getData().getStudents().size();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Counts speciality rows. An empty array gives 0, and so does a first entry containing "none",
     * however many entries follow. For example {"none","x"} gives 0 and {"a.png","b.png"} gives 2.
     */
    private int specialityCount(Brief body) {
        String[] specialities = body.getSpecialities();
        if (specialities.length != 0 && specialities[0].contains("none")) {
            return 0;
        }
        return specialities.length;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_layout_01;
    }

    /**
     * Returns null. This class's getView builds every row itself and never calls this method.
     */
    @Override
    public View getItemView(int i, View view, ViewHolder holder) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ButterKnife.inject(this, convertView);

        View view;
        Brief body = data.get(0).getData();
        // Running totals mark the section ends. With 2 specialities, 3 teachers and 4 students,
        // num1=2, num2=5 and num3=9. Positions 0–1 are specialities, 2–4 are teachers (index
        // position−2) and 5–8 are students (index position−5).
        int num1 = specialityCount(body);
        int num2 = num1 + body.getTeachers().size();
        int num3 = num2 + body.getStudents().size();

        // If the first speciality string contains "none", the speciality rows are not counted, so
        // num1 is 0 and the teacher rows start at position 0.
        if (body.getSpecialities().length != 0 && !body.getSpecialities()[0].contains("none")
                && position >= 0 && position < num1) {
            /*
            当专业字符串数组里有数据时，执行此条件
             */
            view = View.inflate(context, R.layout.item_layout_04, null);
            // Only the first speciality image gets a 7dp top margin; later rows get an explicit
            // zero margin.
            ImageView iv_specia = (ImageView) view.findViewById(R.id.iv_specia);
            if (position == 0) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_specia.getLayoutParams();
                rl.setMargins(0, DensityUtils.dip2px(context, 7), 0, 0);
                iv_specia.setLayoutParams(rl);
            } else {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_specia.getLayoutParams();
                rl.setMargins(0, 0, 0, 0);
                iv_specia.setLayoutParams(rl);
            }
            // The speciality string itself is passed to the image loader as the image URI.
            ImageLoader.getInstance().displayImage(body.getSpecialities()[position], iv_specia, Utilitys.defaultOptions_des);
        } else if (position >= num1 && position < num2) {
            /*
            老师的数据展示
             */
            View v_line;
            // The teacher layout alternates by absolute list position, not by teacher index: even
            // positions use item_layout_01 and odd ones use item_layout_02. With num1=2 the first
            // teacher (position 2) gets layout 01; with num1=1 it gets layout 02.
            if (position % 2 == 0) {
                view = View.inflate(context, R.layout.item_layout_01, null);
                LinearLayout title_01 = (LinearLayout) view.findViewById(R.id.ll_tittle_01);
                ImageView iv_small_01 = (ImageView) view.findViewById(R.id.iv_small_01);
                ImageLoader.getInstance().displayImage(((Teachers) body.getTeachers().get(position - num1)).getSmallAvatar(), iv_small_01, Utilitys.defaultOptions_des);
                ImageView iv_large_01 = (ImageView) view.findViewById(R.id.iv_large_01);
                ImageLoader.getInstance().displayImage(((Teachers) body.getTeachers().get(position - num1)).getLargeAvatar(), iv_large_01, Utilitys.defaultOptions_des);
                TextView tv_name_01 = (TextView) view.findViewById(R.id.tv_name_01);
                tv_name_01.setText(((Teachers) body.getTeachers().get(position - num1)).getName());
                TextView tv_brief_01 = (TextView) view.findViewById(R.id.tv_brief_01);
                tv_brief_01.setText(((Teachers) body.getTeachers().get(position - num1)).getIntroduction());
                v_line = view.findViewById(R.id.v_line);

                // The section header in layout 01 shows only on the first teacher row, which lands
                // in this branch only when num1 is even. The 16 top margin is in raw pixels; it
                // does not go through DensityUtils like the 7dp above.
                if (position == num1) {
                    title_01.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_small_01.getLayoutParams();
                    params.setMargins(0, 16, 0, 0);
                } else {
                    title_01.setVisibility(View.GONE);
                }
            } else {
                view = View.inflate(context, R.layout.item_layout_02, null);
                ImageView iv_small_02 = (ImageView) view.findViewById(R.id.iv_small_02);
                ImageLoader.getInstance().displayImage(((Teachers) body.getTeachers().get(position - num1)).getSmallAvatar(), iv_small_02, Utilitys.defaultOptions_des);
                ImageView iv_large_02 = (ImageView) view.findViewById(R.id.iv_large_02);
                ImageLoader.getInstance().displayImage(((Teachers) body.getTeachers().get(position - num1)).getLargeAvatar(), iv_large_02, Utilitys.defaultOptions_des);
                TextView tv_name_02 = (TextView) view.findViewById(R.id.tv_name_02);
                tv_name_02.setText(((Teachers) body.getTeachers().get(position - num1)).getName());
                TextView tv_brief_02 = (TextView) view.findViewById(R.id.tv_brief_02);
                tv_brief_02.setText(((Teachers) body.getTeachers().get(position - num1)).getIntroduction());
                v_line = view.findViewById(R.id.v_line);
            }

            // The divider is shown only under the last teacher row (position num2−1), closing the
            // section. This holds for both teacher layouts.
            if (position == num2 - 1) {
                v_line.setVisibility(View.VISIBLE);
            } else {
                v_line.setVisibility(View.GONE);
            }

        } else if (position >= num2 && position < num3) {
            /*
            加载学员的数据
             */
            view = View.inflate(context, R.layout.item_layout_03, null);
            LinearLayout ll_tittle = (LinearLayout) view.findViewById(R.id.ll_tittle);
            LinearLayout ll_top = (LinearLayout) view.findViewById(R.id.ll_top);

            ImageView iv_civ = (ImageView) view.findViewById(R.id.iv_circle);
            // Student photos use the Utilitys.circle display options; the other images in this
            // adapter use defaultOptions_des.
            ImageLoader.getInstance().displayImage(((Students) body.getStudents().get(position - num2)).getPhoto(), iv_civ, Utilitys.circle);
            TextView tv_impress = (TextView) view.findViewById(R.id.tv_impress);
            tv_impress.setText(((Students) body.getStudents().get(position - num2)).getImpression());

            // Only the first student row turns the section title on. Other rows keep the layout's
            // default visibility, since each view is freshly inflated.
            if (position == num2) {
                ll_tittle.setVisibility(View.VISIBLE);
            }
        } else {
            // Positions at num3 or beyond have no row.
            view = null;
        }
        return view;
    }
}
