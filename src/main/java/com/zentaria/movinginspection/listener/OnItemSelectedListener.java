package com.zentaria.movinginspection.listener;

public interface OnItemSelectedListener {

    /**
     * The selection is reported as a plain String, the stored record's id.
     */
    void onSelected(String id);
}
