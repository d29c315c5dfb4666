/*
 * Maps wheel indices to the numbers counting up from minValue, formatted as text.
 */
package com.zentaria.dallas_core.ui.view.whellview;

/**
 * The numbers from minValue to maxValue, shown with a String.format pattern (e.g. "%1$02d").
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public String getItem(int index) {
        // Indices outside 0 to count-1 give null; with 0 to 59 there are 60 items, and index 5
        // with "%02d" gives "05".
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
