package com.zentaria.movinginspection.beans.spot_check;

import java.util.List;

/**
 * Check tables a user may fill in: value is the table code, label its name.
 */
public class GeneralSpotCheckEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
