/*
 * Grid adapter that treats each string of the data list as an image URL and loads it with the
 * default display options.
 */
package com.sysavan.zhike.ui.adapter;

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

	public ImageGvAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_published_grida;
	}

	/**
	 * One field shared by all cells: getItemView re-injects it from the current cell's view before
	 * each use, so it only refers to the cell most recently bound.
	 */
	@InjectView(R.id.item_grida_image)
	ImageView mIV;

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		ButterKnife.inject(this, convertView);
		ImageLoader.getInstance().displayImage(data.get(position), mIV,
				Utilitys.defaultOptions);
		return convertView;
	}

}
