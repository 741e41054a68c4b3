/*
 * Reports offline-download events, such as start, pause, failure, success, deletion and playback
 * of a downloaded video, through CPSModel. The commodity, course and section being handled are
 * kept as static state that every caller shares. Each setter for a higher level clears the levels
 * below it, so a section from an earlier course is never paired with a new one. cps joins the
 * three names into a description, puts the ids and video URL into additional info, and sends the
 * event with amount "0".
 */
package com.sysavan.zhike.model.cps;

import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;

/**
 * 离线下载cps model
 */

public class DlCPSModel {

    public static final String startDlType = "开始离线下载";
    public static final String DlPauseType = "离线下载暂停";
    public static final String continueDlType = "继续离线下载";
    public static final String dlFailType = "离线下载失败";
    public static final String dlSuccessType = "离线下载成功";
    public static final String delLocalVideoType = "删除本地视频";
    public static final String alreadyDlVideoPlayType = "离线下载视频播放";

    private static CommodityInfo commodityInfo;
    private static CourseInfo courseInfo;
    private static SectionInfo sectionInfo;


    public static void setCommodityInfo(CommodityInfo commodityInfo) {
        DlCPSModel.commodityInfo = commodityInfo;
        courseInfo = null;
        sectionInfo = null;
    }

    public static void setCourseInfo(CourseInfo courseInfo) {
        DlCPSModel.courseInfo = courseInfo;
        sectionInfo = null;
    }

    public static void setSectionInfo(SectionInfo sectionInfo) {
        DlCPSModel.sectionInfo = sectionInfo;
    }
    /**
     * This is an instance method, yet it writes the same shared static fields as the static
     * setters, setting all three levels at once.
     */
    public void setSectionInfo(CommodityInfo commodityInfo, CourseInfo courseInfo, SectionInfo sectionInfo) {
        DlCPSModel.commodityInfo = commodityInfo;
        DlCPSModel.courseInfo = courseInfo;
        DlCPSModel.sectionInfo = sectionInfo;
    }


    public static void cps(String type) {

        // If any level is unset, the event is skipped without notice; after a new commodity or
        // course is set, the section must be set again before events are sent.
        if (commodityInfo==null || courseInfo == null || sectionInfo == null){
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();

        // Names "A", "B" and "C" give the description "A-B-C".
        stringBuffer.append(commodityInfo.getName()).append("-");
        stringBuffer.append(courseInfo.getCourseName()).append("-");
        stringBuffer.append(sectionInfo.getName());

        String proId = String.valueOf(commodityInfo.getId());

        AdditionalInfo additionalInfo = new AdditionalInfo(proId,courseInfo.getId(),sectionInfo.getId());
        additionalInfo.setUrl(sectionInfo.getVideoUrl());

        CPSModel.cps(type,proId,stringBuffer.toString(), "0",additionalInfo);
    }

}
