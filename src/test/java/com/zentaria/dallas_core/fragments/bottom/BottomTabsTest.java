/*
 * Robolectric tests of the bottom tab bar of MoBottomFragment after signing in: its titles, the
 * page and text colour a tap selects, the badge that setNoticeCount shows or hides, and that
 * refush rebuilds the same tabs without leaving two pages showing. Each child of bottom_bar is one
 * tab; titles and iconColour read a tab's text view and icon by id.
 */
package com.zentaria.dallas_core.fragments.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.main.workstation.WorkStationFragment;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    /** The signed-in tabs: one per menu tab, a tap shows its page, badges follow the counts, a refresh rebuilds them. */
    @Test
    public void tabsFollowTheMenuAndTaps() {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, "E1001", "Pass@1001");
        MoBottomFragment tabs = (MoBottomFragment) TestApp.top(main);
        ViewGroup bar = tabs.requireView().findViewById(R.id.bottom_bar);
        // The list follows the order of the bar's children, so this also checks the tab order.
        assertEquals(List.of("Home", "Workstation", "Notices", "Me"), titles(bar));

        bar.getChildAt(1).performClick();
        TestApp.idle();
        Fragment work = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkStationFragment) {
                work = f;
            }
        }
        // If no WorkStationFragment is found, work stays null and this call throws, failing the
        // test.
        assertFalse(work.isHidden());
        assertEquals(ContextCompat.getColor(main, R.color.theme), ((TextView) bar.getChildAt(1).findViewById(R.id.tv_bottom_item)).getCurrentTextColor());

        tabs.setNoticeCount(2, "3");
        // Child 1 of the tab's RelativeLayout is taken as the badge; "3" shows it and "0" hides
        // it.
        assertEquals(View.VISIBLE, ((RelativeLayout) bar.getChildAt(2)).getChildAt(1).getVisibility());
        tabs.setNoticeCount(2, "0");
        assertEquals(View.GONE, ((RelativeLayout) bar.getChildAt(2)).getChildAt(1).getVisibility());

        tabs.refush();
        TestApp.idle();
        assertEquals(List.of("Home", "Workstation", "Notices", "Me"), titles(bar));
    }

    /** A refresh after a switch of tabs leaves one page showing, and a tap on a tab still opens it. */
    @Test
    public void aRefreshAfterASwitchKeepsOnePageShowing() {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, "E1001", "Pass@1001");
        MoBottomFragment tabs = (MoBottomFragment) TestApp.top(main);
        ViewGroup bar = tabs.requireView().findViewById(R.id.bottom_bar);
        bar.getChildAt(1).performClick();
        TestApp.idle();
        tabs.refush();
        TestApp.idle();
        bar.getChildAt(1).performClick();
        TestApp.idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown.add(f);
            }
        }
        // Exactly one visible child fragment, the tapped Workstation page, means the refresh left
        // no earlier page shown over it.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof WorkStationFragment);
    }

    /** The tabs' menu icons, unpacked from the app's zip at launch: drawn, and the chosen one in its own colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabIconsShowAndFollowTheChosenTab() {
        MainActivity main = TestApp.launch();
        TestApp.signIn(main, "E1001", "Pass@1001");
        ViewGroup bar = ((MoBottomFragment) TestApp.top(main)).requireView().findViewById(R.id.bottom_bar);
        // Tab 0 starts selected and tab 1 not, so their middle pixels give the chosen and the
        // other colour.
        int on = iconColour(bar, 0);
        int off = iconColour(bar, 1);
        // An opaque pixel shows the unpacked icon was really drawn, not left transparent.
        assertEquals(0xFF, Color.alpha(off));
        assertNotEquals(on, off);

        bar.getChildAt(1).performClick();
        TestApp.idle();
        // After the tap the two colours swap between the tabs.
        assertEquals(on, iconColour(bar, 1));
        assertEquals(off, iconColour(bar, 0));
    }

    /** The colour drawn at the middle of a tab's icon. */
    private static int iconColour(ViewGroup bar, int tab) {
        View icon = bar.getChildAt(tab).findViewById(R.id.img_bottom_item);
        // The icon must already be laid out with a non-zero size; Bitmap.createBitmap rejects a
        // width or height of 0.
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // Example: a 48 by 48 icon is sampled at pixel 24, 24.
        return drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static List<String> titles(ViewGroup bar) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            out.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_bottom_item)).getText().toString());
        }
        return out;
    }
}
