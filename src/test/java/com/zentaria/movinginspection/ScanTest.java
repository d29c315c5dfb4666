/*
 * Checks the scan page: which scan functions it offers a signed-in user, reading a QR code from a
 * picture returned as the gallery result, and the permission it asks for before opening the
 * gallery. The first test draws a real QR code with ZXing, saves it as a PNG in the cache folder
 * and hands its file address back to the page. The second test checks the permission request and
 * then the pick intent.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentaria.movinginspection.atys.public_frg.AtyPublicScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives real Bitmap pixels, so the PNG drawn below can be written and decoded
 * back into a code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /** The scan page offers the user's scan functions; a code read with plain scanning is shown. */
    @Test
    public void codeFromAPictureIsShown() throws Exception {
        MovingUi.signIn();
        AtyPublicScan scan = MovingUi.start(AtyPublicScan.class, new Intent());
        MovingUi.waitFor(() -> MovingUi.shows(scan, "日常查寝"));
        assertTrue(MovingUi.shows(scan, "扫一扫"));

        // The 200 by 200 matrix is copied pixel by pixel into a bitmap, black where a module is
        // set and white elsewhere, because the page reads a picture rather than a matrix.
        BitMatrix m = new QRCodeWriter().encode("A1-EAST-GATE", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as if the gallery had returned it; the test relies on request code 2
        // being the page's gallery request.
        shadowOf(scan).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        MovingUi.waitFor(() -> MovingUi.toasted("A1-EAST-GATE"));
        // After the decoded text is shown, the page finishes itself.
        assertTrue(scan.isFinishing());
    }

    /** The gallery button first asks to read the pictures, and opens the gallery once that is allowed. */
    @Test
    public void galleryAsksToReadThePicturesFirst() {
        MovingUi.signIn();
        AtyPublicScan scan = MovingUi.start(AtyPublicScan.class, new Intent());
        scan.findViewById(R.id.iv_photo).performClick();
        // Lets the posted permission request run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Drops the intents started so far, so the read below returns only the one started by the
        // second click.
        shadowOf(scan).clearNextStartedActivities();
        // With the permission granted, the same click now opens the pick screen instead of asking
        // again.
        scan.findViewById(R.id.iv_photo).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
    }
}
