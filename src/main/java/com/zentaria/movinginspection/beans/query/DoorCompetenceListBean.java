/*
 * Read-only holder for a list of ListBean rows with six String fields each. Neither class has
 * setters, so values arrive only through direct field writes such as reflection.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class DoorCompetenceListBean {
    private List<ListBean> List;

    /**
     * Returns the stored list itself, or null when it was never filled.
     */
    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {

        private String Bu;
        private String ItemNum;
        private String Floor;
        private String Gatecentryname;
        private String Effectivetime;
        private String Gatestatus;

        public String getItemNum() {
            return ItemNum;
        }

        public String getBu() {
            return Bu;
        }

        public String getFloor() {
            return Floor;
        }

        public String getGatecentryname() {
            return Gatecentryname;
        }

        public String getEffectivetime() {
            return Effectivetime;
        }

        public String getGatestatus() {
            return Gatestatus;
        }
    }
}
