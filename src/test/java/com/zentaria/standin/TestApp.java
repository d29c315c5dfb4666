package com.zentaria.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas.WelcomeFirstPager;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.MoBottomFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the server stand-in, the app started from its launcher, sign-in as a user does it,
 * and what the screen shows.
 */
public final class TestApp {

    public static StandIn standIn() {
        try {
            return StandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher and returns the MainActivity that the launcher opens. */
    public static MainActivity launch() {
        standIn();
        // The device's shared storage, where the app keeps its folders, is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity welcome = Robolectric.buildActivity(WelcomeFirstPager.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Signs in on the form: account, password, the terms ticked, the button; waits for the tabs. */
    public static void signIn(MainActivity main, String account, String password) {
        submitSignIn(main, account, password);
        waitFor(() -> top(main) instanceof MoBottomFragment);
    }

    public static void submitSignIn(MainActivity main, String account, String password) {
        ((EditText) main.findViewById(R.id.et_account)).setText(account);
        ((EditText) main.findViewById(R.id.et_password)).setText(password);
        if ("1".equals(main.findViewById(R.id.ll_service_terms_book).getTag())) {
            main.findViewById(R.id.ll_service_terms_book_click).performClick();
        }
        main.findViewById(R.id.btn_login).performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds; the stand-in's replies come from other threads. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown fragment on top of the activity's stack. */
    public static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof me.yokeyword.fragmentation.ISupportFragment
                    && fragments.get(i).isAdded() && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
