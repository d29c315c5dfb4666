/*
 * Extends CommonResult with a remark and a list of Type entries, all kept as Strings exactly as
 * set. Each entry pairs a parent code and text with a child code and text, plus a Seq value.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class TimeoffType extends CommonResult {
    private List<Type> list;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<Type> getList() {
        return list;
    }

    public void setList(List<Type> list) {
        this.list = list;
    }


    /**
     * Serializable, so every field must stay serializable; entries that share a ParentCode are not
     * grouped here.
     */
    public static class Type implements Serializable{
        private String ParentCode;
        private String ParentText;
        private String ChildCode;
        private String ChildText;
        /**
         * Seq is a String, so comparing it as text orders "10" before "9"; numeric ordering needs
         * parsing first.
         */
        private String Seq;

        public String getParentCode() {
            return ParentCode;
        }

        public void setParentCode(String parentCode) {
            ParentCode = parentCode;
        }

        public String getParentText() {
            return ParentText;
        }

        public void setParentText(String parentText) {
            ParentText = parentText;
        }

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public String getChildText() {
            return ChildText;
        }

        public void setChildText(String childText) {
            ChildText = childText;
        }

        public String getSeq() {
            return Seq;
        }

        public void setSeq(String seq) {
            Seq = seq;
        }
    }
}
