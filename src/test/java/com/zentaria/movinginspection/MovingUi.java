package com.zentaria.movinginspection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.movinginspection.atys.LoginActivity;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper of the mobile-inspection module: the main app signed in, a module screen opened from
 * its workstation entry (which hands the user over), the module's own sign-in, and waiting for
 * what the screen shows.
 */
public final class MovingUi {

    private static MainActivity main;

    /**
     * The main app, launched and signed in as E1001 once in a test; the user has allowed what the
     * sign-ins ask for (the phone state and location, the camera).
     */
    public static MainActivity mainApp() {
        if (main == null || main.getApplication() != RuntimeEnvironment.getApplication()) {
            forgetOldScreens();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
            main = AppUi.signedIn("E1001");
        }
        return main;
    }

    /** Taps the main app's workstation entry of that name; returns the screen it starts. */
    public static Intent entry(String name) {
        AppUi.tapMenu(mainApp(), name);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the workstation entry "...TwoMenuActivity||key" of the stand-in's menu. */
    public static TwoMenuActivity open(String key) {
        String name = null;
        for (String file : new String[] {"inspection", "inspectionforms"}) {
            for (Object o : TestApp.standIn().data(file).getJSONObject("workspace").getJSONArray("items")) {
                if (((JSONObject) o).getString("androidClass").endsWith("||" + key)) {
                    name = ((JSONObject) o).getString("menuName");
                }
            }
        }
        TwoMenuActivity activity = start(TwoMenuActivity.class, entry(name));
        // the screen's start-up requests (time, places, lists) are answered before a test acts
        settle();
        TestApp.idle();
        return activity;
    }

    /**
     * The module's own sign-in as E1001, opened from its workstation entry: it keeps the user's
     * plant, which the forms show. Returns the module's main screen that it starts.
     */
    public static Intent signIn() {
        LoginActivity login = start(LoginActivity.class, entry("Mobile inspection sign-in"));
        ((EditText) login.findViewById(R.id.ev_user)).setText("E1001");
        ((EditText) login.findViewById(R.id.ev_pass)).setText("Pass@1001");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = next(login)) != null);
        return home[0];
    }

    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        TestApp.standIn();
        settle();
        T activity = track(Robolectric.buildActivity(c, intent).setup()).get();
        TestApp.idle();
        return activity;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> SCREENS = new java.util.ArrayList<>();

    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> track(
            org.robolectric.android.controller.ActivityController<T> c) {
        SCREENS.add(c);
        return c;
    }

    /** Closes the screens the test opened, so that later tests don't meet them. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : SCREENS) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        SCREENS.clear();
    }

    /**
     * Screens of earlier tests stay registered on the one EventBus of the JVM and would take the
     * pages that a new screen posts to itself; they are unregistered.
     */
    public static void forgetOldScreens() {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            java.util.Map<?, ?> subscribers = (java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault());
            for (Object s : new java.util.ArrayList<>(subscribers.keySet())) {
                if (s instanceof Activity) org.greenrobot.eventbus.EventBus.getDefault().unregister(s);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request of the app is still running. */
    public static void settle() {
        waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0);
    }

    /** Runs the main looper, letting its clock move so that layout passes happen, until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Whether a shown text view of the activity reads text. */
    public static boolean shows(Activity activity, String text) {
        return TestApp.texts(activity).contains(text);
    }

    /** Clicks the view with the text in the latest dialog. */
    public static void clickInDialog(String text) {
        View v = null;
        for (Dialog d : dialogs()) {
            if (d.isShowing() && v == null) v = AppUi.find(d.getWindow().getDecorView(), text);
        }
        if (v == null) throw new AssertionError("no view in the dialog with text " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestApp.idle();
    }

    /** The dialogs that are showing, newest first. */
    private static java.util.List<Dialog> dialogs() {
        java.util.List<Dialog> out = new java.util.ArrayList<>();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null) out.add(latest);
        java.util.List<Dialog> shown = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        out.addAll(shown);
        return out;
    }

    /** Picks the entry with the text in the showing list dialog. */
    public static void chooseItem(String text) {
        TestApp.idle();
        for (Dialog d : dialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                android.widget.ListView lv = ((androidx.appcompat.app.AlertDialog) d).getListView();
                for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
                    if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                        TestApp.idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no list dialog offering " + text);
    }

    /** Whether the latest dialog is a picker offering the text in one of its columns. */
    public static boolean pickerOffers(String text) {
        for (Dialog d : dialogs()) {
            if (d.isShowing() && offers(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    /** Turns the wheel of the showing picker that offers the text to it. */
    public static void choose(String text) {
        for (Dialog d : dialogs()) {
            android.widget.NumberPicker p = d.isShowing() ? wheel(d.getWindow().getDecorView(), text) : null;
            if (p != null) {
                p.setValue(java.util.Arrays.asList(p.getDisplayedValues()).indexOf(text));
                return;
            }
        }
        throw new AssertionError("no picker offering " + text);
    }

    private static android.widget.NumberPicker wheel(View v, String text) {
        if (offers(v, text) && v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker p = wheel(((android.view.ViewGroup) v).getChildAt(i), text);
                if (p != null) return p;
            }
        }
        return null;
    }

    private static boolean offers(View v, String text) {
        if (v instanceof android.widget.NumberPicker && v.getVisibility() == View.VISIBLE) {
            String[] values = ((android.widget.NumberPicker) v).getDisplayedValues();
            return values != null && java.util.Arrays.asList(values).contains(text);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (offers(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether the latest dialog is showing a view with the text. */
    public static boolean dialogShows(String text) {
        for (Dialog d : dialogs()) {
            if (d.isShowing() && AppUi.find(d.getWindow().getDecorView(), text) != null) return true;
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() && ((androidx.appcompat.app.AlertDialog) d).getListView() != null) {
                android.widget.ListAdapter a = ((androidx.appcompat.app.AlertDialog) d).getListView().getAdapter();
                for (int i = 0; i < a.getCount(); i++) if (text.equals(String.valueOf(a.getItem(i)))) return true;
            }
        }
        return false;
    }

    /** Whether the latest toast reads text (as its message line). */
    public static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(toastText());
    }

    public static String toastText() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        if (v == null) return String.valueOf(ShadowToast.getTextOfLatestToast());
        TextView content = v.findViewById(R.id.tv_content);
        return content == null ? "" : content.getText().toString();
    }

    /** Clicks the view with the text, found in the activity or the latest dialog. */
    public static void click(Activity activity, String text) {
        View v = AppUi.find(activity.getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null && d != null && d.isShowing()) v = AppUi.find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view with text " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestApp.idle();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The module page on top of the activity's back stack. */
    public static Object top(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        return n == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
    }
}
