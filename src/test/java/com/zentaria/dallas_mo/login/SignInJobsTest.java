package com.zentaria.dallas_mo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.mine.ModifyPasswordFragment;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in, and the password screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private static JSONObject user(String empNo) {
        for (Object o : TestApp.standIn().data("signin").getJSONArray("users")) {
            if (empNo.equals(((JSONObject) o).getString("EmpNo"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(empNo);
    }

    /** A view of the screen shown (screens under it keep views of the same ids). */
    public static android.view.View view(MainActivity main, int id) {
        return TestApp.top(main).getView().findViewById(id);
    }

    /**
     * Only the text is set; no click or focus change is made.
     */
    private static void type(MainActivity main, int id, String text) {
        ((EditText) view(main, id)).setText(text);
    }

    @Test
    public void signingInNeedsTheTermsTick() {
        MainActivity main = TestApp.launch();
        type(main, R.id.et_account, "E1001");
        type(main, R.id.et_password, "Pass@1001");
        // The terms box was never ticked, so sign-in must stop at a toast and stay on
        // LoginFragment.
        view(main, R.id.btn_login).performClick();
        TestApp.idle();
        assertEquals(main.getString(R.string.please_reading_and_agreeing), ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.top(main) instanceof LoginFragment);
    }

    /** Signing in keeps no plain password in the app's preferences. */
    @Test
    public void aSignInKeepsNoPlainPassword() {
        com.zentaria.dallas_mo.AppUi.signedIn("E1001");
        // Preference mode 0 is MODE_PRIVATE. Only an exact match of the plain password fails the
        // test, so a stored hash or encoded form passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SYS_SHAREDPREF", 0).getAll().containsValue("Pass@1001"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() {
        try {
            resetWithTheMailedCode();
        } finally {
            user("E1001").put("Password", "Pass@1001");
        }
    }

    private void resetWithTheMailedCode() {
        MainActivity main = codeMailedToE1001();

        // The typed code always differs from the mailed one: if the mailed code is "000000" the
        // test types "111111", otherwise it types "000000".
        type(main, R.id.et_verification_code, "000000".equals(code()) ? "111111" : "000000");
        view(main, R.id.tv_next).performClick();
        // String.valueOf keeps the comparison from throwing while no toast has been shown yet.
        TestApp.waitFor(() -> "The verification code is wrong.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(main, R.id.et_verification_code, code());
        view(main, R.id.tv_next).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof ForgetPasswordFragment);
        type(main, R.id.et_pwd, "New@1001");
        type(main, R.id.et_confirm_pwd, "New@1001");
        view(main, R.id.tv_next).performClick();
        TestApp.waitFor(() -> "New@1001".equals(user("E1001").getString("Password")));
        TestApp.waitFor(() -> TestApp.top(main) instanceof LoginFragment);

        TestApp.signIn(main, "E1001", "New@1001");
    }

    /** The reset screen refuses two different passwords and leaves the old one in place. */
    @Test
    public void aResetRefusesTwoDifferentPasswords() {
        try {
            MainActivity main = codeMailedToE1001();
            type(main, R.id.et_verification_code, code());
            view(main, R.id.tv_next).performClick();
            TestApp.waitFor(() -> TestApp.top(main) instanceof ForgetPasswordFragment);
            type(main, R.id.et_pwd, "New@1001");
            type(main, R.id.et_confirm_pwd, "New@1002");
            view(main, R.id.tv_next).performClick();
            // Each of the twenty passes re-checks the stored password, so a request sent late
            // still fails the test within about a second.
            for (int i = 0; i < 20; i++) {
                TestApp.idle();
                assertEquals("Pass@1001", user("E1001").getString("Password"));
                android.os.SystemClock.sleep(50);
            }
            assertTrue(TestApp.top(main) instanceof ForgetPasswordFragment);
            assertEquals("The password entered twice does not match !", ((TextView) view(main, R.id.tv_pwd_hint)).getText().toString());
        } finally {
            user("E1001").put("Password", "Pass@1001");
        }
    }

    /** Opens "forgot password" and has the code mailed to E1001. */
    private static MainActivity codeMailedToE1001() {
        MainActivity main = TestApp.launch();
        view(main, R.id.tv_forget_password).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof ForgetPassword1Fragment);
        type(main, R.id.et_emp, "E1001");
        // This tap asks for the code to be mailed. The hint starting with the masked address shows
        // that the request was answered.
        view(main, R.id.tv_count_down).performClick();
        TextView hint = (TextView) view(main, R.id.tv_code_hint);
        TestApp.waitFor(() -> hint.getText().toString().startsWith("A verification code was sent to a***@"));
        return main;
    }

    private static String code() {
        return TestApp.standIn().data("home").getJSONObject("codes").getString("E1001");
    }

    @Test
    public void aFirstSignInAsksForANewPassword() {
        try {
            changeOnFirstSignIn();
        } finally {
            // Both the password and Type are set back to the values this user has in the fixtures.
            user("E1002").put("Password", "Pass@1002");
            user("E1002").put("Type", "1");
        }
    }

    private void changeOnFirstSignIn() {
        MainActivity main = TestApp.launch();
        TestApp.submitSignIn(main, "E1002", "Pass@1002");
        // This user's record leads sign-in to the change-password screen rather than home.
        TestApp.waitFor(() -> TestApp.top(main) instanceof ModifyPasswordFragment);
        TestApp.idle();
        assertEquals("Please change the password given to you before first use.",
                ((TextView) view(main, R.id.tv_tip)).getText().toString());
        // A wrong old password comes first; the right one is then typed into the same filled form.
        type(main, R.id.modifypwd_oldpwd_et, "wrong1");
        type(main, R.id.modifypwd_newpwd_et, "Fresh@1002");
        type(main, R.id.modifypwd_confirmnewpwd_et, "Fresh@1002");
        view(main, R.id.modifypwd_submit_bt).performClick();
        TestApp.waitFor(() -> "The old password is wrong.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(main, R.id.modifypwd_oldpwd_et, "Pass@1002");
        view(main, R.id.modifypwd_submit_bt).performClick();
        TestApp.waitFor(() -> "Your password was changed.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Fresh@1002", user("E1002").getString("Password"));
    }

    /** A menu that can't be read after sign-in ends the wait with an error on the sign-in screen. */
    @Test
    public void aFailedMenuAfterSignInShowsAnError() {
        MainActivity main = TestApp.launch();
        // The menu handler is saved and replaced by one that throws, so the menu request after
        // sign-in fails.
        StandIn.Func menu = TestApp.standIn().func("APPFrame-GetMainMenu-IWX");
        TestApp.standIn().func("APPFrame-GetMainMenu-IWX", r -> {
            throw new IllegalStateException("server down");
        });
        try {
            TestApp.submitSignIn(main, "E1001", "Pass@1001");
            TestApp.waitFor(() -> main.getString(R.string.server_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The wait dialog must be closed by the error, and the app must stay on sign-in.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertTrue(TestApp.top(main) instanceof LoginFragment);
        } finally {
            TestApp.standIn().func("APPFrame-GetMainMenu-IWX", menu);
        }
    }

    @Test
    public void anotherAppsTokenSignInShowsThatAppAndAnswersIt() {
        TestApp.standIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("token", "TK-PAYROLL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestApp.submitSignIn(main, "E1001", "Pass@1001");
        TestApp.waitFor(() -> TestApp.top(main) instanceof AuthorizeLoginFragment);
        TestApp.waitFor(() -> "Payroll portal".equals(((TextView) view(main, R.id.tv_name)).getText().toString()));
        // Approving sets RESULT_OK and finishes the activity, which answers the app that sent the
        // token.
        view(main, R.id.btn_login).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTokenSignInWhileSignedInShowsThatApp() {
        // Because a session already exists, the activity started with the token goes straight to
        // AuthorizeLoginFragment without a new sign-in.
        TestApp.signIn(TestApp.launch(), "E1001", "Pass@1001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("token", "TK-PAYROLL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestApp.waitFor(() -> TestApp.top(main) instanceof AuthorizeLoginFragment);
        TestApp.waitFor(() -> "Payroll portal".equals(((TextView) view(main, R.id.tv_name)).getText().toString()));
    }
}
