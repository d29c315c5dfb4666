/*
 * Callback that hands back a parsed result; it has no failure method.
 */
package com.zentaria.dallas_mo.model;

public interface ModelCallback<T> {
    void onSuccess(T data);
}
