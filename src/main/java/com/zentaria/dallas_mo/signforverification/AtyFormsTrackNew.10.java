package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import java.util.List;

public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {

	private Context context;

    /**
     * Builds the rows inside one form slice. Each holder class below binds a different row layout
     * and looks up its own child views by id.
     */
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<FormTrack.KVMV> list;

        // Shows each entry on its own line.
        private void setDropText(TextView view, String[] ss) {
            // Every entry, the last included, is followed by a newline. For {"A", "B"} the text is
            // "A\nB\n". An empty array gives "", and a null array throws.
            StringBuilder builder = new StringBuilder();
            for (String s : ss) {
                builder.append(s);
                builder.append("\n");
            }
            view.setText(builder.toString());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty and shows no rows.
            return list == null ? 0 : list.size();
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideViewHolder(View view) {
                super(view);
                iv_show_more = view.findViewById(R.id.iv_show_more);
            }
        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private View severance;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LinkUrlViewHolder(View view) {
                super(view);
                severance = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_data_list;
            LinearLayout item;

            public DataListViewHolder(View view) {
                super(view);
                rv_data_list = view.findViewById(R.id.rv_data_page_list);
                item = view.findViewById(R.id.item);
            }
        }

        public class DataPageListViewHolder extends RecyclerView.ViewHolder {
            TextView tv_previous_page;
            TextView tv_next_page;
            RecyclerView rv_data_page_list;
            TextView tv_page_num;
            TextView tv_index;
            LinearLayout ll_touch;
            LinearLayout item;
            LinearLayout ll_title;
            TextView tv_title;

            public DataPageListViewHolder(View view) {
                super(view);
                tv_previous_page = view.findViewById(R.id.tv_previous_page);
                tv_next_page = view.findViewById(R.id.tv_next_page);
                rv_data_page_list = view.findViewById(R.id.rv_data_page_list);
                tv_page_num = view.findViewById(R.id.tv_page_num);
                tv_index = view.findViewById(R.id.tv_index);
                ll_touch = view.findViewById(R.id.ll_touch);
                item = view.findViewById(R.id.item);
                ll_title = view.findViewById(R.id.ll_title);
                tv_title = view.findViewById(R.id.tv_title);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {
            private TextView attachment_name;
            private LinearLayout item;

            public DownLoadViewHolder(View view) {
                super(view);
                attachment_name = view.findViewById(R.id.attachment_name);
                item = view.findViewById(R.id.item);
            }
        }

        public class TxTViewHolder extends RecyclerView.ViewHolder {
            private View severance;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public TxTViewHolder(View view) {
                super(view);
                severance = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv;
            private TextView title;
            private LinearLayout item;

            public PhotoViewHolder(View view) {
                super(view);
                iv = view.findViewById(R.id.iv);
                title = view.findViewById(R.id.title);
                item = view.findViewById(R.id.item);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_announce;
            private TextView tv_key;
            private TextView tv_title;
            private TextView tv_date;
            private TextView tv_content;
            private LinearLayout item;

            public ListViewHolder(View view) {
                super(view);
                iv_announce = view.findViewById(R.id.iv_announce);
                tv_key = view.findViewById(R.id.tv_key);
                tv_title = view.findViewById(R.id.tv_title);
                tv_date = view.findViewById(R.id.tv_date);
                tv_content = view.findViewById(R.id.tv_content);
                item = view.findViewById(R.id.item);
            }
        }

        public class WebLinkViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_key;
            private ExtendedWebView webview;
            private LinearLayout item;

            public WebLinkViewHolder(View view) {
                super(view);
                tv_key = view.findViewById(R.id.tv_key);
                webview = view.findViewById(R.id.webview);
                // Remove the system-injected JavaScript bridges.
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                // The bridges are removed once, when the holder is created, so recycled binds
                // reuse the same stripped WebView.
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
                item = view.findViewById(R.id.item);
            }
        }

        public class PhotoListViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private GridView gridview;
            private LinearLayout item;

            public PhotoListViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                gridview = view.findViewById(R.id.gridview);
                item = view.findViewById(R.id.item);
            }
        }

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private ImageView drop_down;
            private LinearLayout item;

            public DropDownHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                drop_down = view.findViewById(R.id.drop_down);
                item = view.findViewById(R.id.item);
            }
        }

        public class TitleHolder extends RecyclerView.ViewHolder {
            private View severance;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public TitleHolder(View view) {
                super(view);
                severance = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }
    }

    /**
     * Outer list with one row per FormTrack.Field. Each row has an optional title header and its
     * own nested RecyclerView for the field's entries.
     */
    private class FormSliceAdapter extends RecyclerView.Adapter<FormSliceAdapter.ViewHolder> {

        private Context context;
        private List<FormTrack.Field> list;
        private String formCode;
        private FormSliceAdapter formSliceAdapter;

        public FormSliceAdapter(Context context, List<FormTrack.Field> list, String formCode) {
            this.context = context;
            this.list = list;
            this.formCode = formCode;
            // Keeps a reference to this adapter so each nested FormInfoAdapter built below can
            // reach the outer one.
            formSliceAdapter = this;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // only to resolve layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.form_list_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Skips a bind that has no valid adapter position, so list.get is never called with
            // -1.
            if (i == RecyclerView.NO_POSITION) return;
            FormTrack.Field field = list.get(i);
            // Hides the header for a null or empty title, so untitled fields show only their
            // nested rows.
            if(!TextUtils.isEmpty(field.getTitle())){
                viewHolder.tv_title.setText(field.getTitle());
                viewHolder.ll_title.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ll_title.setVisibility(View.GONE);
            }

            // The nested list's adapter is chosen by comparing the field title to the localized
            // signature_details string, so the match follows the device locale. A null or
            // different title falls through to FormInfoAdapter.
            if(context.getResources().getString(R.string.signature_details).equals(field.getTitle())){
                SignInfoAdapter adapter = new SignInfoAdapter(context, field.getList());
                // A new adapter and layout manager are set on every bind, because a recycled
                // holder still carries the nested list of the field it showed before.
                LinearLayoutManager formInfoManager = new LinearLayoutManager(context);
                viewHolder.rv_form_info.setLayoutManager(formInfoManager);
                viewHolder.rv_form_info.setAdapter(adapter);
            } else {
                // Passes the same ll_title that was just shown or hidden above, together with the
                // field's data length, row id and title.
                FormInfoAdapter adapter = new FormInfoAdapter(formSliceAdapter, field, context, field.getList(), formCode,field.getDataLength(),viewHolder.ll_title, field.getTitle(), field.getRowId());
                LinearLayoutManager formInfoManager = new LinearLayoutManager(context);
                viewHolder.rv_form_info.setLayoutManager(formInfoManager);
                viewHolder.rv_form_info.setAdapter(adapter);
            }
        }
        @Override
        public int getItemCount() {
            // A null field list counts as empty and shows no slices.
            return list == null ? 0 : list.size();
        }

        /**
         * Holds the title header, its container and the nested RecyclerView that onBindViewHolder
         * fills for each field.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View view_dec;
            private TextView tv_title;
            private RecyclerView rv_form_info;
            private LinearLayout ll_title;

            public ViewHolder(View view) {
                super(view);
                view_dec = view.findViewById(R.id.view_dec);
                tv_title = view.findViewById(R.id.tv_title);
                rv_form_info = view.findViewById(R.id.rv_form_info);
                ll_title = view.findViewById(R.id.ll_title);
            }
        }
    }
}
