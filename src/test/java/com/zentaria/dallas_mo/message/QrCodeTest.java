/*
 * Tests the QR features of the add-contacts screen. One test shows the user's own card dialog and
 * checks the code image written to the card file. The scanner is fed result strings directly
 * through doResult, without a camera. A string made by the app's default-key AES encoder opens the
 * search screen with the employee number filled in, and searching finds the colleague. A plain URL
 * gets a refusal toast and leaves the scanner on top.
 */
package com.zentaria.dallas_mo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.qrcode.MsgScanFragment;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QrCodeTest {

    /**
     * Starts the add-contacts screen through the hub's fragment delegate and waits until it is the
     * top fragment. The cast fails with ClassCastException if the hub is not the top fragment
     * after openHub.
     */
    private static MsgAddContactsFragment addContacts(MainActivity main) {
        MessageBottomFragment hub = (MessageBottomFragment) TestApp.top(main);
        hub.getSupportDelegate().start(new MsgAddContactsFragment());
        return AppUi.waitTop(main, MsgAddContactsFragment.class);
    }

    /** My card shows my name and number with its code; a colleague's scanned card opens his search. */
    @Test
    public void myCardShowsAndAScannedCardFindsTheColleague() {
        MainActivity main = ChatUi.openHub();
        MsgAddContactsFragment add = addContacts(main);
        add.getView().findViewById(R.id.iv_qr_code).performClick();
        // Running the main looper lets the click's dialog show before ShadowDialog is asked for
        // the latest one.
        TestApp.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Asha Kumar", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("E1001", ((TextView) card.findViewById(R.id.tv_emp_no)).getText().toString());
        // The code is drawn into the card file that the dialog shows.
        android.graphics.Bitmap code = android.graphics.BitmapFactory.decodeFile(
                com.zentaria.dallas_core.util.file.FileUtil.createFile("card", "E1001").getPath());
        // The card file decodes to a bitmap 1200 pixels wide, so the code was rendered and written
        // before the dialog showed.
        assertEquals(1200, code.getWidth());
        // The card is dismissed so it does not cover the scan row tapped next.
        card.dismiss();

        add.getView().findViewById(R.id.ll_scan_qrcode).performClick();
        MsgScanFragment scan = AppUi.waitTop(main, MsgScanFragment.class);
        // The payload is encrypted with the same helper the app uses, so doResult gets what a
        // colleague's card code would hold: a prefix, the employee number, a bar and the name.
        scan.doResult(AES256Cipher.AES_Encode_Default_Key("dallas:E1003|Meena Iyer"));
        MsgSearchFragment search = AppUi.waitTop(main, MsgSearchFragment.class);
        EditText box = search.getView().findViewById(R.id.et_search);
        assertEquals("E1003", box.getText().toString());
        // Firing the search editor action on the box acts like pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> ChatUi.texts(search).contains("Meena Iyer(HR)"));
    }

    /** A code that is no colleague's card is refused and the scanner stays. */
    @Test
    public void aForeignCodeIsRefused() {
        MainActivity main = ChatUi.openHub();
        MsgAddContactsFragment add = addContacts(main);
        add.getView().findViewById(R.id.ll_scan_qrcode).performClick();
        MsgScanFragment scan = AppUi.waitTop(main, MsgScanFragment.class);
        scan.doResult("https://www.example.com/some/page");
        // The toast comes after a looper run. The scanner must still be the top fragment
        // afterwards, so no search screen was pushed.
        TestApp.idle();
        assertEquals("This is not a colleague's card QR code", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.top(main) instanceof MsgScanFragment);
    }
}
