/*
 * Covers the module's home grid, the password change and the About screen. Before each test
 * MovingUi.signIn signs in and returns the intent for the module's MainActivity, which only the
 * grid test starts. Tests that change the data in TestApp.standIn() write the changed value back
 * at their end.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zentaria.movinginspection.atys.AboutUsActivity;
import com.zentaria.movinginspection.atys.ChagerPasswordActivity;
import com.zentaria.movinginspection.atys.MainActivity;
import com.zentaria.movinginspection.atys.query.ShowPhotoOrVideoActivity;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;
import com.zentaria.standin.TestApp;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /**
     * The intent returned by sign-in, set anew before each test.
     */
    private Intent home;

    @Before
    public void signedIn() {
        home = MovingUi.signIn();
    }

    /** The home grid lists the user's menu; a group opens its second level, an item its page. */
    @Test
    public void homeMenuLeadsToAPage() {
        MainActivity main = MovingUi.start(MainActivity.class, home);
        MovingUi.waitFor(() -> MovingUi.shows(main, "Lookups"));
        // 查询 is a group, so it must lead to TwoMenuActivity rather than to a page.
        MovingUi.click(main, "查询");
        Intent next = MovingUi.next(main);
        assertEquals(TwoMenuActivity.class.getName(), next.getComponent().getClassName());

        TwoMenuActivity menu = MovingUi.start(TwoMenuActivity.class, next);
        MovingUi.waitFor(() -> MovingUi.shows(menu, "区域联系人"));
        // The 区域联系人 item must open QueryStaffFragment, showing the contacts from the data.
        MovingUi.click(menu, "区域联系人");
        MovingUi.waitFor(() -> MovingUi.top(menu) instanceof QueryStaffFragment && MovingUi.shows(menu, "Vikram Rao"));
    }

    /** The password changes only with the right old password, and then signs in. */
    @Test
    public void changePassword() {
        // A wrong old password must be refused with a toast; the second attempt uses the signed-in
        // user's password, Pass@1001.
        ChagerPasswordActivity activity = MovingUi.start(ChagerPasswordActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.edt_old_pwd)).setText("Wrong0001");
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText("Newpass01");
        ((EditText) activity.findViewById(R.id.ev_confirm_pass)).setText("Newpass01");
        activity.findViewById(R.id.btn_ok).performClick();
        MovingUi.waitFor(() -> MovingUi.toasted("The old password is wrong."));

        ChagerPasswordActivity again = MovingUi.start(ChagerPasswordActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.edt_old_pwd)).setText("Pass@1001");
        ((EditText) again.findViewById(R.id.edt_new_pwd)).setText("Newpass01");
        ((EditText) again.findViewById(R.id.ev_confirm_pass)).setText("Newpass01");
        again.findViewById(R.id.btn_ok).performClick();
        MovingUi.waitFor(() -> MovingUi.toasted("Password changed."));
        // A successful change finishes the screen.
        assertTrue(again.isFinishing());
        // Writes Pass@1001 back to the first user, so later sign-ins with that password still
        // work.
        TestApp.standIn().data("signin").getJSONArray("users").getJSONObject(0).put("Password", "Pass@1001");
    }

    /** About checks the version: a newer one on the server is offered for download. */
    @Test
    public void aboutOffersANewerVersion() {
        // androidVersio is raised to "99" so that the server reports a newer version; the finally
        // block sets it back to "0".
        TestApp.standIn().data("inspection").getJSONObject("version").put("androidVersio", "99");
        try {
            AboutUsActivity about = MovingUi.start(AboutUsActivity.class, new Intent().putExtra("ABOUT", true));
            // Waits for any dialog to show, then checks that it offers the new version.
            MovingUi.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(MovingUi.shows(about, "关于我们"));
            assertTrue(MovingUi.dialogShows("New version"));
        } finally {
            TestApp.standIn().data("inspection").getJSONObject("version").put("androidVersio", "0");
        }
    }

    /** About: a long press on the opened QR picture saves it to the phone's pictures. */
    @Test
    public void aboutSavesTheQrPicture() {
        AboutUsActivity about = MovingUi.start(AboutUsActivity.class, new Intent().putExtra("ABOUT", true));
        // Tapping the QR image opens ShowPhotoOrVideoActivity; a long press there must save the
        // picture, show 圖片保存成功! and finish the screen.
        about.findViewById(R.id.qr_iv).performClick();
        ShowPhotoOrVideoActivity picture = MovingUi.start(ShowPhotoOrVideoActivity.class, MovingUi.next(about));
        picture.findViewById(R.id.logo_iv).performLongClick();
        MovingUi.waitFor(() -> MovingUi.toasted("圖片保存成功!"));
        assertTrue(picture.isFinishing());
    }
}
