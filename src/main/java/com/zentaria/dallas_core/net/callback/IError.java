package com.zentaria.dallas_core.net.callback;

/**
 * Called with the HTTP status and message of an unsuccessful reply.
 */
public interface IError {

    void onError(int code, String msg);
}
