package com.zentaria.dallas_core.net.callback;

/**
 * Called when the request could not be made or its reply could not be read.
 */
public interface IFailure {

    void onFailure();
}
