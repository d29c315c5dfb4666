/*
 * Robolectric tests of PDFActivity started from the launched app: a PDF opens with its name as
 * title, the reader's number in the watermark and FLAG_SECURE set, and a slide deck without the
 * licence file shows an error toast yet still starts the viewer with an empty path.
 */
package com.example.pdfpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    /** A PDF opened from the app: its name as title, the reader's employee number over it, no screenshots. */
    @Test
    public void pdfOpensWithTheReadersWatermark() {
        MainActivity main = TestApp.launch();
        PDFActivity.aciton(main, "/sdcard/Download/Handbook.PDF", "Handbook.PDF", "E1001");
        // The start is asynchronous, so the test waits until a start request is recorded before
        // taking it.
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("/sdcard/Download/Handbook.PDF", open.getStringExtra("filePath"));

        // The viewer is built from the recorded intent, so it gets exactly the extras aciton put
        // in.
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, open).setup().get();
        assertEquals("Handbook.PDF", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_watermark).getVisibility());
        assertEquals("E1001", ((TextView) viewer.findViewById(R.id.tv_mark8)).getText().toString());
        // A non-zero masked value means the secure bit is set.
        assertNotEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** A slide deck needs the converter's licence file among the assets; without it the conversion fails. */
    @Test
    public void slidesWithoutTheLicenceFileAreRefused() {
        MainActivity main = TestApp.launch();
        PDFActivity.aciton(main, "/sdcard/Download/plan.pptx", "plan.pptx", "E1001");
        TestApp.waitFor(() -> "error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The failed conversion still starts the viewer, with an empty filePath extra.
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("filePath"));
    }
}
