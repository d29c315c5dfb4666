package com.zentaria.dbg;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.view.ExitDialog;
import com.zentaria.standin.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() throws Exception {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, "E1001", "Pass@1001");
        ShadowLog.stream = System.out;
        System.out.println("LISTENER=" + MoBottomFragment.mLoginListener + " main=" + main);
        ExitDialog dialog = new ExitDialog(main, "x");
        dialog.show();
        TestApp.idle();
        System.out.println("BTN=" + dialog.findViewById(R.id.btn_confirm));
        try { dialog.findViewById(R.id.btn_confirm).performClick(); } catch (Throwable t) { t.printStackTrace(System.out); }
        for (int i = 0; i < 40; i++) { TestApp.idle(); Thread.sleep(50); }
        System.out.println("FRAGS2=" + main.getSupportFragmentManager().getFragments());
    }
}
