package com.zentaria.dallas_mo;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.standin.TestApp;

/**
 * Test helper of the forms: opens a card of the home workspace and finds what a long form shows.
 */
public final class FormsUi {

    /** Taps the home workspace's Forms tab, then the card with this title; returns its screen. */
    public static <T extends Fragment> T openCard(MainActivity main, String card, Class<T> screen) {
        View decor = main.getWindow().getDecorView();
        View tab = shown(decor, "Forms");
        while (!tab.getClass().getSimpleName().equals("TabView")) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shown(decor, card);
        AppUi.tap(decor, card);
        return AppUi.waitTop(main, screen);
    }

    /** The text view showing exactly this text, once shown, after laying the screen out again. */
    public static TextView shown(View root, String text) {
        TestApp.waitFor(() -> {
            tall(root);
            return AppUi.find(root, text) != null;
        });
        return AppUi.find(root, text);
    }

    /** Lays the screen out as tall as a long form, so that lists create all their rows. */
    public static void tall(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 12000);
    }
}
