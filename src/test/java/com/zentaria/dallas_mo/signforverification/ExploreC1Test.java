package com.zentaria.dallas_mo.signforverification;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreC1Test {
    @Test
    public void explore() throws Exception {
        MainActivity main = C2Ui.signedIn("E1001");
        for (int i = 0; i < 30; i++) { TestApp.idle(); Thread.sleep(100); }
        C2Ui.layout(main.getWindow().getDecorView());
        System.out.println("TOP " + TestApp.top(main));
        System.out.println("TEXTS " + TestApp.texts(main));
        dump(main.getWindow().getDecorView(), "");
    }
    static void dump(android.view.View v, String ind) {
        if (v.getVisibility() != 0) return;
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (ind.length() < 40) System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
