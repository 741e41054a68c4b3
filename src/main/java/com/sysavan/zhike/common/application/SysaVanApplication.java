/*
 * Initializes app-wide services at process start and holds the logged-in user. onCreate publishes
 * the instance in a static field first, because initSetting and the login methods reach the
 * context through it. The user is cached in memory and persisted as JSON under the "login"
 * preference. getUser_2 reloads it lazily, and the profile getters build on it, returning empty
 * strings or false when nobody is logged in.
 */
package com.sysavan.zhike.common.application;

import android.app.Application;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.UserData;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.ui.fragment.videofragment.utils.EmoticonsUtils;
import com.sysavan.zhike.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;

public class SysaVanApplication extends Application {
    public static SysaVanApplication mApplication;

    private final static String LOGIN="login";
    /**
     * In-memory copy of the user; null means either logged out or not yet read from preferences.
     */
    private static UserLogin mUser;


    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        initImageLoaderCache();
        initSetting();
        EmoticonsUtils.initEmoticonsDB(getApplicationContext());
    }

    public static void login(UserLogin user) {
        mUser = user;
        Gson gson = new Gson();
        // Writes through to preferences so the login survives a process restart.
        PreferenceUtils.setPrefString(getContext(), LOGIN, gson.toJson(user));
    }

    public static UserLogin getUser_2()
    {
        if (mUser != null) {
            return mUser;
        }
        Gson gson = new Gson();
        // Gson parses an empty stored string to null, so after logOut or on first run this returns
        // null and isLogin reports false.
        mUser = gson.fromJson(PreferenceUtils.getPrefString(getContext(), LOGIN, ""), UserLogin.class);
        return mUser;

    }

    public static void logOut()
    {
        mUser = null;
        // Clears both the cache and the stored JSON; the next getUser_2 re-reads the empty value
        // and gets null.
        PreferenceUtils.setPrefString(getContext(), LOGIN, "");
    }

    private static UserData getData() {
        UserLogin user = getUser_2();
        return user == null ? null : user.getData();
    }

    public static String getToken() {
        UserData data = getData();
        // Also maps a user whose token is null to an empty string.
        return data == null || data.getToken() == null ? "" : data.getToken();
    }

    public static String getUserID() {
        UserData data = getData();
        // The numeric id is converted to text, so a logged-in user never yields an empty string
        // here.
        return data == null ? "" : String.valueOf(data.getId());
    }

    public static String getPhone() {
        UserData data = getData();
        return data == null ? "" : data.getPhone();
    }

    public static String getNickname() {
        UserData data = getData();
        return data == null ? "" : data.getNickname();
    }

    public static String getAvatar() {
        UserData data = getData();
        return data == null ? "" : data.getAvatar();
    }

    public static boolean isThird() {
        UserData data = getData();
        return data != null && data.isThird();
    }

    public static boolean isLogin()
    {
        return getUser_2()!=null;

    }
    private void initSetting()
    {
        // Seeds defaults only when no settings are stored: push enabled and playback without Wi-Fi
        // disabled. Settings already saved are left untouched.
        SettingInfo info = PreferenceUtils.getSettingClazz(SysaVanApplication.getContext());
        if(info==null)
        {
            SettingInfo set = new SettingInfo();
            set.setIsReceivePush(true);
            set.setIsPlayNoWifi(false);
            PreferenceUtils.setSettingInfo(SysaVanApplication.getContext(), "setting", set);
        }

    }
    public static SysaVanApplication getSysaVanApplication() {
        return mApplication;
    }

    public static SysaVanApplication getContext() {
        return mApplication;
    }

    public void initImageLoaderCache() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "ImageLoader/Cache");
        DiskCache diskCache;
        try {
            // LRU disk cache in ImageLoader/Cache capped at 50 * 1024 * 1024 = 52428800 bytes and
            // 100 files. If it cannot be opened, an unbounded cache on the same folder is used
            // instead.
            diskCache = new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            diskCache = new UnlimitedDiscCache(cacheDir);
        }

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())

                .diskCacheExtraOptions(720, 1280, null)
                .diskCache(diskCache)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // ImageLoader must be initialized before use, and doing it here in onCreate covers every
        // later caller in the process.
        ImageLoader.getInstance().init(config);
    }

}
