package com.zentaria.dallas_core.fragments.bottom;

import com.zentaria.dallas_core.fragments.DallasFragment;

/**
 * A page shown inside a tab host (BaseBottomFragment, BaseTopFragment). It opens new screens
 * through getParentFragments(), so they cover the whole host.
 */
public abstract class BottomItemFragment extends DallasFragment {
}
