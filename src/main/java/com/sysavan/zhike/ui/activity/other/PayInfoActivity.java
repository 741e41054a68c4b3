/*
 * A purchase screen that shows a price passed in by launch and lets the user buy or share it.
 * launch puts id, price and commodityName into the intent, and onCreate reads them back through
 * initIntent and shows the price. Both buttons send clicks to onClick, which either creates an
 * order and closes the screen or passes the share button to ShareUtil. The share helper is set up
 * in onCreate, before any click can reach it.
 */
package com.sysavan.zhike.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.Utilitys;

/**
 * @ClassName: PayInfoActivity
 * @Description: 购买页面
 */
public class PayInfoActivity extends BaseActivity {
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_buy)
    TextView tvBuy;
    @InjectView(R.id.tv_share)
    TextView tvShare;

    private int price;
    private int id;
    private String commodityName;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs before
        // super.onCreate. The injected views are only used after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        hideActionBar();
        initIntent();
        tvBuy.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ShareUtil.getInstance().initShare(this);
    }

    private void initIntent() {
        // If an extra is missing, price and id fall back to 0 and the name to null. A price of 0
        // is shown as "0".
        price = getIntent().getIntExtra("price", 0);
        id = getIntent().getIntExtra("id", 0);
        commodityName = getIntent().getStringExtra("commodityName");
        tvPrice.setText(price + "");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy:
                Utilitys.createOrder(this, id, price, commodityName);
                finish();
                break;
            case R.id.tv_share:
                ShareUtil.getInstance().onShareButtonClick(tvShare);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This matches the zoom_enter animation in launch, so the screen zooms out when it is
        // left.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    /**
     * context is cast to Activity after the start, so callers must pass an Activity.
     */
    public static void launch(Context context, int id, int price, String commodityName) {
        Intent intent = new Intent();
        intent.setClass(context, PayInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("commodityName", commodityName);
        intent.putExtra("price", price);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
