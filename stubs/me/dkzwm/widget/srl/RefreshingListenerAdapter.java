/*
 * Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter (me.dkzwm, not served): the
 * callbacks of a pull down (refresh) and a pull up (load more); override those needed.
 */
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter {
    public void onRefreshing() {
    }

    public void onLoadingMore() {
    }
}
