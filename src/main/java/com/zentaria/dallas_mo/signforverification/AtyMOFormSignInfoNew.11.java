package com.zentaria.dallas_mo.signforverification;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.MyGridView;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.view.FormSelectCheckTypePop;
import com.zentaria.dallas_mo.view.FormSelectTypePop;
import java.util.ArrayList;
import java.util.List;

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {
    private Context context;
    /**
     * Downloads are saved under this directory prefix.
     */
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    /**
     * The time of the last accepted paging click, used to drop double taps.
     */
    protected long endTime = 0;
    DownloadThread downloadThread = null;
    TextView title;

    /*分页列表的当前页、总页数与请求页*/
    class DataPageListPageIndex {
        int index;
        int total;
        int postIndex;
        int pageNum;

        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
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

    /**
     * Binds form fields to rows. The row type comes from each field's type string, and selections
     * are written back into the same field objects.
     */
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<FormDetail.KVMV> list;
        private String mFormCode;
        private View mView;
        private String mTitle;
        private FormSliceAdapter formSliceAdapter;
        private FormDetail.Field mPosition;
        private String dataLength;
        private String rowId;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        DataPageListPageIndex AlldataPageListPageIndex;

        public FormInfoAdapter(Context context, List<FormDetail.KVMV> list, String formCode, String apiId, final RecyclerView rv_data_page_list, final TextView tv_page_num, final TextView tv_index, final LinearLayout ll_touch, final LinearLayout ll_title, final View root, final RecyclerView parling, final FormSliceAdapter formSliceAdapter, final FormDetail.Field data, final DataPageListPageIndex AlldataPageListPageIndex, final List<RvDataPageListSinglePageBean> allrvDataPageListSinglePageBeanList, final String dataLength, final String rowId) {
            this.context = context;
            this.list = list;
            mFormCode = formCode;
            mView = root;
            this.formSliceAdapter = formSliceAdapter;
            mPosition = data;
            this.dataLength = dataLength;
            this.rowId = rowId;
            // Constructing the adapter attaches it to the given list right away.
            parling.setAdapter(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Several types share a layout. 7 and 10 both use the radio layout, 6 and 20 use the
            // select-more layout, and 21 and 22 use the data-list layout. Type 0 and any unknown
            // type get the default layout with a TxTViewHolder.
            switch (viewType) {
                case 2:
                    return new TxTViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_double, parent, false));
                case 5:
                    return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_img2, parent, false));
                case 6:
                    return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_select_more, parent, false));
                case 7:
                    return new RadioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_step_info_radio, parent, false));
                case 10:
                    return new BoolViewHoler(LayoutInflater.from(context).inflate(R.layout.item_form_step_info_radio, parent, false));
                case 11:
                    return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_img2_c, parent, false));
                case 12:
                    return new SelectBlockViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_form_block, parent, false));
                case 15:
                    return new PhotoListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_gridview, parent, false));
                case 16:
                    return new PhotoListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_listview, parent, false));
                case 17:
                    return new DownLoadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_down_load, parent, false));
                case 18:
                    return new DropDownHolder(LayoutInflater.from(context).inflate(R.layout.item_drop_down_checkbox, parent, false));
                case 19:
                    return new InputViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_step_input, parent, false));
                case 20:
                    return new SelectCheckViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_select_more, parent, false));
                case 21:
                    return new DataPageListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_data_page_list, parent, false));
                case 22:
                    return new DataListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_data_page_list, parent, false));
                case 23:
                    return new LinkUrlViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_line_url2, parent, false));
                case 24:
                    return new HideViewHolder(LayoutInflater.from(context).inflate(R.layout.item_swipe_menu_form_info_all, parent, false));
                case 25:
                    return new LineHolder(LayoutInflater.from(context).inflate(R.layout.item_form_line, parent, false));
                case 26:
                    return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_form_title, parent, false));
                default:
                    return new TxTViewHolder(LayoutInflater.from(context).inflate(R.layout.item_swipe_menu_form_info_all, parent, false));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // -1 is RecyclerView.NO_POSITION. Returning 0 sends it to the default text layout
            // instead of indexing the list.
            if (position == -1) {
                return 0;
            }
            FormDetail.KVMV kvmv = list.get(position);
            switch (kvmv.getType()) {
                case "boolean":
                    // A "boolean" row gets the two-button layout (type 10) only when its value is
                    // non-empty, its module number is the empty string, and the first two ";"
                    // parts both contain ":". For example, "1:Yes;0:No" gives 10. Every other
                    // boolean row returns 0 and uses the default text layout.
                    if (list.get(position).getVal() == null || TextUtils.isEmpty(list.get(position).getVal()) || !"".equals(kvmv.getModuleNum()))
                        return super.getItemViewType(position);
                    if (list.get(position).getVal() != null && !"".equals(list.get(position).getVal()) && list.get(position).getVal().contains(":")) {
                        if (list.get(position).getVal().contains(";")) {
                            String[] split = list.get(position).getVal().split(";");
                            if (split != null && split[0] != null && split[0].contains(":") && split[1] != null && split[1].contains(":")) {
                                return 10;
                            } else
                                return 0;
                        } else
                            return 0;
                    } else
                        return 0;
                case "text":
                case "label":
                    return 2;
                case "img":
                case "pdfFile":
                    return 5;
                case "enclosure":
                    return 15;
                case "time":
                case "datetime":
                case "select_more":
                    return 6;
                case "select_one":
                    return 18;
                case "select_box":
                    return 20;
                case "map":
                    return 10;
                case "textarea":
                    // Types 9 and 13 have no case in onCreateViewHolder, so textarea and tableHelp
                    // rows fall to the default TxTViewHolder layout.
                    return 9;
                case "other":
                    return 22;
                case "table":
                    return 22;
                case "button":
                    return 22;
                case "select":
                    return 7;
                case "select_icon":
                    return 16;
                case "tableHelp":
                    return 13;
                case "download":
                    return 17;
                case "link":
                    return 23;
                case "listText":
                    return 16;
                case "input":
                case "text_link":
                    return 19;
                case "slideLayout":
                    return 21;
                case "hidelayout":
                    return 24;
                case "line":
                    return 25;
                case "title":
                    return 26;
                default:
                    // The base adapter returns 0, which maps to the default text layout.
                    return super.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows. Otherwise the count equals list.size().
            return list != null ? Integer.parseInt(list.size() + "") : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (position == -1)
                return;

            if (holder instanceof TxTViewHolder) {
                final FormDetail.KVMV bean = list.get(position);
                TxTViewHolder viewHolder = (TxTViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean != null) {
                    // Hidden rows are also shrunk to 0x0, because a GONE item still keeps its slot
                    // in the RecyclerView. The else branch restores WRAP_CONTENT and MATCH_PARENT,
                    // because a recycled holder may still carry the zero size from a hidden row.
                    if (bean.isHide()) {
                        viewHolder.item.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        viewHolder.item.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.item.setVisibility(View.VISIBLE);
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        viewHolder.item.setLayoutParams(layoutParams);
                    }
                    viewHolder.key.setText(bean.getKey());
                    viewHolder.value.setText(bean.getVal());
                    // A non-empty colour must be in a form Color.parseColor accepts, or it throws
                    // IllegalArgumentException.
                    if (!StringUtils.isEmpty(bean.getValColor())) {
                        viewHolder.value.setTextColor(Color.parseColor(bean.getValColor()));
                    } else {
                        viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if ("1".equals(bean.getModuleNum()) || bean.getModuleNum().equals(list.get(position - 1).getModuleNum())) {
                        viewHolder.severance.setVisibility(View.GONE);
                    } else {
                        viewHolder.severance.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof PhotoListViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                // A row with an empty value returns before any view state is set.
                if (TextUtils.isEmpty(kvmv.getVal())) {
                    return;
                }
                PhotoListViewHolder viewHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.title.setText(kvmv.getKey());
                // Values are comma-separated, one grid cell per entry. For example, "a.jpg,b.jpg"
                // gives two cells.
                String[] split = kvmv.getVal().split(",");
                if (split.length > 0) {
                    GirdViewAdapter adapter = new GirdViewAdapter(context, split);
                    viewHolder.gridview.setAdapter(adapter);
                }
            } else if (holder instanceof DropDownHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                final DropDownHolder dropDownHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = dropDownHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    dropDownHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    dropDownHolder.item.setLayoutParams(layoutParams);
                } else {
                    dropDownHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    dropDownHolder.item.setLayoutParams(layoutParams);
                }
                dropDownHolder.key.setText(kvmv.getKey());
                // The tag on value holds the item count and the tag on drop_down holds the
                // expanded flag. Both are reset on every bind, so a recycled holder starts
                // collapsed.
                String[] dropList = kvmv.getVal().split(",");
                setDropText(dropDownHolder.value, dropList);
                dropDownHolder.value.setTag(dropList.length);
                dropDownHolder.drop_down.setTag(false);
                // More than three entries are clamped to three lines, and the arrow toggles
                // between that and one line per entry. For example, 5 entries expand to 5 lines.
                if (((int) dropDownHolder.value.getTag()) > 3) {
                    dropDownHolder.value.setMaxLines(3);
                    dropDownHolder.drop_down.setVisibility(View.VISIBLE);
                    dropDownHolder.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!(boolean) ((DropDownHolder) holder).drop_down.getTag()) {
                                dropDownHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDownHolder.drop_down.setTag(true);
                                dropDownHolder.value.setMaxLines((int) ((DropDownHolder) holder).value.getTag());
                            } else {
                                dropDownHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDownHolder.drop_down.setTag(false);
                                dropDownHolder.value.setMaxLines(3);
                            }
                        }
                    });
                    dropDownHolder.value.setMaxLines(3);
                } else {
                    dropDownHolder.drop_down.setVisibility(View.GONE);
                }
            } else if (holder instanceof PhotoViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                if (kvmv != null) {
                    if (TextUtils.isEmpty(kvmv.getVal())) {
                        return;
                    }
                    PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                    ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        viewHolder.item.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        viewHolder.item.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.item.setVisibility(View.VISIBLE);
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        viewHolder.item.setLayoutParams(layoutParams);
                    }
                    viewHolder.title.setText(kvmv.getKey());
                    loadPhoto(holder, kvmv);
                }
            } else if (holder instanceof DownLoadViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                if (kvmv != null) {
                    DownLoadViewHolder viewHolder = (DownLoadViewHolder) holder;
                    ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                    if (kvmv.isHide()) {
                        viewHolder.item.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        viewHolder.item.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.item.setVisibility(View.VISIBLE);
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        viewHolder.item.setLayoutParams(layoutParams);
                    }
                    viewHolder.attachment_name.setText(kvmv.getKey());
                    // Download rows require a colour string that Color.parseColor accepts, because
                    // there is no empty check here.
                    viewHolder.attachment_name.setTextColor(Color.parseColor(kvmv.getValColor()));
                    viewHolder.attachment_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(kvmv.getVal())) {
                                // An empty value means the attachment cannot be opened here, so
                                // only a toast is shown.
                                ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                            } else {
                                // The suffix is whatever follows the last dot. A value with no dot
                                // gives the whole value as the suffix. The current time in the
                                // file name keeps repeated downloads from landing on the same
                                // path.
                                String suffix = kvmv.getVal().substring(kvmv.getVal().lastIndexOf(".") + 1);
                                String savePath = SAVEPATH + System.currentTimeMillis() + "." + suffix;
                                // Only the most recent download thread is kept in the field.
                                downloadThread = new DownloadThread(savePath, kvmv.getVal(),
                                        kvmv.getKey());
                                downloadThread.start();
                            }
                        }
                    });
                }
            } else if (holder instanceof TitleViewHolder) {
                final FormDetail.KVMV bean = list.get(position);
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean != null) {
                    if (bean.isHide()) {
                        viewHolder.item.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        viewHolder.item.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.item.setVisibility(View.VISIBLE);
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        viewHolder.item.setLayoutParams(layoutParams);
                    }
                    viewHolder.key.setText(bean.getKey());
                }
            } else if (holder instanceof LineHolder) {
                final FormDetail.KVMV bean = list.get(position);
                LineHolder viewHolder = (LineHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(bean.getKey());
                viewHolder.value.setText(bean.getVal());
                // getValColor must not be null for line rows, because isEmpty is called on it
                // directly.
                if (!bean.getValColor().isEmpty()) {
                    viewHolder.value.setTextColor(Color.parseColor(bean.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }

            } else if (holder instanceof ListViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                ListViewHolder viewHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.tv_key.setText(kvmv.getKey());
                String[] split = kvmv.getVal().split("\\|");
                Glide.with(context).load(split[0]).into(viewHolder.iv_announce);
                viewHolder.tv_title.setText(split[1]);
                viewHolder.tv_date.setText(split[2]);
                viewHolder.tv_content.setText(split[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                final WebLinkViewHolder viewHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.tv_key.setText(kvmv.getKey());
                viewHolder.webview.mLoadUrl(kvmv.getVal());
            } else if (holder instanceof TextAreaViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                TextAreaViewHolder viewHolder = (TextAreaViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                viewHolder.value.setText(kvmv.getSelectedValue());
                viewHolder.value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editable.toString().trim();
                        kvmv.setSelectedValue(text);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
                });
                if (!"".equals(kvmv.getValColor())) {
                    viewHolder.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else if (holder instanceof BoolViewHoler) {
                final FormDetail.KVMV kvmv = list.get(position);
                BoolViewHoler viewHolder = (BoolViewHoler) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                // Listeners are cleared first because holders are recycled. A row whose value
                // fails the format check below must not keep the previous row's click handlers.
                viewHolder.value_left.setOnClickListener(null);
                viewHolder.value_right.setOnClickListener(null);
                // 形如 "id1:文字1;id2:文字2" 的两个选项
                final String[] strs = kvmv.getVal().split(";");
                if (strs != null && strs.length == 2 && strs[0] != null && strs[0].contains(":")
                        && strs[0].split(":").length == 2 && strs[1] != null && strs[1].contains(":")
                        && strs[1].split(":").length == 2) {
                    viewHolder.value_left.setText(strs[0].split(":")[1]);
                    viewHolder.value_left.setTextColor(getResources().getColor(R.color.theme));
                    viewHolder.value_right.setText(strs[1].split(":")[1]);
                    viewHolder.value_right.setTextColor(getResources().getColor(R.color.theme));
                    viewHolder.value_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeBoolViewButton(((BoolViewHoler) holder).value_left,
                                    ((BoolViewHoler) holder).value_right, 1);
                            kvmv.setSelectedValue(strs[0].split(":")[0]);
                        }
                    });
                    viewHolder.value_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeBoolViewButton(((BoolViewHoler) holder).value_left,
                                    ((BoolViewHoler) holder).value_right, 2);
                            kvmv.setSelectedValue(strs[1].split(":")[0]);
                        }
                    });
                    // getSelectedValue must not be null here, because equals is called on it
                    // directly. In changeBoolViewButton, 1 marks the left button and 2 marks the
                    // right one.
                    if (kvmv.getSelectedValue().equals(strs[0].split(":")[0])) {
                        changeBoolViewButton(viewHolder.value_left, viewHolder.value_right, 1);
                    } else if (kvmv.getSelectedValue().equals(strs[1].split(":")[0])) {
                        changeBoolViewButton(viewHolder.value_left, viewHolder.value_right, 2);
                    } else if (TextUtils.isEmpty(kvmv.getSelectedValue())) {
                        changeBoolViewButton(viewHolder.value_left, viewHolder.value_right, 1);
                        kvmv.setSelectedValue(strs[0].split(":")[0]);
                    }
                }
            } else if (holder instanceof RadioViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                RadioViewHolder viewHolder = (RadioViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                // Options are ";"-separated "id:name" pairs. An id is collected for every part but
                // a name only for parts with ":", so any part without ":" makes the sizes differ
                // and the grid is left without an adapter. For example, "a:A;b:B;c:C;d:D;e:E"
                // gives 5 options laid out in 3 columns.
                String[] split = kvmv.getVal().split(";");
                List ids = new ArrayList<>();
                List names = new ArrayList<>();
                if (split != null && split.length > 1) {
                    for (int i = 0; i < split.length; i++) {
                        ids.add(split[i].split(":")[0]);
                        if (split[i].contains(":")) {
                            names.add(split[i].split(":")[1]);
                        }
                    }
                }
                if (ids.size() == names.size()) {
                    int size = ids.size();
                    int numColumns = size > 3 ? 3 : size;
                    viewHolder.value.setNumColumns(numColumns);
                    // With no colour given, options are drawn in black.
                    String color = !"".equals(kvmv.getValColor()) ? kvmv.getValColor() : "#000000";
                    String selectedValue = kvmv.getSelectedValue();
                    viewHolder.value.setAdapter(new RadioAdapter(color, context, ids, names, selectedValue, kvmv));
                }
            } else if (holder instanceof SelectViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                SelectViewHolder viewHolder = (SelectViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                final List contentStrs = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Every part must contain ":", since index 1 of its split is read unguarded.
                // contentStrs keeps the raw "id:name" entries for the popup.
                String[] split = kvmv.getVal().split(";");
                for (int i = 0; i < split.length; i++) {
                    contentStrs.add(split[i]);
                    ids.add(split[i].split(":")[0]);
                    names.add(split[i].split(":")[1]);
                }
                String selectedId = "";
                String selectedName = "";
                // The selected value must match an id exactly. If ids repeat, the last match wins.
                for (int i = 0; i < split.length; i++) {
                    if (kvmv.getSelectedValue().equals(ids.get(i))) {
                        selectedId = ids.get(i);
                        selectedName = names.get(i);
                    }
                }
                if (!"".equals(selectedId) && !"".equals(selectedName)) {
                    viewHolder.value.setText(selectedName);
                }
                if (!"".equals(kvmv.getValColor())) {
                    viewHolder.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                // The id is captured at bind time. The popup gets the id that was selected when
                // the row was last bound.
                final String finalId = selectedId;
                viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FormSelectTypePop(context, contentStrs, finalId,
                                ((SelectViewHolder) holder).value, kvmv)
                                .showAtLocation($(R.id.root), Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof SelectBlockViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                SelectBlockViewHolder viewHolder = (SelectBlockViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                // items keeps the raw "id:name" parts, and names only those that contain ":". The
                // grid is set only when every part had a name. Columns are capped at 3.
                String[] split = kvmv.getVal().split(";");
                List items = new ArrayList<>();
                List names = new ArrayList<>();
                if (split != null && split.length > 1) {
                    for (int i = 0; i < split.length; i++) {
                        items.add(split[i]);
                        if (split[i].contains(":")) {
                            names.add(split[i].split(":")[1]);
                        }
                    }
                }
                if (items.size() == names.size()) {
                    int size = items.size();
                    int numColumns = size > 3 ? 3 : size;
                    viewHolder.value.setNumColumns(numColumns);
                    viewHolder.value.setAdapter(new SelectBlockAdapter(context, items, names, kvmv.getSelectedValue(),
                            kvmv));
                }
            } else if (holder instanceof InputViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                InputViewHolder viewHolder = (InputViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                // The text is set before the watcher is added, so loading the value does not pass
                // through this row's watcher. Stored input is trimmed.
                viewHolder.value.setText(kvmv.getSelectedValue());
                if (!"".equals(kvmv.getValColor())) {
                    viewHolder.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                viewHolder.value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Leading and trailing spaces are not kept in the model.
                        String text = editable.toString().trim();
                        kvmv.setSelectedValue(text);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
                });
            } else if (holder instanceof SelectCheckViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                SelectCheckViewHolder viewHolder = (SelectCheckViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (kvmv.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(kvmv.getKey());
                final List contentStrs = new ArrayList<>();
                String[] split = kvmv.getVal().split(";");
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    contentStrs.add(split[i]);
                    ids.add(split[i].split(":")[0]);
                    names.add(split[i].split(":")[1]);
                }
                // These lists are handed to the popup, which receives the same instances built
                // during this bind.
                final List selectId = new ArrayList<>();
                final List selectValue = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    // An id counts as selected when it appears anywhere inside the selected-value
                    // string. Matching names are joined with commas, so ["A", "B"] is shown as
                    // "A,B".
                    if (ids.get(i) != null && kvmv.getSelectedValue().contains(ids.get(i))) {
                        selectId.add(ids.get(i));
                        selectValue.add(names.get(i));
                    }
                }
                if (selectId.size() != 0 && selectValue.size() != 0) {
                    String text = "";
                    for (int i = 0; i < selectValue.size(); i++) {
                        if (i != selectValue.size() - 1) {
                            text = text + (String) selectValue.get(i) + ",";
                        } else {
                            text = text + (String) selectValue.get(i);
                        }
                    }
                    viewHolder.value.setText(text);
                }
                if (!"".equals(kvmv.getValColor())) {
                    viewHolder.value.setTextColor(Color.parseColor(kvmv.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FormSelectCheckTypePop(kvmv.getKey(), context, contentStrs,
                                selectId, selectValue, ((SelectCheckViewHolder) holder).value, kvmv)
                                .showAtLocation($(R.id.root), Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof DataPageListViewHolder) {
                final FormDetail.KVMV bean = list.get(position);
                DataPageListViewHolder viewHolder = (DataPageListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.tv_title.setText(mTitle);
                //当前页数
                viewHolder.tv_index.setText("1");
                // Every bind resets paging to page 1 with an empty cache and requests page 1
                // again, so scrolling this row back into view loses the page the user was on.
                AlldataPageListPageIndex = new DataPageListPageIndex(1, 0, 1);
                AllrvDataPageListSinglePageBeanList = new ArrayList<>();
                getDataPageList(AllrvDataPageListSinglePageBeanList, viewHolder.tv_page_num, DallasPreference.getEmpNo(), mFormCode, bean.getVal(), viewHolder.rv_data_page_list, viewHolder.tv_index, AlldataPageListPageIndex, viewHolder.ll_touch, viewHolder.ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                viewHolder.tv_previous_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page index is 1-based, so page n is read from the cache at n - 1.
                        // Going back from page 1 does nothing.
                        if (AlldataPageListPageIndex.getIndex() != 1) {
                            if (System.currentTimeMillis() - AtyMOFormSignInfoNew.this.endTime < 300) {
                                return;
                            }
                            AtyMOFormSignInfoNew.this.endTime = System.currentTimeMillis();
                            AlldataPageListPageIndex.setIndex(AlldataPageListPageIndex.getIndex() - 1);
                            ShowRvDataPageList(AllrvDataPageListSinglePageBeanList.get(AlldataPageListPageIndex.getIndex() - 1), ((DataPageListViewHolder) holder).rv_data_page_list, mFormCode, bean.getVal(), ((DataPageListViewHolder) holder).tv_page_num, ((DataPageListViewHolder) holder).tv_index, ((DataPageListViewHolder) holder).ll_touch, ((DataPageListViewHolder) holder).ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                            ((DataPageListViewHolder) holder).tv_index.setText(AlldataPageListPageIndex.getIndex() + "");
                        }
                    }
                });
                viewHolder.tv_next_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on either paging button within 300 ms of the last accepted click
                        // are dropped. The timestamp lives on the fragment, so it is shared by
                        // every paged list on screen.
                        if (System.currentTimeMillis() - AtyMOFormSignInfoNew.this.endTime < 300) {
                            return;
                        }
                        AtyMOFormSignInfoNew.this.endTime = System.currentTimeMillis();
                        // The index is advanced before the cache check. When it passes the number
                        // of cached pages, postIndex is bumped and the next page is requested
                        // instead of read from the cache. For example, with 2 cached pages, going
                        // from page 2 makes the index 3 and triggers a fetch.
                        AlldataPageListPageIndex.setIndex(AlldataPageListPageIndex.getIndex() + 1);
                        if (AlldataPageListPageIndex.getIndex() <= AllrvDataPageListSinglePageBeanList.size()) {
                            ShowRvDataPageList(AllrvDataPageListSinglePageBeanList.get(AlldataPageListPageIndex.getIndex() - 1), ((DataPageListViewHolder) holder).rv_data_page_list, mFormCode, bean.getVal(), ((DataPageListViewHolder) holder).tv_page_num, ((DataPageListViewHolder) holder).tv_index, ((DataPageListViewHolder) holder).ll_touch, ((DataPageListViewHolder) holder).ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                            ((DataPageListViewHolder) holder).tv_index.setText(AlldataPageListPageIndex.getIndex() + "");
                        } else {
                            AlldataPageListPageIndex.setPostIndex(AlldataPageListPageIndex.getPostIndex() + 1);
                            getDataPageList(AllrvDataPageListSinglePageBeanList, ((DataPageListViewHolder) holder).tv_page_num, DallasPreference.getEmpNo(), mFormCode, bean.getVal(), ((DataPageListViewHolder) holder).rv_data_page_list, ((DataPageListViewHolder) holder).tv_index, AlldataPageListPageIndex, ((DataPageListViewHolder) holder).ll_touch, ((DataPageListViewHolder) holder).ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                        }
                    }
                });
            } else if (holder instanceof DataListViewHolder) {
                final FormDetail.KVMV bean = list.get(position);
                DataListViewHolder viewHolder = (DataListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                // The list is requested again on every bind of this row.
                FormPageGetSurveyNoPageEmp(DallasPreference.getEmpNo(), mFormCode, bean.getVal(), viewHolder.rv_data_list, mView, formSliceAdapter, mPosition, dataLength, rowId);
            } else if (holder instanceof LinkUrlViewHolder) {
                final FormDetail.KVMV bean = list.get(position);
                LinkUrlViewHolder viewHolder = (LinkUrlViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (bean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(bean.getKey());
                // 形如 "显示文字|链接地址"
                String[] split = bean.getVal().split("\\|");
                // The value has the form "text|url". A missing url part leaves linkUrl empty.
                String s1 = "";
                if (split != null && split[0] != null) {
                    s1 = split[0];
                }
                String linkUrl = "";
                if (split != null && split.length > 1 && split[1] != null) {
                    linkUrl = split[1];
                }
                // The text is wrapped in u tags so it renders underlined like a link.
                viewHolder.value.setText(Html.fromHtml("<u>" + s1 + "</u>"));
                if (!bean.getValColor().isEmpty()) {
                    viewHolder.value.setTextColor(Color.parseColor(bean.getValColor()));
                } else {
                    viewHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                if ("1".equals(bean.getModuleNum()) || bean.getModuleNum().equals(list.get(position - 1).getModuleNum())) {
                    viewHolder.severance.setVisibility(View.GONE);
                } else {
                    viewHolder.severance.setVisibility(View.VISIBLE);
                }
                String finalLinkUlr = linkUrl;
                viewHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url reaches FrgWebView through a GridViewItemInfo stored under
                        // "itemInfo". startWithPop removes this screen when the web view opens.
                        FrgWebView frgWebView = new FrgWebView();
                        Bundle bundle = new Bundle();
                        GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                        gridViewItemInfo.setWebUrl(finalLinkUlr);
                        bundle.putSerializable("itemInfo", gridViewItemInfo);
                        frgWebView.setArguments(bundle);
                        getSupportDelegate().startWithPop(frgWebView);
                    }
                });
            } else if (holder instanceof HideViewHolder) {
                final FormDetail.KVMV kvmv = list.get(position);
                HideViewHolder hideViewHolder = (HideViewHolder) holder;
                hideViewHolder.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's hide flag is the toggle state. When it is hidden, a click
                        // shows every row in the list. Otherwise a click keeps the first
                        // dataLength rows and hides the rest. For example, dataLength "5" keeps
                        // rows 0 to 4. dataLength must parse as an int, or the click throws
                        // NumberFormatException.
                        if (kvmv.isHide()) {
                            kvmv.setHide(false);
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setHide(false);
                            }
                            notifyDataSetChanged();
                            ((HideViewHolder) holder).iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            kvmv.setHide(true);
                            for (int i = 0; i < list.size(); i++) {
                                if (i < Integer.parseInt(dataLength)) {
                                    list.get(i).setHide(false);
                                } else {
                                    list.get(i).setHide(true);
                                }
                            }
                            notifyDataSetChanged();
                            ((HideViewHolder) holder).iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            }
        }

        /*隐藏步骤*/
        public class HideViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideViewHolder(View view) {
                super(view);
                iv_show_more = view.findViewById(R.id.iv_show_more);
            }
        }

        /*表格*/
        public class DataListViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_data_list;
            LinearLayout item;

            public DataListViewHolder(View view) {
                super(view);
                rv_data_list = view.findViewById(R.id.rv_data_page_list);
                item = view.findViewById(R.id.item);
            }
        }

        /*单选*/
        public class RadioViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private MyGridView value;
            private LinearLayout item;


            public RadioViewHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key_new);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        /*链接*/
        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private View severance;
            private LinearLayout item;

            public LinkUrlViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /*单行文字*/
        public class InputViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText value;
            private LinearLayout item;

            public InputViewHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        /*块操作*/
        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private MyGridView value;
            private LinearLayout item;


            public SelectBlockViewHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key_new);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        /*多选*/
        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout touch;
            private LinearLayout item;

            public SelectCheckViewHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                touch = view.findViewById(R.id.touch);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }
    }
}
