/*
 * Serializable entry with six independent strings: a link type and target, a title, extendParams,
 * a text field and faceType. Every getter returns its field as stored, so each one stays null
 * until its setter is called.
 */
package com.zentaria.dallas_mo.bean.workstation;

import java.io.Serializable;

public class WorkStaticonItem implements Serializable {
    private String linkType;
    private String linkTo;
    private String Title;
    /**
     * Kept as a raw string rather than an ExtendParams object, so turning it into a structured
     * form is left to whoever reads it.
     */
    private String extendParams;
    private String txt;
    private String faceType;

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
