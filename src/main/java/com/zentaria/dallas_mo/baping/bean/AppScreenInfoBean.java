/*
 * Holds a status reply and a list of screen entries as plain mutable values. The outer object
 * carries the status fields and a list of ListBean items. Each ListBean carries display, button,
 * link and platform-specific target values. Every value is kept as a String exactly as set, with
 * no parsing, trimming or checks, so an unset field reads back as null. The one getter that
 * changes what it returns is getViewId, which turns null into an empty string.
 */
package com.zentaria.dallas_mo.baping.bean;

import java.util.List;

public class AppScreenInfoBean
{
    /**
     * IsOK is kept as text, not a boolean, so callers compare it as a string; null means it was
     * never set.
     */
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * The setter stores the given list reference itself, not a copy; the list may be null or
     * empty, and callers iterating it must handle both.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Each entry describes one screen item. Its fields come in groups (two button label and colour
     * pairs, an Android class and three iOS values) that are set one by one, so nothing here keeps
     * a group complete or consistent.
     */
    public static class ListBean {
        private String Id;
        private String ModuleId;
        private String ModuleType;
        private String ShowUrl;
        private String ButtonDesc;
        private String ButtonColour;
        private String ButtonDesc2;
        private String ButtonColour2;
        private String IconText;
        private String FuncInfo;
        /**
         * Duration is text; any numeric use needs parsing by the caller, and a null or non-numeric
         * value is not guarded here.
         */
        private String Duration;
        private String LinkType;
        private String Url;
        private String ShowText;
        private String AndroidClass;
        private String IosClass;
        private String IosStoryBoard;
        private String IosIdentity;
        /**
         * ShowCloseButton is a string flag, not a boolean, so its truth value depends on how
         * callers compare it.
         */
        private String ShowCloseButton;
        private String ViewId;

        /**
         * Returns "" instead of null so callers can compare or concatenate without a null check.
         * For example, an entry whose ViewId was never set yields "", while every other getter in
         * this class would yield null.
         */
        public String getViewId() {
            return ViewId == null ? "" : ViewId;
        }

        public void setViewId(String viewId) {
            ViewId = viewId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getModuleType() {
            return ModuleType;
        }

        public void setModuleType(String ModuleType) {
            this.ModuleType = ModuleType;
        }

        public String getShowUrl() {
            return ShowUrl;
        }

        public void setShowUrl(String ShowUrl) {
            this.ShowUrl = ShowUrl;
        }

        public String getButtonDesc() {
            return ButtonDesc;
        }

        public void setButtonDesc(String ButtonDesc) {
            this.ButtonDesc = ButtonDesc;
        }

        public String getButtonColour() {
            return ButtonColour;
        }

        public void setButtonColour(String ButtonColour) {
            this.ButtonColour = ButtonColour;
        }

        public String getFuncInfo() {
            return FuncInfo;
        }

        public void setFuncInfo(String FuncInfo) {
            this.FuncInfo = FuncInfo;
        }

        public String getModuleId() {
            return ModuleId;
        }

        public void setModuleId(String ModuleId) {
            this.ModuleId = ModuleId;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getLinkType() {
            return LinkType;
        }

        public void setLinkType(String LinkType) {
            this.LinkType = LinkType;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getAndroidClass() {
            return AndroidClass;
        }

        public void setAndroidClass(String AndroidClass) {
            this.AndroidClass = AndroidClass;
        }

        public String getIosClass() {
            return IosClass;
        }

        public void setIosClass(String IosClass) {
            this.IosClass = IosClass;
        }

        public String getIosStoryBoard() {
            return IosStoryBoard;
        }

        public void setIosStoryBoard(String IosStoryBoard) {
            this.IosStoryBoard = IosStoryBoard;
        }

        public String getIosIdentity() {
            return IosIdentity;
        }

        public void setIosIdentity(String IosIdentity) {
            this.IosIdentity = IosIdentity;
        }

        public String getShowCloseButton() {
            return ShowCloseButton;
        }

        public void setShowCloseButton(String ShowCloseButton) {
            this.ShowCloseButton = ShowCloseButton;
        }

        public String getButtonDesc2() {
            return ButtonDesc2;
        }

        public void setButtonDesc2(String ButtonDesc2) {
            this.ButtonDesc2 = ButtonDesc2;
        }

        public String getButtonColour2() {
            return ButtonColour2;
        }

        public void setButtonColour2(String ButtonColour2) {
            this.ButtonColour2 = ButtonColour2;
        }

        public String getIconText() {
            return IconText;
        }

        /**
         * Assigns the field without this. because the parameter differs in case; IconText and
         * iconText are distinct identifiers.
         */
        public void setIconText(String iconText) {
            IconText = iconText;
        }

        public String getShowText() {
            return ShowText;
        }

        public void setShowText(String showText) {
            ShowText = showText;
        }
    }
}
