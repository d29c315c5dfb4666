/*
 * Input callback that passes two strings: a type label and the entered value.
 */
package com.zentaria.movinginspection.listener;

public interface OnInputEmpListener {

    void onInputResult(String inputType, String input);
}
