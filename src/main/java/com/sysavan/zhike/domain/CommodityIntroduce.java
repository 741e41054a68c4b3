/*
 * Models a product introduction reply: an int code plus a DataEntity. The DataEntity holds the
 * product's id, code, name, introduction text, price, image links, validity fields, total length,
 * type, end time and a list of CoursesEntity items. Each course carries a name, an id, an image,
 * video and avatar links, a teacher name, a lock flag, a length, a service id and an offline tip.
 * The classes only store values: every member is a plain getter or setter, and nothing checks or
 * converts what is set.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：商品介绍
 */
public class CommodityIntroduce implements Serializable{

    /**
     * data stays null until setData is called, so callers must check it before reading any product
     * field.
     */
    private int code;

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
     * Fields and methods are interleaved: type, endTime and courses are declared further down but
     * are ordinary instance fields like the rest.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String code;
        private String name;
        private String mIntroduction;
        /**
         * price, validity, validityType and totalLength are ints that read 0 when never set, so a
         * 0 cannot be told apart from an absent value.
         */
        private int price;
        private String mSpecialities;
        private String mLargeImage;
        private String mSmallImage;
        private int validity;
        private int validityType;
        private int totalLength;

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        private int type;
        private String endTime;

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMIntroduction(String mIntroduction) {
            this.mIntroduction = mIntroduction;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setMSpecialities(String mSpecialities) {
            this.mSpecialities = mSpecialities;
        }

        public void setMLargeImage(String mLargeImage) {
            this.mLargeImage = mLargeImage;
        }

        public void setMSmallImage(String mSmallImage) {
            this.mSmallImage = mSmallImage;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }

        public void setValidityType(int validityType) {
            this.validityType = validityType;
        }

        public void setTotalLength(int totalLength) {
            this.totalLength = totalLength;
        }

        /**
         * The list reference is stored as given, so later changes to the caller's list show
         * through getCourses. It stays null until this is called.
         */
        public void setCourses(List<CoursesEntity> courses) {
            this.courses = courses;
        }

        private List<CoursesEntity> courses;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getMIntroduction() {
            return mIntroduction;
        }

        public int getPrice() {
            return price;
        }

        public String getMSpecialities() {
            return mSpecialities;
        }

        public String getMLargeImage() {
            return mLargeImage;
        }

        public String getMSmallImage() {
            return mSmallImage;
        }

        public int getValidity() {
            return validity;
        }

        public int getValidityType() {
            return validityType;
        }

        public int getTotalLength() {
            return totalLength;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        /**
         * Serializable, like the enclosing DataEntity, so a CommodityIntroduce that holds data
         * can be serialized.
         */
        public static class CoursesEntity implements Serializable{

            private String name;
            private String id;
            /**
             * image is typed Object, so it holds whatever value was set, and callers must check
             * its runtime type before use. Java serialization of the enclosing reply fails with
             * NotSerializableException if that value is not serializable.
             */
            private Object image;
            private String videoUrl;
            private String teacherName;
            private String largeAvatar;
            private String smallAvatar;

            private String offlineTip;

            /**
             * The lock flag's accessors are named setIsLocked and isIsLocked, so any code that
             * finds it by method name must use those exact names.
             */
            private boolean isLocked;
            private int courseLength;

            /**
             * serviceId is declared after its accessors and, like the other int fields, reads 0
             * until setServiceId is called.
             */
            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            private int serviceId;

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setLargeAvatar(String largeAvatar) {
                this.largeAvatar = largeAvatar;
            }

            public void setSmallAvatar(String smallAvatar) {
                this.smallAvatar = smallAvatar;
            }

            public void setIsLocked(boolean isLocked) {
                this.isLocked = isLocked;
            }

            public void setCourseLength(int courseLength) {
                this.courseLength = courseLength;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public Object getImage() {
                return image;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getLargeAvatar() {
                return largeAvatar;
            }

            public String getSmallAvatar() {
                return smallAvatar;
            }

            public boolean isIsLocked() {
                return isLocked;
            }

            public int getCourseLength() {
                return courseLength;
            }

            public String getOfflineTip() {
                return offlineTip;
            }

            public void setOfflineTip(String offlineTip) {
                this.offlineTip = offlineTip;
            }
        }
    }
}
