/*
 * Wraps the default EventBus instance so screens can subscribe, unsubscribe and post EventBusBean
 * messages. EventCode groups the integer constants used as event codes. Register and unregister
 * check the current state first, so a repeated register call never reaches the library's
 * duplicate-registration error.
 */
package com.zentaria.movinginspection.utils;

import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    /**
     * 注册订阅者
     */
    public static void register(Object object){
        // Registering twice would make the library throw, so objects that are already subscribed
        // are skipped.
        if(!EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().register(object);
        }
    }

    /**
     * 取消注册订阅者
     */
    public static void unregister(Object object){
        // Only objects currently registered are passed on to unregister.
        if(EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().unregister(object);
        }
    }

    public static void sendEvent(EventBusBean message){
        // Reaches only subscribers registered at the moment of posting.
        EventBus.getDefault().post(message);
    }

    public static void sendStickyEvent(EventBusBean message){
        // The bus keeps the latest sticky event of this class, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(message);
    }

    /**
     * Receivers tell events apart only by these values, so each must stay distinct. The values do
     * not run in order: DIALOG_EXCEPTION_TYPE8 is 0x1000009 because 0x1000007 and 0x1000008 are
     * taken by STORGE_AREA_TYPE and REPLACE_CODE. Check the whole list before adding a code.
     */
    public static final class EventCode {

        public static final int IS_EXCEPTION_CODE = 0x11000100;
        public static final int IS_EXCEPTION_CODE2 = 0x11000101;
        public static final int IS_TEST_RESULT_CODE = 0x11000102;

        public static final int SAVE_AREA_DATA_ITEM = 0x11000000;

        /* 再次确认输入 */
        public static final int CONFIRM = 0x777777;
        public static final int CONFIRM_SAVE = 0x10000000;
        public static final int CONFIRM_UPLOAD = 0x999999;

        /*任务*/
        public static final int REPLY = 0x666666;
        public static final int REPLY1 = 0x888888;

        /*测试页面*/
        public static final int A = 0x111111;
        public static final int B = 0x222222;
        public static final int C = 0x333333;
        public static final int D = 0x444444;
        public static final int E = 0x555555;

        public static final int DIALOG_EXCEPTION_TYPE1 = 0x1000000;
        public static final int DIALOG_EXCEPTION_TYPE2 = 0x1000001;
        public static final int DIALOG_EXCEPTION_TYPE3 = 0x1000002;
        public static final int DIALOG_EXCEPTION_TYPE4 = 0x1000003;
        public static final int DIALOG_EXCEPTION_TYPE5 = 0x1000004;
        public static final int DIALOG_EXCEPTION_TYPE6 = 0x1000005;
        public static final int DIALOG_EXCEPTION_TYPE7 = 0x1000006;
        public static final int DIALOG_EXCEPTION_TYPE8 = 0x1000009;


        public static final int REPLACE_CODE = 0x1000008;
        public static final int STORGE_AREA_TYPE = 0x1000007;

        public static final int DUTY_CONFIRM_POSITON = 0x1000010;
        public static final int POSITON = 0x1000011; //定义postion
    }
}
