/*
 * Describes one group of workstation entries: a title, tips, an id, a style id and a background
 * picture, plus a list of WorkStationExpand entries. The group fields are plain strings returned
 * as stored, so unset ones come back null. Each entry keeps the parts of an API call as strings
 * and adds three ids whose getters turn null into an empty string, so callers can compare or
 * concatenate those ids without null checks.
 */
package com.zentaria.dallas_mo.bean.workstation;

import java.io.Serializable;
import java.util.List;

public class WorkStationTitleItem implements Serializable {
    /**
     * list  工作站列表
     * bgPic 背景图片
     */
    private String groupTitle;
    private String tips;
    private String grouopId;
    private String styleId;
    private String bgPic;

    public String getGrouopId() {
        return grouopId;
    }

    public void setGrouopId(String grouopId) {
        this.grouopId = grouopId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    /**
     * Null until setList is called; the reference passed in is stored, not copied.
     */
    private List<WorkStationExpand> list;

    public List<WorkStationExpand> getList() {
        return list;
    }

    public void setList(List<WorkStationExpand> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing WorkStationTitleItem and
     * can only be created through one, as in group.new WorkStationExpand().
     */
    public class WorkStationExpand implements Serializable {

        private String apiBody;
        private String requestType;
        private String requestUrl;
        private String apiHeader;
        private String itemId;
        private String itemTitle;
        private String enKey;
        private String funcApi;
        private String ApiId;
        /**
         * Separate from the outer styleId field; the inner getStyleId reads this one.
         */
        private String StyleId;
        private String UserKey;

        /**
         * Returns the stored value, or "" when it is null, so after setApiId(null) getApiId()
         * yields "" rather than null. UserKey and StyleId behave the same way, while the other
         * fields return null unchanged.
         */
        public String getApiId() {
            return ApiId == null ? "" : ApiId;
        }

        public void setApiId(String apiId) {
            ApiId = apiId;
        }

        public String getUserKey() {
            return UserKey == null ? "" : UserKey;
        }

        public void setUserKey(String userKey) {
            UserKey = userKey;
        }

        public String getStyleId() {
            return StyleId == null ? "" : StyleId;
        }

        public void setStyleId(String styleId) {
            StyleId = styleId;
        }

        /**
         * Unlike the three ids above, itemId is returned as stored, so it can be null.
         */
        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getFuncApi() {
            return funcApi;
        }

        public void setFuncApi(String funcApi) {
            this.funcApi = funcApi;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }



        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getApiBody() {
            return apiBody;
        }

        public void setApiBody(String apiBody) {
            this.apiBody = apiBody;
        }

        public String getEnKey() {
            return enKey;
        }

        public void setEnKey(String enKey) {
            this.enKey = enKey;
        }

        public String getApiHeader() {
            return apiHeader;
        }

        public void setApiHeader(String apiHeader) {
            this.apiHeader = apiHeader;
        }
    }

}
