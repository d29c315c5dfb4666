package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.GetSurveyNoPageEmpBean;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.signforverification.holder.DownLoadViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.DropDownHolder;
import com.zentaria.dallas_mo.signforverification.holder.ListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.TitleHolder;
import com.zentaria.dallas_mo.signforverification.holder.WebLinkViewHolder;
import java.util.List;

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    private Context context;


    /**
     * This adapter's item count comes from getSurveyNoPageEmpBean's list, and it declares its own
     * copies of the row holders.
     */
    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;


        @Override
        public int getItemCount() {
            // getSurveyNoPageEmpBean must be assigned before this adapter is attached, because the
            // count is read straight from its list.
            return getSurveyNoPageEmpBean.getList().size();
        }


        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;


            public HideHolder(View view) {
                super(view);

                iv_show_more = view.findViewById(R.id.iv_show_more);

            }

        }


        class LinkUrlHolder extends RecyclerView.ViewHolder {


            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View view) {
                super(view);

                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);

            }
        }


        class LineHolder extends RecyclerView.ViewHolder {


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


        class ButtonConfirmHolder extends RecyclerView.ViewHolder {


            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View view) {
                super(view);
                btn = view.findViewById(R.id.btn);
                item = view.findViewById(R.id.item);

            }
        }

        class CustomLineHolder extends RecyclerView.ViewHolder {


            LinearLayout item;

            public CustomLineHolder(View view) {
                super(view);
                item = view.findViewById(R.id.item);

            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {


            Button btn;
            LinearLayout item;

            public ButtonHolder(View view) {
                super(view);
                btn = view.findViewById(R.id.btn);
                item = view.findViewById(R.id.item);

            }
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }
    }


    /**
     * This adapter shows one page of form rows. Each row's keyType chooses its view type, and rows
     * past dataLength can be collapsed behind a marker row.
     */
    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * These are view type ids shared by getItemViewType and onCreateViewHolder. They must stay
         * distinct, and each one returned by getItemViewType needs a matching case in the switch.
         */
        private final int TEXT_TYPE = 1;
        private final int BUTTON_TYPE = 2;
        private final int BUTTON_CONFIRM_TYPE = 3;
        private final int LINE_FEED_TYPE = 4;
        private final int LINK_URL_TYPE = 5;
        private final int HIDE_TYPE = 6;
        private final int TITLE_TYPE = 7;
        private final int PICTURELIST_TYPE = 8;
        private final int DROPDOWN_TYPE = 9;
        private final int PICTURE_TYPE = 10;
        private final int LIST_TYPE = 11;
        private final int WEB_LINK_TYPE = 12;
        private final int DOWN_LOAD_TYPE = 13;

        Context context;
        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;

        String mFormCode;
        String getValue;


        TextView tv_index;
        LinearLayout ll_touch;
        LinearLayout ll_title;
        View mView;
        private FormDetail.Field mPosition;


        TextView tv_page_num;
        RecyclerView rv_data_page_list;
        private String dataLength;
        private String rowId;
        private FormSliceAdapter formSliceAdapter;
        DataPageListPageIndex AlldataPageListPageIndex;


        /**
         * The constructor changes the rows it is given. It sets hide flags and may append a marker
         * row, and all of this happens through rvDataPageListSinglePageBean.getList().
         */
        public RvDataPageListAdapter(
                Context context,
                RvDataPageListSinglePageBean rvDataPageListSinglePageBean,
                String mFormCode,
                String getValue,
                TextView tv_page_num,
                RecyclerView rv_data_page_list,
                TextView tv_index,
                LinearLayout ll_touch,
                LinearLayout ll_title,
                View mView,
                FormSliceAdapter formSliceAdapter,
                FormDetail.Field mPosition,
                DataPageListPageIndex AlldataPageListPageIndex,
                List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList,
                String dataLength,
                String rowId
        ) {

            this.context = context;
            this.rvDataPageListSinglePageBean = rvDataPageListSinglePageBean;
            this.mFormCode = mFormCode;
            this.getValue = getValue;


            this.tv_page_num = tv_page_num;
            this.rv_data_page_list = rv_data_page_list;

            this.tv_index = tv_index;
            this.ll_touch = ll_touch;
            this.ll_title = ll_title;
            this.mView = mView;
            this.formSliceAdapter = formSliceAdapter;
            this.mPosition = mPosition;
            this.AlldataPageListPageIndex = AlldataPageListPageIndex;
            this.AllrvDataPageListSinglePageBeanList = AllrvDataPageListSinglePageBeanList;
            this.dataLength = dataLength;
            this.rowId = rowId;

            // Collapsing only applies when dataLength is set; a value that is not an integer makes
            // Integer.parseInt throw NumberFormatException here and the adapter is never built.
            if (dataLength != null && !"".equals(dataLength)) {
                // If the row count equals or is below dataLength, nothing is hidden and no marker
                // is added, so the list is left untouched.
                if (this.rvDataPageListSinglePageBean.getList().size() > Integer.parseInt(this.dataLength)) {//总size大于dataLength才显示更多
                    // Rows before index dataLength stay visible and the rest are hidden. For
                    // example, 8 rows with dataLength 5 leave rows 0 to 4 shown and rows 5 to 7
                    // hidden, and the marker makes 9 rows.
                    for (int i = 0; i < this.rvDataPageListSinglePageBean.getList().size(); i++) {
                        if (i < Integer.parseInt(this.dataLength)) {
                            this.rvDataPageListSinglePageBean.getList().get(i).setHide(false);
                        } else {
                            this.rvDataPageListSinglePageBean.getList().get(i).setHide(true);
                        }

                    }

                    // The "hide_type_zzy" key type is what getItemViewType maps to HIDE_TYPE, so
                    // this row is drawn with form_hide_item rather than as text.
                    ListBean listBean = new ListBean("key", "val", "moduleNum", "valColor", "hide_type_zzy", "isItmeColor");
                    // The marker starts hidden, so the list opens in its collapsed state.
                    listBean.setHide(true);//默认收起
                    // Adds the marker row only if the list does not already end with one, so
                    // rebuilding the adapter over the same list does not stack a second marker at
                    // the end.
                    if (!"hide_type_zzy".equals(rvDataPageListSinglePageBean.getList().get(rvDataPageListSinglePageBean.getList().size() - 1).getKeyType())) {
                        this.rvDataPageListSinglePageBean.getList().add(listBean);
                    }

                }
            }

        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            // The switch maps each view type to its layout and holder. TEXT_TYPE uses MyHolder,
            // and unknown or empty keys also arrive here as TEXT_TYPE.
            switch (viewType) {
                //设置要显示的布局样式
                case TEXT_TYPE:
                    // The first three cases inflate with the parent's context, and the later cases
                    // use the context passed to the constructor.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    viewHolder = new MyHolder(view);
                    break;
                case BUTTON_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    viewHolder = new ButtonHolder(view);
                    break;

                // Uses the same layout as BUTTON_TYPE, but a separate holder class lets the two
                // types be told apart when binding.
                case BUTTON_CONFIRM_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    viewHolder = new ButtonConfirmHolder(view);
                    break;
                case LINE_FEED_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    viewHolder = new LineHolder(view);
                    break;
                case LINK_URL_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    viewHolder = new LinkUrlHolder(view);
                    break;
                case HIDE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    viewHolder = new HideHolder(view);
                    break;
                case TITLE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    viewHolder = new TitleHolder(view);
                    break;
                case PICTURELIST_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    viewHolder = new PhotoListViewHolder(view);
                    break;
                case DROPDOWN_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    viewHolder = new DropDownHolder(view);
                    break;
                case PICTURE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    viewHolder = new PhotoViewHolder(view);
                    break;
                case LIST_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    viewHolder = new ListViewHolder(view);
                    break;
                case WEB_LINK_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    viewHolder = new WebLinkViewHolder(view);
                    break;
                case DOWN_LOAD_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    viewHolder = new DownLoadViewHolder(view);
                    break;

            }

            return viewHolder;
        }


        @Override
        public int getItemViewType(int position) {

            // Keys are compared exactly and are case-sensitive. A null or empty keyType falls back
            // to TEXT_TYPE, and this check runs first so the equals calls below never see null.
            if (TextUtils.isEmpty(rvDataPageListSinglePageBean.getList().get(position).getKeyType())) {
                return TEXT_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Text")) {
                return TEXT_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Button")) {
                return BUTTON_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return BUTTON_CONFIRM_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return LINE_FEED_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return LINK_URL_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return HIDE_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Title")) {
                return TITLE_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("PictureList")) {
                return PICTURELIST_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return DROPDOWN_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Picture")) {
                return PICTURE_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("List")) {
                return LIST_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("WebLink")) {
                return WEB_LINK_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return DOWN_LOAD_TYPE;
            } else {
                // Any keyType not listed, including a misspelled one, is shown as plain text
                // rather than failing.
                return TEXT_TYPE;
            }

        }


        /**
         * Used for TEXT_TYPE rows, including rows whose keyType is empty or unknown, and it looks
         * up key, value and item from item_rv_data_page_list_adapter.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {


            Button btn;
            LinearLayout item;

            public ButtonHolder(View view) {
                super(view);
                btn = view.findViewById(R.id.btn);
                item = view.findViewById(R.id.item);

            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {


            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View view) {
                super(view);
                btn = view.findViewById(R.id.btn);
                item = view.findViewById(R.id.item);

            }
        }

        /**
         * Used for LINK_URL_TYPE rows inflated from forms_track_link_url, and it looks up key,
         * value and item.
         */
        class LinkUrlHolder extends RecyclerView.ViewHolder {


            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View view) {
                super(view);

                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);

            }
        }


        /**
         * Used for LINE_FEED_TYPE rows inflated from forms_track_link_item, and it looks up key,
         * value and item.
         */
        class LineHolder extends RecyclerView.ViewHolder {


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


        /**
         * This holder is for the marker row that HIDE_TYPE inflates from form_hide_item, and it
         * looks up iv_show_more from that layout.
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;


            public HideHolder(View view) {
                super(view);

                iv_show_more = view.findViewById(R.id.iv_show_more);

            }

        }


    }

    /**
     * Holds index, total, postIndex and pageNum as plain mutable ints. The adapter keeps a
     * reference to the instance it receives, so changes made through that reference are seen
     * wherever the same instance is held.
     */
    class DataPageListPageIndex {
        int index;
        int total;
        int postIndex;
        int pageNum;


        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;

            this.total = total;

            this.postIndex = postIndex;

            // pageNum always starts at 0 whatever the constructor arguments are, and it can only
            // be changed through setPageNum.
            pageNum = 0;

        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPostIndex() {
            return postIndex;
        }

        public void setPostIndex(int postIndex) {
            this.postIndex = postIndex;
        }


    }


}
