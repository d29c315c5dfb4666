/*
 * Loads one picture row's image with Glide while an animated GIF from a raw resource shows
 * progress, then shows either the image or an error state. On failure, part of the status text
 * becomes clickable and calls loadPhoto again with the same holder and item. Tapping the image
 * opens a PhotoDialog for the same value. Every view access casts the holder, so it must be a
 * PhotoViewHolder.
 */
package com.zentaria.dallas_mo.signforverification.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.holder.PhotoViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadPhoto {
    /**
     * The row is first reset to its loading state, so a recycled or retried holder does not keep
     * showing the error icon.
     */
    public static void loadPhoto(Context mcontext, RecyclerView.ViewHolder holder, ListBean kvmv) {
        ((PhotoViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).img_loading.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).img_error.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).tv_load.setVisibility(View.VISIBLE);
        InputStream inputStream = null;
        // The raw resource is read fully into memory because setBytes below takes a byte array.
        inputStream = mcontext.getResources().openRawResource(R.raw.loading);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[2048];
            int len;
            // read returns -1 at end of stream, and each pass copies only the len bytes actually
            // read; a 5000-byte file arrives as 2048, 2048 and 904.
            while ((len = inputStream.read(bytes, 0, bytes.length)) != -1) {
                bos.write(bytes, 0, len);
            }
            bos.flush();
            byte[] data = bos.toByteArray();
            ((PhotoViewHolder) holder).img_loading.setBytes(data);
            ((PhotoViewHolder) holder).img_loading.startAnimation();

        } catch (IOException e) {
            throw new RuntimeException("This can never happen", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        ((PhotoViewHolder) holder).tv_load.setText("加载中...");
        // kvmv.getVal() is the source handed to Glide. The listener only adjusts the overlay
        // views, while the image itself goes into iv.
        Glide.with(mcontext).load(kvmv.getVal()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ((PhotoViewHolder) holder).img_loading.stopAnimation();
                        ((PhotoViewHolder) holder).img_loading.setVisibility(View.GONE);
                        ((PhotoViewHolder) holder).img_error.setVisibility(View.VISIBLE);
                        SpannableString span = new SpannableString("图片加载失败，点击重试");
                        Clickable clickableSpan = new Clickable(new
                                View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A retry re-enters loadPhoto with the same holder and
                                        // item, which restarts the loading animation and sends a
                                        // new Glide request.
                                        loadPhoto(mcontext, holder, kvmv);
                                    }
                                }, mcontext);
                        // Offsets 7 to 11 cover the last four characters, the retry prompt, so
                        // only that part of the message is clickable.
                        span.setSpan(clickableSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((PhotoViewHolder) holder).tv_load.setText(span);
                        ((PhotoViewHolder) holder).tv_load.setMovementMethod(LinkMovementMethod.getInstance());
                        // Returning false lets Glide go on to notify the target as usual, rather
                        // than treating the failure as handled here; the same holds in
                        // onResourceReady.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ((PhotoViewHolder) holder).img_loading.stopAnimation();
                        ((PhotoViewHolder) holder).ll_loading.setVisibility(View.GONE);
                        ((PhotoViewHolder) holder).img_loading.setVisibility(View.GONE);
                        ((PhotoViewHolder) holder).tv_load.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(((PhotoViewHolder) holder).iv);
        ((PhotoViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from the same value that was loaded.
                new PhotoDialog(mcontext, kvmv.getVal()).show();
            }
        });
    }

    /**
     * 编写可点击的String
     */
    public static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        private Context mcontext;

        public Clickable(View.OnClickListener mListener, Context mcontext) {
            this.mListener = mListener;
            this.mcontext = mcontext;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // This drops the link underline and draws the span in the theme color, so the retry
            // prompt stands out from the rest of the message.
            ds.setColor(mcontext.getResources().getColor(R.color.theme));
        }
    }
}
