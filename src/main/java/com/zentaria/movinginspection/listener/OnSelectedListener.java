package com.zentaria.movinginspection.listener;

public interface OnSelectedListener {

    /**
     * Two String parameters, code before name; swapping them still compiles.
     */
    void onSelected(String code, String name);
}
