/*
 * onCreate loads the whole media store list into mItems and binds it to a grid whose taps toggle
 * each item's isSelected flag. Selection lives only in mItems until done() runs from the title
 * button. done() then copies the picked paths into the shared Bimp.drr, skipping duplicates. The
 * nine-photo cap counts both the paths already in Bimp.drr and those selected on this screen.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.List;

/**
 * Album picker: the photos chosen here are added to Bimp.drr. Opened from PublishedActivity it
 * just returns there; opened from the Q&A chat it goes on to PublishedActivity to send them.
 */
public class TestPicActivity extends BaseActivity {

    private List<ImageItem> mItems = new ArrayList<ImageItem>();
    private BaseAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("相册", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        }, Color.WHITE);
        // Runs before the adapter exists, so the grid sees the full list on its first layout. The
        // query is synchronous.
        loadImages();
        final GridView gridView = (GridView) findViewById(R.id.gv_album);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a row is inflated only when none is given. The filter below
                // is always reset, so a reused row does not keep another photo's tint.
                if (convertView == null) {
                    convertView = LayoutInflater.from(TestPicActivity.this).inflate(R.layout.item_published_grida, parent, false);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                // Square cells: both sides use the grid's current column width.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(gridView.getColumnWidth(), gridView.getColumnWidth()));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageItem item = mItems.get(position);
                // Picked photos are dimmed with the theme orange.
                if (item.isSelected) {
                    imageView.setColorFilter(0x88ff9600);
                } else {
                    imageView.clearColorFilter();
                }
                ImageLoader.getInstance().displayImage("file://" + item.imagePath, imageView, Utilitys.defaultOptions);
                return convertView;
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = mItems.get(position);
                // The cap applies only when adding. With 6 paths already in Bimp.drr and 3
                // selected here, 6 + 3 = 9 blocks a fourth pick, while deselecting is always
                // allowed.
                if (!item.isSelected && Bimp.drr.size() + selectedCount() >= 9) {
                    ToastUtils.showShort("最多只能选择9张图片");
                    return;
                }
                item.isSelected = !item.isSelected;
                // Redraws the grid so the tint follows the new state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lists the photos of the device's media store, newest first.
     */
    private void loadImages() {
        // The projection order fixes the column indexes: 0 is _ID and 1 is DATA, read below by
        // position.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves mItems empty, so the grid simply shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.imagePath = cursor.getString(1);
            mItems.add(item);
        }
        cursor.close();
    }

    /**
     * Scans every item on each call, so each tap costs time linear in the album size.
     */
    private int selectedCount() {
        int count = 0;
        for (ImageItem item : mItems) {
            if (item.isSelected) {
                count++;
            }
        }
        return count;
    }

    private void done() {
        for (ImageItem item : mItems) {
            // The contains check keeps a path from being added twice when the picker is reopened
            // for the same post.
            if (item.isSelected && !Bimp.drr.contains(item.imagePath)) {
                Bimp.drr.add(item.imagePath);
            }
        }
        // Started for a result only by PublishedActivity, which refreshes its grid on resume.
        if (getCallingActivity() == null && !Bimp.drr.isEmpty()) {
            startActivity(new Intent(this, PublishedActivity.class));
        }
        finish();
    }
}
