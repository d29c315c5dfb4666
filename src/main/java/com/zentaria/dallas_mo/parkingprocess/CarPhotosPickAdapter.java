/*
 * Backs a BaseAdapter grid of picked photos followed by an add-photo tile, limited by amount. Each
 * photo cell shows its local image and a cancel icon. Tapping the icon removes that photo from the
 * list and refreshes the adapter. The adapter keeps the caller's list reference, so a removal also
 * changes the caller's list.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;

import java.util.List;

public class CarPhotosPickAdapter extends BaseAdapter {
    private List<Photo>photos;
    private Context context;
    /**
     * The largest number of cells, add tile included, before the add tile is dropped.
     */
    private final int amount;
    private Photo payPhoto;
    private PermissionCheckFragment fragment;
    CarPhotosPickAdapter carPhotosPickAdapter;
    public CarPhotosPickAdapter(PermissionCheckFragment fragment, List<Photo> photos, int amount){
        context = fragment.getActivity();
        this.photos = photos;
        this.fragment = fragment;
        this.amount = amount;
        // Kept so the cancel listener can refresh this adapter from inside the anonymous class.
        carPhotosPickAdapter = this;
    }
    @Override
    public int getCount() {
        // Starts at 1 to count the add tile. For example, with amount 3, two photos give 3 cells
        // (two photos plus the add tile), and three photos also give 3 cells, now with no add
        // tile.
        int count = 1;
        if(photos!=null){
            count+=photos.size();
        }
        return count>amount?photos.size():count;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the photo list directly, so only positions below photos.size() have an item.
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CarPhotosPickAdapter.ViewHolder viewHolder;
        if (view == null) {
            // With no parent passed, the item root's layout_* attributes are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.car_photo_pick_item, null);
            viewHolder = new CarPhotosPickAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CarPhotosPickAdapter.ViewHolder) view.getTag();
        }

        // Positions below photos.size() show photos. The position after them is the add tile,
        // whose cancel icon is hidden.
        if(position<photos.size()) {
            payPhoto = photos.get(position);
            Glide.with(context).load(payPhoto.getLocalPicUrl()).into(viewHolder.imageView);
            viewHolder.iv_cancel.setVisibility(View.VISIBLE);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_cancel.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.add_photo).into(viewHolder.imageView);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal shifts later photos down by one index. For example, removing 0 from [a,
                // b] leaves b at 0, and the refresh rebinds every cell at its new position.
                photos.remove(position);
                carPhotosPickAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView iv_cancel;

        public ViewHolder(View item) {
            imageView = item.findViewById(R.id.imageView);
            iv_cancel =item.findViewById(R.id.iv_cancel);
        }
    }
}
