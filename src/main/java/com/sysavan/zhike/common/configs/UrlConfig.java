/*
 * Builds every server endpoint string for the app from a few base hosts chosen once, when the
 * class is first loaded. The static block picks the hosts for one environment. The static final
 * URL constants below are then concatenated from those hosts in source order, so each holds one
 * fixed string for the life of the process. Many constants are format templates with positional
 * specifiers such as %1$s, filled in with String.format where they are used. changeEnvironment
 * only reports the stored choice and never rebuilds any URL.
 */
package com.sysavan.zhike.common.configs;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.utils.PreferenceUtils;

public class UrlConfig {
    /**
     * Environment codes, used as the switch labels below and as the values changeEnvironment can
     * return.
     */
    public final static int ZHIKE_TEST = 0;
    public final static int ZHIKE_LOCAL = 1;
    public final static int ZHIKE_ONLINE = 2;
    public final static int ZHIKE_PRE_ONLINE = 3;
    /**
     * Base hosts, written only by the static block; they are public and non-final, but reassigning
     * one later changes none of the constants already built from it.
     */
    public static String ACCOUNT;
    public static String API;
    public static String WORD_API;
    public static String API_V3_0_USER;
    public static String ZHIFUBAO_API;

    static {
        // The environment is fixed at build time; the stored preference is not consulted here
        switch (ZHIKE_ONLINE) {
            case ZHIKE_TEST:
                ACCOUNT = "http://dev.account.eduportal.example";
                API = "http://dev.eduportal.example:3100";
                WORD_API = "http://api.eduportal.example/word";
                ZHIFUBAO_API = "http://203.0.113.10:4003";
                API_V3_0_USER = "http://dev.eduportal.example:5000/";
                break;
            case ZHIKE_LOCAL:
                ACCOUNT = "http://dev.account.eduportal.example";
                WORD_API = "http://api.eduportal.example/word";
                API = "http://172.16.3.251:3000";
                API_V3_0_USER = "http://dev.eduportal.example:5000/";
                break;
            // With the switch value fixed at ZHIKE_ONLINE, this is the branch that runs; it reuses
            // API as ZHIFUBAO_API instead of giving it a separate host.
            case ZHIKE_ONLINE:
                ACCOUNT = "http://account.eduportal.example";
                API = "http://www.eduportal.example";
                WORD_API = "http://api.eduportal.example/word";
                API_V3_0_USER = "http://api.eduportal.example/user/";
                ZHIFUBAO_API = API;
                break;
            case ZHIKE_PRE_ONLINE:
                ACCOUNT = "http://account.eduportal.example";
                API = "http://test.eduportal.example";
                WORD_API = "http://api.eduportal.example/word";
                API_V3_0_USER = "http://api.eduportal.example/user/";
                ZHIFUBAO_API = API;
                break;
        }
    }

    /**
     * Reads the stored "environment" preference, falling back to ZHIKE_ONLINE when none is stored,
     * and raises any negative value to ZHIKE_TEST; values above ZHIKE_PRE_ONLINE pass through
     * unchanged, so a stored -1 gives 0 and a stored 7 gives 7.
     */
    public static int changeEnvironment() {
        int environment = PreferenceUtils.getPrefInt(SysaVanApplication.getContext(), "environment", ZHIKE_ONLINE);
        if (environment < ZHIKE_TEST) {
            environment = ZHIKE_TEST;
        }
        return environment;
    }

