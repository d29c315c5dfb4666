/*
 * Adds row tap reporting to a RecyclerView: each child view gets a click listener when it is
 * attached to the window, and a tap is turned into an adapter position and passed on together with
 * the adapter.
 */
package com.zentaria.dallas_core.ui.view.msgrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of a HeaderAndFooterAdapter that reports taps on its rows.
 */
public class MsgRecyclerView extends RecyclerView {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HeaderAndFooterAdapter adapter, int position, View v);
    }

    public MsgRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                // A child attached while no listener is set gets no click handler, so a listener
                // set later reaches only children attached after that.
                if (mOnItemClickListener == null) {
                    return;
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        // The listener is read again at tap time, so clearing it stops the
                        // reports; a tap is dropped when its position is unknown or the adapter is
                        // not a HeaderAndFooterAdapter.
                        OnItemClickListener listener = mOnItemClickListener;
                        if (listener != null && position != NO_POSITION && getAdapter() instanceof HeaderAndFooterAdapter) {
                            listener.onItemClick((HeaderAndFooterAdapter) getAdapter(), position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
