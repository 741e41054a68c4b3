/*
 * Lists finished downloads, showing each item's name, its duration as hours, minutes and seconds,
 * and the size of its local video file. getItemView first rebinds the shared fields to the row,
 * then calls formatTime and getFileSize for the two derived texts.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;
import java.util.List;

public class DownLoadedAdapter extends SimpleBaseAdapter<Children> {

    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_total)
    TextView mTvTotal;
    @InjectView(R.id.tv_time)
    TextView mTvTime;

    public DownLoadedAdapter(Context context, List data){
        super(context, data);
    }
    @Override
    public int getItemResource() {
        return R.layout.adapter_downloaded;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ButterKnife.inject(this, convertView);
        Children children = data.get(position);
        mTvName.setText(children.getName());
        mTvTime.setText(formatTime(children.getDuration()));
        mTvTotal.setText(getFileSize(children.getVideoUrl()));
        return convertView;
    }

    /**
     * Treats duration as milliseconds and drops any fractional part: "3725000.0" becomes 3725
     * seconds and prints as 1时2分5秒. Zero units are left out, so 60000 gives 1分, and anything under
     * one second gives an empty string, as do null and empty input. Text that is not a whole
     * number before the dot throws NumberFormatException.
     */
    private String formatTime(String duration) {
        if(TextUtils.isEmpty(duration)){
            return "";
        }
        if(duration.contains(".")){
            duration = duration.substring(0, duration.lastIndexOf("."));
        }
        int time = Integer.valueOf(duration) / 1000;
        // 时
        int shi = time / 3600;
        StringBuffer videoTime = new StringBuffer();
        if (shi != 0) {
            videoTime.append(shi + "时");
        }
        // 分
        int fen = (time % 3600) / 60;
        if (fen != 0) {
            videoTime.append(fen + "分");
        }
        // 秒
        int miao = (time % 3600) % 60;
        if (miao != 0) {
            videoTime.append(miao + "秒");
        }
        return videoTime.toString();
    }

    /**
     * Looks for the file at the path that Utilitys.getMp4Dir derives from the URL; when no file is
     * there, the size field is left blank.
     */
    private String getFileSize(String videoUrl) {
        File file = new File(Utilitys.getMp4Dir((videoUrl)));
        if(file.exists()){
            return Utilitys.size(file.length());
        }
        return "";
    }

}
