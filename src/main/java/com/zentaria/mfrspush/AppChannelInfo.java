/*
 * Gson target for the channel-info reply: an IsOK flag, a message and a list of per-vendor channel
 * entries, of which ConnectPush reads only the first entry's FcmChannel.
 */
package com.zentaria.mfrspush;

import java.io.Serializable;
import java.util.List;

public class AppChannelInfo implements Serializable{
    /**
     * Field names match the reply's JSON keys, because Gson maps by field name here; renaming a
     * field leaves it null after parsing.
     */
    private String IsOK;
    private String Msg;
    private List<AppChannelInfoIntem> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public java.util.List<AppChannelInfoIntem> getList() {
        return List;
    }

    public void setList(java.util.List<AppChannelInfoIntem> list) {
        List = list;
    }

    /**
     * ConnectPush treats an FcmChannel of "1" as choosing FCM and any other value, null included,
     * as choosing initDDPush. As a non-static inner class, serializing an entry also serializes
     * its enclosing AppChannelInfo.
     */
    public class AppChannelInfoIntem implements Serializable{
        private String MiChannel;
        private String FcmChannel;
        private String HwChannel;
        private String VivoChannel;
        private String OppoChannel;

        public String getOppoChannel() {
            return OppoChannel;
        }

        public void setOppoChannel(String oppoChannel) {
            OppoChannel = oppoChannel;
        }

        public String getVivoChannel() {
            return VivoChannel;
        }

        public void setVivoChannel(String vivoChannel) {
            VivoChannel = vivoChannel;
        }

        public String getHwChannel() {
            return HwChannel;
        }

        public void setHwChannel(String hwChannel) {
            HwChannel = hwChannel;
        }

        public String getMiChannel() {
            return MiChannel;
        }

        public void setMiChannel(String miChannel) {
            MiChannel = miChannel;
        }

        public String getFcmChannel() {
            return FcmChannel;
        }

        public void setFcmChannel(String fcmChannel) {
            FcmChannel = fcmChannel;
        }
    }
}
