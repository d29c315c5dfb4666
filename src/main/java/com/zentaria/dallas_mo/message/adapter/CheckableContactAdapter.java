/*
 * Binds contacts into a sticky-index list where each contact row shows a checked state, an avatar
 * and a name. Index header rows and contact rows each get their own layout and holder type. The
 * inherited adapter calls the two create methods and passes either the index string or the contact
 * entity to the matching bind method.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.ui.view.indexstickyview.adapter.IndexStickyViewAdapter;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.adapter.viewholder.ContactIndexViewHolder;
import com.zentaria.dallas_mo.message.adapter.viewholder.CreateMultiChatViewHolder;
import com.zentaria.dallas_mo.message.addressbook.entity.CheckableContactEntity;

import java.util.List;

public class CheckableContactAdapter   extends IndexStickyViewAdapter<CheckableContactEntity> {

    private Context mContext;


    public CheckableContactAdapter(Context context, List<CheckableContactEntity> data) {
        super(data);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.indexsticky_item_index, parent, false);
        return new ContactIndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.checkable_contact_item_view, parent, false);
        return new CreateMultiChatViewHolder(view);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int index, String indexStr) {
        ContactIndexViewHolder tempHolder = (ContactIndexViewHolder) holder;
        // Index rows show only the index string handed to this method.
        tempHolder.getTextView().setText(indexStr);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, CheckableContactEntity entity) {
        CreateMultiChatViewHolder tempHolder = (CreateMultiChatViewHolder) holder;
        // The check image is set from the entity's checked flag on every bind, so a recycled row
        // never keeps another contact's mark.
        if (entity.isChecked()) {
            tempHolder.getCheckImageView().setImageResource(R.drawable.repair_check_yes);
        } else {
            tempHolder.getCheckImageView().setImageResource(R.drawable.repair_check_no);
        }

        // The avatar is loaded from the entity's head portrait value with no extra request
        // options.
        Glide.with(mContext).load(entity.getHeadPortrait()).into(tempHolder.getImageView());
        tempHolder.getTextView().setText(entity.getName());
    }


}
