/*
 * Wraps a list of place entries, each with an id, a code and a codeName, all plain Strings with no
 * validation. Nothing here checks the list, so callers must handle a null or empty one themselves.
 */
package com.zentaria.movinginspection.beans.gsonbean;

import java.util.List;

/**
 * Places found for a scanned code.
 */
public class AddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String code;
        private String codeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }
    }
}
