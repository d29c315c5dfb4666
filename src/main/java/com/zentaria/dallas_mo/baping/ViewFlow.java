package com.zentaria.dallas_mo.baping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row of pages that a FlowIndicator follows; the indicator is told of page switches.
 */
public class ViewFlow extends FrameLayout {

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told when the page shown changes.
     */
    public interface ViewSwitchListener {
    }
}
