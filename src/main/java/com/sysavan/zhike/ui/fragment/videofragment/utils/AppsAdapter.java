/*
 * Adapts a list of AppBean to grid cells that are bare TextViews, resolving each icon by its
 * resource name at bind time. The list is kept by reference, not copied, so changes to it show
 * once the adapter is told to refresh.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of chat functions: each cell is the function's icon above its name.
 */
public class AppsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AppBean> mData;

    public AppsAdapter(Context context, ArrayList<AppBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from AppBean.getId, not from the position.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is assumed to be a TextView made here. Gravity is set only on creation
        // because it never changes.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
        }
        AppBean bean = mData.get(position);
        // Looks the name up among mipmap resources first, then drawable. If neither matches, icon
        // stays 0, which the compound-drawable call treats as no top icon.
        int icon = mContext.getResources().getIdentifier(bean.getIcon(), "mipmap", mContext.getPackageName());
        if (icon == 0) {
            icon = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tv.setText(bean.getFuncName());
        return tv;
    }
}
