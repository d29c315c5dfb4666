/*
 * Input callback variant that passes four strings: two type values, the input, and nameS.
 */
package com.zentaria.movinginspection.listener;

public interface OnInputEmpListener1 {

    void onInputResult(String inputType, String inputType2, String input, String nameS);
}