    /**
     * These initializers see the hosts only because they come after the static block in the
     * source; moved above it, they would run while ACCOUNT and API are still null and produce
     * strings beginning with "null".
     */
    public static final String ACCOUNT_MOBILE_SIGNINV2 = ACCOUNT + "/mobile/signinV2";
    public static final String ACCOUNT_MOBILE_THIRDSIGNINV2 = ACCOUNT + "/mobile/thirdSigninV2";
    public static final String API_MOBILE_EXAMINATIONS = API + "/api/mobile/examinations?scope=3";
    /**
     * %1$d and %2$d need integer arguments: String.format(API_MOBILE_EXAMPRODUCTS, 5, 2) ends in
     * "examProducts?examinationId=5&page=2&pageNum=10", while passing a String for either throws
     * IllegalFormatConversionException.
     */
    public static final String API_MOBILE_EXAMPRODUCTS = API + "/api/mobile/examProducts?examinationId=%1$d&page=%2$d&pageNum=10";
    public static final String API_MOBILE_CARDS = API + "/api/mobile/cards?token=%1$s&type=1";
    public static final String API_MOBILE_CARD_COUPON = API + "/api/mobile/card/coupon";
    public static final String API_MOBILE_CARD_COURSE = API + "/api/mobile/card/course";
    public static final String API_MOBILE_USER_PRODUCTS = API + "/api/mobile/user/products";
    public static final String API_MOBILE_COURSEOUTLINE = API + "/api/mobile/courseOutline/%1$s";
    public static final String API_MOBILE_ORDER = API + "/api/mobile/order";
    public static final String API_MOBILE_ORDER_SUBMISSION = API + "/api/mobile/order/%1$s/submission";
    public static final String API_MOBILE_ORDERS = API + "/api/mobile/orders?token=%1$s&status=2";
    public static final String API_MOBILE_FILE = API + "/api/mobile/file/mp4";
    public static final String API_MOBILE_PRODUCT = API + "/api/mobile/product/%1$s/outlines";
    public static final String API_MOBILE_QUESTIONANSWERS = API + "/api/mobile/questionAnswers/%1$s?token=%2$s";
    public static final String API_MOBILE_QUESTIONANSWER = API + "/api/mobile/questionAnswer";
    public static final String API_MOBILE_CPS = API + "/api/mobile/cps";
    public static final String API_MOBILE_FILES = API + "/api/mobile/files";
    public static final String API_MOBILE_ACTIIVE = API + "/api/mobile/user/product/teacher";
    public static final String API_MOBILE_USER = API + "/api/user?token=%1$s";
    public static final String API_MOBILE_FULFILMENT = API + "/api/mobile/user/fulfilment";
    public static final String API_MOBILE_COLLECTION = API + "/api/mobile/collection";
    public static final String API_MOBILE_COLLECTIONS = API + "/api/mobile/collections?token=%1$s";
    public static final String API_MOBILE_COMMUNITY_STAR = API + "/api/mobile/community/star";
    public static final String API_TEACHER_STUDENT_SPECIA = API + "/api/mobile/productIntro/%1$d";
    public static final String API_HOME = API + "/api/mobile/home";
    public static final String ADVERT = API + "/api/mobile/advertisements";
    /**
     * Word endpoints hang off WORD_API, which every branch sets to the same host.
     */
    public static final String API_PRODUCT = WORD_API + "/product?id=%1$s&token=%2$s";
    public static final String API_PRODUCT_UNLOCKED = WORD_API + "/product/unblocked";
    public static final String API_COURSE_POINTS = WORD_API + "/course/points?courseId=%1$s";
    public static final String API_WORD_QUESTION_LIST = WORD_API + "/wordlist?courseId=%1$s&token=%2$s";
    public static final String API_CHECK_HISTORY_WORD_REPORT = WORD_API + "/course/answer?courseId=%1$s&token=%2$s";
    public static final String API_UPLOAD_WORD_REPORT = WORD_API + "/course/answer?token=%1$s";
    /**
     * Has no host of its own: it is appended to a URL that already carries a query string, so a
     * template ending "?courseId=%1$s" plus DATA_PAGE, formatted with page 3, ends in
     * "&page=3&page_size=10".
     */
    public static final String DATA_PAGE = "&page=%1$s&page_size=10";
    public static final String API_V3_0 = API + "/api/mobile/v3/";
    /**
     * API_V3_0_USER ends with a slash, so these suffixes start without one.
     */
    public static final String API_V3_0_LOGIN = API_V3_0_USER + "mobile/signin";
    public static final String API_V3_0_THIRD_LOGIN = API_V3_0_USER + "mobile/thirdSignin";
    public static final String API_V3_0_OBTAIN_CAPTCHA = API_V3_0_USER + "mobile/captchaPhone";
    public static final String API_V3_0_CAPTCHA_CHECK = API_V3_0_USER + "mobile/captchaPhone/check";
    public static final String API_V3_0_RESET_PWD = API_V3_0_USER + "mobile/reset";
    public static final String API_V3_0_GET_AVATAR_URL = API_V3_0_USER + "avatar/upload";
    public static final String API_V3_0_REGISTER = API_V3_0_USER + "mobile/signup";
    public static final String API_V3_0_UPDATE_AVATAR = API_V3_0_USER + "mobile/avatar";
    public static final String API_V3_0_UPDATE_NICKNAME = API_V3_0_USER + "mobile/nickname";
    public static final String API_V3_0_BIND_PHONE = API_V3_0_USER + "mobile/bind";
    public static final String API_V3_HOME = API_V3_0 + "home";
    public static final String API_V3_MOBILE_EXAMINATIONS = API_V3_0 + "examinations?scope=%1$s";
    public static final String API_V3_MOBILE_DIRECT_EXAMINATIONS = API_V3_0 + "examinations?scope=%1$s&category=%2$s";
    /**
     * Takes six positional arguments in this order: type, intent exam id, plan, grade, extension
     * and page; the page size is fixed at 10.
     */
    public static final String API_V3_0_MOBIL_RECOMMENT_PRODUCT = API_V3_0 + "products?type=%1$s&intent_exam_id=%2$s&plan=%3$s&grade=%4$s&extension=%5$s&page=%6$s&page_size=10";
    public static final String API_V3_0_MOBIL_HOTEST_NEWEST_PRODUCT = API_V3_0 + "products?type=%1$s&page=%2$s&page_size=10";
    public static final String API_V3_0_MOBIL_HOTEST_PRODUCT = API_V3_0 + "products?type=2";
    public static final String API_V3_0_MOBIL_PREMIUM_PRODUCT = API_V3_0 + "products?type=%1$s&page=%2$s&page_size=10&exam_id=%3$s";
    public static final String API_V3_0_MOBIL_PRODUCT = API_V3_0 + "products?type=%1$s&page=%2$s&page_size=10&exam_id=%3$s&intent_exam_id=%4$s&duration=%5$s&level=%6$s";
    public static final String API_V3_0_PRODUCT = API_V3_0 + "product/%1$s?token=%2$s";
    public static final String API_V3_0_MOBILE_LESSON_LIST = API_V3_0 + "product/%1$s?type=%2$s";
    public static final String API_V3_0_MOBILE_LESSON_LIST_LOGINED = API_V3_0 + "product/%1$s?token=%2$s&type=%3$s";
    public static final String API_V3_0_MOBILE_LESSON_DETAIL = API_V3_0 + "course/%1$s?type=%2$s&token=%3$s";
    public static final String API_V3_0_MOBILE_UNLOCK_COMMODITY = API_V3_0 + "product/%1$s/unlock";
    /**
     * Unlike the other templates this uses %1$S, which upper-cases the argument as it is
     * formatted.
     */
    public static final String API_V3_0_MOBILE_UNLOCK_COURSE = API_V3_0 + "course/%1$S/unlock";

