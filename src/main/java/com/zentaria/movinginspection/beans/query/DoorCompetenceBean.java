/*
 * Read-only holder for a list of ListBean entries, each with four String values and no setters.
 * Any field not filled reads as null.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class DoorCompetenceBean {
    private List<ListBean> List;

    /**
     * java.util.List names the same type as the imported List. The field named List does not
     * change what either one refers to.
     */
    public java.util.List<ListBean> getList() {
        return List;
    }

    public static class ListBean {

        private String Casearea;
        private String Bu;
        private String Effective;
        private String Forbid;

        public String getCasearea() {
            return Casearea;
        }

        public String getBu() {
            return Bu;
        }

        public String getEffective() {
            return Effective;
        }

        public String getForbid() {
            return Forbid;
        }
    }
}
