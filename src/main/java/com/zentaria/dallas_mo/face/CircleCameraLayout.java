package com.zentaria.dallas_mo.face;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Shows the camera preview inside a circle. setCameraPreview puts the preview in, release hides it
 * once the camera is let go, and startView shows it again for the next capture.
 */
public class CircleCameraLayout extends FrameLayout {

    public CircleCameraLayout(Context context) {
        this(context, null);
    }

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    public void setCameraPreview(CameraPreview cameraPreview) {
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startView() {
        setVisibility(VISIBLE);
    }

    public void release() {
        setVisibility(INVISIBLE);
    }
}
