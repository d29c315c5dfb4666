package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of H5-GetEpidemicList: the icons of a type 6 home section and the pages they open.
 */
public class EpidemicListBean extends CommonResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String Name;
        private String LinkUrl;
        private String Icon;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.LinkUrl = linkUrl;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            this.Icon = icon;
        }
    }
}
