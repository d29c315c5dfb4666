/*
 * A CommonResult subtype with two plain strings, UserInfo and Protocol, and a list of ListBean
 * entries that each hold an Id, a Name and a Url string. Every accessor reads or writes its field
 * directly, so unset values stay null and setList stores the caller's list reference as given.
 */
package com.zentaria.dallas_mo.bean.face;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：获取人脸识别引导界面参数
 */
public class FaceCollecttionTipBean extends CommonResult {
    private String UserInfo;
    private String Protocol;
    private List<ListBean> List;

    public String getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(String UserInfo) {
        this.UserInfo = UserInfo;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String Protocol) {
        this.Protocol = Protocol;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested and Serializable, so entries can be created and passed on without an outer
     * instance.
     */
    public static class ListBean implements Serializable {
        private String Id;
        private String Name;
        private String Url;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
