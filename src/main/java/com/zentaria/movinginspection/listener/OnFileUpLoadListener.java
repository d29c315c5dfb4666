/*
 * Upload-result callback that carries only a success flag, so a failure arrives without a reason.
 */
package com.zentaria.movinginspection.listener;

public interface OnFileUpLoadListener {

    void onUpLoadResult(boolean isSuccess);
}
