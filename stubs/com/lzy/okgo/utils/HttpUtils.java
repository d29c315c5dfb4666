package com.lzy.okgo.utils;

import com.lzy.okgo.OkGo;

/* Stand-in for OkGo's HttpUtils (com.lzy.okgo): only the called member. */
public class HttpUtils {

    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
