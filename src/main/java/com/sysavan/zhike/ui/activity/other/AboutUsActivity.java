/*
 * getLayoutResource names the layout. After super.onCreate, onCreate sets the title and writes the
 * app version into tv_about_version.
 */
package com.sysavan.zhike.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.VersionUtils;

/**
 * 关于我们: the app name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);
        tvVersion.setText("版本 " + VersionUtils.getAppCurrentVersion(this));
    }

    /**
     * Reuses the caller's Intent, keeping its extras and flags but replacing the target class.
     * From a non-Activity context, the Intent must carry FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, Intent intent) {
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
}
