/*
 * Holds the fixed settings for Sina Weibo sign-in: the application key, the callback page the
 * authorization flow returns to, and the permission scope, one comma-separated string built by
 * concatenation with no spaces.
 */
package com.sysavan.zhike.common.configs;

public class WeiBoConstants {

    /**
     * 新浪网微博 应用到的key
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * 当前 应用的回调页，第三方应用可以使用自己的回调页。
     */
    public static final String REDIRECT_URL = "http://www.appvendor.example";
    /**
     * 新浪微博开放接口的权限。
     */
    public static final String SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";
}
