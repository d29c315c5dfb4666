/*
 * Three request outcomes: success with a body, failure with a message, or no network.
 */
package com.zentaria.movinginspection.network;

//网络请求回调接口
public interface NetCallBack {

    void onSuccess(String tag, String body);

    void onFail(String tag, String msg);

    void onNoNet();
}
