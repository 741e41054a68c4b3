/*
 * A lazily created singleton that builds user-action events and reports each one at once through
 * CPSModel. Each public method creates one Event with a fixed action label and its ids, then hands
 * it to add. add sends a copy of the list and then empties it, so the list never holds events
 * between calls.
 */
package com.sysavan.zhike.utils;

import com.sysavan.zhike.common.models.CPSModel;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为事件：记入列表后交给 CPSModel 上报，上报过的事件移出列表
 */
public class EventUtil {

    private static EventUtil mInstance;
    private List<Event> events = new ArrayList<Event>();

    private EventUtil() {
    }

    /**
     * Synchronised so that concurrent first calls still create a single instance.
     */
    public static synchronized EventUtil getInstance() {
        if (mInstance == null) {
            mInstance = new EventUtil();
        }
        return mInstance;
    }

    /**
     * This returns the live list, which add always leaves empty.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void clearEvent() {
        events.clear();
    }

    private void add(Event event) {
        events.add(event);
        // A copy is sent so that the clear on the next line cannot change what CPSModel received.
        CPSModel.getInstance().cps(new ArrayList<Event>(events));
        events.clear();
    }

    public void signUp() {
        add(new Event("注册", ""));
    }

    public void login(boolean isThird) {
        // The one-argument form fixes the type to "third" or "phone" according to the flag.
        login(isThird, isThird ? "third" : "phone");
    }

    public void login(boolean isThird, String type) {
        add(new Event(isThird ? "第三方登录" : "登录", type));
    }

    public void logout(boolean isThird) {
        add(new Event("退出登录", isThird ? "third" : "phone"));
    }

    public void createOrder(String orderId, String productId, String price) {
        // The id's position in AdditionalInfo depends on the event kind. Order events put it
        // first, course download and trial events second, and video slice events third.
        add(new Event("创建订单", orderId, productId, price, new AdditionalInfo(productId, "")));
    }

    public void paySucess(String payType, String productName, String price) {
        add(new Event("支付成功", payType, productName, price));
    }

    public void downLoad(String courseId, String name) {
        add(new Event("下载视频", courseId, name, "", new AdditionalInfo("", courseId, "")));
    }

    public void play(String sliceId, String name) {
        add(new Event("播放视频", sliceId, name, "", new AdditionalInfo("", "", sliceId)));
    }

    public void stop(String sliceId, String name) {
        add(new Event("暂停视频", sliceId, name, "", new AdditionalInfo("", "", sliceId)));
    }

    public void closeVideo(String sliceId, String name) {
        add(new Event("关闭视频", sliceId, name, "", new AdditionalInfo("", "", sliceId)));
    }

    public void play_free(String courseId, String name) {
        add(new Event("试听播放", courseId, name, "", new AdditionalInfo("", courseId, "")));
    }

    public void stop_free(String courseId, String name) {
        add(new Event("试听暂停", courseId, name, "", new AdditionalInfo("", courseId, "")));
    }

    public void closeVideo_free(String courseId, String name) {
        add(new Event("试听关闭", courseId, name, "", new AdditionalInfo("", courseId, "")));
    }
}
