/*
 * Two-button callback with one no-argument method per side, onLift and onRight.
 */
package com.zentaria.movinginspection.listener;

public interface OnButtonClickListener {

    void onLift();

    void onRight();
}
