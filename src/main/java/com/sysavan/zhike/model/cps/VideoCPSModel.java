/*
 * Reports online video playback events, and the jump to the practice exercise, through CPSModel.
 * The current commodity, course and section are static state, and each higher-level setter clears
 * the levels below it. cps converts millisecond progress and total into whole seconds and sends
 * them as additional info, along with the speed, the video URL and the ids. Nothing is sent until
 * all three levels are set. endPlay and speed are shortcuts that fill in the amount for their
 * event type.
 */
package com.sysavan.zhike.model.cps;

import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;

/**
 * 是在线上课程播放 已经跳到随堂练的cps
 */

public class VideoCPSModel {

    //视频播放
    public static final String startType = "start";
    public static final String speedType = "speed";
    public static final String playType = "play";
    public static final String pauseType = "pause";
    public static final String resumeType = "resume";

    public static final String rewindType = "rewind";//后退
    public static final String forwardType = "forward";//快进

    public static final String endPlayType = "end_play";
    public static final String exitPlayType = "exit_player";


    //视频播放完调到随堂练
    public static final String beginPractiseType = "跳转到练习";
    private static CommodityInfo commodityInfo;
    private static CourseInfo courseInfo;
    private static SectionInfo sectionInfo;


    public static void setCommodityInfo(CommodityInfo commodityInfo) {
        VideoCPSModel.commodityInfo = commodityInfo;
        courseInfo = null;
        sectionInfo = null;
    }

    public static void setCourseInfo(CourseInfo courseInfo) {
        VideoCPSModel.courseInfo = courseInfo;
        sectionInfo = null;
    }

    public static void setSectionInfo(SectionInfo sectionInfo) {
        VideoCPSModel.sectionInfo = sectionInfo;
    }

    /**
     * Sets all three levels together, so nothing is cleared.
     */
    public static void setSectionInfo(CommodityInfo commodityInfo, CourseInfo courseInfo, SectionInfo sectionInfo) {
        VideoCPSModel.commodityInfo = commodityInfo;
        VideoCPSModel.courseInfo = courseInfo;
        VideoCPSModel.sectionInfo = sectionInfo;
    }



    /**
     * At a natural end the position is passed as both progress and total, so time and end come out
     * equal.
     */
    public static void endPlay(long progress,float speed){

        //视频播放自然结束 amount 为 0
        cps(endPlayType,"0",progress,progress,speed);
    }

    public static void speed(long progress, long total,float speed){

        //切换播放速率 amount 为当前播放速率
        cps(speedType,String.valueOf(speed),progress,total,speed);
    }

    /**
     * amout is sent as the event amount unchanged; the speed is also sent separately in the
     * additional info.
     */
    public static void cps(String cpsType, String amout, long progress, long total, float speed) {

        if (commodityInfo==null || courseInfo == null || sectionInfo == null ){
            return;
        }

        // Integer division truncates to whole seconds: a progress of 125900 gives "125", and a
        // total of 3599999 gives an end of 3599.
        String time = String.valueOf(progress / 1000);
        int end = (int) (total / 1000);
        String proId = String.valueOf(commodityInfo.getId());

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(commodityInfo.getName()).append("-");
        stringBuffer.append(courseInfo.getCourseName()).append("-");
        stringBuffer.append(sectionInfo.getName());


        AdditionalInfo additionalInfo = new AdditionalInfo(proId,courseInfo.getId(),sectionInfo.getId());
        additionalInfo.setUrl(sectionInfo.getVideoUrl());
        additionalInfo.setEnd(end);
        additionalInfo.setTime(time);
        additionalInfo.setSpeed(speed);


        CPSModel.cps(cpsType,proId,stringBuffer.toString(), amout,additionalInfo);
    }
}
