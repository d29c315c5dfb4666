/*
 * Stand-in for the image editor library (me.minetsh.imaging): a text to place on the picture.
 */
package me.minetsh.imaging.core;

public class IMGText {
    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
