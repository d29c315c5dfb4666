/*
 * Stand-in for the Fragmentation library's SupportActivityDelegate: loads the root fragment and
 * hands Back to the shown fragments, deepest first, before popping the stack or finishing.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportActivityDelegate {

    private final FragmentActivity mActivity;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.mActivity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment f = (Fragment) toFragment;
        Bundle args = f.getArguments() == null ? new Bundle() : f.getArguments();
        args.putInt(SupportFragmentDelegate.ARG_CONTAINER, containerId);
        f.setArguments(args);
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(containerId, f, f.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Starts the fragment from the shown one.
     */
    public void start(ISupportFragment toFragment) {
        shown(mActivity.getSupportFragmentManager()).getSupportDelegate().start(toFragment);
    }

    /**
     * Starts the fragment from the shown one, which goes away.
     */
    public void startWithPop(ISupportFragment toFragment) {
        shown(mActivity.getSupportFragmentManager()).getSupportDelegate().startWithPop(toFragment);
    }

    private static ISupportFragment shown(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    private static boolean dispatchBack(ISupportFragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (dispatchBack(shown(((Fragment) fragment).getChildFragmentManager()))) {
            return true;
        }
        return fragment.onBackPressedSupport();
    }

    public void onBackPressed() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (dispatchBack(shown(fm))) {
            return;
        }
        ((ISupportActivity) mActivity).onBackPressedSupport();
    }

    /**
     * What Back does when no fragment took it: pop the stack, or leave.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The root fragment is not put on the back stack in this stub, so any entry here is a
        // started fragment; the library keeps the root on the stack and pops only while more than
        // one entry remains.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }
}
