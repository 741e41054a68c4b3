/*
 * launch packs the URL array and the start position into extras under private keys. onCreate then
 * builds a ViewPager in code, with no layout file. Each page is an ImageView created on demand and
 * removed when the pager drops it. Closing always goes through finish, which swaps in the
 * zoom_exit animation.
 */
package com.sysavan.zhike.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;

/**
 * Full-size viewer for the pictures of a question: one page per URL, opened at the tapped one; a
 * tap closes it.
 */
public class ImageViewActivity extends Activity {

    private static final String IMAGE_URLS = "imageUrls";
    private static final String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // final so the anonymous adapter can read it; the page count is its length.
        final String[] urls = getIntent().getStringArrayExtra(IMAGE_URLS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The loader fetches asynchronously, so a page shows blank until its bitmap
                // arrives.
                ImageLoader.getInstance().displayImage(urls[position], imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing position extra opens the first picture; with three URLs and position 2, the
        // pager starts on the last one.
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        setContentView(pager);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so zoom_exit replaces the default exit animation; 0 gives the
        // screen underneath no enter animation.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    public static void launch(Activity activity, String[] imageUrls, int position) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra(IMAGE_URLS, imageUrls);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }
}
