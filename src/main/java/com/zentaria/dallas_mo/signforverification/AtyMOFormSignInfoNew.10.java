package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;

/**
 * Fragment that is also its own click listener for the views it registers.
 */
public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {
    /**
     * Separate from the adapter's own context field of the same name; the adapter reads only its
     * own.
     */
    private Context context;

    /**
     * Maps each form item's numeric view type to exactly one row layout and one holder class.
     */
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shadows the fragment's field. It must be set before the first row is created, because
         * every inflation goes through LayoutInflater.from(context), which cannot work with a null
         * context.
         */
        private Context context;

        // Creates the row holder for each form item type; unknown types yield null.
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            // Codes are matched exactly, not as bit flags. A combined value such as 1024 | 512 =
            // 1536 hits no case and yields a null holder, which RecyclerView dereferences, so
            // getItemViewType must return only the listed values. Case 3 sits among the single-bit
            // codes and must stay distinct from them.
            switch (viewType) {
                case 1024:
                    // Passing parent with attachToRoot false gives the row the parent's layout
                    // params but leaves attaching it to RecyclerView, which rejects a view that
                    // already has a parent.
                    view = LayoutInflater.from(context).inflate(R.layout.form_bool_item, parent, false);
                    viewHolder = new BoolViewHoler(view);
                    break;
                case 512:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    viewHolder = new SelectViewHolder(view);
                    break;
                case 256:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    viewHolder = new TextAreaViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
                    viewHolder = new TxTViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    viewHolder = new PhotoViewHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    viewHolder = new DownLoadViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(context).inflate(R.layout.form_drop_down_item, parent, false);
                    viewHolder = new DropDownHolder(view);
                    break;
                case 8:
                    view = LayoutInflater.from(context).inflate(R.layout.form_title_item, parent, false);
                    viewHolder = new TitleViewHolder(view);
                    break;
                case 16:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    viewHolder = new LineHolder(view);
                    break;
                case 32:
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    viewHolder = new ListViewHolder(view);
                    break;
                case 128:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    viewHolder = new PhotoListViewHolder(view);
                    break;
                case 64:
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    viewHolder = new WebLinkViewHolder(view);
                    break;
                case 2048:
                    view = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    viewHolder = new RadioViewHolder(view);
                    break;
                case 4096:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_block_item, parent, false);
                    viewHolder = new SelectBlockViewHolder(view);
                    break;
                case 8192:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    viewHolder = new InputViewHolder(view);
                    break;
                case 16384:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_check_item, parent, false);
                    viewHolder = new SelectCheckViewHolder(view);
                    break;
                case 32768:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    viewHolder = new DataPageListViewHolder(view);
                    break;
                case 65536:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_list_item, parent, false);
                    viewHolder = new DataListViewHolder(view);
                    break;
                case 131072:
                    view = LayoutInflater.from(context).inflate(R.layout.form_link_url_item, parent, false);
                    viewHolder = new LinkUrlViewHolder(view);
                    break;
                case 262144:
                    view = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    viewHolder = new HideViewHolder(view);
                    break;

            }
            return viewHolder;
        }

        /**
         * Each holder looks up its child views once, here. The ids must exist in the layout
         * inflated for its type, or the fields stay null. A cast fails if the view under that id
         * is of another class.
         */
        public class BoolViewHoler extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value_left;
            private TextView value_right;
            private LinearLayout item;

            public BoolViewHoler(@NonNull View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value_left = (TextView) itemView.findViewById(R.id.value_left);
                value_right = (TextView) itemView.findViewById(R.id.value_right);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class RadioViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private com.zentaria.dallas_core.ui.view.MyGridView value;
            private LinearLayout item;

            public RadioViewHolder(@NonNull View itemView) {
                super(itemView);
                // This layout labels the key under key_new rather than key; the select-block
                // holder relies on the same id.
                key = (TextView) itemView.findViewById(R.id.key_new);
                value = (com.zentaria.dallas_core.ui.view.MyGridView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private com.zentaria.dallas_core.ui.view.MyGridView value;
            private LinearLayout item;

            public SelectBlockViewHolder(@NonNull View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key_new);
                value = (com.zentaria.dallas_core.ui.view.MyGridView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class InputViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText value;
            private LinearLayout item;

            public InputViewHolder(@NonNull View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (EditText) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class SelectViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private LinearLayout touch;
            private TextView value;
            private LinearLayout item;

            public SelectViewHolder(@NonNull View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                touch = (LinearLayout) itemView.findViewById(R.id.touch);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private LinearLayout touch;
            private TextView value;
            private LinearLayout item;

            public SelectCheckViewHolder(@NonNull View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                touch = (LinearLayout) itemView.findViewById(R.id.touch);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_data_list;
            LinearLayout item;

            public DataListViewHolder(@NonNull View itemView) {
                super(itemView);
                // The nested list is found under rv_data_page_list even though this holder is
                // inflated from form_data_list_item.
                rv_data_list = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private View severance;
            private LinearLayout item;

            public LinkUrlViewHolder(@NonNull View itemView) {
                super(itemView);
                // No casts are needed here because the generic findViewById infers each field's
                // type.
                severance = itemView.findViewById(R.id.severance);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {
            /**
             * The only view this row keeps; unlike the other holders it has no key, value or item
             * container.
             */
            private ImageView iv_show_more;

            public HideViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_show_more = itemView.findViewById(R.id.iv_show_more);
            }
        }

    }


}
