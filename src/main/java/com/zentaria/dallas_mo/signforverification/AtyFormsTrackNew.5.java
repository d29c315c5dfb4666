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
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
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

/**
 * This fragment nests two RecyclerView adapters for form pages. In RvDataPageListAdapter, each
 * row's keyType string picks the layout and holder it is shown with.
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {

    private Context context;


    /**
     * Holds the paging counters for a data-page list. pageNum always starts at 0, whatever index,
     * total and postIndex are passed in.
     */
    class DataPageListPageIndex{
        int index;
        int total;
        int postIndex;
        int pageNum;
        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
            // The page number is reset here rather than taken from the caller, so any other
            // starting page must be set through setPageNum.
            this.pageNum = 0;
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




    /**
     * This adapter's row count comes straight from getSurveyNoPageEmpBean's list. The bean must be
     * set before RecyclerView first asks for the count.
     */
    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;

        @Override
        public int getItemCount() {
            return getSurveyNoPageEmpBean.getList().size();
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
         * Holder for the show-more row, which holds only the expand icon and no key/value text.
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View view) {
                super(view);
                iv_show_more = view.findViewById(R.id.iv_show_more);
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

        class CustomLineHolder extends RecyclerView.ViewHolder {
            LinearLayout item;

            public CustomLineHolder(View view) {
                super(view);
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
     * Shows one page of key/value rows. When dataLength is set, it can collapse the rows beyond
     * that count behind a trailing show-more row. The constructor changes the hide flags and
     * contents of the list it is given rather than keeping its own.
     */
    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;
        String mFormCode;
        String getValue;
        TextView tv_page_num;
        RecyclerView rv_data_page_list;
        TextView tv_index;
        LinearLayout ll_touch;
        LinearLayout ll_title;
        View mView;
        private FormSliceAdapter formSliceAdapter;
        private FormTrack.Field mPosition;
        DataPageListPageIndex AlldataPageListPageIndex;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;

        /**
         * Each constant is both the value returned by getItemViewType and a case label in
         * onCreateViewHolder. The values must stay distinct, or two row kinds would share one
         * holder type.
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
        private String dataLength;
        private String rowId;

        /**
         * All row decisions are made here, once per adapter. Changing dataLength later has no
         * effect on the list already prepared.
         */
        public RvDataPageListAdapter(Context context, RvDataPageListSinglePageBean rvDataPageListSinglePageBean,
                                     String mFormCode, String getValue, TextView tv_page_num,
                                     RecyclerView rv_data_page_list, TextView tv_index,
                                     LinearLayout ll_touch,
                                     LinearLayout ll_title, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field mPosition
                , DataPageListPageIndex dataPageListPageIndex, List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList, String dataLength, String rowId) {
            super();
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
            this.AlldataPageListPageIndex = dataPageListPageIndex;
            this.AllrvDataPageListSinglePageBeanList = AllrvDataPageListSinglePageBeanList;
            this.dataLength = dataLength;

            this.rowId = rowId;
            // Only the first dataLength rows stay visible; a trailing "show more" row is appended once
            if(dataLength != null && !"".equals(dataLength)){
                // For example, with 5 rows and dataLength "3", rows 0 to 2 get hide=false, rows 3
                // and 4 get hide=true, and the show-more row becomes row 5, giving 6 items. If
                // there are no more rows than dataLength, no hide flags are touched and no row is
                // added.
                if(this.rvDataPageListSinglePageBean.getList().size()> Integer.parseInt(this.dataLength)) {

                    // Every row gets an explicit hide value, so flags left over from an earlier
                    // pass with a different dataLength are overwritten.
                    for (int i = 0; i < this.rvDataPageListSinglePageBean.getList().size(); i++) {
                        if (i < Integer.parseInt(this.dataLength)) {
                            this.rvDataPageListSinglePageBean.getList().get(i).setHide(false);
                        } else {
                            this.rvDataPageListSinglePageBean.getList().get(i).setHide(true);
                        }
                    }
                    // getItemViewType only reads keyType, so "hide_type_zzy" is what sends this
                    // row to HIDE_TYPE. The other arguments are fixed literals. The keyType must
                    // stay equal to the string tested below and in getItemViewType.
                    ListBean listBeanShow_more = new ListBean("key",
                            "val", "moduleNum",
                            "valColor",
                            "hide_type_zzy", "isItmeColor");
                    // The show-more row carries the same hide flag as the overflow rows it stands
                    // for.
                    listBeanShow_more.setHide(true);
                    // Only the last element is checked, so this works only while the show-more row
                    // stays at the end of the list. It stops a second show-more row from being
                    // added when an adapter is built again over the same bean.
                    if(!"hide_type_zzy".equals(rvDataPageListSinglePageBean.getList().get(rvDataPageListSinglePageBean.getList().size()-1).getKeyType())){
                        this.rvDataPageListSinglePageBean.getList().add(listBeanShow_more);
                    }

                }
            }



        }

        @Override
        public int getItemViewType(int position) {
            // TextUtils.isEmpty covers both null and "", so the equals calls below never run on a
            // null keyType. Rows with no keyType render as plain text.
            if (TextUtils.isEmpty(rvDataPageListSinglePageBean.getList().get(position).getKeyType())) {
                return TEXT_TYPE;
            }
            // Matching is exact and case-sensitive. Any keyType not listed here falls through to
            // TEXT_TYPE, so a row always gets a holder.
            if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Text")) {
                return TEXT_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Button")) {
                return BUTTON_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return BUTTON_CONFIRM_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return LINE_FEED_TYPE;
            }else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return LINK_URL_TYPE;
            }else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return HIDE_TYPE;
            } else  if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Title")) {
                return TITLE_TYPE;
            } else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("PictureList")) {
                return PICTURELIST_TYPE;
            }else if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return DROPDOWN_TYPE;
            }else  if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("Picture")) {
                return PICTURE_TYPE;
            }else  if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("List")) {
                return LIST_TYPE;
            }else  if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("WebLink")) {
                return WEB_LINK_TYPE;
            }else  if (rvDataPageListSinglePageBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return DOWN_LOAD_TYPE;
            }else {
                return TEXT_TYPE;
            }
        }


        /**
         * Used for LineFeed rows, inflated from the link item layout.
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
         * Holder for the show-more row added by the constructor. It only binds the expand icon.
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View view) {
                super(view);
                iv_show_more = view.findViewById(R.id.iv_show_more);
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {

                case TEXT_TYPE:
                    // TEXT and BUTTON rows inflate with the parent's context, while the other
                    // types use the adapter's stored context.
                    View view1 = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    return new MyHolder(view1);

                case BUTTON_TYPE:
                    View view2 = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonHolder(view2);

                case BUTTON_CONFIRM_TYPE:
                    // This uses the same layout as BUTTON_TYPE but a separate holder class, so
                    // plain and confirm buttons are recycled in separate pools.
                    View view3 = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonConfirmHolder(view3);

                case LINE_FEED_TYPE:
                    View view5 = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LineHolder(view5);
                case LINK_URL_TYPE:
                    View view6 = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    return new LinkUrlHolder(view6);
                case HIDE_TYPE:
                    View view7 = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new HideHolder(view7);
                case TITLE_TYPE:
                    View view = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(view);
                case PICTURELIST_TYPE:
                    View view9 = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(view9);
                case DROPDOWN_TYPE:
                    View view10 = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(view10);
                case PICTURE_TYPE:
                    View view11 = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(view11);
                case LIST_TYPE:
                    View view12 = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(view12);
                case WEB_LINK_TYPE:
                    View view13 = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(view13);
                case DOWN_LOAD_TYPE:
                    View view14 = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(view14);
            }
            // RecyclerView only passes view types that getItemViewType returned, and every one of
            // those is a case above. So this line is reached only if a new type constant is
            // returned without a matching case.
            return null;
        }




        /**
         * Default holder, used for Text rows and for any keyType that is missing or not
         * recognised.
         */
        class MyHolder extends RecyclerView.ViewHolder {

            TextView key,value;
            LinearLayout item;

            public MyHolder(View view){
                super(view);

                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }

        }
    }
}