    public static final String API_V3_0_MOBILE_JOIN_PLAN_DETAIL = API_V3_0 + "user/products?token=%1$s";

    public static final String API_V3_0_MOBILE_GET_STATISTICS = API_V3_0 + "study_statistics";
    public static final String API_V3_0_MOBILE_JOIN_PLAN = API_V3_0 + "user/product/%1$s";
    public static final String API_V3_0_MOBILE_DEFAULT_COMMENT = API_V3_0 + "comments";
    public static final String API_V3_0_MOBILE_SLICE_COMMENT = API_V3_0 + "slice/%1$s/comment";
    public static final String API_V3_0_MOBILE_GET_SLICE_COMMENT = API_V3_0 + "slice/%1$s/comments";

    public static final String API_V3_0_MOBILE_EXAMINATIONS = API_V3_0 + "examinations?scope=2";

    /**
     * Refers to CREATE_TIANYI_ORDER before its declaration and still gets its value, because that
     * field is a constant variable set from a literal; if its initializer stopped being a constant
     * expression, this concatenation would read null.
     */
    public final static String SUBMIT_TIANYI_ORDER = UrlConfig.CREATE_TIANYI_ORDER + "/%1$s/submission?token=%2$s";
    public static final String API_PROGRESS = API + "/api/slice/%1$s/progress";
    public static final String API_MOBILE_NOTICE_ISMESSAGE = API + "/api/mobile/unread?token=%1$s&comment_id=%2$s&star_id=%3$s";
    /**
     * Fixed hosts that do not come from the environment switch, so they stay the same whichever
     * branch runs.
     */
    public static final String API_V3_0_AVATAR_HOST = "http://media8.eduportal.example";
    public final static String CREATE_TIANYI_ORDER = "http://dev.eduportal.example:3004";

}
