/*
 * Holds one face recognition result as five plain string fields with getters and setters, and no
 * parsing or checks.
 */
package com.zentaria.movinginspection.atys.facecheck;

public class FaceRecognitionBean {
    /**
     * The fields keep their capitalised names, and the accessors map them one to one, so an object
     * can be filled field by field from a reply.
     */
    private String IsOK;
    private String Msg;
    private String img_name;
    private String FaceRate;
    private String code;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getFaceRate() {
        return FaceRate;
    }

    public void setFaceRate(String faceRate) {
        FaceRate = faceRate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
