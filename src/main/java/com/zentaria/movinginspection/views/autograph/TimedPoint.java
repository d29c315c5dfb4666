package com.zentaria.movinginspection.views.autograph;

/**
 * A touch point of a signature stroke.
 */
public class TimedPoint {
    public final float x;
    public final float y;

    public TimedPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
