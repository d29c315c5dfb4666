package com.zentaria.dallas_mo.signforverification;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreC1Test {
    @Test
    public void explore() throws Exception {
        MainActivity main = C2Ui.signedIn("E1001");
        com.zentaria.dallas_mo.timeoff.TimeOffFormFrg f = C2Ui.openMenu(main, "Time off", com.zentaria.dallas_mo.timeoff.TimeOffFormFrg.class);
        for (int i = 0; i < 30; i++) { TestApp.idle(); Thread.sleep(100); }
        System.out.println("TOP " + TestApp.top(main));
        System.out.println("TEXTS " + TestApp.texts(main));
    }
}
