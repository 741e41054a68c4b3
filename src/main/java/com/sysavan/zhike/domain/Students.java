/*
 * Holds one student review: an impression text and a photo value, both strings that stay null
 * until set.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：学员点评
 */
public class Students {

    private String impression;
    private String photo;

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
