/*
 * Shows a list of photos in a RecyclerView, one single_photo_item per Photo, and loads each
 * picture URL into its ImageView with Glide. FormInfoAdapter builds the Photo list from a row's
 * semicolon-separated value and passes it in through setList, which stores the list and refreshes.
 */
package com.zentaria.dallas_mo.timeoff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;

import java.util.List;

public class FormPhotoAdapter extends RecyclerView.Adapter<FormPhotoAdapter.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private List<Photo> photos;

    public FormPhotoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.single_photo_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Photo photo = photos.get(position);
        // Glide is tied to the adapter's context and loads straight into the holder's image view,
        // so a recycled holder is reloaded with the URL for its new position.
        Glide.with(context).load(photo.getPicUrl()).into(holder.imageView);

        holder.imageView.setOnClickListener(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


    @Override
    public int getItemCount() {
        // Zero until setList is called, so an empty grid is shown before data is set.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView) {
        }
    }
}
