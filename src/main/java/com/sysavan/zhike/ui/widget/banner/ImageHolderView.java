/*
 * Banner page holder. createView inflates one ImageView and keeps it, and UpdateUI loads a
 * banner's image into that view and sends taps, with that banner, to the listener. Each holder
 * owns a single view, so createView must run before UpdateUI.
 */
package com.sysavan.zhike.ui.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Banners;
import com.sysavan.zhike.utils.Utilitys;

/***
 * 广告栏布局
 */
public class ImageHolderView implements BasePageAdapter.Holder<Banners> {

    private Context mContext;
    private ViewClickListener mClickListener;
    private ImageView imageView;

    public ImageHolderView(ViewClickListener clickListener) {
        mClickListener = clickListener;
    }


    @Override
    public View createView(Context context) {
        mContext = context;
        // The layout's root is cast to ImageView, so layout_image_view must have an ImageView as
        // its root.
        imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.layout_image_view, null);
        return imageView;
    }


    @Override
    public void UpdateUI(Context context, int position, final Banners banners) {
        // Universal Image Loader loads the image asynchronously with the shared defaultOptions,
        // replacing whatever the reused view showed before.
        ImageLoader.getInstance().displayImage(banners.getImg(), imageView, Utilitys.defaultOptions);
        // A new listener is attached on each update, so a tap always reports the banner bound most
        // recently.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onclick(banners);
            }
        });
    }

    public interface ViewClickListener {
        void onclick(Banners banners);
    }

}
