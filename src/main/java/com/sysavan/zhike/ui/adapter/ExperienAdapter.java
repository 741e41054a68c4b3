/*
 * Builds one mixed list for a single course, always read from the first data element: an
 * expandable intro with a share icon, a free-audition heading, the course sections, syllabus and
 * teacher headings, teacher cards, then a recommendation heading and recommended courses. getCount
 * and getItemView use the same position arithmetic, so adding, removing or reordering a fixed row
 * means changing both. Clicks are forwarded through ExperienCallback, while the adapter keeps
 * which section is selected, which have been clicked, and whether sections are collapsed behind a
 * load-more row.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.ExperienInfo;
import com.sysavan.zhike.domain.Sections;
import com.sysavan.zhike.domain.Teacher;
import com.sysavan.zhike.ui.widget.ExpandableTextView;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Arrays;
import java.util.List;

public class ExperienAdapter extends SimpleBaseAdapter<ExperienInfo> {

    ExperienCallback mCallback;

    public ExperienAdapter(Context context, List<ExperienInfo> data,
            ExperienCallback callBack) {
        super(context, data);
        this.mCallback = callBack;
        initSectionPosition();
    }

    /**
     * While true, sections after the first four are hidden behind a load-more row; only that row's
     * click flips it to false, and initSectionPosition does not reset it.
     */
    boolean isMore = true;
    boolean isFirst = true;
    int selectPosition = 2;// 记录选中的小节信息
    /**
     * Reassigned at the start of every getItemView call and read by setShortDes, so setShortDes
     * must only run after that assignment.
     */
    ExperienInfo info;

    /**
     * 初始化特色录取 少年自招小节播放策略
     */
    private void initSectionPosition() {
        // Initial size of 50, indexed by list position rather than section index. It grows on
        // click or bind when a position of 50 or more is reached.
        sectionPosition = new boolean[50];
        sectionPosition[2] = true;
        selectPosition = 2;
    }

    /**
     * Grows the array to exactly position + 1 entries, keeping old flags and filling new ones with
     * false, e.g. length 50 and position 57 gives 58.
     */
    private void ensureSectionPosition(int position) {
        if (position >= sectionPosition.length) {
            sectionPosition = Arrays.copyOf(sectionPosition, position + 1);
        }
    }

    /**
     * Indexed by list position (2 is the first section); true once that row was clicked or is the
     * initial selection, and used only for shading.
     */
    boolean[] sectionPosition; // 记录特色小节的播放信息

    /**
     * Header row: course name and intro, with a new empty SparseBooleanArray and the row position
     * passed on each bind; the share icon hands its own view to mCallback.click.
     */
    private void setShortDes(View convertView, final int position) {
        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        ExpandableTextView tvDes = (ExpandableTextView) convertView
                .findViewById(R.id.expand_text_view);
        tvTitle.setText(info.getCourse().getName());
        tvDes.setText(info.getCourse().getIntro(), new SparseBooleanArray(),
                position);
        ImageView ivShare = (ImageView) convertView
                .findViewById(R.id.iv_experien_share);
        ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.click(v);

            }
        });

    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_experien;
    }

    /**
     * Row type comes from position alone, with S sections and T teachers: 0 intro, 1 audition
     * heading, 2 to S+1 sections, S+2 syllabus heading, S+3 teacher heading, S+4 to S+T+3
     * teachers, S+T+4 recommendation heading, then recommendations. For S=4 and T=2: sections 2–5,
     * teachers 8–9, recommendations from 11. Every branch inflates a new view, so the passed
     * convertView and holder are not reused.
     */
    @Override
    public View getItemView(final int position, View convertView,
            ViewHolder holder) {
        info = data.get(0).getData();
        if (position == 0) {// 头视图（简介默认展开）
            convertView = View.inflate(context, getItemResource(), null);
            setShortDes(convertView, position); // 设置课程简介
        } else if (position > 0 && position < 2) {// 标题
            convertView = View.inflate(context, R.layout.item_title, null);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            tvTitle.setText(context.getString(R.string.zhike_free_audition));
        } else if (position > 1 && position < info.getSections().size() + 2) {// 特色列表
            // With isMore true, position 6 (the fifth section) becomes the load-more row and later
            // section positions empty placeholders; with three or fewer sections position 6 lies
            // outside this range and nothing is collapsed.
            if (position > 5 && isMore) {// 显示少年自招更多按钮
                if (position == 6) {
                    convertView = View.inflate(context,
                            R.layout.adapter_experien_loadmore, null);
                    convertView.findViewById(R.id.ll_experien_loadmore)
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    isMore = !isMore;
                                    notifyDataSetChanged();
                                }
                            });
                } else {
                    convertView = View.inflate(context, R.layout.adapter_null,
                            null);
                }
                // Returning here skips the section binding below for collapsed rows.
                return convertView;
            }

            convertView = View.inflate(context,
                    R.layout.adapter_experien_tese, null);
            // Two leading rows come before the sections, so position 2 reads section 0.
            final Sections sections = info.getSections().get(position - 2);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_experien_tese_title);
            tvTitle.setText(sections.getName());
            final LinearLayout ll_section = (LinearLayout) convertView
                    .findViewById(R.id.ll_section);
            tvTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Appends the HLS playlist name to the section URL for the callback, then
                    // marks this row clicked and selected and refreshes so shading is redrawn.
                    mCallback.clickSection(sections.getUrl() + "/dest.m3u8");
                    ensureSectionPosition(position);
                    sectionPosition[position] = true;
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            });
            // A section row can lie past the array's length before it was ever clicked.
            ensureSectionPosition(position);
            // Selected row gets 0xfff7f7f7, other clicked rows 0xffe5e5e5, the rest white.
            if (position == selectPosition) {
                ll_section.setBackgroundColor(0xfff7f7f7);
            } else {
                if (sectionPosition[position]) {
                    ll_section.setBackgroundColor(0xffe5e5e5);
                } else {
                    ll_section.setBackgroundColor(0xffffffff);
                }
            }

        } else if (position == info.getSections().size() + 2) {// 课程大纲
            convertView = View.inflate(context, R.layout.item_title, null);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            tvTitle.setText(context.getString(R.string.zhike_course_syllabus));
            convertView.findViewById(R.id.iv_item_title).setVisibility(
                    View.VISIBLE);
        } else if (position == info.getSections().size() + 3) {// 老师头部
            convertView = View.inflate(context, R.layout.item_title, null);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            tvTitle.setText(context.getString(R.string.zhike_teacher_profile));
        } else if (position > info.getSections().size() + 3
                && position < info.getTeacher().size()
                        + info.getSections().size() + 4) {// 老师
            // E.g. S=4 and position 8 gives teacher 0.
            int teacherPosition = position - (info.getSections().size() + 4);
            convertView = View.inflate(context,
                    R.layout.adapter_experien_teacher, null);
            ImageView ivHead = (ImageView) convertView
                    .findViewById(R.id.iv_experien_teacher_head_photo);
            TextView tvDes = (TextView) convertView
                    .findViewById(R.id.tv_experien_teacher_des);
            ExpandableTextView tvMore = (ExpandableTextView) convertView
                    .findViewById(R.id.expand_text_view);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
            tvMore.setText(info.getTeacher().get(teacherPosition).getIntro(),
                    new SparseBooleanArray(), position);
            ImageLoader.getInstance().displayImage(
                    info.getTeacher().get(teacherPosition).getFull_photo(), ivHead,
                    Utilitys.circle_cache);
            tvDes.setText(info.getTeacher().get(teacherPosition).getAbstract_intro());
            tvTitle.setText(info.getTeacher().get(teacherPosition).getName());

        } else if (position == info.getTeacher().size()
                + info.getSections().size() + 4) {// 相关推荐头部
            convertView = View.inflate(context, R.layout.item_title, null);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            tvTitle.setText(context
                    .getString(R.string.zhike_related_recommendation));
        } else {// 相关推荐
            // Index is position minus S+T+5; getCount limits these positions, so at most three
            // recommendations are read.
            final Sections recommendation = info
                    .getRecommendation()
                    .get(position
                            - (info.getTeacher().size()
                                    + info.getSections().size() + 5));
            convertView = View.inflate(context,
                    R.layout.adapter_experien_recommend, null);
            ImageView iv = (ImageView) convertView
                    .findViewById(R.id.iv_experien_recommend_pic);
            TextView tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_experien_recommend_title);
            ImageLoader.getInstance().displayImage(
                    recommendation.getFull_file(), iv,
                    Utilitys.defaultOptions);
            tvTitle.setText(recommendation.getName());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.open(Integer.valueOf(recommendation.getId()),
                            recommendation.getExam(),
                            recommendation.getDiscount_price(),
                            recommendation.getUrl() + "/dest.m3u8");
                    // Restores the initial flags with position 2 selected; isMore keeps its value.
                    initSectionPosition();

                }
            });
        }
        return convertView;
    }

    public interface ExperienCallback {
        void open(Integer id, String exam, String discount_price, String url);

        void clickSection(String url);

        void click(View v);

        void close();
    }

    /**
     * Returns 0 for an empty list, which also keeps getItemView from reading data.get(0). Adds
     * five fixed rows to sections and teachers, with recommendations capped at three: 4 sections,
     * 2 teachers and 5 recommendations give 2 + 4 + 8 = 14, with 2 recommendations 2 + 4 + 2 + 5 =
     * 13.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (data.size() > 0) {
            if (data.get(0).getData().getRecommendation().size() >= 3) {
                count = data.get(0).getData().getTeacher().size()
                        + data.get(0).getData().getSections().size() + 8;
            } else {
                count = data.get(0).getData().getTeacher().size()
                        + data.get(0).getData().getSections().size()
                        + data.get(0).getData().getRecommendation().size() + 5;
            }
        }
        return count;
    }
}
