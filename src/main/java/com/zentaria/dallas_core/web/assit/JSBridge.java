/*
 * Declares methods marked @JavascriptInterface, so an implementing object added to a WebView
 * exposes them to page JavaScript. request and response each come in a no-argument form and a
 * varargs form.
 */
package com.zentaria.dallas_core.web.assit;

import android.webkit.JavascriptInterface;

/**
 * @describe 推动交互接口
 */
public interface JSBridge {

    @JavascriptInterface
    void request();

    @JavascriptInterface
    void feedback();

    @JavascriptInterface
    void request(Object... objects);

    @JavascriptInterface
    void response();

    @JavascriptInterface
    void response(Object... objects);

    @JavascriptInterface
    void getCall(String callback);
}
