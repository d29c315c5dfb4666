package com.zentaria.dallas_mo.holder;

import android.content.Context;
import android.view.View;

/**
 * View holder that creates its view and then binds data of type T by position.
 */
public interface MZViewHolder<T> {
    /**
     * 创建View
     * @param context
     * @return
     */
    View createView(Context context);
    /**
     * 绑定数据
     * @param context
     * @param position
     * @param data
     */
    void onBind(Context context, int position, T data);
}
