package com.zentaria.publics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanUtilsTest {

    /** A code read by the scanner service arrives as its broadcast; the screen gets it trimmed, until it stops listening. */
    @Test
    public void scannerBroadcastReachesTheScreenUntilUnregistered() {
        TestApp.standIn();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> codes = new ArrayList<>();
        // The cast binds the method reference to OnResultListener, so each delivered code is added
        // to codes.
        ScanUtils scan = new ScanUtils(screen, (ScanUtils.OnResultListener) codes::add);
        scan.startScan(null);

        // The value has spaces and a newline around it, and the assertion that follows expects
        // them trimmed away.
        screen.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", " AB-1200 \n"));
        TestApp.idle();
        assertEquals(List.of("AB-1200"), codes);

        scan.unregisterReceiver();
        // After unregistering, a broadcast with another action and extra key is sent, and the list
        // must still hold only the first code.
        screen.sendBroadcast(new Intent("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP").putExtra("Decoder_Data", "X9"));
        TestApp.idle();
        assertTrue(codes.size() == 1);
    }

    /** On Android 13 and newer the scanner's trigger-key setting is applied when a screen starts scanning. */
    @Test
    public void triggerKeySettingIsAppliedOnAndroid13AndNewer() {
        TestApp.standIn();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new ScanUtils(screen, (ScanUtils.OnResultListener) code -> { });

        boolean applied = false;
        // Looks through every broadcast sent so far for the trigger-key setting action.
        for (Intent sent : shadowOf(screen.getApplication()).getBroadcastIntents()) {
            applied |= "sw.programme.adcclient.SetSettingButtonAssignment".equals(sent.getAction());
        }
        assertTrue(applied);
    }
}
