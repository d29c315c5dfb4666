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
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import java.util.List;

/**
 * 表单跟踪
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {
    /**
     * Context held by the fragment. The adapter keeps its own context field, which is what
     * inflation actually uses.
     */
    private Context context;

    /**
     * Builds one row per FormTrack.KVMV. The row's keyType string picks both the layout and the
     * holder class.
     */
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows shown in order. getItemViewType reads this by position, so it must be non-null and
         * hold every position the adapter reports.
         */
        private List<FormTrack.KVMV> list;
        /**
         * Used for every LayoutInflater.from call in onCreateViewHolder, so it must be set before
         * the first holder is created.
         */
        private Context context;

        /*视图类型，由 keyType 的值决定 */
        private static final int TXT_VIEW_TYPE = 0x01;
        private static final int LINE_VIEW_TYPE = 0x02;
        private static final int PHOTO_VIEW_TYPE = 0x04;
        private static final int LIST_VIEW_TYPE = 0x08;
        private static final int WEBLINK_VIEW_TYPE = 0x10;
        private static final int DOWN_LOAD_VIEW_TYPE = 0x20;
        private static final int PHOTO_LIST_VIEW_TYPE = 0x40;
        private static final int DROP_DOWN_VIEW_TYPE = 0x80;
        private static final int TITTLE_VIEW_TYPE = 0x100;
        private static final int DEBUG_DATA_LIST_VIEW_TYPE = 0x8000;
        private static final int DEBUG_LIST_VIEW_TYPE = 0x10000;
        private static final int LINK_URL_VIEW_TYPE = 0x20000;
        private static final int HIDE_VIEW_TYPE = 0x40000;


        /**
         * Expects a layout with severance, key, value and item ids. A missing id leaves that field
         * null.
         */
        public class TxTViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView key, value;
            private View severance;

            public TxTViewHolder(View v) {
                super(v);
                severance = v.findViewById(R.id.severance);
                key = (TextView) v.findViewById(R.id.key);
                value = (TextView) v.findViewById(R.id.value);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        /**
         * Built from forms_track_link_item for "LineFeed" rows, using only key, value and item.
         */
        public class LineHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView key, value;

            public LineHolder(View v) {
                super(v);
                key = (TextView) v.findViewById(R.id.key);
                value = (TextView) v.findViewById(R.id.value);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView title;
            private ImageView iv;

            public PhotoViewHolder(View v) {
                super(v);
                iv = (ImageView) v.findViewById(R.id.iv);
                title = (TextView) v.findViewById(R.id.title);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView tv_title, tv_date, tv_content, tv_key;
            private ImageView iv_announce;

            public ListViewHolder(View v) {
                super(v);
                iv_announce = (ImageView) v.findViewById(R.id.iv_announce);
                tv_key = (TextView) v.findViewById(R.id.tv_key);
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_date = (TextView) v.findViewById(R.id.tv_date);
                tv_content = (TextView) v.findViewById(R.id.tv_content);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        /**
         * Each holder owns its own web view, so the interface removal runs once per inflated row.
         */
        public class WebLinkViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView tv_key;
            private ExtendedWebView webview;

            public WebLinkViewHolder(View v) {
                super(v);
                tv_key = (TextView) v.findViewById(R.id.tv_key);
                webview = (ExtendedWebView) v.findViewById(R.id.webview);
                // These names are objects that older Android WebView builds expose to page script
                // on their own. Removing them per holder keeps every page loaded into this view
                // from calling them.
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView attachment_name;

            public DownLoadViewHolder(View v) {
                super(v);
                attachment_name = (TextView) v.findViewById(R.id.attachment_name);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        public class PhotoListViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView title;
            private GridView gridview;


            public PhotoListViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.title);
                gridview = (GridView) v.findViewById(R.id.gridview);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private TextView key, value;
            private ImageView drop_down;

            public DropDownHolder(View v) {
                super(v);
                key = (TextView) v.findViewById(R.id.key);
                value = (TextView) v.findViewById(R.id.value);
                drop_down = (ImageView) v.findViewById(R.id.drop_down);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        /**
         * The nested RecyclerView comes from the rv_data_page_list id in form_data_list_item.
         */
        public class DataListViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            RecyclerView rv_data_list;

            public DataListViewHolder(View v) {
                super(v);
                rv_data_list = (RecyclerView) v.findViewById(R.id.rv_data_page_list);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        /**
         * Shares the key, value and severance ids with the text row but is built from
         * form_link_url_item.
         */
        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private View severance;
            private TextView key;
            private TextView value;

            public LinkUrlViewHolder(View v) {
                super(v);
                severance = v.findViewById(R.id.severance);
                key = (TextView) v.findViewById(R.id.key);
                value = (TextView) v.findViewById(R.id.value);
                item = (LinearLayout) v.findViewById(R.id.item);
            }
        }

        /**
         * Unlike the other holders, this has no item container and only holds the show-more icon.
         */
        public class HideViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideViewHolder(View v) {
                super(v);
                iv_show_more = (ImageView) v.findViewById(R.id.iv_show_more);
            }
        }


        /**
         * Maps the keyType string to a view type, so rows with the same keyType share recycled
         * holders. For example, "PictureList" gives PHOTO_LIST_VIEW_TYPE (0x40).
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;

            // TextUtils.isEmpty also covers a null keyType, so a row without a type is shown as
            // plain text rather than failing.
            if (TextUtils.isEmpty(list.get(position).getKeyType()))
            {
                viewType = TXT_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("Text")) {
                viewType = TXT_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("LineFeed")) {
                viewType = LINE_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("Picture")) {
                viewType = PHOTO_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("List")) {
                viewType = LIST_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("WebLink")) {
                viewType = WEBLINK_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("DownLoad")) {
                viewType = DOWN_LOAD_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("PictureList")) {
                viewType = PHOTO_LIST_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("Dropdown")) {
                viewType = DROP_DOWN_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("Title")) {
                viewType = TITTLE_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("DataPageList")) {
                viewType = DEBUG_DATA_LIST_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("DataList")) {
                viewType = DEBUG_LIST_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("LinkUrl")) {
                viewType = LINK_URL_VIEW_TYPE;
            } else if (list.get(position).getKeyType().equals("hide_type_zzy")) {
                viewType = HIDE_VIEW_TYPE;
            } else {
                viewType = TXT_VIEW_TYPE;
            }

            return viewType;
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself. Passing
         * parent still lets the layout's own width and height parameters apply.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;

            switch (viewType) {
                case TXT_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_text_item, parent, false);
                    return new TxTViewHolder(v);
                case LINE_VIEW_TYPE:
                    // "LineFeed" rows use the link item layout, not a separate line layout.
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LineHolder(v);
                case PHOTO_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_item, parent, false);
                    return new PhotoViewHolder(v);
                case LIST_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_list_item, parent, false);
                    return new ListViewHolder(v);
                case WEBLINK_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_web_item, parent, false);
                    return new WebLinkViewHolder(v);
                case DOWN_LOAD_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_download_item, parent, false);
                    return new DownLoadViewHolder(v);
                case PHOTO_LIST_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(v);
                case DROP_DOWN_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(v);
                case TITTLE_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(v);
                case DEBUG_DATA_LIST_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    return new DataPageListViewHolder(v);
                case DEBUG_LIST_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.form_data_list_item, parent, false);
                    return new DataListViewHolder(v);
                case LINK_URL_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.form_link_url_item, parent, false);
                    return new LinkUrlViewHolder(v);
                case HIDE_VIEW_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new HideViewHolder(v);
            }
            return null;
        }
    }

}
