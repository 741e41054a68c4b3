/*
 * Fills a list of six rows from the adapter_shops layout, each showing the fixed text TOEFL. The
 * row count and text do not depend on the User list given to the constructor.
 */
package com.sysavan.zhike.adapter;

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
    
    /**
     * Fixed at six, whatever the size of the data list.
     */
    @Override
    public int getCount() {
        return 6;
    }
}
