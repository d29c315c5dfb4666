package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows inside a scrolling page (the home sections).
 */
public class MyGridView extends com.zentaria.movinginspection.views.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
