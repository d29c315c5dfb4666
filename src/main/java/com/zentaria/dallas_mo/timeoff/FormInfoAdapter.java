/*
 * Renders the key/value rows of one signing form in a RecyclerView, choosing for each row between
 * a two-text layout and a text-plus-photo-grid layout from the row's IsIcon flag. setList stores
 * the rows and refreshes. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Both row kinds color part of their text through
 * tvSetParColor, using the row's own index and color fields. Photo rows split their
 * semicolon-separated Value into Photo objects and hand them to a nested FormPhotoAdapter.
 */
package com.zentaria.dallas_mo.timeoff;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private List<SigningBean.KV> kvList;

    /**
     * View-type codes returned by getItemViewType. An IsIcon other than "0" or "1" yields 0, and
     * onCreateViewHolder renders that with the text layout.
     */
    private int TXT = 1;
    private int PHOTO = 2;



    public FormInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows wholesale and redraws every item. The list is kept by reference, so
     * getItemCount and binding read whatever the caller's list holds.
     */
    public void setList(List<SigningBean.KV> kvList) {
        this.kvList = kvList;
        notifyDataSetChanged();
    }
    /**
     * 设置Adapter类型
     */
    @Override
    public int getItemViewType(int position) {
        if (kvList.get(position).getIsIcon().equals("0")){
            return TXT;
        }else if (kvList.get(position).getIsIcon().equals("1")) {
            return PHOTO;
        }
        return 0;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TXT){
            return new TxtViewHolder(inflater.inflate(R.layout.double_txt_item, parent, false));
        } else if (viewType == PHOTO) {
            return new PhotoViewHolder(inflater.inflate(R.layout.txt_photo_item, parent, false));
        }
        // Fallback for type 0, so an unrecognised IsIcon value still shows as plain key/value
        // text.
        return new TxtViewHolder(inflater.inflate(R.layout.double_txt_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SigningBean.KV kv = kvList.get(position);
        if (holder instanceof TxtViewHolder){
            TxtViewHolder txtVH = (TxtViewHolder) holder;
            // Key and value each carry their own "start,length" index and color, so the two text
            // views are colored independently.
            tvSetParColor(txtVH.key, kv.getKey(), kv.getKeyIndex(), kv.getKeyColor());
            tvSetParColor(txtVH.value, kv.getValue(), kv.getValueIndex(), kv.getValueColor());
            // IsSeverance "0" hides view1 and any other value shows it. Both branches set
            // visibility because holders are recycled between rows with different flags.
            if (kv.getIsSeverance().equals("0")){
                txtVH.view1.setVisibility(View.GONE);
            }else {
                txtVH.view1.setVisibility(View.VISIBLE);
            }
        }else if (holder instanceof PhotoViewHolder){
            PhotoViewHolder photoVH = (PhotoViewHolder) holder;
            tvSetParColor(photoVH.tv_key, kv.getKey(), kv.getKeyIndex(), kv.getKeyColor());
            if (kv.getIsSeverance().equals("0")){
                photoVH.view1.setVisibility(View.GONE);
            }else {
                photoVH.view1.setVisibility(View.VISIBLE);
            }

            // Four columns, vertical, with reverseLayout set to true. The layout manager and
            // adapter are rebuilt on every bind, so a recycled row never keeps the previous row's
            // photos.
            photoVH.rv_photos.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, true));
            FormPhotoAdapter adapter = new FormPhotoAdapter(context);
            List<Photo> list = new ArrayList<>();
            if (kv.getValue()!=null){
                // A Value of "a.jpg;b.jpg" becomes two Photo entries. String.split drops trailing
                // empty pieces, so "a.jpg;b.jpg;" also gives two.
                for (String i : kv.getValue().split(";")) {
                    Photo photo = new Photo();
                    photo.setPicUrl(i);
                    list.add(photo);
                }
            }
            adapter.setList(list);
            photoVH.rv_photos.setAdapter(adapter);



        }


    }

    private class TxtViewHolder extends RecyclerView.ViewHolder {
        private TextView key, value;
        private View  view1;
        public TxtViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            view1 = itemView.findViewById(R.id.view1);
        }
    }
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_key;
        private RecyclerView rv_photos;
        private View  view1;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            tv_key = itemView.findViewById(R.id.tv_key);
            rv_photos = itemView.findViewById(R.id.rv_photos);
            view1 = itemView.findViewById(R.id.view1);

        }
    }


    // index has the form "start,length"; the given range is drawn in color
    private void tvSetParColor(TextView textView, String value, String index, String color) {
        textView.setText(value);
        // The plain text is set first, so every early return still leaves the unstyled value on
        // screen.
        if (value == null || index == null || value.isEmpty()||index.isEmpty())return;
        int indexStart = index.indexOf(",");
        String index1 = index.substring(0, indexStart);
        String index2 = index.substring(index.indexOf(",")+1, index.length());
        // Example: index "3,4" gives intStart 3 and intEnd 4, so the span below covers characters
        // 3 through 6 (end 7, exclusive). An empty start part becomes -1 and an empty length part
        // becomes 0, and either one skips coloring.
        int intStart = index1.isEmpty()?-1:Integer.parseInt(index1);
        int intEnd = index2.isEmpty()?0:Integer.valueOf(index2);
        if (intStart<0||intEnd==0)return;
        SpannableString spanString = new SpannableString(value);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        // intEnd is a length, not a position, so the exclusive end of the span is intStart+intEnd.
        spanString.setSpan(span, intStart, intStart+intEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }


    @Override
    public int getItemCount() {
        // Zero until setList supplies a list, so the adapter can be attached before any data
        // arrives.
        return kvList == null ? 0 : kvList.size();
    }

    @Override
    public void onClick(View v) {

    }
}
