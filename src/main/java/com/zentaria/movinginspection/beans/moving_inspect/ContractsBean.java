/*
 * Wraps a list of people entries for choosing recipients, each with ids, a name, contact fields,
 * an int icon and a select flag. The selection state lives on each entry, so calling setSelect on
 * an item in the shared list is seen by every holder of that list. The constructor does not set
 * firstChar, so it stays null until setFirstChar is called.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

import java.util.List;

/**
 * E-mail recipients; firstChar is the index letter of the name.
 */
public class ContractsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String empNo;
        private String name;
        private String mail;
        private String telephone;
        private String phone;
        /**
         * An int, so it is 0 unless the constructor or setIcon gives another value.
         */
        private int icon;
        /**
         * Set by the constructor and changed with setSelect. The object keeps no other record of
         * which entries were picked.
         */
        private boolean select;
        private String firstChar;

        /**
         * This is the only constructor and it needs all eight values, so there is no no-argument
         * form. It leaves out firstChar, which must be set separately.
         */
        public DataBean(String id, String empNo, String name, String mail, String telephone, String phone, int icon, boolean select) {
            this.id = id;
            this.empNo = empNo;
            this.name = name;
            this.mail = mail;
            this.telephone = telephone;
            this.phone = phone;
            this.icon = icon;
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getFirstChar() {
            return firstChar;
        }

        public void setFirstChar(String firstChar) {
            this.firstChar = firstChar;
        }
    }
}
