/*
 * Collects three lists from one reply: employee card rows, shortcut rows and name/count rows. Each
 * row is a static nested bean of plain strings. The outer class only stores and returns the lists,
 * so any list the reply lacks stays null and must be checked before iterating. The nested beans
 * are Serializable, so single rows can be handed on through Java serialization.
 */
package com.zentaria.dallas_mo.main.home;

import com.zentaria.dallas_core.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of AppFulltimeHomepage-GetEmpVistingCard: the employee card (list), the sign-in/leave shortcuts (list2) and the counted labels (list3).
 */
public class HomeDeptBean extends CommonResult {
    /**
     * Card rows. Null until setList is called, which is different from an empty list.
     */
    private List<DeptItem> list;
    /**
     * Shortcut rows; null until setList2 is called.
     */
    private List<SignItem> list2;
    /**
     * Name/count rows; null until setList3 is called.
     */
    private List<NumItem> list3;

    public List<DeptItem> getList() {
        return list;
    }

    public void setList(List<DeptItem> list) {
        this.list = list;
    }

    public List<SignItem> getList2() {
        return list2;
    }

    public void setList2(List<SignItem> list2) {
        this.list2 = list2;
    }

    public List<NumItem> getList3() {
        return list3;
    }

    public void setList3(List<NumItem> list3) {
        this.list3 = list3;
    }

    /**
     * One employee's identity and contact text. EmpId and Eeid are separate strings, and nothing
     * here links or checks them.
     */
    public static class DeptItem implements Serializable {
        private String EmpId;
        private String Eeid;
        private String Dept;
        private String Position;
        private String Mail;

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String empId) {
            this.EmpId = empId;
        }

        public String getEeid() {
            return Eeid;
        }

        public void setEeid(String eeid) {
            this.Eeid = eeid;
        }

        public String getDept() {
            return Dept;
        }

        public void setDept(String dept) {
            this.Dept = dept;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            this.Position = position;
        }

        public String getMail() {
            return Mail;
        }

        public void setMail(String mail) {
            this.Mail = mail;
        }
    }

    /**
     * Shortcut row with a key and a value, each with its own colour string, plus PageType,
     * AndroidClass and WebUrl for its target. Colours stay as unparsed text.
     */
    public static class SignItem implements Serializable {
        /**
         * Identifier kept as text, not a number.
         */
        private String Id;
        private String Key;
        private String KeyColor;
        private String Value;
        private String ValueColor;
        /**
         * A text code. Nothing here checks it against AndroidClass or WebUrl, so both of those may
         * be set at once.
         */
        private String PageType;
        private String AndroidClass;
        private String WebUrl;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            this.Key = key;
        }

        public String getKeyColor() {
            return KeyColor;
        }

        public void setKeyColor(String keyColor) {
            this.KeyColor = keyColor;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            this.Value = value;
        }

        public String getValueColor() {
            return ValueColor;
        }

        public void setValueColor(String valueColor) {
            this.ValueColor = valueColor;
        }

        public String getPageType() {
            return PageType;
        }

        public void setPageType(String pageType) {
            this.PageType = pageType;
        }

        public String getAndroidClass() {
            return AndroidClass;
        }

        public void setAndroidClass(String androidClass) {
            this.AndroidClass = androidClass;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String webUrl) {
            this.WebUrl = webUrl;
        }
    }

    /**
     * A label with its count.
     */
    public static class NumItem implements Serializable {
        private String Name;
        /**
         * The count is text, so any arithmetic needs parsing, and a value that is not a number is
         * not rejected here.
         */
        private String Num;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            this.Num = num;
        }
    }
}
