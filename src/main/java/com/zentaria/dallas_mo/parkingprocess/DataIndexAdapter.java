/*
 * Shows 26 letter tabs, A to Z, and marks the one last tapped. mPosition holds the picked index,
 * with -1 meaning none. A tap recolors the tapped row at once and records its position. Each later
 * bind reads mPosition to choose a row's colors.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class DataIndexAdapter extends RecyclerView.Adapter {

    private Context context;
    private int mPosition;

    public DataIndexAdapter(Context context) {
        this.context = context;
        // -1 matches none of the positions 0 to 25, so every row starts unmarked.
        mPosition = -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_index_data, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Letters A-Z, one per position
        ((ViewHolder) holder).mTvIndex.setText(((char) (position+65))+"");
        ((ViewHolder) holder).mTvIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewHolder) holder).mTvIndex.setTextColor(Color.parseColor("#3278E5"));
                ((ViewHolder) holder).mLlIndexBg.setBackgroundColor(Color.parseColor("#EBF2FD"));
                // Only this row is recolored by the tap. Other rows read the new mPosition the
                // next time they are bound.
                mPosition=position;
            }
        });
        // Each bind paints the row black on white, unless it is the picked letter, which is
        // painted blue on a light background.
        for(int i=0;i<26;i++){
            if(position!=mPosition){
                ((ViewHolder) holder).mTvIndex.setTextColor(Color.parseColor("#000000"));
                ((ViewHolder) holder).mLlIndexBg.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                ((ViewHolder) holder).mTvIndex.setTextColor(Color.parseColor("#3278E5"));
                ((ViewHolder) holder).mLlIndexBg.setBackgroundColor(Color.parseColor("#EBF2FD"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count matches the alphabet, so position+65 runs from 65 ('A') to 90 ('Z').
        return 26;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvIndex;
        private LinearLayout mLlIndexBg;

        public ViewHolder(View view) {
            super(view);
            mTvIndex = view.findViewById(R.id.tv_index);
            mLlIndexBg = view.findViewById(R.id.ll_index_bg);
        }
    }
}
