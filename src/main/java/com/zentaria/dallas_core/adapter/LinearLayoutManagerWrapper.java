/*
 * LinearLayoutManager variant whose smoothScrollToPosition uses CenterSmoothScroller. That
 * scroller sets the scroll offset from the gap between the target item's midpoint and the
 * RecyclerView's midpoint. The manager also turns off predictive item animations.
 */
package com.zentaria.dallas_core.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性管理器
 *
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {


    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // 使用居中的平滑滚动
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    // 关闭预测性的 item 动画
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the extra pre-layout pass that predictive animations
        // need.
        return false;
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 计算 offset,使 itemView 居中
         * @param viewStart RecyclerView 的 top
         * @param viewEnd RecyclerView 的 bottom
         * @param boxStart itemView 的 top
         * @param boxEnd itemView 的 bottom
         * @param snapPreference
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Item midpoint minus view midpoint, using integer halving. For example, viewStart 0,
            // viewEnd 1000, boxStart 1200 and boxEnd 1300 give 1250 - 500 = 750. snapPreference is
            // ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }


    }
}
