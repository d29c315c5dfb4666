/*
 * Adds a progress callback, using OkGo's Progress model, on top of NetCallBack's three outcomes.
 */
package com.zentaria.movinginspection.network;

import com.lzy.okgo.model.Progress;

//文件相关(上传下载)网络请求回调接口
public interface NetFileCallBack extends NetCallBack {

    void upProgress(Progress progress);
}
