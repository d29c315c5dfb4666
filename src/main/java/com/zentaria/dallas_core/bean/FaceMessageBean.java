/*
 * Serializable holder of four string fields, IsOK, Msg, Recognition and PhotoUrl, each with a
 * plain getter and setter and no checks. Field names keep the capitals of the sample keys above,
 * so a mapper that reads field names sees those same keys.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;

public class FaceMessageBean implements Serializable {
    /**
     * IsOK : 0
     * Msg : NoUseFace
     * Recognition :
     * PhotoUrl :
     */

    private String IsOK;
    private String Msg;
    private String Recognition;
    private String PhotoUrl;


    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getRecognition() {
        return Recognition;
    }

    public void setRecognition(String Recognition) {
        this.Recognition = Recognition;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }


}
