/*
 * Carries the initialisation response on top of CommonResult: a dialog type, a server address, a
 * user photo, flags for site, face and password options, a list of sites and a list of menu
 * entries. Unlike MobilCommitBean, its getters return fields as stored, so unset values come back
 * null. Site entries compare and hash by Id alone, so collections treat two sites with the same Id
 * as one, whatever their coordinates or address.
 */
package com.zentaria.dallas_mo.mobilecard.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetInitDataBean extends CommonResult {
    private String DialogType; // 会话框
    private String ServerIP;
    private String UserPhoto; // 用户头像
    /**
     * siteControl, faceControl and allowPwd are strings that nothing here parses, so the accepted
     * values are decided by whoever fills and reads them.
     */
    private String siteControl; // 是否限制站点
    private String faceControl; // 是否限制人脸
    /**
     * The attendance sites, each a ListBean.
     */
    private List<ListBean> List;
    /**
     * Menu entries, each a ListBeanX with an id, an icon URL, a name and a web URL.
     */
    private List<ListBeanX> List2;

    private String allowPwd;
    public void setAllowPwd(String allowPwd) {
        this.allowPwd = allowPwd;
    }
    public String getAllowPwd() {
        return allowPwd;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

    public String getSiteControl() {
        return siteControl;
    }

    public void setSiteControl(String siteControl) {
        this.siteControl = siteControl;
    }

    public String getFaceControl() {
        return faceControl;
    }

    public void setFaceControl(String faceControl) {
        this.faceControl = faceControl;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }


    /**
     * One site: centre longitude and latitude as doubles, AroundRange as an int, plus address, Id
     * and time zone text.
     */
    public static class ListBean implements Serializable {
        private double SiteLongitude; // 经度
        private double SiteLatitude; // 纬度
        private int AroundRange; // 范围
        private String SiteAddress;
        private int Id;
        private String TimeZone;

        public double getSiteLongitude() {
            return SiteLongitude;
        }

        public void setSiteLongitude(double siteLongitude) {
            SiteLongitude = siteLongitude;
        }

        public double getSiteLatitude() {
            return SiteLatitude;
        }

        public void setSiteLatitude(double siteLatitude) {
            SiteLatitude = siteLatitude;
        }

        public int getAroundRange() {
            return AroundRange;
        }

        public void setAroundRange(int aroundRange) {
            AroundRange = aroundRange;
        }

        public String getSiteAddress() {
            return SiteAddress;
        }

        public void setSiteAddress(String siteAddress) {
            SiteAddress = siteAddress;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(String timeZone) {
            TimeZone = timeZone;
        }

        /**
         * Equality uses Id only, so contains or remove on a list finds a site by Id. For example,
         * two entries with Id 7 but different addresses are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null){
                return false;
            }else{
                ListBean site = (ListBean)obj;
                return site.getId() == this.Id;
            }
        }

        /**
         * Returning Id makes equal sites hash alike, which keeps HashSet and HashMap consistent
         * with equals.
         */
        @Override
        public int hashCode() {
            return Id;
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen through the bean.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * Nothing here overrides equals or hashCode, so two menu entries are equal only when they are
     * the same object.
     */
    public static class ListBeanX implements Serializable{
        private String MenuId;
        private String IconUrl;
        private String MenuName;
        private String WebUrl;

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String menuId) {
            MenuId = menuId;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public String getMenuName() {
            return MenuName;
        }

        public void setMenuName(String menuName) {
            MenuName = menuName;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String webUrl) {
            WebUrl = webUrl;
        }
    }

    public List<ListBeanX> getList2() {
        return List2;
    }

    public void setList2(List<ListBeanX> list2) {
        List2 = list2;
    }
}
