package com.zentaria.publics.view.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The slide and zoom animations with which BaseDialog shows and hides its content. Positions are
 * fractions of the view's own size: 0 is in place, 1 / -1 one full size to the right (down) / left (up).
 */
public class AnimationUtils {

    private long mDurationMills = 300;

    /**
     * Each dialog takes its own, so that its duration setting stays its own.
     */
    public static AnimationUtils getInstance() {
        return new AnimationUtils();
    }

    public void setDurationMills(long durationMills) {
        mDurationMills = durationMills;
    }

    public Animation createHorizontalAnimation(float fromX, float toX) {
        return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
    }

    public Animation createVerticalAnimation(float fromY, float toY) {
        return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
    }

    /**
     * Grows from the centre when showing, shrinks into it when hiding.
     */
    public Animation createCenterAnimation(boolean show) {
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;
        return timed(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    private Animation timed(Animation animation) {
        animation.setDuration(mDurationMills);
        animation.setFillAfter(true);
        return animation;
    }
}
