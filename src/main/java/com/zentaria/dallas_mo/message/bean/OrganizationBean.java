/*
 * Groups person rows under one sub-department. The constructor fixes SubDept, and List starts as
 * an empty ArrayList that callers fill with ListBean rows. toString nests each row's own toString
 * inside the list's bracketed output. For example, a group "A" with one row prints as
 * OrganizationBean{SubDept='A', List=[ListBean{SubDept='A', ...}]}.
 */
package com.zentaria.dallas_mo.message.bean;

import java.util.ArrayList;
import java.util.List;

public class OrganizationBean {


    private String SubDept;
    /**
     * Starts empty rather than null, so getList().add works right after construction. setList
     * replaces the list and accepts null.
     */
    private List<ListBean> List=new ArrayList<>();

    public OrganizationBean(String subDept) {
        SubDept = subDept;
    }

    public String getSubDept() {
        return SubDept;
    }

    public void setSubDept(String SubDept) {
        this.SubDept = SubDept;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    @Override
    public String toString() {
        return "OrganizationBean{" +
                "SubDept='" + SubDept + '\'' +
                ", List=" + List +
                '}';
    }

    public static class ListBean {


        private String SubDept;
        private String TitleCode;
        private String EmpId;
        private String FullName;
        private String PhotoPath;
        private String Sub;

        /**
         * Takes its arguments in the order subDept, titleCode, empId, fullName, photoPath, sub.
         * All six are strings, so swapped arguments still compile.
         */
        public ListBean(String subDept, String titleCode, String empId, String fullName, String photoPath, String sub) {
            SubDept = subDept;
            TitleCode = titleCode;
            EmpId = empId;
            FullName = fullName;
            PhotoPath = photoPath;
            Sub = sub;
        }

        public String getSubDept() {
            return SubDept;
        }

        public void setSubDept(String SubDept) {
            this.SubDept = SubDept;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String TitleCode) {
            this.TitleCode = TitleCode;
        }

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String EmpId) {
            this.EmpId = EmpId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getSub() {
            return Sub;
        }

        public void setSub(String sub) {
            Sub = sub;
        }

        /**
         * String concatenation turns a null field into the text null, so a missing photo path
         * prints as PhotoPath='null'.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "SubDept='" + SubDept + '\'' +
                    ", TitleCode='" + TitleCode + '\'' +
                    ", EmpId='" + EmpId + '\'' +
                    ", FullName='" + FullName + '\'' +
                    ", PhotoPath='" + PhotoPath + '\'' +
                    ", Sub='" + Sub + '\'' +
                    '}';
        }
    }
}
