/*
 * The simplest input callback, which delivers only the entered string and no type tag.
 */
package com.zentaria.movinginspection.listener;

public interface OnInputListener {

    void onInputResult(String input);
}
