/*
 * Lists the entries of the ParkingInfoBean's getList2(), each shown as an icon loaded by Glide and
 * an info text. The count and the bound content both read that list at call time. So the list must
 * be non-null, and a change to it shows only after a notify call.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingInfoBean;

public class PackingTagAdapter extends RecyclerView.Adapter {

    private Context context;
    private ParkingInfoBean mParkingInfoBean;

    public PackingTagAdapter(Context context, ParkingInfoBean parkingInfoBean) {
        this.context = context;
        this.mParkingInfoBean = parkingInfoBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the item root's layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_packing_tag, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvInfo.setText(mParkingInfoBean.getList2().get(position).getInfo() + "");
        Glide.with(context).load(mParkingInfoBean.getList2().get(position).getIcon()).into(((ViewHolder) holder).ivPic);
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the same list that onBindViewHolder indexes, so every
        // position is within range.
        return mParkingInfoBean.getList2().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvInfo;

        public ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            tvInfo = view.findViewById(R.id.tv_info);
        }
    }
}
