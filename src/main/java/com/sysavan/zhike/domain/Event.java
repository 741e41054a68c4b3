/*
 * Builds an event record from two sources. The caller supplies a type, detail, description, amount
 * and an optional AdditionalInfo. The rest is device and app data gathered when the object is
 * created: MAC, IMEI, OS, brand, channel, the PushManager client id and the current time. The
 * constructors differ only in which caller values they take. The getters and setters cover the
 * four event_ strings.
 */
package com.sysavan.zhike.domain;

import com.igexin.sdk.PushManager;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.utils.PhoneInfoUtils;
import com.sysavan.zhike.utils.Utilitys;

public class Event {

    /**
     * These initializers run before any constructor body, so each new Event snapshots the device
     * values and the push client id at creation. Every construction calls
     * SysaVanApplication.getContext().
     */
    private String mac = PhoneInfoUtils.getMac();
    private String imei = PhoneInfoUtils.getImei();
    private String os = PhoneInfoUtils.getOs();
    private String brand = PhoneInfoUtils.getBrand();
    private String channel = Utilitys.getChannel();
    private String cid = PushManager.getInstance().getClientid(SysaVanApplication.getContext());
    /**
     * current_time is milliseconds since the epoch, taken once when the Event is built and not
     * changed by any method here.
     */
    private long current_time = System.currentTimeMillis();
    private String event_type;
    private String event_detail;
    private String event_description;
    private String event_amount;
    private AdditionalInfo additionalInfo;


    public Event(String event_type, String event_detail, String event_description, String event_amount, AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
        this.event_type = event_type;
        this.event_detail = event_detail;
        this.event_description = event_description;
        this.event_amount = event_amount;
    }

    /**
     * Leaves additionalInfo null. The two-argument form below also leaves it null and sets
     * description and amount to empty strings.
     */
    public Event(String event_type, String event_detail, String event_description, String event_amount) {
        this.event_type = event_type;
        this.event_detail = event_detail;
        this.event_description = event_description;
        this.event_amount = event_amount;
    }

    public Event(String event_type, String event_detail) {
        this.event_type = event_type;
        this.event_detail = event_detail;
        this.event_description = "";
        this.event_amount = "";
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_detail() {
        return event_detail;
    }

    public void setEvent_detail(String event_detail) {
        this.event_detail = event_detail;
    }

    public String getEvent_description() {
        return event_description;
    }

    public void setEvent_description(String event_description) {
        this.event_description = event_description;
    }

    public String getEvent_amount() {
        return event_amount;
    }

    public void setEvent_amount(String event_amount) {
        this.event_amount = event_amount;
    }


}
