/*
 * Holds the status strings plus a list of ListBeanX groups, where each group has an Initialism
 * string and its own list of ListBean entries pairing CarModel with CarMake. Lists are stored and
 * returned by reference, and all fields stay null until set.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class CarMakeOrModleListBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * A null list means setList was never called, which readers must tell apart from an empty
     * list.
     */
    private java.util.List<ListBeanX> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public java.util.List<ListBeanX> getList() {
        return List;
    }

    public void setList(java.util.List<ListBeanX> List) {
        this.List = List;
    }

    public static class ListBeanX {

        /**
         * Each group's Initialism sits beside its entries; nothing here checks that the entries
         * match it.
         */
        private String Initialism;
        private java.util.List<ListBean> List;

        public String getInitialism() {
            return Initialism;
        }

        public void setInitialism(String Initialism) {
            this.Initialism = Initialism;
        }

        public java.util.List<ListBean> getList() {
            return List;
        }

        public void setList(java.util.List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            /**
             * Every entry keeps both CarModel and CarMake, so an entry carries its make even
             * inside a grouped list.
             */
            private String CarModel;
            private String CarMake;

            public String getCarModel() {
                return CarModel;
            }

            public void setCarModel(String CarModel) {
                this.CarModel = CarModel;
            }

            public String getCarMake() {
                return CarMake;
            }

            public void setCarMake(String CarMake) {
                this.CarMake = CarMake;
            }
        }
    }
}
