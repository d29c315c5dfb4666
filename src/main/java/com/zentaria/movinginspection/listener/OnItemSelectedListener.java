package com.zentaria.movinginspection.listener;

public interface OnItemSelectedListener {

    /**
     * The selection is reported as a plain String named shift.
     */
    void onSelected(String shift);
}
