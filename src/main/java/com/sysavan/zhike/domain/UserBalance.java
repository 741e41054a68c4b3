/*
 * Models a user balance reply: an int code plus a DataEntity. The DataEntity carries the account
 * id, area, balance, nickname, avatar, phone, sex, absence counters, an absence flag and an
 * absence limit. Both classes only store values through plain getters and setters, and nothing
 * validates what is set.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 功  能：用户余额
 */
public class UserBalance implements Serializable{

    private int code;

    /**
     * data stays null until setData is called, so callers must check it before reading the
     * balance.
     */
    private DataEntity data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Account data. This inner class is Serializable, so a UserBalance that holds data can be
     * serialized.
     */
    public static class DataEntity implements Serializable {
        private int id;
        /**
         * area and phone are typed Object, so they hold whatever value was set, and callers must
         * check the runtime type. Serializing a UserBalance fails with NotSerializableException if
         * either field holds a non-serializable value.
         */
        private Object area;
        /**
         * balance and the absence counters are ints that read 0 when never set, so a 0 does not
         * show whether a value arrived.
         */
        private int balance;
        private String nickname;
        private String avatar;
        private Object phone;
        private int sex;
        private int absenceDays;
        private int absenceTimes;
        private boolean isAbsencing;
        private int absenceLimit;

        public void setId(int id) {
            this.id = id;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setAbsenceDays(int absenceDays) {
            this.absenceDays = absenceDays;
        }

        public void setAbsenceTimes(int absenceTimes) {
            this.absenceTimes = absenceTimes;
        }

        public void setIsAbsencing(boolean isAbsencing) {
            this.isAbsencing = isAbsencing;
        }

        public void setAbsenceLimit(int absenceLimit) {
            this.absenceLimit = absenceLimit;
        }

        public int getId() {
            return id;
        }

        public Object getArea() {
            return area;
        }

        public int getBalance() {
            return balance;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public Object getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public int getAbsenceDays() {
            return absenceDays;
        }

        public int getAbsenceTimes() {
            return absenceTimes;
        }

        /**
         * The boolean flag is read with getIsAbsencing, not isIsAbsencing, so any code that finds
         * it by method name must use this name.
         */
        public boolean getIsAbsencing() {
            return isAbsencing;
        }

        public int getAbsenceLimit() {
            return absenceLimit;
        }
    }
}
