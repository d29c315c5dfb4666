package com.zentaria.dallas_core.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. A page inside a host screen (a tab) starts new screens through
 * getParentFragments(), so they open over the host.
 */
public abstract class DallasFragment extends PermissionCheckFragment {

    /**
     * False when the screen was opened with the argument NEED_BACK "false": it then shows no back
     * button.
     */
    public boolean NEED_BACK = true;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NEED_BACK = getArguments() == null || !"false".equals(getArguments().getString("NEED_BACK"));
    }

    /**
     * The parent screen when this one is a child of another DallasFragment, else null.
     */
    public DallasFragment getParentFragments() {
        final Fragment parent = getParentFragment();
        return parent instanceof DallasFragment ? (DallasFragment) parent : null;
    }
}
