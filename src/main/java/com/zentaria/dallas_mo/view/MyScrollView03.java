package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the home page, under its pull-to-refresh frame.
 */
public class MyScrollView03 extends ScrollView {

    public MyScrollView03(Context context) {
        super(context);
    }

    public MyScrollView03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
