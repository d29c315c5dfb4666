/*
 * Stand-in for SmoothRefreshLayout's ClassicHeader (me.dkzwm, not served): one line of text over
 * the list that tells the pull state, with the texts and colours the screens set.
 */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.ClassicBar;

public class ClassicHeader extends ClassicBar {
    private int pullDownRes = android.R.string.untitled;
    private int releaseToRefreshRes = android.R.string.untitled;
    private int refreshingRes = android.R.string.untitled;

    public ClassicHeader(Context context) {
        super(context, null);
    }

    public ClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownRes(int res) {
        pullDownRes = res;
    }

    public void setPullDownToRefreshRes(int res) {
        pullDownRes = res;
    }

    public void setReleaseToRefreshRes(int res) {
        releaseToRefreshRes = res;
    }

    public void setRefreshingRes(int res) {
        refreshingRes = res;
    }

    /** Shown by the original once a refresh ends; this header is gone by then. */
    public void setRefreshSuccessfulRes(int res) {
    }

    public void setTitleTextColor(int color) {
        setTextColor(color);
    }

    /** The original shows the time of the last refresh in this colour; this header shows none. */
    public void setLastUpdateTextColor(int color) {
    }

    @Override
    public void showPull(boolean over) {
        setText(over ? releaseToRefreshRes : pullDownRes);
    }

    @Override
    public void showWorking() {
        setText(refreshingRes);
    }
}
