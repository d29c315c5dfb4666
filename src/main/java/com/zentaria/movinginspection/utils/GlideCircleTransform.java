package com.zentaria.movinginspection.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to a circle.
 */
public class GlideCircleTransform extends CircleCrop {
}
