/*
 * Declares a single callback that receives a MotionEvent forwarded to it.
 */
package com.zentaria.dallas_core.listener;

import android.view.MotionEvent;

/**
 * 描述：activity触摸事件转发类
 */

// 暴露函数供外部调用
public interface MyTouchListener {

    void onTouchEvent(MotionEvent ev);

}
