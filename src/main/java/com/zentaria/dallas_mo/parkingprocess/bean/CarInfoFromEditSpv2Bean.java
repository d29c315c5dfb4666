/*
 * Models a three-level result. The top level holds status strings, IsLastCar and a list of
 * ListBeanX groups. Each group has an int Id, a Name and a list of ListBean rows, and each row
 * holds display text with colour, index and photo-flag strings. Setters store whatever they
 * receive and getters return that same object, so nothing is validated, copied or defaulted beyond
 * Java's null and zero.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class CarInfoFromEditSpv2Bean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * IsLastCar is a string like the status fields, so its meaning is left to the code that reads
     * it.
     */
    private String IsLastCar;

    public String getIsLastCar() {
        return IsLastCar;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field
     * without needing this.
     */
    public void setIsLastCar(String isLastCar) {
        IsLastCar = isLastCar;
    }

    /**
     * This field belongs with the top-level fields and stays null until setList is called.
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

    /**
     * Stores the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(java.util.List<ListBeanX> List) {
        this.List = List;
    }

    public static class ListBeanX {

        /**
         * Because Id is an int, a group whose setId was never called reports 0 rather than null.
         */
        private int Id;
        private String Name;
        private java.util.List<ListBean> List;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public java.util.List<ListBean> getList() {
            return List;
        }

        public void setList(java.util.List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            /**
             * Each row pairs a Name with a Value and gives each its own colour and index string,
             * all kept as text.
             */
            private String Name;
            private String NameColor;
            private String NameIndex;
            private String Value;
            private String ValColor;
            private String ValIndex;
            /**
             * IsPhoto is a string, so callers decide which text counts as set.
             */
            private String IsPhoto;


            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getNameColor() {
                return NameColor;
            }

            public void setNameColor(String NameColor) {
                this.NameColor = NameColor;
            }

            public String getNameIndex() {
                return NameIndex;
            }

            public void setNameIndex(String NameIndex) {
                this.NameIndex = NameIndex;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getValColor() {
                return ValColor;
            }

            public void setValColor(String ValColor) {
                this.ValColor = ValColor;
            }

            public String getValIndex() {
                return ValIndex;
            }

            public void setValIndex(String ValIndex) {
                this.ValIndex = ValIndex;
            }

            public String getIsPhoto() {
                return IsPhoto;
            }

            public void setIsPhoto(String IsPhoto) {
                this.IsPhoto = IsPhoto;
            }
        }
    }
}
