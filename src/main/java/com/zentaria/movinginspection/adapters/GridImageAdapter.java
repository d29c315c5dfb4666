/*
 * Shows a grid of picked media, each cell with a thumbnail and a delete icon, backed by a
 * LocalMedia list that the caller supplies and reads back. A tap on the delete icon hands the
 * row's current position, the hosting RecyclerView and the list itself to the delete listener,
 * which changes the list and refreshes the view. A tap on a thumbnail reports its position to the
 * item click listener. Images are loaded with Glide from the cropped, compressed or original path,
 * while videos get a fixed placeholder.
 */
package com.zentaria.movinginspection.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.movinginspection.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;
    /**
     * Held only to pass to the delete listener.
     */
    private RecyclerView mRecyclerView;

    public GridImageAdapter(Context context, RecyclerView mRecyclerView) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Stores the caller's list itself rather than a copy, so either side's changes are shared; it
     * does not notify the adapter, and a null list would make getItemCount throw.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.iv_del.setVisibility(View.VISIBLE);
        // The click listener is set again on every bind and reads the position when clicked, so a
        // row shifted by earlier deletes reports its current index.
        holder.iv_del.setOnClickListener(v -> {


            int index = holder.getAdapterPosition();
            // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
            // 但在onBindViewHolder里面使用就不会为-1
            if (index != RecyclerView.NO_POSITION) {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.deleteFile(index, mRecyclerView, list);
                }
            }
        });

        LocalMedia media = list.get(position);
        String path;
        // Compression takes precedence over cropping: an item that is only cropped uses the crop
        // path, while one that is both cropped and compressed fails this test and takes the
        // compress path below.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        // Video items show the duration label with the audio icon and a fixed placeholder image
        // and skip the Glide load; for images the label is hidden.
        boolean isVideo = PictureMimeType.isHasVideo(media.getMimeType());
        holder.tv_duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            holder.tv_duration.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.picture_audio);
            modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            holder.mImg.setImageResource(R.drawable.audio_placeholder);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.video_icon);
            modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            // centerCrop fills the cell, the grey colour shows while loading, and
            // DiskCacheStrategy.ALL caches both the source and the resized image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.mImg);

        }

        // The label text is cleared on every bind, so a video cell shows only the icon.
        holder.tv_duration.setText("");


        // 设置图片点击事件

        if (mItemClickListener != null) {
            // The click listener is attached only if one was set before this row was bound, so
            // setOnItemClickListener must come before binding or a data refresh to reach every
            // row.
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                mItemClickListener.onItemClick(adapterPosition, v);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setmOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


    /**
     * Puts the drawable to the left of the text at its minimum width and height.
     */
    private void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Holds the thumbnail, delete icon and duration label, looked up once for each inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_del;
        TextView tv_duration;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            iv_del = view.findViewById(R.id.iv_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }


    /**
     * Receives the adapter's own backing list, so removing from it changes what the grid shows
     * once the adapter is notified.
     */
    public interface OnItemDeleteListener {
        void deleteFile(int position, RecyclerView mRecyclerView, List<LocalMedia> list);
    }
}
