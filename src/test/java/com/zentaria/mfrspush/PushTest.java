/*
 * Drives the app's push path under Robolectric, from the channel choice to a tapped notification,
 * and from sign-in to the device key that the push side hears. Robolectric records service starts
 * without running them, so each test takes the recorded OnlineService intent and builds and starts
 * the service itself. Waiting goes through TestApp.waitFor, which polls a condition until it
 * holds. The first test relies on TestApp.standIn() being set up before PushUtils connects.
 */
package com.zentaria.mfrspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zentaria.connectpush.JniManager;
import com.zentaria.connectpush.NotificationClickReceiver;
import com.zentaria.connectpush.OnlineService;
import com.zentaria.dallas.MainActivity;
import com.zentaria.standin.TestApp;
import com.zentaria.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The gateway's channel question needs the native library's hidden key, so it gets no answer and
     * the app falls back to DDPush: the push service starts, its UDP client reaches the push server,
     * and the pending message shows as a notification that opens the app when tapped.
     */
    @Test
    public void pushFallsBackToDdpushAndShowsTheMessage() {
        TestApp.standIn();
        Application app = RuntimeEnvironment.getApplication();
        // A precondition of the test: if this lookup returned a value, the fallback checked below
        // would not be the path under test.
        assertNull(JniManager.getDynamicString(10));
        // The supplier throws, so any step that would take the FCM branch fails the test at once
        // instead of passing through unnoticed.
        new PushUtils(() -> { throw new AssertionError("FCM chosen without the gateway's answer"); }).connect(app);

        // peekNextStartedService leaves the intent queued, so the next line can still take it with
        // getNextStartedService.
        TestApp.waitFor(() -> peekService(app) != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(OnlineService.class.getName(), start.getComponent().getClassName());
        assertEquals("RESET", start.getStringExtra("CMD"));
        // Calls onStartCommand with flags 0 and start id 1, using the RESET intent that PushUtils
        // issued; the service does not run until this call.
        Robolectric.buildService(OnlineService.class, start).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls because the message is expected only after the service has started; message()
        // returns the first notification with a non-empty title.
        TestApp.waitFor(() -> message(nm) != null);
        Notification n = message(nm);
        assertEquals("Leave request", shadowOf(n).getContentTitle().toString());
        assertEquals("Your leave request for 12/20 was approved", shadowOf(n).getContentText().toString());

        // The intent saved in the PendingIntent lets the tap be replayed without the system
        // delivering it.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationClickReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals("P1001", click.getStringExtra("PUSHID"));
        // The receiver is called directly with that intent; it must start an activity of the app's
        // own package and pass MSG on unchanged.
        new NotificationClickReceiver().onReceive(app, click);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(app.getPackageName(), opened.getComponent().getPackageName());
        assertEquals(click.getStringExtra("MSG"), opened.getStringExtra("MSG"));
    }

    /** After sign-in the push service listens under the device id that DDPush registered. */
    @Test
    public void theSignedInDeviceListensUnderItsRegisteredId() {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, "E1001", "Pass@1001");
        Application app = RuntimeEnvironment.getApplication();
        TestApp.waitFor(() -> peekService(app) != null);
        Robolectric.buildService(OnlineService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // The key is the hex of the MD5 digest of the DDPush id stored in preferences, taken over
        // 16 bytes from offset 0.
        String key = DeviceUtil.toHex(DeviceUtil.md5(PushSharedPreference.getDDPushID(app)), 0, 16);
        // Polls the "heard" list in the push data that TestApp.standIn() keeps, until the service
        // has listened under that key.
        TestApp.waitFor(() -> TestApp.standIn().data("push").getJSONArray("heard").contains(key));
    }

    private static Intent peekService(Application app) {
        return shadowOf(app).peekNextStartedService();
    }

    private static Notification message(NotificationManager nm) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Checking for null first avoids calling length() on a notification that has no title.
            if (shadowOf(n).getContentTitle() != null && shadowOf(n).getContentTitle().length() > 0) {
                return n;
            }
        }
        return null;
    }
}
