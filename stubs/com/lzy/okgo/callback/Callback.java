package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/* Stand-in for OkGo's callback (com.lzy.okgo). All methods but convertResponse run on the main thread. */
public interface Callback<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Runs on the network thread and turns the HTTP response into the body. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
