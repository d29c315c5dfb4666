/*
 * Exercises the place picker AddressActivity, whose tab 0 scans (camera preview, NFC) and whose
 * tab 1 chooses by hand through picker dialogs. One test opens it from a spot-check form and reads
 * back its result. The other two build it directly and drive its lifecycle and tabs, checking that
 * NFC foreground dispatch and the camera preview follow them.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.zentaria.movinginspection.atys.public_frg.AddressActivity;
import com.zentaria.movinginspection.base.TwoMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /** A place chosen by hand (plant, building, floor, then its point) goes back as the result. */
    @Test
    public void placeChosenByHandIsReturned() {
        // The picker's scan tab uses the camera, so the permission is granted before the form
        // starts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TwoMenuActivity form = MovingUi.open("GeneralSpotCheck");
        form.findViewById(R.id.scan_iv).performClick();
        // Tapping the scan icon starts the picker for a result; the recorded intent is then
        // started by hand.
        AddressActivity activity = MovingUi.start(AddressActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        TabLayout tabs = activity.findViewById(R.id.selected_tl);
        tabs.getTabAt(1).select();
        activity.findViewById(R.id.scan_selected_rl).performClick();
        MovingUi.waitFor(() -> MovingUi.pickerOffers("A区"));
        // Confirm is pressed without turning any wheel, so the values already selected are kept;
        // with these data that ends on 东门, not the 西门 the wait looks for.
        MovingUi.clickInDialog("Confirm");
        MovingUi.waitFor(() -> MovingUi.pickerOffers("INDIA-A-1栋-1F-西门"));
        MovingUi.clickInDialog("Confirm");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "INDIA-A-1栋-1F-东门"));
        activity.findViewById(R.id.btn_confirm_ok).performClick();
        // The picker finishes with result code 101 and the point's full name in the extra "Data".
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("INDIA-A-1栋-1F-东门", shadowOf(activity).getResultIntent().getStringExtra("Data"));
    }

    /** On a device with NFC, cards come to the picker while it is in front; a pause gives them up and a resume takes them again, as does the scan tab after the manual tab. */
    @Test
    public void nfcCardsComeToThePickerWhileInFront() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Declaring NFC present makes getDefaultAdapter return an adapter, whose shadow records
        // enable and disable calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Built directly, so closeAll does not track it; the finally block tears it down.
        ActivityController<AddressActivity> picker = Robolectric.buildActivity(AddressActivity.class, new Intent()).setup();
        try {
            ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(picker.get()));
            assertEquals(picker.get(), nfc.getEnabledActivity());
            assertEquals(AddressActivity.class.getName(), shadowOf(nfc.getIntent()).getSavedIntent().getComponent().getClassName());
            // The recorded activity is cleared so that the later assert can only pass if resume
            // enables dispatch again.
            ReflectionHelpers.setField(nfc, "enabledActivity", null);
            picker.pause();
            assertEquals(picker.get(), nfc.getDisabledActivity());
            picker.resume();
            assertEquals(picker.get(), nfc.getEnabledActivity());
            TabLayout tabs = picker.get().findViewById(R.id.selected_tl);
            tabs.getTabAt(1).select();
            // Cleared again so that only reselecting the scan tab can set it.
            ReflectionHelpers.setField(nfc, "enabledActivity", null);
            tabs.getTabAt(0).select();
            assertEquals(picker.get(), nfc.getEnabledActivity());
        } finally {
            picker.pause().stop().destroy();
        }
    }

    /** Paused and resumed on the manual tab, the picker shows the camera's preview again when the scan tab comes back. */
    @Test
    public void scanTabTakesUpTheCameraAgainAfterAPause() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AddressActivity> picker = Robolectric.buildActivity(AddressActivity.class, new Intent()).setup();
        try {
            TabLayout tabs = picker.get().findViewById(R.id.selected_tl);
            ViewGroup preview = picker.get().findViewById(R.id.zxingview);
            tabs.getTabAt(1).select();
            // The pause and resume happen while the manual tab is showing; the preview must still
            // gain a SurfaceView child once tab 0 returns.
            picker.pause().resume();
            tabs.getTabAt(0).select();
            assertTrue(preview.getChildAt(0) instanceof SurfaceView);
        } finally {
            picker.pause().stop().destroy();
        }
    }
}
