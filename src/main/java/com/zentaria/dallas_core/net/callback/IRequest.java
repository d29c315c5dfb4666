package com.zentaria.dallas_core.net.callback;

/**
 * Told when a request starts and when its reply (or failure) has been handed on.
 */
public interface IRequest {

    void onRequestStart();

    void onRequestEnd();
}
