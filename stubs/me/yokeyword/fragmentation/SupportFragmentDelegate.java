/*
 * Stand-in for the Fragmentation library's SupportFragmentDelegate: the members this app calls.
 * start() adds the new fragment to the container of this one and hides this one, on a back-stack
 * entry named by the new fragment's class (its tag too), so Back and pop() undo it; results of
 * startForResult reach the starter when the started fragment goes. Visibility callbacks
 * (onLazyInitView once, then onSupportVisible / onSupportInvisible) follow resume, pause and
 * hide/show, and pass on to shown child fragments.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {

    static final String ARG_CONTAINER = "fragmentation_arg_container";
    private static final String ARG_ROOT = "fragmentation_arg_root";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Fragment mFragment;
    private final ISupportFragment mSupportF;
    private FragmentActivity mActivity;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSaved;
    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    private Fragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle mResultBundle;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.mSupportF = support;
        this.mFragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        // No check that the activity implements ISupportActivity; the library throws a
        // RuntimeException when it does not.
        mActivity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSaved = savedInstanceState;
    }

    /**
     * This stub always returns null, so no start, pop or hide animates. The library builds these
     * animations from the fragment's FragmentAnimator.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // This stub calls onEnterAnimationEnd at once, since no animation runs. The library calls
        // it when the enter animation ends.
        mSupportF.onEnterAnimationEnd(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!mFragment.isHidden() && parentVisible()) {
            dispatchVisible(true);
        }
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) {
            dispatchVisible(!hidden && parentVisible());
        }
    }

    /**
     * This stub ignores the hint, so a fragment in a ViewPager gets no visible or invisible
     * callbacks from paging. The library passes the hint on to its visibility handling.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onDestroyView() {
    }

    /**
     * A fragment started for a result hands it to its starter as it goes.
     */
    public void onDestroy() {
        if (mResultTarget instanceof ISupportFragment && mFragment.isRemoving()) {
            final ISupportFragment target = (ISupportFragment) mResultTarget;
            final int requestCode = mRequestCode, resultCode = mResultCode;
            final Bundle bundle = mResultBundle;
            mResultTarget = null;
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    target.onFragmentResult(requestCode, resultCode, bundle);
                }
            });
        }
    }

    private boolean parentVisible() {
        Fragment parent = mFragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    void dispatchVisible(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mSupportF.onLazyInitView(mSaved);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment && !child.isHidden() && child.isResumed()) {
                    ((ISupportFragment) child).getSupportDelegate().dispatchVisible(visible);
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultBundle = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        mSupportF.onNewBundle(newBundle);
    }

    public void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public void enqueueAction(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    private int containerId() {
        Bundle args = mFragment.getArguments();
        if (args != null && args.containsKey(ARG_CONTAINER)) {
            return args.getInt(ARG_CONTAINER);
        }
        View view = mFragment.getView();
        return view != null && view.getParent() instanceof View ? ((View) view.getParent()).getId() : mFragment.getId();
    }

    private static void setContainer(ISupportFragment fragment, int containerId, boolean root) {
        Fragment f = (Fragment) fragment;
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
        args.putBoolean(ARG_ROOT, root);
    }

    void startIn(ISupportFragment toFragment, boolean hideSelf) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        int container = containerId();
        setContainer(toFragment, container, false);
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(container, (Fragment) toFragment, tag);
        if (hideSelf) {
            ft.hide(mFragment);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /**
     * SINGLETOP hands the new fragment's arguments to the shown fragment of the same class
     * instead of starting another.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        // This stub compares only this fragment's class with the new one. The library compares
        // against the top fragment of the stack.
        if (launchMode == ISupportFragment.SINGLETOP && mFragment.getClass() == toFragment.getClass()) {
            mSupportF.onNewBundle(((Fragment) toFragment).getArguments());
            return;
        }
        startIn(toFragment, true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragmentDelegate to = toFragment.getSupportDelegate();
        to.mResultTarget = mFragment;
        to.mRequestCode = requestCode;
        startIn(toFragment, true);
    }

    /**
     * Starts the new fragment in place of this one: a root is replaced as root, a started one
     * is popped first.
     */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        Bundle args = mFragment.getArguments();
        boolean root = args == null || args.getBoolean(ARG_ROOT, true);
        int container = containerId();
        if (root) {
            setContainer(toFragment, container, true);
            fm.beginTransaction().remove(mFragment)
                    .add(container, (Fragment) toFragment, toFragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            fm.popBackStack();
            setContainer(toFragment, container, false);
            String tag = toFragment.getClass().getName();
            fm.beginTransaction().add(container, (Fragment) toFragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }

    /**
     * Pops the top fragment of this fragment's stack.
     */
    public void pop() {
        FragmentManager fm = mFragment.getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Adds the fragments as children in one container and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            setContainer(toFragments[i], containerId, true);
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        mFragment.getChildFragmentManager().beginTransaction()
                .show((Fragment) showFragment).hide((Fragment) hideFragment).commitAllowingStateLoss();
    }
}
