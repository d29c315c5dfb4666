/*
 * Callbacks to set a result title, pass four result strings, and finish.
 */
package com.zentaria.movinginspection.listener;

public interface OnResultOrFinishListener {

    void onSetTitle(String resultTitle);

    void onResult(String name, String result, String type, String id);

    void onFinish();
}
