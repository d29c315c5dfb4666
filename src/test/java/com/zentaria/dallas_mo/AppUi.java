package com.zentaria.dallas_mo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.standin.TestApp;

import org.robolectric.shadows.ShadowToast;

/**
 * Test helper of the main app: signs in, opens a workstation entry as the user taps it, and finds and
 * taps what the screen shows.
 */
public final class AppUi {

    /** Launches the app and signs in as one of the stand-in's users (password Pass@<digits>). */
    public static MainActivity signedIn(String empNo) {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, empNo, "Pass@" + empNo.substring(1));
        return main;
    }

    /** Taps the workstation entry of that name; returns the screen it opens. */
    public static <T extends Fragment> T openMenu(MainActivity main, String entry, Class<T> screen) {
        tapMenu(main, entry);
        return waitTop(main, screen);
    }

    /**
     * Taps the Workstation tab unless its menu is already shown, scrolls the menu list to the
     * entry as the user does, and taps it.
     */
    public static void tapMenu(MainActivity main, String entry) {
        View decor = main.getWindow().getDecorView();
        layout(decor);
        View menu = decor.findViewById(R.id.lv_workstation);
        if (menu == null || !menu.isShown()) {
            tap(decor, "Workstation");
        }
        TestApp.waitFor(() -> {
            layout(decor);
            AbsListView list = decor.findViewById(R.id.lv_workstation);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount()
                    && find(list, entry) == null; i++) {
                list.setSelection(i);
                layout(decor);
            }
            return list != null && find(list, entry) != null;
        });
        View cell = find(decor.findViewById(R.id.lv_workstation), entry);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
        TestApp.idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitTop(MainActivity main, Class<T> screen) {
        TestApp.waitFor(() -> screen.isInstance(TestApp.top(main)) && TestApp.top(main).getView() != null);
        return (T) TestApp.top(main);
    }

    /** The dialog fragment shown under the tag "dialog", once its view exists. */
    public static DialogFragment dialog(MainActivity main) {
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DialogFragment
                && main.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that reacts to taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
        TestApp.idle();
    }

    /** Lays the view out on a phone-sized screen, so lists create their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static boolean toastIs(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitToast(String text) {
        TestApp.waitFor(() -> toastIs(text));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
