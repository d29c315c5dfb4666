/*
 * Drives the document-camera flow under Robolectric with native graphics. OpenCardCamera is opened
 * from the top DallasFragment and shows a bottom sheet. The sheet's gallery button starts
 * AtyPicSelectShow, which requests content from the system with a result, and the test answers
 * that request itself. Two tests feed it a picked image: one as a file URI holding a generated QR
 * code, the other as a content URI known only through the content resolver. Both check the preview
 * and then the callback after submit. A third test builds CardCameraActivity directly and checks
 * its no-camera toast and finish.
 */
package com.zentaria.dallas_core.util.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.PopupWindow;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.ZoomImageView;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCameraTest {

    /** Pick a document photo from the gallery: it is previewed, and submit hands it on with its QR text. */
    @Test
    public void pickedPhotoIsPreviewedAndHandedOnWithItsCode() {
        // The sign-in screen asks for the phone state and location first; granted here, it asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TestApp.launch();
        DallasFragment host = (DallasFragment) TestApp.top(main);
        File qr = new File(Dallas.getApplicationContext().getCacheDir(), "card.png");
        // createQRImage returns true once the image is written. A 300 x 300 image lets the later
        // width assertion expect 300, and EMP:E1001 is the text the scan result must carry.
        assertTrue(QRCodeUtils.createQRImage("EMP:E1001", 300, 300, null, qr.getPath()));
        // Slot 0 takes the bitmap and slot 1 the scan text. An array is used because the callback
        // lambda may only capture effectively final locals.
        Object[] result = new Object[2];

        // setNeedScanResult(true) asks for the QR text as the callback's second argument; the
        // second test leaves it unset and reads only the bitmap.
        OpenCardCamera.build().setActivity(host).setNeedScanResult(true).open((bitmap, scan) -> {
            result[0] = bitmap;
            result[1] = scan;
        });
        // Running the looper lets the sheet show before getLatestPopupWindow reads it.
        TestApp.idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.btn_pick_picture).performClick();
        // The gallery button opens AtyPicSelectShow, which starts the picker; waiting until it is
        // on top makes sure the picker request has been recorded.
        TestApp.waitFor(() -> TestApp.top(main) instanceof AtyPicSelectShow);

        // The recorded request gives the picker intent and its request code, and the code must be
        // echoed back for the screen to accept the result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        ZoomImageView preview = main.findViewById(R.id.zoom_image);
        // The image is decoded after the result arrives, so the test polls until the zoom view
        // holds a drawable.
        TestApp.waitFor(() -> preview.getDrawable() != null);

        // tv_name_suspend acts as submit; the assertions follow without any wait, so the callback
        // is expected to run within the click.
        main.findViewById(R.id.tv_name_suspend).performClick();
        assertNotNull(result[0]);
        assertEquals(300, ((Bitmap) result[0]).getWidth());
        assertEquals("EMP:E1001", result[1]);
    }

    /** A photo picked from a gallery whose provider gives no file path is previewed and handed on too. */
    @Test
    public void photoWithoutAFilePathIsPreviewedAndHandedOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TestApp.launch();
        DallasFragment host = (DallasFragment) TestApp.top(main);
        // A 300 x 200 grey JPEG is the picked photo; only its width, 300, is checked at the end.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // No file lies behind this URI. The resolver serves its bytes from the registered stream
        // and its metadata from a cursor whose only column is the display name, so no file path
        // can be read from it.
        Uri picked = Uri.parse("content://cloud.example/photos/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes.toByteArray()));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{"7.jpg"}});
        shadowOf(main.getContentResolver()).setCursor(picked, row);
        Object[] result = new Object[1];

        // Without setNeedScanResult the callback's scan argument is not used.
        OpenCardCamera.build().setActivity(host).open((bitmap, scan) -> result[0] = bitmap);
        TestApp.idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.btn_pick_picture).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof AtyPicSelectShow);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Only the content URI is returned, as a picker that has no file path would return it.
        shadowOf(main).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        ZoomImageView preview = main.findViewById(R.id.zoom_image);
        TestApp.waitFor(() -> preview.getDrawable() != null);

        main.findViewById(R.id.tv_name_suspend).performClick();
        assertNotNull(result[0]);
        assertEquals(300, ((Bitmap) result[0]).getWidth());
    }

    /** On a device without a camera the camera screen says so and closes. */
    @Test
    public void cameraScreenClosesWithoutACamera() {
        TestApp.standIn();
        // With no camera added to the Robolectric environment, creating the activity is enough to
        // reach its no-camera path; the toast and isFinishing show it gave up during create.
        Activity camera = Robolectric.buildActivity(CardCameraActivity.class).create().get();
        assertEquals("No Camera Support.", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }
}
