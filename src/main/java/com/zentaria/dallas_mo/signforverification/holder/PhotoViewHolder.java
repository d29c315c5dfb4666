/*
 * Caches the views of a picture row: the target image, an error icon, an animated loading image, a
 * title, a status text and two containers. LoadPhoto switches the loading container, loading
 * image, error icon and status text as a request starts, fails or succeeds, and loads the picture
 * into iv.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_mo.R;

/**
 * 图片
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv, img_error;
    public GifImageView img_loading;
    public TextView title, tv_load;
    public LinearLayout item;
    public LinearLayout ll_loading;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
        img_error = itemView.findViewById(R.id.img_error);
        img_loading = itemView.findViewById(R.id.img_loading);
        title = itemView.findViewById(R.id.title);
        tv_load = itemView.findViewById(R.id.tv_load);
        item = itemView.findViewById(R.id.item);
        ll_loading = itemView.findViewById(R.id.ll_loading);
    }
}
