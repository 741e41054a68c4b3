/*
 * Keeps process-wide flags and tokens in mutable static fields, which start empty or false each
 * time the class loads.
 */
package com.sysavan.zhike.common.configs;

public class GlobalParams {
    /** 注册/找回密码流程中服务端下发的临时token */
    public static String token = "";
    public static String JSESSIONDID = "";
    /** 离线下载页默认显示右侧(已下载)标签 */
    public static boolean isRight = false;
    /** 移动网络下播放视频前是否提示 */
    public static boolean isShowNoticePlayVideoNMW = false;
}
