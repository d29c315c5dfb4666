package com.zentaria.movinginspection.listener;

public interface OnSelectedListener {

    /**
     * Two String parameters, groupId before shift; swapping them still compiles.
     */
    void onSelected(String groupId, String shift);
}
