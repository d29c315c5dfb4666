package com.zentaria.dallas_core.net.callback;

/**
 * Called with the raw reply bytes of a successful request.
 */
public interface ISuccessByte {

    void onSuccess(byte[] bytes);
}
