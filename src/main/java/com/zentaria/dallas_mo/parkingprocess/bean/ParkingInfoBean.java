/*
 * Carries the status strings, the top-level text fields Title, Info, Type, CarsTitle,
 * PromptMessage and IsAdminRole, and three separate lists with their own element types. ListBean
 * entries hold SurplusTotal with index and colour strings, List2Bean entries pair Info with an
 * Icon, and List3Bean entries hold make, licence and an IsIcon flag. The lists are independent, so
 * their lengths and order need not match, and each is stored and returned by reference.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class ParkingInfoBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String Title;
    /**
     * IsAdminRole is a string, not a boolean, so callers decide which text means true.
     */
    private String IsAdminRole;
    /**
     * This top-level Info is separate from the Info inside each List2Bean; setting one does not
     * touch the other.
     */
    private String Info;
    private String Type;
    private String CarsTitle;
    private String PromptMessage;
    /**
     * The three lists stay null until their setters run, so readers should check each one before
     * iterating.
     */
    private java.util.List<ListBean> List;
    private java.util.List<List2Bean> List2;
    private java.util.List<List3Bean> List3;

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIsAdminRole() {
        return IsAdminRole;
    }

    public void setIsAdminRole(String IsAdminRole) {
        this.IsAdminRole = IsAdminRole;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getCarsTitle() {
        return CarsTitle;
    }

    public void setCarsTitle(String CarsTitle) {
        this.CarsTitle = CarsTitle;
    }

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String PromptMessage) {
        this.PromptMessage = PromptMessage;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public java.util.List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(java.util.List<List2Bean> List2) {
        this.List2 = List2;
    }

    public java.util.List<List3Bean> getList3() {
        return List3;
    }

    public void setList3(java.util.List<List3Bean> List3) {
        this.List3 = List3;
    }

    public static class ListBean {

        /**
         * Callers must use getNumIdex and setNumIdex exactly as spelled, since no other accessor
         * reaches this field.
         */
        private String NumIdex;
        private String NumColor;
        /**
         * SurplusTotal is text, so any arithmetic on it needs parsing by the caller, and a
         * non-numeric value is not rejected here.
         */
        private String SurplusTotal;
        /**
         * Color is separate from NumColor, so each entry carries two colour strings.
         */
        private String Color;

        public String getNumIdex() {
            return NumIdex;
        }

        public void setNumIdex(String NumIdex) {
            this.NumIdex = NumIdex;
        }

        public String getNumColor() {
            return NumColor;
        }

        public void setNumColor(String NumColor) {
            this.NumColor = NumColor;
        }

        public String getSurplusTotal() {
            return SurplusTotal;
        }

        public void setSurplusTotal(String SurplusTotal) {
            this.SurplusTotal = SurplusTotal;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }
    }

    public static class List2Bean {

        private String Info;
        /**
         * Icon sits beside Info in each entry; nothing here ties it to a fixed set of values.
         */
        private String Icon;

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }
    }

    public static class List3Bean {

        /**
         * IsIcon is a string kept apart from CarMake and CarLicense, so an entry carries car
         * details whether or not the flag is set.
         */
        private String IsIcon;
        private String CarMake;
        private String CarLicense;

        public String getIsIcon() {
            return IsIcon;
        }

        public void setIsIcon(String IsIcon) {
            this.IsIcon = IsIcon;
        }

        public String getCarMake() {
            return CarMake;
        }

        public void setCarMake(String CarMake) {
            this.CarMake = CarMake;
        }

        public String getCarLicense() {
            return CarLicense;
        }

        public void setCarLicense(String CarLicense) {
            this.CarLicense = CarLicense;
        }
    }
}
