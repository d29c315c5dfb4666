/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm, not served; the served SmartRefreshLayout needs the
 * old support library), with the calls the list screens make (workstation, notices, full-time
 * home). A vertical layout of its children from the layout file: a ClassicHeader, the content and
 * an optional ClassicFooter. Pulling the content down from its top shows the header; let go past
 * the refresh ratio of the header's height, it calls onRefreshing and keeps the header until
 * refreshComplete. Pulling up from the content's end does the same with the footer and
 * onLoadingMore, unless load-more is disabled (or the content does not fill the screen and
 * load-more is disabled for that case).
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import me.dkzwm.widget.srl.extra.ClassicBar;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class SmoothRefreshLayout extends LinearLayout {
    private ClassicHeader header;
    private ClassicFooter footer;
    private View content;
    private RefreshingListenerAdapter listener;
    private boolean loadMore = true;
    private boolean loadMoreWhenNotFull = true;
    private boolean keepRefreshView = true;
    private float ratioToRefresh = 1f;
    private float ratioToKeep = 1f;
    private float maxRatioOfFooter = 2f;
    private final int touchSlop;
    private float downY;
    private int pulling;          // 1 down (header), -1 up (footer), 0 none
    private boolean working;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicHeader) {
                header = (ClassicHeader) child;
            } else if (child instanceof ClassicFooter) {
                footer = (ClassicFooter) child;
            } else {
                content = child;
            }
        }
        show(header, 0);
        show(footer, 0);
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load-more: the header and footer go away. */
    public void refreshComplete() {
        working = false;
        pulling = 0;
        show(header, 0);
        show(footer, 0);
    }

    public void setDisableLoadMore(boolean disable) {
        loadMore = !disable;
    }

    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        loadMoreWhenNotFull = !disable;
    }

    public void setEnableKeepRefreshView(boolean enable) {
        keepRefreshView = enable;
    }

    public void setRatioToRefresh(float ratio) {
        ratioToRefresh = ratio;
    }

    public void setRatioToKeep(float ratio) {
        ratioToKeep = ratio;
    }

    public void setMaxMoveRatioOfFooter(float ratio) {
        maxRatioOfFooter = ratio;
    }

    /** True starts a refresh as soon as the layout is shown. */
    public void setEnableAutoRefresh(boolean enable) {
        if (enable) {
            post(new Runnable() {
                @Override
                public void run() {
                    startWork(1);
                }
            });
        }
    }

    /*
     * This layout moves without animation: it neither springs back nor rolls back smoothly, so
     * these two settings need nothing.
     */
    public void setEnableNoSpringBackWhenNoMoreData(boolean enable) {
    }

    public void setEnableSmoothRollbackWhenCompleted(boolean enable) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (working || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && footer != null && canLoadMore()) {
                    pulling = -1;
                }
                return pulling != 0;
        }
        return false;
    }

    private boolean canLoadMore() {
        if (!loadMore || content.canScrollVertically(1)) {
            return false;
        }
        return loadMoreWhenNotFull || content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0 || working) {
            return super.onTouchEvent(ev);
        }
        float distance = Math.abs(ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling > 0) {
                    header.showPull(distance >= ratioToRefresh * header.getNormalHeight());
                    show(header, (int) Math.min(distance, 2 * header.getNormalHeight()));
                } else {
                    footer.showPull(distance >= ratioToRefresh * footer.getNormalHeight());
                    show(footer, (int) Math.min(distance, maxRatioOfFooter * footer.getNormalHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                ClassicBar bar = pulling > 0 ? header : footer;
                if (distance >= ratioToRefresh * bar.getNormalHeight()) {
                    startWork(pulling);
                } else {
                    refreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                refreshComplete();
                return true;
        }
        return true;
    }

    private void startWork(int direction) {
        working = true;
        pulling = direction;
        if (direction > 0 && header != null) {
            header.showWorking();
            show(header, keepRefreshView ? (int) (ratioToKeep * header.getNormalHeight()) : 0);
            if (listener != null) {
                listener.onRefreshing();
            }
        } else if (direction < 0 && footer != null) {
            footer.showWorking();
            show(footer, footer.getNormalHeight());
            if (listener != null) {
                listener.onLoadingMore();
            }
        }
    }

    private static void show(View bar, int height) {
        if (bar == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
        bar.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
