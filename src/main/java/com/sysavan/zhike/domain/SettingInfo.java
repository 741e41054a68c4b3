/*
 * Stores two user settings, play without Wi-Fi and receive push, as booleans that default to
 * false. The class is Serializable, so it can go through Java serialization whole.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

public class SettingInfo implements Serializable{

    private boolean isPlayNoWifi;
    private boolean isReceivePush;

    public boolean isPlayNoWifi() {
        return isPlayNoWifi;
    }

    public void setIsPlayNoWifi(boolean isPlayNoWifi) {
        this.isPlayNoWifi = isPlayNoWifi;
    }

    public boolean isReceivePush() {
        return isReceivePush;
    }

    public void setIsReceivePush(boolean isReceivePush) {
        this.isReceivePush = isReceivePush;
    }
}
