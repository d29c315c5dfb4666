/*
 * Wraps a list of ListBean entries, each pairing a roleId and a roleName with an androidUrl
 * string. Callers read the list through getList().
 */
package com.zentaria.movinginspection.beans.gsonbean;

import java.util.List;

/**
 * Scan functions that the user may use.
 */
public class GetMobileInspectionScanPermitBean {

    /**
     * The field is named List with a capital L, the same name as the java.util.List type. Java
     * allows this, but a mapper that binds by field name will expect that exact key.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String roleId;
        private String roleName;
        private String androidUrl;

        /**
         * Kept alongside the three-argument constructor so an entry can also be created empty and
         * filled through setters.
         */
        public ListBean() {
        }

        public ListBean(String roleId, String roleName, String androidUrl) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.androidUrl = androidUrl;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }
    }
}
