/*
 * Serializable holder of one picture: a PicUrl with its PicUrlId, plus a separate localPicUrl. The
 * three setters are independent, so nothing keeps the local and remote values in step.
 */
package com.zentaria.dallas_mo.bean;

import java.io.Serializable;

public class Photo implements Serializable{

    private String PicUrl;
    private String PicUrlId;
    private String localPicUrl;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLocalPicUrl() {
        return localPicUrl;
    }

    public void setLocalPicUrl(String localPicUrl) {
        this.localPicUrl = localPicUrl;
    }

    public String getPicUrlId() {
        return PicUrlId;
    }

    public void setPicUrlId(String picUrlId) {
        PicUrlId = picUrlId;
    }
}
