package com.zentaria.dallas_core.zxing.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanning activity after five minutes without a scan, so the camera does not stay on;
 * it counts only while the screen is shown.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;
    private boolean running;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finish = activity::finish;
    }

    /**
     * A scan happened: the count starts again.
     */
    public synchronized void onActivity() {
        handler.removeCallbacks(finish);
        if (running) {
            handler.postDelayed(finish, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onResume() {
        running = true;
        onActivity();
    }

    public synchronized void onPause() {
        running = false;
        handler.removeCallbacks(finish);
    }

    public void shutdown() {
        onPause();
    }
}
