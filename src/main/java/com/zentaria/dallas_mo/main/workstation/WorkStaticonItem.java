/*
 * Plain mutable bean with five string fields and one int, holding a title, link type and target,
 * extra parameters, a value and a text.
 */
package com.zentaria.dallas_mo.main.workstation;

public class WorkStaticonItem {

    private String Title;
    private String LinkType;
    private String LinkTo;
    /**
     * Held as a raw string rather than as the ExtendParams type; this class does no conversion.
     */
    private String ExtendParams;

    public String getExtendParams() {
        return ExtendParams;
    }

    public void setExtendParams(String extendParams) {
        ExtendParams = extendParams;
    }

    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private int Value;
    private String Txt;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getLinkType() {
        return LinkType;
    }

    public void setLinkType(String LinkType) {
        this.LinkType = LinkType;
    }

    public String getLinkTo() {
        return LinkTo;
    }

    public void setLinkTo(String LinkTo) {
        this.LinkTo = LinkTo;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    public String getTxt() {
        return Txt;
    }

    public void setTxt(String Txt) {
        this.Txt = Txt;
    }
}
