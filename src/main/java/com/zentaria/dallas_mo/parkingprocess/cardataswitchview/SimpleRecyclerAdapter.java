/*
 * Base adapter for the picker lists. Subclasses supply the row layout and the binding, while this
 * class inflates rows, tells bind whether each position is the selected one, and sends taps to a
 * single listener. Each change to the data or the selection redraws the whole list.
 */
package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one selected position and a click listener that hands back the tapped item.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter.Holder> {

    /**
     * Replaced by reference in setListData; a null list shows zero rows.
     */
    protected List<T> mListData = new ArrayList<>();
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    protected int mSelectedPosition = -1;
    private OnItemClickListener<T> mListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T model, int position);
    }

    public void setListData(List<T> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws every row so both the old and the new selection are rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bind(Holder holder, T model, int position, boolean selected);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final T model = mListData.get(position);
        // The listener gets the item and position captured at bind time. Every notify rebinds the
        // rows, which keeps that capture current.
        bind(holder, model, position, position == mSelectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe because setListData accepts any list, including null.
        return mListData == null ? 0 : mListData.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
