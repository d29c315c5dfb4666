package com.zentaria.dallas_core.ui.view.whellview;

/**
 * Told when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
