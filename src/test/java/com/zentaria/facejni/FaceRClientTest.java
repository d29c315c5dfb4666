package com.zentaria.facejni;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zentaria.crypto.task.CryptoUtil;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRClientTest {

    /**
     * The face server's address and keys are the native library's hidden strings: with the stand-in
     * library the check runs to the request, which can't be made, and no result is reported.
     */
    @Test
    public void recognitionStopsQuietlyWithoutTheHiddenServer() throws Exception {
        TestApp.standIn();
        assertNull(FaceRecognition.getDynamicString(0));
        assertNull(CryptoUtil.encode(RuntimeEnvironment.getApplication(), "{}", 6, null));
        List<String> results = new ArrayList<>();
        FaceRClient.builder().setInfo(RuntimeEnvironment.getApplication(), "E1001", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .result(results::add).build().recognize();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            TestApp.idle();
            Thread.sleep(50);
        }
        assertTrue(results.isEmpty());
    }
}
