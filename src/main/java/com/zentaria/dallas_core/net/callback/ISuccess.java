package com.zentaria.dallas_core.net.callback;

/**
 * Called with the raw reply body of a successful request.
 */
public interface ISuccess {

    void onSuccess(String response);
}
