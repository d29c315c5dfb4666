/*
 * Lists TATPopupWindow projects as single text rows showing each project code, and forwards taps
 * and long presses to three optional listeners set from outside. A tap also records the row's
 * bound position, which getClickPosition returns. The project list is held by reference, so
 * changes to it appear once the owner notifies the adapter.
 */
package com.zentaria.dallas_core.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.TATPopupWindow;

import java.util.List;

/**
 * @description （一行单TextView的adapter）
 */


public class TATPopupWindowAdaper extends RecyclerView.Adapter<TATPopupWindowAdaper.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private List<TATPopupWindow.Project> projects;

    public TATPopupWindowAdaper(Activity context, List<TATPopupWindow.Project> projects) {
        this.context = context;
        this.projects = projects;
        // One inflater, built from the activity, serves every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.one_textview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row view is tagged with its Project, so a listener can recover the item from the
        // clicked view through getTag.
        holder.tv_txt.setText(projects.get(position).getProjectCode());
        holder.tv_txt.setTag(projects.get(position));
        holder.tv_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All listeners are optional. clickPosition changes only when the click listener
                // is set, so with none set getClickPosition keeps returning its last value, 0 at
                // first.
                if (mOnItemClickListenter != null) {
                    // The listener receives the holder's position at tap time, while clickPosition
                    // stores the position captured when the row was bound.
                    mOnItemClickListenter.onItemClick(v, holder.getPosition());
                    clickPosition = position;
                }
                if (mOnItemSelectedListenter != null) {
                    mOnItemSelectedListenter.onItemSelected(v, holder.getPosition());
                }
            }
        });

        holder.tv_txt.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListenter != null) {
                    mOnItemLongClickListenter.onItemLongClick(v, holder.getPosition());
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });
    }

    public int getClickPosition() {
        return clickPosition;
    }

    private int clickPosition;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return projects == null ? 0 : projects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_txt = itemView.findViewById(R.id.tv_txt);
        }
    }

    private TATPopupWindow.OnItemClickListenter mOnItemClickListenter;
    private TATPopupWindow.OnItemLongClickListenter mOnItemLongClickListenter;
    private TATPopupWindow.OnItemSelectedListenter mOnItemSelectedListenter;

    public void setmOnItemClickListenter(TATPopupWindow.OnItemClickListenter mOnItemClickListenter) {
        this.mOnItemClickListenter = mOnItemClickListenter;
    }

    public void setmOnItemLongClickListenter(TATPopupWindow.OnItemLongClickListenter mOnItemLongClickListenter) {
        this.mOnItemLongClickListenter = mOnItemLongClickListenter;
    }

    public void setmOnItemSelectedListenter(TATPopupWindow.OnItemSelectedListenter mOnItemSelectedListenter) {
        this.mOnItemSelectedListenter = mOnItemSelectedListenter;
    }


}
