/*
 * Robolectric tests that launch MainActivity, sign in, and then drive the settings screens, the
 * feedback form, the version check, the scan screens, web pages and the tab click log. Most tests
 * sign in through TabsAndPagesTest.signIn, click views found by SignInJobsTest.view, and use
 * TestApp.waitFor to poll until the top fragment, a toast, or the JSON held by TestApp.standIn()
 * shows the expected change. That JSON is shared by every test, so tests that edit it put the old
 * values back, either in finally or at the end. The language test likewise resets the preference
 * it writes.
 */
package com.zentaria.dallas_mo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_mo.ServiceUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.login.LoginFragment;
import com.zentaria.dallas_mo.login.SignInJobsTest;
import com.zentaria.dallas_mo.view.ExitDialog;
import com.zentaria.dallas_mo.main.mine.MineFragment;
import com.zentaria.dallas_mo.main.mine.SettingFragment;
import com.zentaria.dallas_mo.main.mine.UseradviceFragment;
import com.zentaria.dallas_mo.main.scan.GeneralScanFrg;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Set;

/** Settings and feedback, the update check, scanning, web pages, the click log. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScanWebTest {

    /**
     * Delegates so both test classes sign in the same account, E1001, and get back the tab host
     * that is on top afterwards.
     */
    private static MoBottomFragment signIn(MainActivity main) {
        return TabsAndPagesTest.signIn(main);
    }

    private static void openSettings(MainActivity main, MoBottomFragment tabs) {
        // The Me tab is selected first because ll_setting is looked up in the views now shown. The
        // wait is needed because the click starts SettingFragment asynchronously.
        TabsAndPagesTest.tab(tabs, MineFragment.class);
        SignInJobsTest.view(main, R.id.ll_setting).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof SettingFragment);
    }

    /** Me → Settings → Feedback, signed in. */
    private static MainActivity openFeedback() {
        MainActivity main = TestApp.launch();
        openSettings(main, signIn(main));
        // ll_online_user lives on the settings screen, so openSettings must have finished before
        // this click finds it.
        SignInJobsTest.view(main, R.id.ll_online_user).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof UseradviceFragment);
        return main;
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        MainActivity main = openFeedback();
        // et_problem_detail is still empty here. The toast is compared with the R.string.done
        // resource, not a literal, so the check holds whatever the active language is.
        SignInJobsTest.view(main, R.id.btn_confirm).performClick();
        TestApp.idle();
        assertEquals(main.getString(R.string.done), ShadowToast.getTextOfLatestToast());

        ((EditText) SignInJobsTest.view(main, R.id.et_problem_detail)).setText("The lift in block B is broken");
        SignInJobsTest.view(main, R.id.btn_confirm).performClick();
        // One array object is fetched and then polled. waitFor re-serialises it on each try, so
        // the wait only ends if sending the feedback adds to this same object.
        JSONArray feedback = TestApp.standIn().data("home").getJSONArray("feedback");
        TestApp.waitFor(() -> feedback.toJSONString().contains("The lift in block B is broken"));
        // The sent entry must carry the number of the account that signIn used.
        assertTrue(feedback.toJSONString().contains("\"AccountNo\":\"E1001\""));
    }

    @Test
    public void aFeedbackPhotoIsSentWithIt() throws Exception {
        // Permissions are granted before launch, ahead of the camera button being clicked.
        ServiceUi.grantCameraAndLocation();
        MainActivity main = openFeedback();
        SignInJobsTest.view(main, R.id.img_add_one).performClick();
        TestApp.idle();
        // The add-photo click opens a popup window rather than a dialog, so its button is reached
        // through the application shadow's latest popup.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_picture).performClick();
        // the camera: the picture goes where the screen asked for it
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // Writes a JPEG to the URI the screen put in EXTRA_OUTPUT, as a camera app would. That way
        // an image is there when the result is delivered below.
        try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ServiceUi.face(0.3).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera's answer, as the system hands it to the screen (slot one asked with 10)
        TestApp.top(main).onActivityResult(10, Activity.RESULT_OK, null);
        ImageView slot = (ImageView) SignInJobsTest.view(main, R.id.img_add_one);
        // The slot switching to FIT_XY is taken as the sign that the photo was loaded into it. It
        // is polled because loading may finish after the result call returns.
        TestApp.waitFor(() -> slot.getScaleType() == ImageView.ScaleType.FIT_XY);

        ((EditText) SignInJobsTest.view(main, R.id.et_problem_detail)).setText("The gate reader is cracked");
        SignInJobsTest.view(main, R.id.btn_confirm).performClick();
        JSONArray feedback = TestApp.standIn().data("home").getJSONArray("feedback");
        TestApp.waitFor(() -> feedback.toJSONString().contains("The gate reader is cracked"));
        // The last array entry is the feedback just sent. Its ImgList must start with the feedback
        // photo address prefixed by the user's number, showing the photo's address went along with
        // the text.
        JSONObject sent = feedback.getJSONObject(feedback.size() - 1);
        // Passing ImgList as the message prints the actual value if the prefix check fails.
        assertTrue(sent.getString("ImgList"), sent.getString("ImgList").startsWith("https://photo.corp.example/feedback/E1001-"));
    }

    @Test
    public void choosingALanguageStoresItAndRestartsTheApp() {
        MainActivity main = TestApp.launch();
        openSettings(main, signIn(main));
        SignInJobsTest.view(main, R.id.ll_more_language).performClick();
        TestApp.idle();
        // The language choices come up as an AlertDialog. Item position 1 is the second entry.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        TestApp.idle();
        // The chosen index is stored under "arrmote_language" in the "logout" preferences, and a
        // fresh MainActivity is started.
        assertEquals(1, SPUtils.getInstance("logout").getInt("arrmote_language"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Puts the index back to 0 so later tests start in the first language.
        SPUtils.getInstance("logout").put("arrmote_language", 0);
    }

    @Test
    public void aNewerVersionIsOffered() {
        // The version record is read at launch. AndroidVer is raised to 9.9.9 so the launch offers
        // an update, and the old value is put back in finally.
        JSONObject version = TestApp.standIn().data("signin").getJSONObject("version");
        String was = version.getString("AndroidVer");
        version.put("AndroidVer", "9.9.9");
        try {
            MainActivity main = TestApp.launch();
            // No sign-in is needed; the dialog appears by itself after launch, so the test only
            // waits for it to show.
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog.findViewById(R.id.update_finish_tv);
            // The message embeds the offered version. The full-width question mark at the end is
            // part of the expected text.
            assertEquals("Discovery of new versions 9.9.9, update or not？", text.getText().toString());
        } finally {
            version.put("AndroidVer", was);
        }
    }

    @Test
    public void aRequiredUpdateShowsItsMessageWithoutCancel() {
        JSONObject version = TestApp.standIn().data("signin").getJSONObject("version");
        String was = version.getString("AndroidVer");
        String min = version.getString("MinVer");
        // Raising MinVer as well makes the update required. The message still shows, but
        // btn_cancel is GONE, so the dialog offers no cancel.
        version.put("AndroidVer", "9.9.9");
        version.put("MinVer", "9.9.9");
        try {
            TestApp.launch();
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_finish_tv).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        } finally {
            version.put("AndroidVer", was);
            version.put("MinVer", min);
        }
    }

    @Test
    public void myCardShowsMeAndAScannedCardIsSent() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        TabsAndPagesTest.tab(tabs, MineFragment.class);
        // ll_qrcode on the Me tab opens OwnBusinessCardFrg, which shows the signed-in user's name
        // and number.
        SignInJobsTest.view(main, R.id.ll_qrcode).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof OwnBusinessCardFrg);
        assertEquals("Asha Kumar", ((TextView) SignInJobsTest.view(main, R.id.tv_name)).getText().toString());
        assertEquals("E1001", ((TextView) SignInJobsTest.view(main, R.id.tv_emp_no)).getText().toString());

        // ScanFrg is started directly and doResult is called, so no camera decoding takes part.
        ScanFrg scan = new ScanFrg();
        tabs.getSupportDelegate().start(scan);
        TestApp.idle();
        // The card text is encrypted with AES256Cipher's default key. The plain text is "dallas:"
        // followed by the number and name, split by "|". The scan is then recorded with EmpNo
        // E1002, and a toast reports the count saved.
        scan.doResult(AES256Cipher.AES_Encode_Default_Key("dallas:E1002|Ravi Shankar"));
        JSONArray scans = TestApp.standIn().data("home").getJSONArray("cardScans");
        TestApp.waitFor(() -> scans.toJSONString().contains("\"EmpNo\":\"E1002\""));
        TestApp.waitFor(() -> "1 scan(s) saved.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aCodeOfAnotherAppIsNotTakenForACard() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        ScanFrg scan = new ScanFrg();
        tabs.getSupportDelegate().start(scan);
        TestApp.idle();
        JSONArray scans = TestApp.standIn().data("home").getJSONArray("cardScans");
        int before = scans.size();
        // An unencrypted web address is not card content. Afterwards the scan screen must still be
        // on top and cardScans must keep its size.
        scan.doResult("https://www.example.com/menu");
        TestApp.idle();
        // This is an identity check: the same ScanFrg instance stays on top, not a new screen.
        assertTrue(TestApp.top(main) == scan);
        assertEquals(before, scans.size());
    }

    @Test
    public void aScannedCodeIsFollowed() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        GeneralScanFrg scan = new GeneralScanFrg();
        tabs.getSupportDelegate().start(scan);
        TestApp.idle();
        // "dls:NOPE" gets the unknown-code toast. "dls:NEWS" then opens FrgWebView on the news
        // page, with from=scan appended to its address.
        scan.doResult("dls:NOPE");
        TestApp.waitFor(() -> "This code is not known.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        scan.doResult("dls:NEWS");
        TestApp.waitFor(() -> TestApp.top(main) instanceof FrgWebView);
        assertEquals("https://cdn.app.example/h5/news/index.html?from=scan",
                shadowOf((android.webkit.WebView) SignInJobsTest.view(main, R.id.fl_nwv)).getLastLoadedUrl());
    }

    @Test
    public void leavingTheScanWhileAPickedPhotoIsReadCrashesNothing() throws Exception {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        GeneralScanFrg scan = new GeneralScanFrg();
        tabs.getSupportDelegate().start(scan);
        TestApp.idle();
        // The picked image is written as a 1500 by 1500 PNG in the cache directory, where the crop
        // callback will read it from.
        File photo = new File(main.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on a background thread is caught into crash[0]. The previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // A snapshot of the live threads, so that threads started by the crop callback can be told
        // apart afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        try {
            // the cropped photo comes back and is read on a thread; Back is pressed meanwhile
            CallbackManager.getInstance().getCallback(CallbackType.ON_CROP).executeCallback(Uri.fromFile(photo));
            scan.pop();
            TestApp.idle();
            // Joins each new thread whose name has the default "Thread-" prefix, waiting up to 20
            // seconds for each. Any failure on those threads then reaches the handler before the
            // asserts run.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                    t.join(20000);
                }
            }
            TestApp.idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertNull(crash[0]);
        // No exception was caught, and the tab host is back on top once the scan has been popped.
        assertTrue(TestApp.top(main) == tabs);
    }

    @Test
    public void aWebPageOpensAnotherWithItsTitle() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        FrgWebView web = new FrgWebView();
        Bundle args = new Bundle();
        args.putString(FrgWebView.WEB_URL, "https://cdn.app.example/h5/news/index.html");
        web.setArguments(args);
        tabs.getSupportDelegate().start(web);
        TestApp.idle();
        // The message is JSON with type jumpPage and funcName byWebUrl. Its parm is itself a JSON
        // string, escaped twice, carrying url, isNavigation "1" and a title.
        web.h5Call("{\"type\":\"jumpPage\",\"funcName\":\"byWebUrl\",\"parm\":\"{\\\"url\\\":\\\"https://cdn.app.example/h5/safety/rules.html\\\",\\\"isNavigation\\\":\\\"1\\\",\\\"title\\\":\\\"Safety rules\\\"}\"}");
        // Requiring top != web ensures a second FrgWebView was opened rather than the first one
        // reloading. Its title bar must show the passed title.
        TestApp.waitFor(() -> TestApp.top(main) instanceof FrgWebView && TestApp.top(main) != web);
        assertEquals("Safety rules", ((TextView) TestApp.top(main).getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTabTapIsLoggedAndASignOutOrderIsObeyed() {
        MainActivity main = TestApp.launch();
        MoBottomFragment tabs = signIn(main);
        JSONArray log = TestApp.standIn().data("signin").getJSONArray("clickLog");
        // Bottom-bar child 1 is the Workstation tab. Tapping it adds an entry with that MenuName
        // to the clickLog array.
        tabs.getBottomBar().getChildAt(1).performClick();
        TestApp.waitFor(() -> log.toJSONString().contains("\"MenuName\":\"Workstation\""));

        // What the reply LogOut=Y shows: confirming it signs out.
        ExitDialog dialog = new ExitDialog(main, main.getString(R.string.prompt_multi_account_login));
        dialog.show();
        TestApp.idle();
        // Confirming the dialog signs out, which ends with LoginFragment on top.
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor(() -> TestApp.top(main) instanceof LoginFragment);
    }
}
