/*
 * Checks that launching the app puts LoginFragment on top with the account and password fields
 * visible and the login button shown.
 */
package com.zentaria.dallas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.login.LoginFragment;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheSignInForm() {
        MainActivity main = TestApp.launch();
        assertTrue(TestApp.top(main) instanceof LoginFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.et_password).getVisibility());
        // isShown also requires every ancestor to be visible, unlike the getVisibility checks
        // above.
        assertTrue(main.findViewById(R.id.btn_login).isShown());
    }
}
