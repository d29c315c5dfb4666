/*
 * Wraps one employee record under a data property. The outer holder has a getter and setter, and
 * the nested record has no setters, so once it is filled its values are read through getters only.
 */
package com.zentaria.movinginspection.beans.query;

public class UserDataBean {

    /**
     * Starts null; getData returns null until setData is called or the field is set reflectively.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Field names start with a capital letter, so a mapper that matches field names exactly
         * needs keys such as Dept and EmpNo, not dept and empNo.
         */
        private String Bu;
        private String Boss1;
        private String Boss2;
        private String Boss3;
        private String Boss0;
        private String Dept;
        private String Jinengchu;
        private String Ke;
        private String Zu;
        private String EmpName;
        private String BoxCode;

        private String Mobile;
        private String InZentariaDate;
        private String Email;
        private String LiveInfo;
        private String Hwstart;
        private String Hwtend;
        private String EmpState;
        private String Factory;

        private String HeadShipId;
        private String PostLevelId;
        private String Cardinfo1;
        private String Cardinfo2;
        private String Cardinfo3;
        private String EmpNo;
        /**
         * image is the only lowercase field here, so under exact field-name matching it pairs with
         * a lowercase key while its neighbours need capitalised ones.
         */
        private String image;
        private String HwtType;

        /**
         * Getters use the usual getX form, so property-based tools see dept and empName while
         * field-based tools see Dept and EmpName; the two views differ in the case of the first
         * letter.
         */
        public String getDept() {
            return Dept;
        }

        public String getFactory() {
            return Factory;
        }

        public String getEmpName() {
            return EmpName;
        }

        public String getLiveInfo() {
            return LiveInfo;
        }

        public String getHwstart() {
            return Hwstart;
        }

        public String getBoss3() {
            return Boss3;
        }

        public String getBoss1() {
            return Boss1;
        }

        public String getBoss0() {
            return Boss0;
        }

        public String getBoss2() {
            return Boss2;
        }

        public String getEmpState() {
            return EmpState;
        }

        public String getZu() {
            return Zu;
        }

        public String getImage() {
            return image;
        }

        public String getHeadShipId() {
            return HeadShipId;
        }

        public String getHwtType() {
            return HwtType;
        }

        public String getPostLevelId() {
            return PostLevelId;
        }

        public String getJinengchu() {
            return Jinengchu;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getCardinfo1() {
            return Cardinfo1;
        }

        public String getBu() {
            return Bu;
        }

        public String getCardinfo3() {
            return Cardinfo3;
        }

        public String getCardinfo2() {
            return Cardinfo2;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public String getHwtend() {
            return Hwtend;
        }

        public String getInZentariaDate() {
            return InZentariaDate;
        }

        public String getBoxCode() {
            return BoxCode;
        }

        public String getKe() {
            return Ke;
        }
    }
}
