/*
 * Holds shared helpers that read global state from SysaVanApplication and GlobalParams. Several
 * methods send fire-and-forget PUT requests through NetWorkTask with an EmptyHandler, and each
 * returns early when no user is logged in. The rest are preset image-loader options, cache file
 * paths under one app directory, keyboard and dialer helpers, a network check and a byte-size
 * formatter. The order helper chooses between login, phone binding or CommodityOrderModel
 * depending on the session.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.GlobalParams;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.model.CommodityOrderModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import cz.msebera.android.httpclient.Header;

/**
 * 通用工具
 */
public class Utilitys {

    /** S 类接口 status.code 的成功值 */
    public static final int SUCCESS_CODE = 1000;

    /**
     * RGB_565 stores two bytes per pixel with no alpha, so cached bitmaps take half the memory of
     * ARGB_8888 but lose transparency.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /** 详情大图：不缩放 */
    public static DisplayImageOptions defaultOptions_des = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE).build();
    /**
     * Corner radius 360 px rounds small square images into circles; unlike circle_cache, this
     * preset turns on neither memory nor disk caching.
     */
    public static DisplayImageOptions circle = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(360)).build();
    public static DisplayImageOptions circle_14 = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(14)).build();
    public static DisplayImageOptions circle_cache = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(360)).build();
    /**
     * The same icon is shown while loading, for an empty URI and on failure, so an avatar view
     * never stays blank.
     */
    public static DisplayImageOptions default_avatar = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.icon_my_pic).showImageForEmptyUri(R.mipmap.icon_my_pic)
            .showImageOnFail(R.mipmap.icon_my_pic).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(360)).build();

    public static boolean isSuccessCode(int code) {
        return code == SUCCESS_CODE;
    }

    /**
     * 渠道号，取 manifest 中 UMENG_CHANNEL
     */
    public static String getChannel() {
        // Any failure in the lookup, and any metadata that is missing or has an empty
        // "UMENG_CHANNEL", falls back to "zhike".
        try {
            Context context = SysaVanApplication.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("UMENG_CHANNEL"))) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "zhike";
    }

    public static String getCookie() {
        // Reads the session id from the "config" preferences only while GlobalParams holds none
        // and caches it there. If nothing is stored, the empty string is cached and the
        // preferences are read again on the next call.
        if (TextUtils.isEmpty(GlobalParams.JSESSIONDID) && SysaVanApplication.getContext() != null) {
            GlobalParams.JSESSIONDID = SysaVanApplication.getContext()
                    .getSharedPreferences("config", Context.MODE_PRIVATE).getString("sessionid", "");
        }
        return GlobalParams.JSESSIONDID;
    }

    /**
     * 上报小节学习进度
     */
    public static void progress(String sliceId, int userServiceId) {
        if (!SysaVanApplication.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("userServiceId", String.valueOf(userServiceId));
        // sliceId fills the placeholder in API_PROGRESS through String.format; the reply is
        // discarded by EmptyHandler, so a failed report is not retried.
        NetWorkTask.getInstance().httpPut(String.format(UrlConfig.API_PROGRESS, sliceId), params, new EmptyHandler());
    }

    public static void progress(int sliceId, int userServiceId) {
        progress(String.valueOf(sliceId), userServiceId);
    }

    /**
     * 每天第一次打开应用时记一天学习
     */
    public static void updateDay() {
        if (!SysaVanApplication.isLogin()) {
            return;
        }
        // The date string in yyyy-MM-dd form is the once-per-day marker; any call later the same
        // day finds it stored and returns.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The key includes the user id, so each account that logs in on this device is counted
        // once per day.
        String key = "updateDay" + SysaVanApplication.getUserID();
        if (today.equals(PreferenceUtils.getPrefString(SysaVanApplication.getContext(), key, ""))) {
            return;
        }
        // The day is stored before the request is sent, so a request that fails still counts the
        // day as recorded and is not sent again that day.
        PreferenceUtils.setPrefString(SysaVanApplication.getContext(), key, today);
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("studyDays", "1");
        NetWorkTask.getInstance().httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS, params, new EmptyHandler());
    }

    /**
     * 累加学习时长(秒)
     */
    public static void updateLearnTime(long seconds) {
        // Zero or negative durations are never sent.
        if (!SysaVanApplication.isLogin() || seconds <= 0) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("studyDuration", String.valueOf(seconds));
        NetWorkTask.getInstance().httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS, params, new EmptyHandler());
    }

    public static void createOrder(Context context, int commodityId, int price, String commodityName) {
        createOrder(context, commodityId, price, commodityName, false);
    }

    /**
     * @param checkBind 第三方登录且未绑定手机时先去绑定
     */
    public static void createOrder(Context context, int commodityId, int price, String commodityName, boolean checkBind) {
        if (!SysaVanApplication.isLogin()) {
            // A guest is sent to the login screen for a result and no order is created.
            SSOpenActivity.openLoginActForResult(context);
            return;
        }
        String phone = SysaVanApplication.getPhone();
        // Only when checkBind is set, a third-party login whose phone is empty or "0" must bind a
        // phone before ordering.
        if (checkBind && SysaVanApplication.isThird() && (TextUtils.isEmpty(phone) || phone.equals("0"))) {
            SSOpenActivity.openBindPhoneFirst(context);
            return;
        }
        // context must be an Activity here; the cast throws a ClassCastException for any other
        // Context.
        new CommodityOrderModel().createOrder((Activity) context, commodityId, commodityName, String.valueOf(price));
    }

    public static void call(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context such as the application context start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String getDir(String name) {
        Context context = SysaVanApplication.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 网络地址对应的本地缓存文件(视频、音频、图片)
     */
    public static String getMp4Dir(String url) {
        // The file name is the SHA-1 of the URL, so the same URL always maps to the same file and
        // characters in the URL never reach the path.
        return getDir("video") + File.separator + DigestUtil.getSHA1(url) + ".mp4";
    }

    /**
     * Unlike getMp4Dir, name is used as given, so callers must pass a valid file name.
     */
    public static String getAACDir(String name) {
        return getDir("audio") + File.separator + name + ".aac";
    }

    public static void closeSoft(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openSoft(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is asked for 300 ms after requesting focus, so the request comes only after
        // the focus change has been applied.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, when it is not connected, or when it is Wi-Fi or
        // any other non-mobile type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 文件大小，如 1.5M
     */
    public static String size(long size) {
        // Each unit is the next power of 1024 with one decimal place: 1023 gives "1023B", 1536
        // gives "1.5K" and 1572864 gives "1.5M".
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "M";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "G";
    }

    /**
     * Fills the callbacks that the response handler requires and does nothing with them, for
     * requests whose results are not used.
     */
    private static class EmptyHandler extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    }
}
