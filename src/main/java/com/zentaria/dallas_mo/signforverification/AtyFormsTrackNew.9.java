package com.zentaria.dallas_mo.signforverification;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import java.util.ArrayList;
import java.util.List;

public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {
    /**
     * The file name is appended directly to this prefix, so it has to end with a path separator.
     */
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    private Context context;
    TextView title;
    View view1;
    /**
     * Holds only the most recently started download; each tap on an attachment replaces it.
     */
    DownloadThread downloadThread = null;


    /**
     * Paging state for one data-page list. index is the 1-based page on screen, postIndex is the
     * page number sent with the next request, total is the highest row_id seen so far, and pageNum
     * starts at 0.
     */
    class DataPageListPageIndex {

        //当前页码
        int index;
        //当前请求后的最大row_id
        int total;
        //提交服务器index
        int postIndex;
        int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
            this.pageNum = 0;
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


    // Binds each form row to the holder that matches its row type.
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * 每组内容
         */
        private List<FormTrack.KVMV> list;
        private Context context;

        private FormTrack.Field mPosition;
        private View mView;
        private FormSliceAdapter formSliceAdapter;
        private String mFormCode;
        private String mTitle;
        /**
         * These paging fields belong to the adapter, not to one row, so all data-page rows share
         * them and binding any of them resets the shared state.
         */
        DataPageListPageIndex AlldataPageListPageIndex;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        private String dataLength;
        private String rowId;

        public class TxTViewHolder extends RecyclerView.ViewHolder {

            private TextView key;
            private TextView value;
            private LinearLayout item;
            private View severance;

            public TxTViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class LineHolder extends RecyclerView.ViewHolder {

            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv;
            private TextView title;
            private LinearLayout item;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                title = (TextView) itemView.findViewById(R.id.title);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_announce;
            private TextView tv_key;
            private TextView tv_title;
            private TextView tv_date;
            private TextView tv_content;
            private LinearLayout item;

            public ListViewHolder(View itemView) {
                super(itemView);
                iv_announce = itemView.findViewById(R.id.iv_announce);
                tv_key = itemView.findViewById(R.id.tv_key);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_content = itemView.findViewById(R.id.tv_content);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {

            private TextView key;
            private TextView value;
            private LinearLayout item;
            private View severance;

            public LinkUrlViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {

            private TextView attachment_name;
            private LinearLayout item;

            public DownLoadViewHolder(View itemView) {
                super(itemView);
                attachment_name = itemView.findViewById(R.id.attachment_name);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_show_more;

            public HideViewHolder(View itemView) {
                super(itemView);

                iv_show_more = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder {

            RecyclerView rv_data_list;
            LinearLayout item;

            public DataListViewHolder(View itemView) {
                super(itemView);
                this.rv_data_list = itemView.findViewById(R.id.rv_data_page_list);
                item = (LinearLayout) itemView.findViewById(R.id.item);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // A holder that is no longer bound to an adapter position is skipped.
            if (position == -1) {
                return;
            }
            if (holder instanceof FormInfoAdapter.TxTViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv != null) {
                    FormInfoAdapter.TxTViewHolder holder1 = (FormInfoAdapter.TxTViewHolder) holder;
                    ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                    // Holders are recycled, so both branches set visibility and size every time. A
                    // hidden row gets GONE plus 0x0 params so it takes no space, and a shown row
                    // is given its wrap/match size back.
                    if (kvmv.isHide()) {
                        holder1.item.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        holder1.item.setLayoutParams(lp);
                    } else {
                        holder1.item.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder1.item.setLayoutParams(lp);
                    }
                    holder1.key.setText(kvmv.getKey());
                    holder1.value.setText(kvmv.getVal());
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(kvmv.getValColor())) {
                        // Color.parseColor accepts forms like "#RRGGBB" and throws on anything
                        // else. The black fallback clears a colour left over from the recycled
                        // row.
                        holder1.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                    } else {
                        holder1.value.setTextColor(context.getResources().getColor(R.color.black));
                    }


                    // The divider is hidden for moduleNum "1" and for a row that continues the
                    // previous row's module, so it only appears where a new module starts.
                    // Example: moduleNums 1,1,2,2 give a divider above the third row only. Because
                    // the previous row is read whenever moduleNum is not "1", the row at position
                    // 0 has to carry "1".
                    if ("1".equals(kvmv.getModuleNum()) || kvmv.getModuleNum().equals(list.get(position - 1).getModuleNum())) {
                        // 判断moduleNum是否重复就不显示分割线
                        holder1.severance.setVisibility(View.GONE);
                    } else {
                        holder1.severance.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof FormInfoAdapter.LineHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv != null) {

                    FormInfoAdapter.LineHolder holder1 = (FormInfoAdapter.LineHolder) holder;
                    ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        holder1.item.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        holder1.item.setLayoutParams(lp);
                    } else {
                        holder1.item.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder1.item.setLayoutParams(lp);
                    }

                    holder1.key.setText(kvmv.getKey());
                    holder1.value.setText(kvmv.getVal());
                    // Here getValColor() is dereferenced directly, so this row type needs a
                    // non-null colour string.
                    if (!kvmv.getValColor().isEmpty()) {
                        holder1.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                    } else {
                        holder1.value.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }

            } else if (holder instanceof FormInfoAdapter.PhotoViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                    // A photo row without an image URL returns before any binding, so nothing is
                    // loaded or made clickable.
                    if (TextUtils.isEmpty(kvmv.getVal())) {
                        return;
                    }
                }
                FormInfoAdapter.PhotoViewHolder holder1 = (FormInfoAdapter.PhotoViewHolder) holder;

                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }

                holder1.title.setText(kvmv.getKey());

                // Glide loads the URL into the view asynchronously; the same URL is handed to the
                // full-screen dialog on tap.
                Glide.with(context).load(kvmv.getVal()).into(holder1.iv);

                holder1.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog gets the image URL captured at bind time, not the row's
                        // current value.
                        PhotoDialog photoDialog = new PhotoDialog(context, kvmv.getVal());
                        photoDialog.show();
                    }
                });
            } else if (holder instanceof FormInfoAdapter.ListViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {


                    ListViewHolder holder1 = (ListViewHolder) holder;
                    ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        holder1.item.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        holder1.item.setLayoutParams(lp);
                    } else {
                        holder1.item.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder1.item.setLayoutParams(lp);
                    }

                    holder1.tv_key.setText(kvmv.getKey());


                    // The pipe is escaped because split takes a regex and a bare "|" matches the
                    // empty string. The value must hold at least four parts,
                    // image|title|date|content. Example: "a.png|T|D|C" gives an image URL and
                    // three texts, while fewer parts throw at the indexing below.
                    String[] ss = kvmv.getVal().split("\\|");

                    Glide.with(context).load(ss[0]).into(holder1.iv_announce);
                    holder1.tv_title.setText(ss[1]);
                    holder1.tv_date.setText(ss[2]);
                    holder1.tv_content.setText(ss[3]);
                }

            } else if (holder instanceof FormInfoAdapter.LinkUrlViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                    LinkUrlViewHolder holder1 = (LinkUrlViewHolder) holder;
                    ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        holder1.item.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        holder1.item.setLayoutParams(lp);
                    } else {
                        holder1.item.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder1.item.setLayoutParams(lp);
                    }

                    holder1.key.setText(kvmv.getKey());
                    String[] ss = kvmv.getVal().split("\\|");
                    String str1 = "";
                    String str2 = "";
                    if (!(ss == null || ss[0] == null)) {
                        str1 = ss[0];
                    }
                    if (!(ss == null || ss.length < 2 || ss[1] == null)) {
                        str2 = ss[1];
                    }
                    holder1.value.setText(Html.fromHtml("<u>" + str1 + "</u>"));

                    if (!kvmv.getValColor().isEmpty()) {
                        holder1.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                    } else {
                        holder1.value.setTextColor(context.getResources().getColor(R.color.black));
                    }

                    // Same divider rule as text rows: a row at position 0 must have moduleNum "1",
                    // or the previous-row lookup reads index -1.
                    if ("1".equals(kvmv.getModuleNum()) || kvmv.getModuleNum().equals(list.get(position - 1).getModuleNum())) {
                        // 判断moduleNum是否重复就不显示分割线
                        holder1.severance.setVisibility(View.GONE);
                    } else {
                        holder1.severance.setVisibility(View.VISIBLE);
                    }
                    // A copy is needed because the anonymous listener can only capture an
                    // effectively final local.
                    String finalStr = str2;
                    holder1.value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            FrgWebView fragment_webview = new FrgWebView();
                            final Bundle bundle = new Bundle();
                            GridViewItemInfo adapterItem = new GridViewItemInfo();
                            adapterItem.setWebUrl(finalStr);
                            bundle.putSerializable("itemInfo", adapterItem);
                            fragment_webview.setArguments(bundle);
                            getSupportDelegate().startWithPop(fragment_webview);
                        }
                    });


                }
            } else if (holder instanceof PhotoListViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                    if (TextUtils.isEmpty(kvmv.getVal())) {
                        return;
                    }
                }
                PhotoListViewHolder holder1 = (PhotoListViewHolder) holder;

                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }

                holder1.title.setText(kvmv.getKey());

                // Comma-separated image URLs, one grid cell each. The length check matters because
                // a value of only commas, such as ",", splits into an empty array.
                String[] ss = kvmv.getVal().split(",");
                if (ss.length > 0) {
                    GirdViewAdapter girdViewAdapter = new GirdViewAdapter(context, ss);
                    holder1.gridview.setAdapter(girdViewAdapter);
                }

            } else if (holder instanceof DropDownHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }
                DropDownHolder holder1 = (DropDownHolder) holder;

                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }


                holder1.key.setText(kvmv.getKey());
                String[] ss = kvmv.getVal().split(",");
                setDropText(holder1.value, ss);

                // The tag keeps the item count so the click listener can restore full height
                // later. Example: "a,b,c,d" gives 4, which is over 3, so the text is cut to 3
                // lines and the arrow appears; expanding sets maxLines to 4.
                holder1.value.setTag(ss.length);

                // The holder may be recycled, so the expanded flag is reset to collapsed on every
                // bind. false means collapsed.
                holder1.drop_down.setTag(false);
                if ((int) holder1.value.getTag() > 3) {
                    holder1.value.setMaxLines(3);
                    holder1.drop_down.setVisibility(View.VISIBLE);

                    holder1.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag flips between collapsed (false, 3 lines, down arrow) and
                            // expanded (true, all lines, up arrow).
                            if (!(Boolean) holder1.drop_down.getTag()) {
                                holder1.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                holder1.drop_down.setTag(true);
                                holder1.value.setMaxLines((int) holder1.value.getTag());
                            } else {
                                holder1.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                holder1.drop_down.setTag(false);
                                holder1.value.setMaxLines(3);
                            }
                        }
                    });
                    holder1.value.setMaxLines(3);
                } else {
                    holder1.drop_down.setVisibility(View.GONE);

                }


            } else if (holder instanceof TitleHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }
                TitleHolder holder1 = (TitleHolder) holder;

                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }

                holder1.key.setText(kvmv.getKey());
                // Title rows draw the key bold, and a valColor applies to both key and value.
                holder1.key.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                holder1.value.setText(kvmv.getVal());

                if (!kvmv.getValColor().isEmpty()) {
                    holder1.key.setTextColor(Color.parseColor(kvmv.getValColor()));
                    holder1.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                } else {
                    holder1.key.setTextColor(context.getResources().getColor(R.color.black));
                    holder1.value.setTextColor(context.getResources().getColor(R.color.black));

                }
            } else if (holder instanceof DataPageListViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }

                DataPageListViewHolder holder1 = (DataPageListViewHolder) holder;
                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }


                // Every data-page row shows the adapter's single mTitle, not the row's key.
                holder1.tv_title.setText(mTitle);

                holder1.tv_index.setText("1");
                // Every bind of this row starts again at page 1 with an empty cache and sends a
                // new request, so scrolling the row off and back discards earlier pages.
                AlldataPageListPageIndex = new DataPageListPageIndex(1, 0, 1);
                AllrvDataPageListSinglePageBeanList = new ArrayList<>();

                getDataPageList(AllrvDataPageListSinglePageBeanList,
                        holder1.tv_page_num,
                        DallasPreference.getEmpNo()
                        , mFormCode, kvmv.getVal(), holder1.rv_data_page_list, holder1.tv_index, AlldataPageListPageIndex,
                        holder1.ll_touch,
                        holder1.ll_title,
                        mView,
                        formSliceAdapter,
                        mPosition,
                        AlldataPageListPageIndex,
                        AllrvDataPageListSinglePageBeanList,dataLength,rowId);

                holder1.tv_previous_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Page 1 is the lower bound, so Previous does nothing there. Example: on
                        // page 3, Previous sets index 2 and shows cache entry 1.
                        if (AlldataPageListPageIndex.getIndex() != 1) {
                            AlldataPageListPageIndex.setIndex(AlldataPageListPageIndex.getIndex() - 1);
                            ShowRvDataPageList(
                                    AllrvDataPageListSinglePageBeanList.get(AlldataPageListPageIndex.getIndex() - 1),
                                    holder1.rv_data_page_list,
                                    mFormCode,
                                    kvmv.getVal(),
                                    holder1.tv_page_num,
                                    holder1.tv_index,
                                    holder1.ll_touch,
                                    holder1.ll_title,
                                    mView,
                                    formSliceAdapter,
                                    mPosition,
                                    AlldataPageListPageIndex,
                                    AllrvDataPageListSinglePageBeanList,
                                    dataLength,
                                    rowId);

                            holder1.tv_index.setText("" + AlldataPageListPageIndex.getIndex());
                        }

                    }
                });

                holder1.tv_next_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Page numbers are 1-based and the cache list is 0-based, so page n is
                        // cache entry n-1. The index moves first; if that page is already cached
                        // it is shown, otherwise the next page is requested. Example: two pages
                        // cached while on page 2, so Next makes index 3, which is more than 2, and
                        // postIndex goes from 2 to 3 before the request.
                        AlldataPageListPageIndex.setIndex(AlldataPageListPageIndex.getIndex() + 1);

                        /**
                         * 如果下一页已经提前发送请求了就显示如果没有就请求
                         */
                        if (AlldataPageListPageIndex.getIndex() <= AllrvDataPageListSinglePageBeanList.size()) {
                            ShowRvDataPageList(
                                    AllrvDataPageListSinglePageBeanList.get(AlldataPageListPageIndex.getIndex() - 1),
                                    holder1.rv_data_page_list,
                                    mFormCode,
                                    kvmv.getVal(),
                                    holder1.tv_page_num,
                                    holder1.tv_index,
                                    holder1.ll_touch,
                                    holder1.ll_title,
                                    mView,
                                    formSliceAdapter,
                                    mPosition,
                                    AlldataPageListPageIndex,
                                    AllrvDataPageListSinglePageBeanList,
                                    dataLength,
                                    rowId);

                            holder1.tv_index.setText("" + AlldataPageListPageIndex.getIndex());
                        } else {
                            // postIndex only advances when a page has to be fetched, so it tracks
                            // how many pages have been requested.
                            AlldataPageListPageIndex.setPostIndex(AlldataPageListPageIndex.getPostIndex() + 1);

                            getDataPageList(AllrvDataPageListSinglePageBeanList,
                                    holder1.tv_page_num,
                                    DallasPreference.getEmpNo()
                                    , mFormCode, kvmv.getVal(), holder1.rv_data_page_list, holder1.tv_index, AlldataPageListPageIndex,
                                    holder1.ll_touch,
                                    holder1.ll_title,
                                    mView,
                                    formSliceAdapter,
                                    mPosition,
                                    AlldataPageListPageIndex,
                                    AllrvDataPageListSinglePageBeanList,
                                    dataLength,rowId
                            );
                        }


                    }
                });

            } else if (holder instanceof FormInfoAdapter.DataListViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }
                DataListViewHolder holder1 = (FormInfoAdapter.DataListViewHolder) holder;


                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }

                // The data list is requested again on every bind of this row.
                FormPageGetSurveyNoPageEmp(
                        DallasPreference.getEmpNo()
                        , mFormCode, kvmv.getVal(), holder1.rv_data_list, mView,
                        formSliceAdapter,
                        mPosition,
                        dataLength,
                        rowId

                );
            }else if (holder instanceof HideViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }
                HideViewHolder holder1 = (FormInfoAdapter.HideViewHolder) holder;
                holder1.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The show-more row's own isHide flag is the toggle. When it is set, every
                        // row is shown. Otherwise rows at index dataLength and above are hidden,
                        // so dataLength must parse as an int. Example: dataLength "5" keeps rows 0
                        // to 4 and hides the rest. This row's view is never collapsed, so the
                        // toggle stays reachable.
                        if (kvmv.isHide()) {
                            kvmv.setHide(false);
                            for (int j = 0; j < list.size(); j++) {
                                list.get(j).setHide(false);
                            }
                            // A full refresh is needed because the toggle changes the hide flag of
                            // every row, not just this one.
                            notifyDataSetChanged();
                            holder1.iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            kvmv.setHide(true);
                            for (int j = 0; j < list.size(); j++) {
                                // Rows before dataLength stay visible when folding; only the tail
                                // is hidden.
                                if (j<Integer.parseInt(dataLength)){
                                    list.get(j).setHide(false);
                                }else {
                                    list.get(j).setHide(true);
                                }
                            }
                            notifyDataSetChanged();
                            holder1.iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });


            } else if (holder instanceof WebLinkViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                    WebLinkViewHolder holder1 = (WebLinkViewHolder) holder;

                    ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        holder1.item.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        holder1.item.setLayoutParams(lp);
                    } else {
                        holder1.item.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder1.item.setLayoutParams(lp);
                    }

                    holder1.tv_key.setText(kvmv.getKey());


                    holder1.webview.mLoadUrl(
                            kvmv.getVal()
                    );

                }
            } else if (holder instanceof FormInfoAdapter.DownLoadViewHolder) {
                FormTrack.KVMV kvmv = list.get(position);
                if (kvmv == null) {
                    return;
                } else {
                }
                DownLoadViewHolder holder1 = (FormInfoAdapter.DownLoadViewHolder) holder;

                ViewGroup.LayoutParams lp = holder1.item.getLayoutParams();
                if (kvmv.isHide()) {
                    holder1.item.setVisibility(View.GONE);
                    lp.height = 0;
                    lp.width = 0;
                    holder1.item.setLayoutParams(lp);
                } else {
                    holder1.item.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder1.item.setLayoutParams(lp);
                }

                holder1.attachment_name.setText(kvmv.getKey());

                // Unlike other row types there is no black fallback here, so valColor must be a
                // colour string that Color.parseColor accepts.
                holder1.attachment_name.setTextColor(Color.parseColor(kvmv.getValColor()));

                holder1.attachment_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no attachment URL, a toast is shown instead of starting a download.
                        if (TextUtils.isEmpty(kvmv.getVal())) {
                            ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                        } else {
                            // The extension is everything after the last dot. Example:
                            // ".../report.pdf" gives "pdf", saved as SAVEPATH + current millis +
                            // ".pdf". With no dot, lastIndexOf is -1 and the whole value becomes
                            // the extension.
                            String end = kvmv.getVal().substring(kvmv.getVal().lastIndexOf(".") + 1);
                            // The timestamp in the name keeps repeated downloads of the same
                            // attachment from overwriting each other, unless two fall in the same
                            // millisecond.
                            String savePath = SAVEPATH + System.currentTimeMillis() + "." + end;
                            downloadThread = new DownloadThread(savePath, kvmv.getVal(), kvmv.getKey());
                            downloadThread.start();
                        }

                    }
                });
            }
        }

    }




}
