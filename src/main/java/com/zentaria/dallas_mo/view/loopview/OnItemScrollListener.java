/*
 * Callbacks from a LoopView's drag.
 */
package com.zentaria.dallas_mo.view.loopview;

/**
 * Told how a LoopView scrolls.
 */
public interface OnItemScrollListener {
    void onItemScrollStateChanged(LoopView loopView, int newState, int oldState, int position, int moveToTime);

    /**
     * dy is this move's pixels; scrolledY is the running total.
     */
    void onItemScrolling(LoopView loopView, int dy, int scrolledY, int position);
}
