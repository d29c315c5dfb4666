/*
 * Stand-in for the decoder factory type of com.shizhefei:LargeImageView (not served by the
 * registry): gives the picture that LargeImageView shows, scaled down to about the asked size.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    Bitmap decode(int reqWidth, int reqHeight);
}
