package com.zentaria.dallas_mo.signforverification.bean;

/**
 * One step of the repair rating scale: its score (1 to 5) and what it means.
 */
public class RepairOrderDetailList {
    private String Score;
    private String Descrip;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    public String getDescrip() {
        return Descrip;
    }

    public void setDescrip(String descrip) {
        this.Descrip = descrip;
    }
}
