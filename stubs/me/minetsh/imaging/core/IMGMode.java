/*
 * Stand-in for the image editor library (me.minetsh.imaging, a local fork that no registry
 * serves): the editing modes of IMGView.
 */
package me.minetsh.imaging.core;

public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
