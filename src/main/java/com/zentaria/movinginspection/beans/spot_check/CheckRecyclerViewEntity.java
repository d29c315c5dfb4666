package com.zentaria.movinginspection.beans.spot_check;

import java.util.List;

/**
 * Check items of a general spot check; select marks the items ticked on screen.
 */
public class CheckRecyclerViewEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String codeTypeName;
        private boolean select;

        public String getCode() {
            return code;
        }

        public String getCodeTypeName() {
            return codeTypeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
