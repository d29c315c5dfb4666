/*
 * Serializable group that pairs a sign-year string with the project items under it;
 * GetSignProjectList carries a list of these groups.
 */
package com.zentaria.dallas_mo.safe.bean;

import java.io.Serializable;
import java.util.List;

public class NoSignProject  implements Serializable {

    /**
     * Kept as a String, so whatever year text the sender uses is stored unchanged.
     */
    private String signYear;
    private List<ProjectItem> list;

    public String getSignYear() {
        return signYear;
    }

    public void setSignYear(String signYear) {
        this.signYear = signYear;
    }

    public List<ProjectItem> getList() {
        return list;
    }

    public void setList(List<ProjectItem> list) {
        this.list = list;
    }
}
