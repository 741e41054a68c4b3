/*
 * Groups the rows of a course cursor into sections by their "title" column, for a sticky-header
 * list with fast-scroll indexing. The constructor scans the cursor once to record where each run
 * of equal titles starts and what that title is. getView and getHeaderView then fill row and
 * header layouts from the cursor. getSectionForPosition and getPositionForSection map between rows
 * and sections using the recorded starts. Every method moves the one shared cursor to the position
 * it needs before reading it, so reads rely on that immediately preceding move.
 */
package com.sysavan.zhike.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysavan.download.utils.DStorageUtils;
import com.sysavan.download.utils.NetworkUtils;
import com.sysavan.zhike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class CourseCell2Adapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private Context context;
    // Ascending row positions where a new run of titles begins; the first entry is 0 whenever the
    // cursor has rows.
    private int[] sectionIndices;
    // Parallel to sectionIndices: entry i is the title of the row at sectionIndices[i].
    private String[] sectionHeaders;
    public Cursor cursor;

    public CourseCell2Adapter(Context context, Cursor cursor) {

        this.context = context;
        this.cursor = cursor;

        // This order is required, because getSectionHeaders sizes and fills its array from
        // sectionIndices.
        sectionIndices = getSectionIndices();
        sectionHeaders = getSectionHeaders();

    }

    // Compares each row's title with the previous row's and records i whenever they differ. For
    // titles A, A, B, B, B, C this gives [0, 2, 5]. A null or empty cursor gives an empty array.
    // Rows with the same title that are not next to each other become separate sections.
    private int[] getSectionIndices() {

        List<Integer> sectionIndices = new ArrayList<Integer>();

        int size = 0;

        if (cursor != null) {
            size = cursor.getCount();
        }

        if (size > 0) {

            cursor.moveToPosition(0);
            String lastCreateDate = cursor.getString(cursor.getColumnIndex("title"));

            sectionIndices.add(0);

            for (int i = 1; i < size; i++) {
                cursor.moveToPosition(i);

                String createDate = cursor.getString(cursor.getColumnIndex("title"));

                if (!createDate.equals(lastCreateDate)) {
                    lastCreateDate = createDate;
                    sectionIndices.add(i);
                }
            }
        }

        int[] sections = new int[sectionIndices.size()];

        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    // Reads each section's title from the first row of that section, so titles A, A, B give {"A",
    // "B"}.
    private String[] getSectionHeaders() {

        String[] sectionHeaders = new String[sectionIndices.length];

        for (int i = 0; i < sectionIndices.length; i++) {
            cursor.moveToPosition(sectionIndices[i]);

            String title = cursor.getString(cursor.getColumnIndex("title"));

            sectionHeaders[i] = title;
        }

        return sectionHeaders;
    }

    @Override
    public int getCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed, so callers must read row data through the public cursor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CourseCell2Holder holder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.course_cell2, null);

            holder = new CourseCell2Holder();

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);

            holder.mTvTotal = (TextView) convertView.findViewById(R.id.tv_total);

            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);

        } else {

            holder = (CourseCell2Holder) convertView.getTag();
        }

        if (this.cursor != null && holder != null) {

            // The row's cursor position must be set before the column reads below.
            cursor.moveToPosition(position);

            String title = cursor.getString(cursor.getColumnIndex("name"));
            holder.mTvName.setText(title);

            String cacheDir = cursor.getString(cursor.getColumnIndex("cache_url"));
            String videoLength = cursor.getString(cursor.getColumnIndex("duration"));
            if (!TextUtils.isEmpty(videoLength)) {
                Log.i("TAG", videoLength);
                // Everything from the last dot onward is dropped, so "3725.4" becomes "3725".
                if (videoLength.contains(".")) {
                    videoLength = videoLength.substring(0, videoLength.lastIndexOf("."));
                }
                // Throws NumberFormatException if the remaining text is not a plain integer.
                int time = Integer.valueOf(videoLength);
                // Splits the seconds into hours, minutes and seconds, and appends only the
                // non-zero parts. For example, 3725 gives 1, 2 and 5, so the text is "1时2分5秒",
                // while 3600 gives only "1时".
                int shi = time / 3600;
                StringBuffer sb = new StringBuffer();
                if (shi != 0) {
                    sb.append(shi + "时");
                }
                int fen = time % 3600 / 60;
                if (fen != 0) {
                    sb.append(fen + "分");
                }
                int miao = time % 3600 % 60;
                if (miao != 0) {
                    sb.append(miao + "秒");
                }
                holder.mTvTime.setText(sb.toString());
            }

            // Builds the local path from the storage root and the file name in cache_url, and
            // shows the size only when that file exists.
            File file = new File(
                    DStorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl(cacheDir));

            if (file.exists()) {
                long size = file.length();
                holder.mTvTotal.setText(DStorageUtils.size(size));
            }

        }

        return convertView;
    }

    private class CourseCell2Holder {
        TextView mTvName;
        TextView mTvTotal;
        TextView mTvTime;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {

        HeaderViewHolder hvh;

        if (convertView == null) {

            hvh = new HeaderViewHolder();

            convertView = View.inflate(context, R.layout.item_offline_parent, null);

            hvh.tvHeader = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(hvh);

        } else {
            hvh = (HeaderViewHolder) convertView.getTag();
        }

        if (this.cursor != null) {

            // The header for a row is drawn from that row's own title.
            cursor.moveToPosition(position);

            String title = cursor.getString(cursor.getColumnIndex("title"));

            hvh.tvHeader.setText(title);

        }

        return convertView;

    }

    private class HeaderViewHolder {
        TextView tvHeader;
    }

    @Override
    public Object[] getSections() {
        return sectionHeaders;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps out-of-range sections to the nearest valid one. With three sections, section 5
        // becomes 2 and section -1 becomes 0.
        if (section >= sectionIndices.length) {
            section = sectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies past position. With starts [0,
        // 2, 5], position 3 stops at i = 2 and returns 1. Position 6 passes every start and falls
        // through to the last section, 2.
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    @Override
    public long getHeaderId(int position) {

        // The id is the sum of the title's character codes, so rows with equal titles share an id
        // and sit under one sticky header. For example, "AB" gives 65 + 66 = 131.
        long headerId = 0;

        if (cursor != null) {

            cursor.moveToPosition(position);

            String title = cursor.getString(cursor.getColumnIndex("title"));

            for (int i = 0; i < title.length(); i++) {

                // Each one-character substring's char is the character at index i.
                String string = title.substring(i, i + 1);

                char charAt = string.charAt(0);

                headerId += (long) charAt;
            }

        }

        return headerId;

    }

}
