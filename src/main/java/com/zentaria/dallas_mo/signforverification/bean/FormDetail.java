/*
 * Models a form-detail response: a page of forms, each holding titled field groups of key/value
 * rows plus a list of signing-process steps. The outer class adds paging and naming data to the
 * shared CommonResult fields. The nested types are static and serializable, so fastjson can build
 * them without an outer instance and they can be passed around on their own. UI state such as
 * loaded, hidden and expanded flags lives on the same objects as the server data and starts false
 * on each new instance.
 */
package com.zentaria.dallas_mo.signforverification.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits whatever result fields CommonResult defines, so one parsed object carries both those
 * and the form data below.
 */
public class FormDetail extends CommonResult {

    /**
     * Each element is one form; its own nested lists hold the field groups and the signing steps.
     */
    private List<Form> list;
    private String remarkUrl;
    private String formName;
    /**
     * Count and page size are kept as strings exactly as received; parse them before doing
     * arithmetic.
     */
    private String formCnt;
    private String pageSize;

    public String getRemarkUrl() {
        return remarkUrl;
    }

    public void setRemarkUrl(String remarkUrl) {
        this.remarkUrl = remarkUrl;
    }

    public String getFormCnt() {
        return formCnt;
    }

    public void setFormCnt(String formCnt) {
        this.formCnt = formCnt;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public List<Form> getList() {
        return list;
    }

    public void setList(List<Form> list) {
        this.list = list;
    }

 /**
  * One form record, pairing its field groups in list with its signing history in list2.
  */
 public static   class Form implements Serializable{

        private String formPro02;
        private String formCode;
        private List<Field> list;
        private List<SigningProcess> list2;
        /**
         * Starts false for every new Form. By JavaBeans naming, the isLoad/setLoad pair exposes it
         * as a property called "load", so a JSON key of that name would set it.
         */
        private boolean isLoad = false;

        public String getFormPro02() {
            return formPro02;
        }

        public void setFormPro02(String formPro02) {
            this.formPro02 = formPro02;
        }

        public boolean isLoad() {
            return isLoad;
        }

        public void setLoad(boolean load) {
            isLoad = load;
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
    * A titled group of key/value rows; rowId and dataLength are stored as given strings.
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
     * One displayable key/value row, with an optional colour, module number, key type, selected
     * value and submit id.
     */
    public static class KVMV implements Serializable {
        private String key;
        private String val;
        private String valColor;
        private String moduleNum;
        private String keyType;
        private String SelectedValue;
        private String SubmitId;

        //添加默认展示的 隐藏项
        private boolean isHide = false;
        //添加一列隐藏项是否展开
        private boolean Expanded = false;

        public boolean isExpanded() {
            return Expanded;
        }

        public void setExpanded(boolean expanded) {
            Expanded = expanded;
        }

        public boolean isHide() {
            return isHide;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        public String getSelectedValue() {
            return SelectedValue;
        }

        public void setSelectedValue(String selectedValue) {
            SelectedValue = selectedValue;
        }

        public String getSubmitId() {
            return SubmitId;
        }

        public void setSubmitId(String submitId) {
            SubmitId = submitId;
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
   * One step of a form's signing route: who or what acted, when, and the explanation text, each
   * with its own display colour.
   */
  public   static class SigningProcess implements Serializable{

        private String routeName;
        private String optTime;

        //操作说明
        private String optExplain;
        private String signingStepColor;
        private String signingTimeColor;
        private String signingOpinionColor;
        private String routeFlag;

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

        /**
         * The annotation sits on both getter and setter so that parsing and writing both use the
         * key "FontColor1" instead of the field name; the two colours below map to "FontColor2"
         * and "FontColor3" the same way.
         */
        @JSONField(name = "FontColor1")
      public String getSigningStepColor() {
            return signingStepColor;
        }

     @JSONField(name = "FontColor1")
        public void setSigningStepColor(String signingStepColor) {
            this.signingStepColor = signingStepColor;
        }

     @JSONField(name = "FontColor2")
        public String getSigningTimeColor() {
            return signingTimeColor;
        }

     @JSONField(name = "FontColor2")
        public void setSigningTimeColor(String signingTimeColor) {
            this.signingTimeColor = signingTimeColor;
        }

     @JSONField(name = "FontColor3")
        public String getSigningOpinionColor() {
            return signingOpinionColor;
        }

     @JSONField(name = "FontColor3")
        public void setSigningOpinionColor(String signingOpinionColor) {
            this.signingOpinionColor = signingOpinionColor;
        }
    }
}
