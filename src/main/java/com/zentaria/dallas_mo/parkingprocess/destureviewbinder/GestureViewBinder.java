/*
 * Attaches a scale detector and a pan detector to the parent group's touch listener, and applies
 * their results to the child view's scale and translation. Each touch goes to the scale detector
 * first. The pan detector sees the touch only when no pinch is running, so a pinch does not also
 * move the view. The current scale is kept in a field, so each pinch continues from the last zoom
 * level.
 */
package com.zentaria.dallas_mo.parkingprocess.destureviewbinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the user zoom a view with two fingers and pan it with one, on touches that reach its
 * parent group.
 */
public class GestureViewBinder {

    private static final float MAX_SCALE = 4f;
    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;
    private float scale = 1f;

    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private GestureViewBinder(Context context, ViewGroup group, final View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by this step and clamps it between 1 and 4. For
                // example, 3.5 × 1.2 = 4.2 is held at 4, and 0.9 × 0.9 = 0.81 is raised back to 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep the gesture and report the scrolls
                // that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are the previous position minus the new one, so subtracting
                // them moves the view along with the finger.
                view.setTranslationX(view.getTranslationX() - distanceX);
                view.setTranslationY(view.getTranslationY() - distanceY);
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                if (!scaleDetector.isInProgress()) {
                    panDetector.onTouchEvent(event);
                }
                // Consuming every event keeps the group receiving the rest of each gesture.
                return true;
            }
        });
    }

    /**
     * With true the view is stretched to fill its group before any zoom.
     */
    public GestureViewBinder setFullGroup(boolean fullGroup) {
        if (fullGroup) {
            // Requires the view to already have layout params, which it gets from its parent.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
        return this;
    }
}
