package com.zentaria.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInStandInTest {

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        MainActivity main = TestApp.launch();
        TestApp.submitSignIn(main, "E1001", "wrong");
        // The reply comes from another thread, so the test waits for the toast instead of checking
        // for it at once.
        TestApp.waitFor(() -> "Wrong employee number or password.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestApp.top(main) instanceof LoginFragment);
        assertEquals("", DallasPreference.getEmpNo());

        TestApp.signIn(main, "e1001", "Pass@1001");
        assertEquals("E1001", DallasPreference.getEmpNo());
        assertEquals("Asha Kumar", DallasPreference.getEmpName());
        assertTrue(DallasPreference.getTabBar().contains("com.zentaria.dallas_mo.main.workstation.WorkStationFragment"));
    }
}
