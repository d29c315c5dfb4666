/*
 * Exercises NDA and ARPA signing through the UI of a signed-in MainActivity; signed reads back the
 * records stored in the "forms" data of TestApp.standIn(). products walks the NDA path to the
 * product selection screen, checking on the way that Next is refused until the agreement box is
 * ticked, while waitShown and trainingDialog are polling helpers. The tests tell signed from
 * unsigned products by where a product's text falls relative to the "Signed" heading in the
 * screen's text order.
 */
package com.zentaria.dallas_mo.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** NDA signing per product, from the workstation's NDA / ARPA entry. */
@RunWith(RobolectricTestRunner.class)
public class NdaSignTest {

    /**
     * True once a stored record pairs user E1001 with Type NDA and the product name; records of
     * another Type do not match, so the ARPA test checks the screen instead.
     */
    private static boolean signed(String product) {
        for (Object o : TestApp.standIn().data("forms").getJSONObject("nda").getJSONArray("signed")) {
            JSONObject x = (JSONObject) o;
            if ("E1001".equals(x.getString("EmpNo")) && "NDA".equals(x.getString("Type")) && product.equals(x.getString("ProductName"))) {
                return true;
            }
        }
        return false;
    }

    /** The product list of the NDA for the first site (FXCN), as reached from the menu. */
    private static SignSelectFrg products(MainActivity main) {
        AppUi.openMenu(main, "NDA / ARPA", SafeFrg.class);
        TestApp.waitFor(() -> AppUi.find(main.getWindow().getDecorView(), "NDA signing") != null);
        AppUi.tap(main.getWindow().getDecorView(), "NDA signing");
        View agreement = AppUi.waitTop(main, NDASignFrg.class).getView();
        // Next is pressed before the box is ticked to check that it is refused with a toast and
        // that the agreement stays on top; only after the tick does it lead on.
        agreement.findViewById(R.id.btn_next).performClick();
        assertTrue(AppUi.toastIs("Please read and agree to the agreement first"));
        assertTrue(TestApp.top(main) instanceof NDASignFrg);
        agreement.findViewById(R.id.checkbox).performClick();
        agreement.findViewById(R.id.btn_next).performClick();
        SignSelectFrg select = AppUi.waitTop(main, SignSelectFrg.class);
        // Waiting for Lyra makes sure the product list has loaded before the caller taps items.
        waitShown(select, "Lyra");
        return select;
    }

    private static void waitShown(SignSelectFrg select, String text) {
        // Lays the view out on every poll so rows bound after the list loads can be found, and
        // once more after the wait so the caller's taps act on a laid-out tree.
        TestApp.waitFor(() -> {
            AppUi.layout(select.getView());
            return AppUi.find(select.getView(), text) != null;
        });
        AppUi.layout(select.getView());
    }

    /** The shown dialog that lists the products without training. */
    private static AlertDialog trainingDialog() {
        // Scans every dialog shown so far rather than only the latest, because other dialogs may
        // follow this one. Only a showing AlertDialog with exactly this title counts, and the null
        // result lets callers poll until it appears.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "No training record for these products:".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void aTrainedProductIsSignedAndMovesToTheSignedOnes() {
        MainActivity main = AppUi.signedIn("E1001");
        SignSelectFrg select = products(main);
        List<String> texts = TestApp.texts(main);
        // Before signing, Vega sits above the Signed heading (unsigned) and Orion below it
        // (already signed).
        assertTrue(texts.indexOf("Vega") < texts.indexOf("Signed") && texts.indexOf("Orion") > texts.indexOf("Signed"));

        AppUi.tap(select.getView(), "Vega");
        select.getView().findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> signed("Vega"));
        TestApp.waitFor(() -> AppUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Submitted successfully") != null);
        // Advances the main looper clock by 3.1 seconds so that callbacks posted with a delay up
        // to that long run, letting the screen reload its list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestApp.waitFor(() -> {
            AppUi.layout(select.getView());
            List<String> now = TestApp.texts(main);
            // Vega must now come after the heading, and the heading must exist: indexOf gives -1
            // for missing text, which would otherwise let the comparison pass.
            return now.indexOf("Vega") > now.indexOf("Signed") && now.indexOf("Signed") >= 0;
        });
        // Only the tapped product is sent, so Lyra stays unsigned.
        assertFalse(signed("Lyra"));
    }

    @Test
    public void afterASigningNothingIsChosenForTheNextSubmit() {
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "NDA / ARPA", SafeFrg.class);
        TestApp.waitFor(() -> AppUi.find(main.getWindow().getDecorView(), "ARPA signing") != null);
        AppUi.tap(main.getWindow().getDecorView(), "ARPA signing");
        View agreement = AppUi.waitTop(main, ARPASignFrg.class).getView();
        agreement.findViewById(R.id.checkbox).performClick();
        agreement.findViewById(R.id.btn_next).performClick();
        SignSelectFrg select = AppUi.waitTop(main, SignSelectFrg.class);
        waitShown(select, "Orion");

        AppUi.tap(select.getView(), "Orion");
        select.getView().findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> AppUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Submitted successfully") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestApp.waitFor(() -> {
            AppUi.layout(select.getView());
            List<String> now = TestApp.texts(main);
            // The same ordering check as in the NDA test, here for Orion on the ARPA list.
            return now.indexOf("Orion") > now.indexOf("Signed") && now.indexOf("Signed") >= 0;
        });

        // The signed product is no longer chosen, so nothing is submitted again.
        select.getView().findViewById(R.id.btn_submit).performClick();
        assertTrue(AppUi.toastIs("Please select at least one product"));
    }

    @Test
    public void nothingChosenOrAProductWithoutTrainingIsNotSigned() {
        MainActivity main = AppUi.signedIn("E1001");
        SignSelectFrg select = products(main);
        // With nothing ticked, submit only raises a toast.
        select.getView().findViewById(R.id.btn_submit).performClick();
        assertTrue(AppUi.toastIs("Please select at least one product"));

        AppUi.tap(select.getView(), "Lyra");
        select.getView().findViewById(R.id.btn_submit).performClick();
        // Lyra has no training record, so submit shows a list dialog instead of sending; the
        // dialog must name Lyra alone, leave submit disabled and store nothing.
        TestApp.waitFor(() -> trainingDialog() != null);
        CharSequence[] items = shadowOf(trainingDialog()).getItems();
        assertEquals(1, items.length);
        assertEquals("Lyra", items[0]);
        assertFalse(select.getView().findViewById(R.id.btn_submit).isEnabled());
        assertFalse(signed("Lyra"));
    }
}
