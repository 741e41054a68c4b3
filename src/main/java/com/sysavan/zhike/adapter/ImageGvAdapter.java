/*
 * Grid adapter that shows one image per URL string in data, loaded with Universal Image Loader and
 * Utilitys.defaultOptions.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

public class ImageGvAdapter extends SimpleBaseAdapter<String> {
	@InjectView(R.id.item_grida_image)
	ImageView mIV;

	public ImageGvAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_published_grida;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		// Rebinds the adapter's own mIV to this row's view on every call. The field is shared by
		// all rows, so it is only valid until the next row is bound.
		ButterKnife.inject(this, convertView);

		ImageLoader.getInstance().displayImage(data.get(position), mIV,
				Utilitys.defaultOptions);
		return convertView;
	}
}
