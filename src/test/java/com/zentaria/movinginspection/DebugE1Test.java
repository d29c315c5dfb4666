package com.zentaria.movinginspection;

import android.widget.EditText;

import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugE1Test {
    @Test
    public void debug() throws Exception {
        TwoMenuActivity activity = MovingUi.open("CONTACTS");
        MovingUi.waitFor(() -> MovingUi.shows(activity, "员工信息查询"));
        ((EditText) activity.findViewById(R.id.input_text_content_et)).setText("ravi");
        MovingUi.click(activity, "查询");
        for (int i = 0; i < 30; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(200);
            System.out.println("STEP " + i + " latest=" + ShadowDialog.getLatestDialog() + " shown=" + ShadowDialog.getShownDialogs() + " shows=" + MovingUi.dialogShows("Ravi Shankar") + " name=" + ((EditText) activity.findViewById(R.id.input_text_content_et)).getText() + " toast=" + MovingUi.toastText());
        }
    }
}
