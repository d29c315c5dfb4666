package com.zentaria.dallas_mo.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: NDA and ARPA signing per product. */
@RunWith(RobolectricTestRunner.class)
public class NdaSignTest {

    @Test
    public void explore() {
        MainActivity main = C2Ui.signedIn("E1001");
        SafeFrg safe = C2Ui.openMenu(main, "NDA / ARPA", SafeFrg.class);
        TestApp.waitFor(() -> C2Ui.find(main.getWindow().getDecorView(), "NDA signing") != null);
        System.out.println("TEXTS1 " + TestApp.texts(main));
        C2Ui.tap(main.getWindow().getDecorView(), "NDA signing");
        NDASignFrg nda = C2Ui.waitTop(main, NDASignFrg.class);
        System.out.println("TEXTS2 " + TestApp.texts(main));
        View root = nda.getView();
        root.findViewById(com.zentaria.dallas_mo.R.id.checkbox).performClick();
        root.findViewById(com.zentaria.dallas_mo.R.id.btn_next).performClick();
        SignSelectFrg sel = C2Ui.waitTop(main, SignSelectFrg.class);
        for (int i = 0; i < 20; i++) { TestApp.idle(); C2Ui.layout(sel.getView()); }
        System.out.println("TEXTS3 " + TestApp.texts(main));
    }
}
