/*
 * Builds the server endpoint strings from two bases: account and profile calls hang off
 * UrlConfig.ACCOUNT, and course calls hang off UrlConfig.API.
 */
package com.sysavan.zhike.common.configs;

public class ConstantValue {
    public static final String API = UrlConfig.API;
    public static final String URL = UrlConfig.ACCOUNT;

    public static final String SIGNUPCODE = URL + "/mobile/signupCode";
    public static final String SIGNUPCHECK = URL + "/mobile/signupCheck";
    public static final String SIGNUPHANDLE = URL + "/mobile/signup";
    public static final String CAPTACHAPHONE = URL + "/mobile/captchaPhone";
    public static final String RESETCHECK = URL + "/mobile/captchaPhone/check";
    public static final String RESETHANDLE = URL + "/mobile/reset";
    public static final String URL_MODIFY_USERNAME = URL + "/mobile/nickname";
    public static final String URL_UPLOAD_PIC = URL + "/mobile/avatar";

    public static final String STARTCOURSE = API + "/api/mobile/startCourse";
    public static final String USERCOMMODITYCOURSE = API + "/api/mobile/userCommodityCourse";
    public static final String COURSEOUTLINE = API + "/api/mobile/courseOutline";
    /**
     * This is a format template: String.format(API_COURSE_EXPERIENCE, "x", 5L) fills exam with "x"
     * and commodityId with 5. The second argument must be an integer type, or %d throws
     * IllegalFormatConversionException.
     */
    public static final String API_COURSE_EXPERIENCE = API + "/api/mobile/experience?exam=%1$s&commodityId=%2$d";
    public static final String API_CREATE_EVENTLOGS = UrlConfig.API_MOBILE_CPS;
}
