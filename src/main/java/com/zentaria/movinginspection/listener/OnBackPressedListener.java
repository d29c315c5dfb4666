/*
 * A one-method back-click hook that returns a boolean, so every implementer must supply a result.
 */
package com.zentaria.movinginspection.listener;

public interface OnBackPressedListener {

    boolean onBackClick();
}
