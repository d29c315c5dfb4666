package com.zentaria.movinginspection;

import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugE1Test {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        TwoMenuActivity activity = MovingUi.open("STAFF");
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(100); }
        System.out.println("TOP " + TestApp.top(activity));
        System.out.println("TEXTS " + TestApp.texts(activity));
        System.out.println("TOAST " + MovingUi.toastText());
    }
}
