/*
 * Drives TimePickerDialog on a bare activity by feeding touch sequences to its hour and minute
 * wheels, then checks that OK reports the picked hour and minute once and closes the dialog, while
 * Cancel reports nothing.
 */
package com.zentaria.dallas_core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.whellview.WheelView;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    /** Dragging the wheels picks the time that OK reports; the hours wrap round past midnight; Cancel reports nothing. */
    @Test
    public void wheelsPickTheReportedTime() {
        TestApp.standIn();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.MINUTE, 30);
        List<String> picked = new ArrayList<>();
        TimePickerDialog dialog = new TimePickerDialog(screen, start);
        dialog.setOnTimeDialogListener((h, m) -> picked.add(h + ":" + m));
        dialog.show();

        WheelView hours = dialog.findViewById(R.id.hours);
        WheelView minutes = dialog.findViewById(R.id.minute);
        drag(hours, 2);
        drag(minutes, -5);
        dialog.findViewById(R.id.alertOk).performClick();
        // Dragging the hours down two items from 1 goes to 0 then 23, and dragging the minutes up
        // five goes from 30 to 35, giving 23:35.
        assertEquals(List.of("23:35"), picked);
        assertFalse(dialog.isShowing());

        TimePickerDialog other = new TimePickerDialog(screen, start);
        other.setOnTimeDialogListener((h, m) -> picked.add(h + ":" + m));
        other.show();
        other.findViewById(R.id.alertCancel).performClick();
        // Cancel does not call the listener, so the list keeps only the earlier entry.
        assertEquals(1, picked.size());
    }

    /** Drags the wheel down by the given number of items (up for a negative number). */
    private static void drag(WheelView wheel, int items) {
        // Twice the wheel's TEXT_SIZE is taken as one item's height.
        float step = wheel.TEXT_SIZE * 2;
        long t = SystemClock.uptimeMillis();
        float y = 200;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= Math.abs(items); i++) {
            // Each move lands one pixel past the next multiple of step; with a step of 40, two
            // items give moves to 241 and 281, and the UP is sent at the last of them.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y + Math.signum(items) * (i * step + 1), 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y + Math.signum(items) * (Math.abs(items) * step + 1), 0));
    }
}
