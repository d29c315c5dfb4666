/*
 * Shows 26 rows, each holding a nested three-column grid backed by CarDataAdpater. Each nested
 * grid has four cells, laid out as a line of three and a line of one. Binding sets nothing, so all
 * rows look alike.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;

public class DataIndexSecondAdapter extends RecyclerView.Adapter {

    private Context context;

    public DataIndexSecondAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_index_second_data, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Twenty-six rows, the same count as the letter index in DataIndexAdapter.
        return 26;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvDataSecond;

        public ViewHolder(View view) {
            super(view);
            mRvDataSecond = view.findViewById(R.id.rv_data_second);
            // The nested grid is built once when the holder is created, not on each bind. A
            // recycled holder keeps its grid and adapter.
            mRvDataSecond.setLayoutManager(new GridLayoutManager(context, 3));
            mRvDataSecond.setAdapter(new CarDataAdpater(context));
        }
    }
}
