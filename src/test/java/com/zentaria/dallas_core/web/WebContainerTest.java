/*
 * Tests two web-side screens under Robolectric. The first starts FrgWebView from the top
 * DallasFragment with a URL and title in its arguments. It then checks the page setup: the loaded
 * URL, the JavaScript bridge named android and the user-agent suffix. It drives the download
 * listener through the confirm dialog once to a saved file and once to an error toast. The second
 * test gives H5IMGEditComWebActivity a PNG URI and a type list, checks which share buttons show,
 * draws a stroke with synthetic touches and undoes it.
 */
package com.zentaria.dallas_core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.minetsh.imaging.R;
import me.minetsh.imaging.view.IMGView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebContainerTest {

    /** A page's download link: confirm, the file comes from the server into the app's DownLoad folder. */
    @Test
    public void pageDownloadIsConfirmedAndSaved() throws Exception {
        MainActivity main = TestApp.launch();
        FrgWebView web = new FrgWebView();
        Bundle args = new Bundle();
        // WEB_URL and TITLE are the argument keys the fragment reads; the URL must equal the last
        // loaded URL asserted below.
        args.putString(FrgWebView.WEB_URL, "https://cdn.example/a/handbook.html");
        args.putString(FrgWebView.TITLE, "Handbook");
        web.setArguments(args);
        ((DallasFragment) TestApp.top(main)).getSupportDelegate().start(web);
        // start goes through a fragment transaction, so the test waits until the web fragment is
        // on top before reading its view.
        TestApp.waitFor(() -> TestApp.top(main) == web);

        ExtendedWebView page = web.requireView().findViewById(com.zentaria.dallas_mo.R.id.fl_nwv);
        assertEquals("https://cdn.example/a/handbook.html", shadowOf(page).getLastLoadedUrl());
        // The fragment itself is registered as the page's JavaScript interface under the name
        // android.
        assertEquals(web, shadowOf(page).getJavascriptInterface("android"));
        // The user agent must end with ';dallas=v' followed by the app's version name.
        assertTrue(page.getSettings().getUserAgentString().endsWith(";dallas=v" + AppUtil.getVersionName()));
        // The arguments are URL, user agent, content disposition, mime type and length. With the
        // disposition empty, the confirm message shows the name as the URL's last path segment
        // without its query: staff-handbook.txt?v=2 becomes staff-handbook.txt.
        shadowOf(page).getDownloadListener().onDownloadStart(
                "https://cdn.example/a/download/staff-handbook.txt?v=2", "", "", "text/plain", 80);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Whether to download staff-handbook.txt", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The download finishes off the main thread and reports completion by a toast, so the test
        // polls for that text before reading the file.
        TestApp.waitFor(() -> "staff-handbook.txt Download finished".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The file lands in a DownLoad folder under getExternalFilesDir(""), under the name shown
        // in the dialog.
        File saved = new File(Dallas.getApplicationContext().getExternalFilesDir(""), "DownLoad/staff-handbook.txt");
        assertEquals("Staff handbook\nWorking hours: 08:00-17:00\nLeave requests go through the app.",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A URL with nothing behind it, an empty mime type and zero length is also confirmed, and
        // must end in the Download error toast instead of a finished one.
        shadowOf(page).getDownloadListener().onDownloadStart("https://cdn.example/a/download/missing.txt", "", "", "", 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> "Download error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A picture handed over by a page: the asked-for share buttons only, a doodle, and its undo. */
    @Test
    public void pictureEditorShowsAskedButtonsAndDraws() throws Exception {
        TestApp.standIn();
        // A 200 x 200 white PNG is written to the cache dir; on white, a black centre pixel can
        // only come from the stroke.
        File png = new File(Dallas.getApplicationContext().getCacheDir(), "h5.png");
        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Files.write(png.toPath(), bytes.toByteArray());
        Intent intent = new Intent(Dallas.getApplicationContext(), H5IMGEditComWebActivity.class)
                .putExtra("EXTRA_IMAGE_URI", Uri.fromFile(png)).putExtra("type", "1,3");
        // setup runs the activity through resume and makes it visible, so the canvas is laid out
        // and has a width and height.
        H5IMGEditComWebActivity editor = Robolectric.buildActivity(H5IMGEditComWebActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.btn_share_xxt).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_email).getVisibility());

        IMGView canvas = editor.findViewById(R.id.image_canvas);
        // Doodle mode and black are chosen before the touches so that the touches draw a black
        // line.
        editor.findViewById(R.id.rb_doodle).performClick();
        editor.findViewById(R.id.color_black).performClick();
        // The stroke runs 80 px horizontally through the view centre, from cx - 40 to cx + 40, as
        // one down, move and up sequence.
        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 40, cy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx + 40, cy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 40, cy, 0));
        // saveBitmap gives the edited picture, and the assertion expects the view centre to fall
        // on pixel (100, 100), the centre of the 200 x 200 image.
        assertEquals(Color.BLACK, canvas.saveBitmap().getPixel(100, 100));

        editor.findViewById(R.id.btn_undo).performClick();
        // After undo the centre pixel must no longer be black.
        assertNotEquals(Color.BLACK, canvas.saveBitmap().getPixel(100, 100));
    }
}
