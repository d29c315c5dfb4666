/*
 * A RecyclerView that measures its height against a very large AT_MOST limit instead of the
 * parent's height spec, so it takes the full height of its items. The width spec passes through
 * unchanged.
 */
package com.zentaria.publics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述: 按内容全部展开高度的 RecyclerView
 */
public class MyRecyclerView extends RecyclerView {


    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里的常量值(1<<29) - 1，以 AT_MOST 模式让高度按内容展开
        int heightSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        // (1 << 29) - 1 is 536870911 px, far above any screen height, so the limit never clips the
        // content height.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
