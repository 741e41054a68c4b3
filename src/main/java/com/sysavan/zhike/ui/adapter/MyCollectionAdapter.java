/*
 * Fills each collection row from a Collection.DataEntity. The row view is bound into the adapter's
 * own fields, and then the title, description and price are written into them.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Collection;

import java.util.List;

public class MyCollectionAdapter  extends SimpleBaseAdapter<Collection.DataEntity> {
    @InjectView(R.id.tv_collection_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_des)
    TextView mTvDes;
    @InjectView(R.id.tv_p)
    TextView tvP;
    public MyCollectionAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_mycollection;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Rebinds the shared fields to this row's views on every call, so they point only at the
        // most recently bound row.
        ButterKnife.inject(this,convertView);
        Collection.DataEntity collection = data.get(position);
        // The course count fills %1$s and the validity fills %2$s; for example, 12 and 90 give
        // 课时数:  12课   课程有效期:  90天.
        mTvDes.setText(String.format("课时数:  %1$s课   课程有效期:  %2$s天",collection.getCourseNum(),collection.getValidity()));
        mTvTitle.setText(collection.getName());
        tvP.setText("￥ "+collection.getPrice());
        return convertView;

    }
}
