/*
 * Lets a TextView scroll its own text when it has more lines than its max-lines limit, and on each
 * touch decides whether the parent may take the gesture. Each constructor installs the shared
 * ScrollingMovementMethod. onTouchEvent only toggles the parent's interception and then hands the
 * event to the normal TextView handling, which does the scrolling. lastScrollY carries the
 * previous touch Y between events.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentaria.movinginspection.utils.L;

/**
 * 通过设置setMovementMethod使TextView可滚动
 * 滚动时会和ScrollView和RecyclerView发生冲突,为此改写onTouchEvent解决冲突
 */

public class ScrollTextView extends AppCompatTextView {

    /**
     * Screen Y in pixels of the previous DOWN or MOVE, compared on the next MOVE to find the
     * direction.
     */
    float lastScrollY = 0;

    public ScrollTextView(Context context) {
        super(context);
        this.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 动态设置 requestDisallowInterceptTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getLineCount() > getMaxLines()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //第一次 DOWN
                lastScrollY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                L.d("lldd", "down:" + lastScrollY);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Largest scroll offset in pixels, e.g. line height 40, 10 lines and max 4 give
                // 400 - 160 = 240; at scrollY 237 the gap of 3 is under 5, so the parent gets the
                // move.
                int mMaxScrollY = getLineHeight() * getLineCount() - getLineHeight() * getMaxLines();
                // Positive when the finger moved up since the last event, e.g. 500 then 480 gives
                // 20; zero leaves the parent setting as it was.
                float tem = lastScrollY - event.getRawY();

                if (tem > 0) {
                    // 下滑
                    if (Math.abs(mMaxScrollY - getScrollY()) < 5) {
                        // 滚到底部了则恢复，让父View自动处理移动事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }else if(tem<0){
                    // 上滑,到顶后让父View自动处理移动事件
                    if(getScrollY() == 0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                lastScrollY = event.getRawY();
            } else {
                // UP, CANCEL and any other action hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            // 行数不超过最大行数的情况 直接恢复父view
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always returns the TextView result so the movement method still scrolls the text,
        // whatever was decided above.
        return super.onTouchEvent(event);
    }
}
