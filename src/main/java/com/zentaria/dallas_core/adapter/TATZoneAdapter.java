/*
 * Shows TATPopupWindow zones as checkbox rows: row 0 is a select-all switch and rows 1 onward are
 * real zones. Each tap updates the Zone objects' chosen flags and keeps row 0 in step with the
 * others. It then rebuilds the list of chosen zone codes from row 1 on and passes that list to
 * OnItemSelectedCallback. The callback must be set before the first tap, because onClick calls it
 * without a null check.
 */
package com.zentaria.dallas_core.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.TATPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @description （check&单TextView的adapter）
 */
public class TATZoneAdapter extends RecyclerView.Adapter<TATZoneAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private List<TATPopupWindow.Zone> zoneList;
    private OnItemSelectedCallback onItemSelectedCallback;
    /**
     * One list instance is handed to every callback and is cleared and refilled on each tap, so a
     * receiver that keeps the reference sees later changes.
     */
    private List<String> chosenList = new ArrayList<>();

    public TATZoneAdapter(Activity context, List<TATPopupWindow.Zone> zoneList) {
        this.context = context;
        this.zoneList = zoneList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.check_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TATPopupWindow.Zone zone = zoneList.get(position);
        holder.tv_txt.setText(zone.getZoneCode());
        // The checkbox is set from the model on every bind, so a recycled row shows its zone's
        // flag rather than the previous row's state.
        holder.cb_box.setChecked(zone.isChosen());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb_box = holder.cb_box;
                //根据adapter中的位置判断是否为“全选”按钮
                if (holder.getAdapterPosition() == 0) {
                    if (cb_box.isChecked()) {
                        change(cb_box, false);
                        onItemSelectedCallback.onItemSelected(chosenList,false);
                    } else {
                        change(cb_box, true);
                        onItemSelectedCallback.onItemSelected(chosenList,true);
                    }
                } else {
                    //切换当前选项,再根据其余选项更新“全选”按钮的状态
                    if (cb_box.isChecked()) {
                        cb_box.setChecked(false);
                        zoneList.get(position).setChosen(false);
                    } else {
                        cb_box.setChecked(true);
                        zoneList.get(position).setChosen(true);
                    }
                    // tag ends true only when every zone from row 1 on is chosen; the first
                    // unchosen zone sets it false and ends the loop. For example, with A and B
                    // chosen and C just ticked, tag stays true; with only row 0 present the loop
                    // never runs and tag stays true.
                    boolean tag = true;
                    for (int i = 1; i < zoneList.size(); i++) {
                        if (zoneList.get(i).isChosen() && tag) {
                            tag = true;
                        } else {
                            tag = false;
                        }
                        //之前任何一个选项为false,之后所有的tag都为false,所以直接跳过所有的循环
                        if (!tag) {
                            break;
                        }
                    }
                    zoneList.get(0).setChosen(tag);
                    // Only row 0 is rebound here, because the tapped row's checkbox was already
                    // set directly.
                    notifyItemChanged(0);
                }
                chosenList.clear();
                // Starts at 1 so the select-all entry's code never appears among the chosen codes.
                for (int i = 1; i < zoneList.size(); i++) {
                    if (zoneList.get(i).isChosen()) {
                        chosenList.add(zoneList.get(i).getZoneCode());
                    }
                }
                onItemSelectedCallback.onItemSelected(chosenList,true);
            }
        });

    }

    private void change(CheckBox cb_box, boolean b) {
        cb_box.setChecked(b);
        // Includes row 0, so the select-all box and every zone share one state;
        // notifyDataSetChanged then rebinds all visible rows from the updated flags.
        for (TATPopupWindow.Zone zone : zoneList) {
            zone.setChosen(b);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never touches a null list.
        return zoneList == null ? 0 : zoneList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_txt;
        private CheckBox cb_box;
        private LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_txt = itemView.findViewById(R.id.tv_txt);
            cb_box = itemView.findViewById(R.id.cb_box);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public void setOnItemSelectedCallback(OnItemSelectedCallback onItemSelectedCallback) {
        this.onItemSelectedCallback = onItemSelectedCallback;
    }

    public interface OnItemSelectedCallback {
        void onItemSelected(List<String> list,boolean done);
    }

}
