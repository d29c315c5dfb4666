/*
 * Extends CommonResult with a top-level showType and three optional nested results. These are a
 * message result, a web result with URL and title, and a native result with menu id, class name
 * and parameters. Nothing here checks that the nested result matching showType is present, so any
 * of the three may be null. All values are Strings, stored and returned unchanged.
 */
package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;

public class ScanQrcodeResultNew extends CommonResult {

    /**
     * This showType is separate from MsgRslt's own showType; setting one does not change the
     * other.
     */
    private String showType;

    private MsgRslt msgRslt;

    private WebRslt webRslt;

    private NativeRslt nativeRslt;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public MsgRslt getMsgRslt() {
        return msgRslt;
    }

    public void setMsgRslt(MsgRslt msgRslt) {
        this.msgRslt = msgRslt;
    }

    public WebRslt getWebRslt() {
        return webRslt;
    }

    public void setWebRslt(WebRslt webRslt) {
        this.webRslt = webRslt;
    }

    public NativeRslt getNativeRslt() {
        return nativeRslt;
    }

    public void setNativeRslt(NativeRslt nativeRslt) {
        this.nativeRslt = nativeRslt;
    }

    /**
     * MsgRslt, WebRslt and NativeRslt are inner, non-static classes, so creating one in code needs
     * an enclosing instance, for example result.new MsgRslt(). Of the three, only MsgRslt is
     * declared Serializable.
     */
    public class MsgRslt implements Serializable{
        private String showType;
        private String msg;
        /**
         * showSecond, fontSize and isRescan are text; any numeric or boolean use requires the
         * caller to parse them, and null or malformed values are not guarded here.
         */
        private String showSecond;
        private String isRescan;
        private String icon;
        private String fontSize;
        private String fontColor;
        private String sound;
        private String buttonTxt;

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getShowSecond() {
            return showSecond;
        }

        public void setShowSecond(String showSecond) {
            this.showSecond = showSecond;
        }

        public String getIsRescan() {
            return isRescan;
        }

        public void setIsRescan(String isRescan) {
            this.isRescan = isRescan;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public void setButtonTxt(String buttonTxt) {
            this.buttonTxt = buttonTxt;
        }
    }

    /**
     * Holds a URL and title as given, with no check that the URL is well formed.
     */
    public class WebRslt {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * menuId, className and parms are set independently. parms is one String, and any structure
     * inside it is left to callers to parse.
     */
    public class NativeRslt {
        private String menuId;
        private String className;
        private String parms;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getParms() {
            return parms;
        }

        public void setParms(String parms) {
            this.parms = parms;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }
    }

}
