/*
 * Holds one label, fixed at construction and returned as given.
 */
package com.zentaria.dallas_mo.view;

/**
 * One choice of a FunctionTipView.
 */
public class FunctionTipItem {
    private final String text;

    public FunctionTipItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
