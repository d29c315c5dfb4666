package com.zentaria.dallas_mo.face;

/**
 * Reply of a face comparison: IsOK "1" when the face matches, the message, the code and the match rate.
 */
public class FaceRecognition extends com.zentaria.dallas_mo.faceid.bean.FaceRecognition {

    private String FaceRate;

    public String getFaceRate() {
        return FaceRate;
    }

    public void setFaceRate(String faceRate) {
        FaceRate = faceRate;
    }
}
