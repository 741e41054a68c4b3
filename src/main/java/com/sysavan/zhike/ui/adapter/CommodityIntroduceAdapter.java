/*
 * Binds course entries into a RecyclerView, showing each name and, when there is one, its offline
 * tip.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.CommodityIntroduce;

import java.util.List;

public class CommodityIntroduceAdapter extends SimpleRecyclerviewAdapter<CommodityIntroduce.DataEntity.CoursesEntity> {
    public CommodityIntroduceAdapter(Context context, List<CommodityIntroduce.DataEntity.CoursesEntity> data) {
        super(context, data);
    }

    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView offlineTipTv = (TextView) holder.getView(R.id.offline_tip_tv);

        tvContent.setText(data.get(position).getName());

        String offlineTip = data.get(position).getOfflineTip();
        // INVISIBLE keeps the tip's space, unlike GONE, so rows with and without a tip keep the
        // same height. Both branches set visibility because holders are recycled.
        if (TextUtils.isEmpty(offlineTip)) {
            offlineTipTv.setVisibility(View.INVISIBLE);
        } else {
            offlineTipTv.setVisibility(View.VISIBLE);
            offlineTipTv.setText(offlineTip);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_commodity_introduce;
    }
}
