/*
 * Supplies a RecyclerView with four rows inflated from item_car_data. Binding sets no data, so
 * every row shows the layout exactly as inflated.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class CarDataAdpater extends RecyclerView.Adapter {

    private Context context;

    public CarDataAdpater(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With the parent as root, the layout_* attributes on the item's root view are applied.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_car_data, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is a constant and nothing here changes it, so the list always has four rows.
        return 4;
    }

    /**
     * The holder keeps only the inflated row view and looks up none of its children.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
