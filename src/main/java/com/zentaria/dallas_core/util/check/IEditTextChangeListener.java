/*
 * Callback reporting whether every watched text field currently has text.
 */
package com.zentaria.dallas_core.util.check;

/**
 * EditText是否为空判断
 */
public interface IEditTextChangeListener {
    void textChange(boolean editTextHasValue);
}
