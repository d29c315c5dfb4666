/*
 * Groups the messages of one type under a header: title, content, an icon and a show flag describe
 * the group, and data holds its DataBean messages. Only the icon is transient, so serialization
 * skips it and it must be set again after the object is restored. Each DataBean is a flat record
 * of strings. isRead derives the read flag from readStatus instead of storing a second field, so
 * the two cannot disagree.
 */
package com.zentaria.movinginspection.beans;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One message type (title, unread text, icon) and its message list.
 */
public class MsgItemBean {

    private String title;
    private String content;
    /** Set by the screen, not sent by the server. */
    private transient Drawable icon;
    /**
     * A primitive boolean, so it is false until setShow(true) is called.
     */
    private boolean show;
    /**
     * May be null when no list was supplied. getData returns this same list instance, not a copy.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String typeId;
        private String msgType;
        private String msgTitle;
        private String msgContent;
        private String msgUrl;
        private String createTime;
        private String p01;
        private String p02;
        /**
         * Kept as a String, and isRead is the only member here that interprets it.
         */
        private String readStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getP01() {
            return p01;
        }

        public void setP01(String p01) {
            this.p01 = p01;
        }

        public String getP02() {
            return p02;
        }

        public void setP02(String p02) {
            this.p02 = p02;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }

        /** readStatus "1" means read. */
        public boolean isRead() {
            // Calling equals on the literal makes a null readStatus return false instead of
            // throwing. For example, null, "0" and "2" all give false, and only the exact string
            // "1" gives true.
            return "1".equals(readStatus);
        }
    }
}
