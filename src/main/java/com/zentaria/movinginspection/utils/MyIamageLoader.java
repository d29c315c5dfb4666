/*
 * Lets the banner library load its images through Glide, which loads each given path, of any type
 * Glide accepts, into the view.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class MyIamageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path).into(imageView);
    }
}
