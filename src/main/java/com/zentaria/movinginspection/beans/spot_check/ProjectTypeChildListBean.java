/*
 * Holds a single checkDetailId string, which the constructor assigns as given, null included. The
 * class has no getter or setter for it.
 */
package com.zentaria.movinginspection.beans.spot_check;

public class ProjectTypeChildListBean {
    private String checkDetailId;

    public ProjectTypeChildListBean(String checkDetailId) {
        this.checkDetailId = checkDetailId;
    }
}
