/*
 * Groups people on two levels: one sub-department holds ListBean groups, each keyed by a title
 * code, and each group holds ListBeanX person rows. Every nested list starts as an empty
 * ArrayList, so rows can be added right after construction. Nothing here checks that a row's own
 * SubDept or TitleCode matches the group it sits in. toString calls down through all levels, so
 * printing the outer object prints every row.
 */
package com.zentaria.dallas_mo.message.bean;

import java.util.ArrayList;
import java.util.List;

public class OrganizationXBean {


    private String SubDept;
    /**
     * Starts as an empty ArrayList. setListBeans replaces it and accepts null.
     */
    private List<ListBean> listBeans=new ArrayList<>();

    public OrganizationXBean(String subDept) {
        SubDept = subDept;
    }

    public String getSubDept() {
        return SubDept;
    }

    public void setSubDept(String SubDept) {
        this.SubDept = SubDept;
    }

    public List<ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public String toString() {
        return "OrganizationXBean{" +
                "SubDept='" + SubDept + '\'' +
                ", listBeans=" + listBeans +
                '}';
    }

    /**
     * One title-code group inside a sub-department. Its constructor sets only the title code and
     * leaves the person list empty.
     */
    public static class ListBean {

        private String TitleCode;
        /**
         * Starts empty, so getListBeanXES().add works right away. The getter returns the stored
         * list itself.
         */
        private List<ListBeanX> listBeanXES=new ArrayList<>();

        public ListBean(String titleCode) {
            TitleCode = titleCode;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String TitleCode) {
            this.TitleCode = TitleCode;
        }

        public List<ListBeanX> getListBeanXES() {
            return listBeanXES;
        }

        public void setListBeanXES(List<ListBeanX> listBeanXES) {
            this.listBeanXES = listBeanXES;
        }

        /**
         * Example: new ListBean("T") with no rows prints ListBean{TitleCode='T', listBeanXES=[]}.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "TitleCode='" + TitleCode + '\'' +
                    ", listBeanXES=" + listBeanXES +
                    '}';
        }

        /**
         * Holds the same six string fields as OrganizationBean.ListBean.
         */
        public static class ListBeanX {
            private String SubDept;
            private String TitleCode;
            private String EmpId;
            private String FullName;
            private String PhotoPath;
            private String Sub;


            /**
             * Argument order is subDept, titleCode, empId, fullName, photoPath, sub. All six are
             * strings, so the compiler cannot catch swapped values.
             */
            public ListBeanX(String subDept, String titleCode, String empId, String fullName, String photoPath, String sub) {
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
             * A null field prints as the text null inside its quotes, for example FullName='null'.
             */
            @Override
            public String toString() {
                return "ListBeanX{" +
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
}
