package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zentaria.movinginspection.atys.LoginActivity;
import com.zentaria.movinginspection.atys.MainActivity;
import com.zentaria.movinginspection.atys.facecheck.AtyCheckFace2;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.standin.TestApp;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    private LoginActivity activity;

    @Before
    public void start() {
        activity = MovingUi.start(LoginActivity.class, MovingUi.entry("Mobile inspection sign-in"));
    }

    private Intent signIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.ev_user)).setText(account);
        ((EditText) activity.findViewById(R.id.ev_pass)).setText(password);
        final Intent[] next = new Intent[1];
        MovingUi.settle();
        activity.findViewById(R.id.btn_login).performClick();
        MovingUi.waitFor(() -> (next[0] = MovingUi.next(activity)) != null || MovingUi.toastText().contains("Wrong"));
        return next[0];
    }

    /** Sign-in loads the plant of the employee and opens the module's main screen. */
    @Test
    public void signInOpensTheMainScreen() {
        Intent next = signIn("E1001", "Pass@1001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E1001", SPUtils.getUserEmpNo());
        assertEquals("Asha Kumar", SPUtils.getUserName());
        assertEquals("India plant", SPUtils.getFactoryCH());
    }

    /** The first tap on Sign in, while the screen's version check is still out, signs in once it answers. */
    @Test
    public void firstTapSignsInOnceTheVersionIsChecked() {
        MovingUi.settle();
        synchronized (TestApp.standIn()) { // the stand-in answers no request until the tap is done
            activity = MovingUi.start(LoginActivity.class, MovingUi.entry("Mobile inspection sign-in"));
            ((EditText) activity.findViewById(R.id.ev_user)).setText("E1001");
            ((EditText) activity.findViewById(R.id.ev_pass)).setText("Pass@1001");
            activity.findViewById(R.id.btn_login).performClick();
        }
        final Intent[] next = new Intent[1];
        MovingUi.waitFor(() -> (next[0] = MovingUi.next(activity)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A wrong password is refused with the server's message and nothing opens. */
    @Test
    public void wrongPasswordIsRefused() {
        assertNull(signIn("E1001", "nope"));
        assertTrue(MovingUi.toastText(), MovingUi.toastText().contains("Wrong account or password."));
    }

    /** An employee who must pass the face check goes to it first. */
    @Test
    public void faceCheckedEmployeeGoesToTheFaceCheck() {
        Intent next = signIn("E1003", "Pass@1003");
        assertEquals(AtyCheckFace2.class.getName(), next.getComponent().getClassName());
    }
}
