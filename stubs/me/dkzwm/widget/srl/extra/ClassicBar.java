/*
 * Part of the SmoothRefreshLayout stand-in (me.dkzwm, not served): what its ClassicHeader and
 * ClassicFooter share, a line of text, 48dp high while it shows, that tells the pull state.
 */
package me.dkzwm.widget.srl.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class ClassicBar extends AppCompatTextView {
    public ClassicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public int getNormalHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    /** Pulled far enough (over) or not yet. */
    public abstract void showPull(boolean over);

    /** Refreshing or loading. */
    public abstract void showWorking();
}
