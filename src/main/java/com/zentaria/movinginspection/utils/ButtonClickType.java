package com.zentaria.movinginspection.utils;

/**
 * What a clicked view does; set as the view's tag and switched on by the click listeners.
 */
public enum ButtonClickType {
    GOBACK, UPLOAD, SAVE, DATA, SELECTED, SELECTED1, SELECTED2, SELECTED3, SELECTED4, SELECTED5, SELECTED6, SELECTED7,
    START_TIME, END_TIME, BUTTON, DELETED, ADD, EMPNO, ADDRESS, INPUT
}
