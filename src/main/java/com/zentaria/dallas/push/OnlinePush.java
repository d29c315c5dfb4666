/*
 * Serializable holder for a long-connection push message; its nested PushDataBean carries the
 * title, content and badge as plain strings.
 */
package com.zentaria.dallas.push;

import java.io.Serializable;

/**
 * description 长链推送
 */
public class OnlinePush implements Serializable {

    private PushDataBean pushData;

    public PushDataBean getPushData() {
        return pushData;
    }

    public void setPushData(PushDataBean pushData) {
        this.pushData = pushData;
    }

    public static class PushDataBean {

        private String TITLE;
        private String CONTENT;
        /**
         * The badge is kept as a String, so a reader wanting a number must parse it.
         */
        private String BADGE;

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getBADGE() {
            return BADGE;
        }

        public void setBADGE(String BADGE) {
            this.BADGE = BADGE;
        }
    }
}
