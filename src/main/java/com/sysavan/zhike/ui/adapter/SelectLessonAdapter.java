/*
 * Shows a fixed list of shop-name rows in a plain list adapter.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.User;

import java.util.List;

public class SelectLessonAdapter extends SimpleBaseAdapter<User> {

    public SelectLessonAdapter(Context context, List<User> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        // The count is fixed at six whatever data holds. Every row gets the same label through the
        // field rebound in getItemView, so rows never read from data.
        return 6;
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_shops;
    }

    @InjectView(R.id.tv_shops_name)
    TextView mTvShopsName;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ButterKnife.inject(this, convertView);
        mTvShopsName.setText("TOEFL");
        return convertView;
    }
}
