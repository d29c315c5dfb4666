package com.zentaria.dallas_mo.view.loopview;

/**
 * Told which item of a LoopView is selected once the wheel comes to rest.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
