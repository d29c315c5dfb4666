/*
 * Nested data holder: the top level has a count string and a list of Form; each Form has a code,
 * three pro flags, a list of Field rows and a list2 of SigningProcess steps; each Field holds a
 * title and KVMV entries. Form, Field, KVMV and SigningProcess implement Serializable, while the
 * outer FormTrack does not. Every value is kept as a string except the two view-state booleans on
 * KVMV, and no method here parses, checks or derives anything.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

/**
 * Form track response: the forms the user sent, with the same shape as FormDetail plus the
 * track flags FormPro01 (agree/disagree shown) and FormPro03 (cancel shown), and the three font
 * colours of each signing step.
 */
public class FormTrack extends CommonResult {

    private List<Form> list;
    /**
     * Count kept as a string, separate from list; nothing here keeps it equal to list.size().
     */
    private String formCnt;

    public String getFormCnt() {
        return formCnt;
    }

    public void setFormCnt(String formCnt) {
        this.formCnt = formCnt;
    }

    public List<Form> getList() {
        return list;
    }

    public void setList(List<Form> list) {
        this.list = list;
    }

    /**
     * One form; its field rows and its signing steps live in two separate lists, list and list2.
     */
    public static class Form implements Serializable {

        /**
         * All three pro flags are strings; any test against a flag value is done by whoever reads
         * them.
         */
        private String formPro01;
        private String formPro02;
        private String formPro03;
        private String formCode;
        /**
         * Field rows of the form, null until setList is called.
         */
        private List<Field> list;
        /**
         * Signing steps, kept apart from the field rows above; the name list2 only sets it apart
         * from list.
         */
        private List<SigningProcess> list2;

        public String getFormPro01() {
            return formPro01;
        }

        public void setFormPro01(String formPro01) {
            this.formPro01 = formPro01;
        }

        public String getFormPro02() {
            return formPro02;
        }

        public void setFormPro02(String formPro02) {
            this.formPro02 = formPro02;
        }

        public String getFormPro03() {
            return formPro03;
        }

        public void setFormPro03(String formPro03) {
            this.formPro03 = formPro03;
        }

        public String getFormCode() {
            return formCode;
        }

        public void setFormCode(String formCode) {
            this.formCode = formCode;
        }

        public List<Field> getList() {
            return list;
        }

        public void setList(List<Field> list) {
            this.list = list;
        }

        public List<SigningProcess> getList2() {
            return list2;
        }

        public void setList2(List<SigningProcess> list2) {
            this.list2 = list2;
        }
    }

    /**
     * One titled group of rows; dataLength and rowId are strings like every other value here, so
     * any numeric use needs parsing by the caller.
     */
    public static class Field implements Serializable {
        private String title;
        private List<KVMV> list;
        private String dataLength;
        private String rowId;

        public String getDataLength() {
            return dataLength;
        }

        public void setDataLength(String dataLength) {
            this.dataLength = dataLength;
        }

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<KVMV> getList() {
            return list;
        }

        public void setList(List<KVMV> list) {
            this.list = list;
        }
    }

    /**
     * A key with its value, the value's colour, a module number and a key type, plus two
     * view-state flags, isHide and Expanded, that are not part of the text values.
     */
    public static class KVMV implements Serializable {
        private String key;
        private String val;
        private String valColor;
        private String moduleNum;
        private String keyType;

        /**
         * Both flags start false and are not transient, so their current state travels with the
         * object when it is serialized.
         */
        private boolean isHide = false;
        /**
         * Stays false until setExpanded(true) is called.
         */
        private boolean Expanded = false;

        public boolean isExpanded() {
            return Expanded;
        }

        /**
         * The parameter is lower-case and the field upper-case, so the plain assignment reaches
         * the field without this.
         */
        public void setExpanded(boolean expanded) {
            Expanded = expanded;
        }

        public boolean isHide() {
            return isHide;
        }

        /**
         * Parameter hide and field isHide differ in name, so no this is needed here either.
         */
        public void setHide(boolean hide) {
            isHide = hide;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getModuleNum() {
            return moduleNum;
        }

        public void setModuleNum(String moduleNum) {
            this.moduleNum = moduleNum;
        }

        public String getValColor() {
            return valColor;
        }

        public void setValColor(String valColor) {
            this.valColor = valColor;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }
    }

    /**
     * One step of the signing route: its name, time, explanation, a route flag and three colour
     * strings, none of them parsed here.
     */
    public static class SigningProcess implements Serializable {

        private String routeName;
        private String optTime;
        private String optExplain;
        private String routeFlag;
        /**
         * Three colours per step rather than one; which text each one colours is left to the view
         * that reads them.
         */
        private String fontColor1;
        private String fontColor2;
        private String fontColor3;

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getOptExplain() {
            return optExplain;
        }

        public void setOptExplain(String optExplain) {
            this.optExplain = optExplain;
        }

        public String getRouteFlag() {
            return routeFlag;
        }

        public void setRouteFlag(String routeFlag) {
            this.routeFlag = routeFlag;
        }

        public String getFontColor1() {
            return fontColor1;
        }

        public void setFontColor1(String fontColor1) {
            this.fontColor1 = fontColor1;
        }

        public String getFontColor2() {
            return fontColor2;
        }

        public void setFontColor2(String fontColor2) {
            this.fontColor2 = fontColor2;
        }

        public String getFontColor3() {
            return fontColor3;
        }

        public void setFontColor3(String fontColor3) {
            this.fontColor3 = fontColor3;
        }
    }
}
