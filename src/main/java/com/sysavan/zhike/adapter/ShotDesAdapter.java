/*
 * Shows short entries through SimpleBaseAdapter using the adapter_shot_des layout. Each bound row
 * is injected into the adapter's own view fields.
 */
package com.sysavan.zhike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;

import java.util.List;

public class ShotDesAdapter extends SimpleBaseAdapter {
    public ShotDesAdapter(final Context context, final List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_shot_des;
    }

    @Override
    public View getItemView(final int position, final View convertView, final SimpleBaseAdapter.ViewHolder holder) {
        // Binding targets the adapter itself, so the annotated fields always point at the views of
        // the row bound most recently.
        ButterKnife.inject(this, convertView);
        return convertView;
    }

    @InjectView(R.id.iv_shot_pic)
    ImageView butterknifeIvShotPic;
    @InjectView(R.id.tv_shot_name)
    TextView butterknifeTvShotName;
    @InjectView(R.id.tv_shot_des)
    TextView butterknifeTvShotDes;
    @InjectView(R.id.ctv_shot_arrow)
    CheckedTextView butterknifeCtvShotArrow;
    @InjectView(R.id.tv_shot_more)
    TextView butterknifeTvShotMore;

    @Override
    public int getCount() {
        // The row count is fixed at 3, whatever the size of the data list passed to the
        // constructor.
        return 3;
    }
}
