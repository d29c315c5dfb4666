/*
 * Stand-in for SmoothRefreshLayout's ClassicFooter (me.dkzwm, not served): one line of text under
 * the list that tells the load-more state, with the texts the notice list sets.
 */
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.ClassicBar;

public class ClassicFooter extends ClassicBar {
    private int pullUpRes = android.R.string.untitled;
    private int pullUpToLoadRes = android.R.string.untitled;
    private int loadingRes = android.R.string.untitled;

    public ClassicFooter(Context context) {
        super(context, null);
    }

    public ClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullUpRes(int res) {
        pullUpRes = res;
    }

    public void setPullUpToLoadRes(int res) {
        pullUpToLoadRes = res;
    }

    public void setLoadingRes(int res) {
        loadingRes = res;
    }

    /** Shown by the original once loading ends; this footer is gone by then. */
    public void setLoadFailRes(int res) {
    }

    public void setLoadSuccessfulRes(int res) {
    }

    @Override
    public void showPull(boolean over) {
        setText(over ? pullUpToLoadRes : pullUpRes);
    }

    @Override
    public void showWorking() {
        setText(loadingRes);
    }
}
