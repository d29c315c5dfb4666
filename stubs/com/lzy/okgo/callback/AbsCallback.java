package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/* Stand-in for OkGo's AbsCallback (com.lzy.okgo): no-op defaults. */
public abstract class AbsCallback<T> implements Callback<T> {

    /**
     * Unlike OkGo's, this onError logs nothing.
     */
    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
