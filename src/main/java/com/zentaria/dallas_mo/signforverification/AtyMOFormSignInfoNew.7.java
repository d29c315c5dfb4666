package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.signforverification.holder.DownLoadViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.DropDownHolder;
import com.zentaria.dallas_mo.signforverification.holder.ListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.TitleHolder;
import com.zentaria.dallas_mo.signforverification.holder.WebLinkViewHolder;
import com.zentaria.dallas_mo.signforverification.util.LoadPhoto;
import java.util.List;

public class AtyMOFormSignInfoNew
    extends
        DallasFragment
    implements
        View.OnClickListener {

    private Context context;

    TextView title;
    View view2;

    /**
     * Base directory for downloaded attachments. Local file names are appended to it directly.
     */
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    DownloadThread downloadThread=null;

    private String showName;

    /**
     * Binds the rows of one data page. Fields other than the row list are passed unchanged to
     * FormPageCancelByIdForHavePage when a row's button is pressed.
     */
    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        DataPageListPageIndex AlldataPageListPageIndex;
        TextView tv_index;
        String mFormCode;
        String getValue;
        RecyclerView rv_data_page_list;
        TextView tv_page_num;
        View mView;
        private FormSliceAdapter formSliceAdapter;
        private FormDetail.Field mPosition;
        private String dataLength;
        private String rowId;
        LinearLayout ll_touch;
        LinearLayout ll_title;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;
        Context context;

        /**
         * Row holding the fold/unfold icon for the rows above and below it.
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View view) {
                super(view);
                iv_show_more = (ImageView) view.findViewById(R.id.iv_show_more);
            }
        }

        class LinkUrlHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View view) {
                super(view);
                key = (TextView) view.findViewById(R.id.key);
                value = (TextView) view.findViewById(R.id.value);
                item = (LinearLayout) view.findViewById(R.id.item);
            }
        }

        class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View view) {
                super(view);
                key = (TextView) view.findViewById(R.id.key);
                value = (TextView) view.findViewById(R.id.value);
                item = (LinearLayout) view.findViewById(R.id.item);
            }
        }

        /**
         * Button row that asks for a non-empty message before sending its request.
         */
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View view) {
                super(view);
                btn = (Button) view.findViewById(R.id.btn);
                item = (LinearLayout) view.findViewById(R.id.item);
            }
        }

        /**
         * Button row that sends its request at once with an empty message.
         */
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonHolder(View view) {
                super(view);
                btn = (Button) view.findViewById(R.id.btn);
                item = (LinearLayout) view.findViewById(R.id.item);
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View view) {
                super(view);
                key = (TextView) view.findViewById(R.id.key);
                value = (TextView) view.findViewById(R.id.value);
                item = (LinearLayout) view.findViewById(R.id.item);
            }
        }

        /**
         * Dispatches on the holder's class. Each branch reads row i of the current page's list, so
         * the list must hold at least i + 1 entries. Every branch except HideHolder sets
         * visibility and size on each bind because holders are reused. A reused holder keeps
         * whatever the last bind left unless it is set again.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                ViewGroup.LayoutParams params = myHolder.item.getLayoutParams();
                // A hidden row is set to GONE and also sized 0 by 0, so its slot takes no space.
                // The visible branch must restore WRAP_CONTENT and MATCH_PARENT; otherwise a
                // reused holder stays collapsed.
                if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    myHolder.item.setLayoutParams(params);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(params);
                }
                myHolder.key.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getKey());
                myHolder.value.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getVal());
                // An empty color shows black. Any other value must be a string Color.parseColor
                // accepts, such as "#FF0000", or it throws IllegalArgumentException.
                if ("".equals(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor())) {
                    myHolder.value.setTextColor(Color.BLACK);
                } else {
                    myHolder.value.setTextColor(Color.parseColor(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor()));
                }
            } else if (holder instanceof TitleHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                TitleHolder titleHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams params = titleHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    titleHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    titleHolder.item.setLayoutParams(params);
                } else {
                    titleHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    titleHolder.item.setLayoutParams(params);
                }
                titleHolder.key.setText(listBean.getKey());
                // Bold is applied on every bind, so title rows always render bold regardless of
                // reuse.
                titleHolder.key.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleHolder.value.setText(listBean.getVal());
                // Flag "0" uses the row's own color and "1" the theme color. Any other flag
                // changes neither text color, so a reused holder keeps the colors from its last
                // bind.
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0")) {
                        titleHolder.key.setTextColor(Color.parseColor(listBean.getValColor()));
                        titleHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    } else if (listBean.getIsItmeColor().equals("1")) {
                        titleHolder.key.setTextColor(context.getResources().getColor(R.color.theme));
                        titleHolder.value.setTextColor(context.getResources().getColor(R.color.theme));
                    }
                } else {
                    titleHolder.key.setTextColor(context.getResources().getColor(R.color.black));
                    titleHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else if (holder instanceof LineHolder) {
                LineHolder lineHolder = (LineHolder) holder;
                ViewGroup.LayoutParams params = lineHolder.item.getLayoutParams();
                if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                    lineHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    lineHolder.item.setLayoutParams(params);
                } else {
                    lineHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lineHolder.item.setLayoutParams(params);
                }
                lineHolder.key.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getKey());
                lineHolder.value.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getVal());
                // A non-empty color must be parseable by Color.parseColor. An empty one falls back
                // to the black resource.
                if (!((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor().isEmpty()) {
                    lineHolder.value.setTextColor(Color.parseColor(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor()));
                } else {
                    lineHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else if (holder instanceof LinkUrlHolder) {
                LinkUrlHolder linkUrlHolder = (LinkUrlHolder) holder;
                ViewGroup.LayoutParams params = linkUrlHolder.item.getLayoutParams();
                if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                    linkUrlHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    linkUrlHolder.item.setLayoutParams(params);
                } else {
                    linkUrlHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkUrlHolder.item.setLayoutParams(params);
                }
                linkUrlHolder.key.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getKey());
                // value is "title|url"
                String[] vals = ((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getVal().split("\\|");
                String title = "";
                String linkUlr = "";
                if (vals != null && vals[0] != null)
                    title = vals[0];
                if (vals != null && vals.length > 1 && vals[1] != null)
                    linkUlr = vals[1];
                linkUrlHolder.value.setText(Html.fromHtml("<u>" + title + "</u>"));
                if (!((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor().isEmpty()) {
                    linkUrlHolder.value.setTextColor(Color.parseColor(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getValColor()));
                } else {
                    linkUrlHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                // Copied into an effectively final local so the anonymous listener can capture it.
                String finalLinkUlr = linkUlr;
                linkUrlHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row's link is passed to the web view under the key "itemInfo" as the
                        // item's web URL.
                        FrgWebView webView = new FrgWebView();
                        Bundle bundle = new Bundle();
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setWebUrl(finalLinkUlr);
                        bundle.putSerializable("itemInfo", info);
                        webView.setArguments(bundle);
                        getSupportDelegate().startWithPop(webView);
                    }
                });
            } else if (holder instanceof ButtonHolder) {
                ButtonHolder buttonHolder = (ButtonHolder) holder;
                ViewGroup.LayoutParams params = buttonHolder.item.getLayoutParams();
                if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                    buttonHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    buttonHolder.item.setLayoutParams(params);
                } else {
                    buttonHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonHolder.item.setLayoutParams(params);
                }
                buttonHolder.btn.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getKey());
                buttonHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain button sends an empty message. Only the confirm variant passes
                        // text the user typed.
                        FormPageCancelByIdForHavePage(DallasPreference.getEmpNo(), ((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getVal(),
                            rvDataPageListSinglePageBean.getBtnApi(), mFormCode, getValue, tv_page_num, rv_data_page_list, tv_index, ll_touch,
                            ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, "",
                            dataLength, rowId);
                    }
                });
            } else if (holder instanceof ButtonConfirmHolder) {
                ButtonConfirmHolder buttonConfirmHolder = (ButtonConfirmHolder) holder;
                ViewGroup.LayoutParams params = buttonConfirmHolder.item.getLayoutParams();
                if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                    buttonConfirmHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    buttonConfirmHolder.item.setLayoutParams(params);
                } else {
                    buttonConfirmHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonConfirmHolder.item.setLayoutParams(params);
                }
                buttonConfirmHolder.btn.setText(((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getKey());
                buttonConfirmHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View dialogView;
                        EditText et_num;
                        TextView next, cancel;
                        LayoutInflater inflater2 = getLayoutInflater();
                        dialogView = inflater2.inflate(R.layout.edittext_form_input_message_dialog, null);
                        et_num = (EditText) dialogView.findViewById(R.id.edittext_ownername_dialog);
                        next = (TextView) dialogView.findViewById(R.id.next);
                        cancel = (TextView) dialogView.findViewById(R.id.cancel);

                        // Empty title and no icon, so only the inflated input layout is shown.
                        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("").setIcon(null).setView(dialogView).show();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String s = et_num.getText().toString().trim();
                                // Blank or whitespace-only input keeps the dialog open with a
                                // toast. The dialog is dismissed only after the request call has
                                // been made.
                                if ("".equals(s)) {
                                    Toast.makeText(context, getString(R.string.cannot_empty), Toast.LENGTH_SHORT)
                                        .show();
                                } else {
                                    FormPageCancelByIdForHavePage(DallasPreference.getEmpNo(),
                                        ((ListBean) rvDataPageListSinglePageBean.getList().get(i)).getVal(), rvDataPageListSinglePageBean.getBtnApi(),
                                        mFormCode, getValue, tv_page_num, rv_data_page_list, tv_index, ll_touch, ll_title, mView,
                                        formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, s,
                                        dataLength, rowId);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            } else if (holder instanceof HideHolder) {
                HideHolder hideHolder = (HideHolder) holder;
                hideHolder.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked row's own hide flag holds the fold state. If it is hidden,
                        // every row is shown. Otherwise the first dataLength rows are shown and
                        // the rest hidden. The loop also writes row i, so row i stays visible when
                        // i < dataLength.
                        if (((ListBean) rvDataPageListSinglePageBean.getList().get(i)).isHide()) {
                            ((ListBean) rvDataPageListSinglePageBean.getList().get(i)).setHide(false);
                            for (int j = 0; j < rvDataPageListSinglePageBean.getList().size(); j++) {
                                ((ListBean) rvDataPageListSinglePageBean.getList().get(j)).setHide(false);
                            }
                            // Rebinding all rows applies the new hide flags through the size-zero
                            // or wrap-content branches. A HideHolder bind only sets the listener,
                            // so the icon set next is not overwritten by this rebind.
                            notifyDataSetChanged();
                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            ((ListBean) rvDataPageListSinglePageBean.getList().get(i)).setHide(true);
                            for (int j = 0; j < rvDataPageListSinglePageBean.getList().size(); j++) {
                                // dataLength must parse as a decimal int. A null or non-numeric
                                // value throws NumberFormatException on the first pass. With
                                // dataLength "3" and 10 rows, rows 0 to 2 stay visible and rows 3
                                // to 9 are hidden.
                                if (j < Integer.parseInt(dataLength)) {
                                    ((ListBean) rvDataPageListSinglePageBean.getList().get(j)).setHide(false);
                                } else {
                                    ((ListBean) rvDataPageListSinglePageBean.getList().get(j)).setHide(true);
                                }
                            }
                            notifyDataSetChanged();
                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof PhotoViewHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                // An empty value returns before visibility, size and title are set. A reused
                // holder therefore shows the previous row's photo and visibility.
                if (TextUtils.isEmpty(listBean.getVal())) {
                    return;
                }
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams params = photoViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    photoViewHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    photoViewHolder.item.setLayoutParams(params);
                } else {
                    photoViewHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoViewHolder.item.setLayoutParams(params);
                }
                photoViewHolder.title.setText(listBean.getKey());
                LoadPhoto.loadPhoto(context, holder, listBean);
            } else if (holder instanceof PhotoListViewHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                // As with the single photo, an empty value returns before the holder is reset and
                // keeps the previous row's content.
                if (TextUtils.isEmpty(listBean.getVal())) {
                    return;
                }
                PhotoListViewHolder photoListViewHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams params = photoListViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    photoListViewHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    photoListViewHolder.item.setLayoutParams(params);
                } else {
                    photoListViewHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoListViewHolder.item.setLayoutParams(params);
                }
                photoListViewHolder.title.setText(listBean.getKey());
                //图片url
                String[] url = listBean.getVal().split(",");
                // split drops trailing empty strings. A value made only of commas, such as ",,",
                // gives length 0, and the grid keeps its previous adapter.
                if (url.length > 0) {
                    GirdViewAdapter adapter = new GirdViewAdapter(context, url);
                    photoListViewHolder.gridview.setAdapter(adapter);
                }
            } else if (holder instanceof DropDownHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                DropDownHolder dropDownHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams params = dropDownHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    dropDownHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    dropDownHolder.item.setLayoutParams(params);
                } else {
                    dropDownHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    dropDownHolder.item.setLayoutParams(params);
                }
                dropDownHolder.key.setText(listBean.getKey());
                // The number of comma-separated entries is saved as the expanded line count. For
                // "a,b,c,d" the tag is 4: it is greater than 3, so the text folds to 3 lines and
                // the arrow is shown.
                String[] strs = listBean.getVal().split(",");
                //根据传入的文本内容和文本布局，设置是否折叠显示
                setDropText(dropDownHolder.value, strs);

                //保存最高行数
                dropDownHolder.value.setTag(strs.length);
                // Every bind restarts the row collapsed, so a reused holder never carries an
                // expanded state over.
                dropDownHolder.drop_down.setTag(false);

                //此处通过保存的行数进行判断，超过三行
                if ((Integer) dropDownHolder.value.getTag() > 3) {
                    dropDownHolder.value.setMaxLines(3);
                    dropDownHolder.drop_down.setVisibility(View.VISIBLE);

                    dropDownHolder.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state is read from the tags rather than captured locals, so the
                            // listener acts on whatever the holder currently shows. A tag of true
                            // means expanded.
                            boolean flag = (Boolean) ((DropDownHolder) holder).drop_down.getTag();
                            int maxLine = (Integer) ((DropDownHolder) holder).value.getTag();
                            if (!flag) {
                                ((DropDownHolder) holder).drop_down
                                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                ((DropDownHolder) holder).drop_down.setTag(true);
                                ((DropDownHolder) holder).value.setMaxLines(maxLine);
                            } else {
                                ((DropDownHolder) holder).drop_down
                                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                ((DropDownHolder) holder).drop_down.setTag(false);
                                ((DropDownHolder) holder).value.setMaxLines(3);
                            }
                        }
                    });
                    dropDownHolder.value.setMaxLines(3);
                } else {
                    // Three or fewer entries need no arrow. maxLines is not touched here, so a
                    // reused holder may still be capped at 3, which is enough for this many
                    // entries.
                    dropDownHolder.drop_down.setVisibility(View.GONE);
                }
            } else if (holder instanceof ListViewHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams params = listViewHolder.item.getLayoutParams();

                if (listBean.isHide()) {
                    listViewHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    listViewHolder.item.setLayoutParams(params);
                } else {
                    listViewHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    listViewHolder.item.setLayoutParams(params);
                }
                listViewHolder.tv_key.setText(listBean.getKey());
                // value is "image|title|date|content"
                String[] beans = listBean.getVal().split("\\|");
                Glide.with(context).load(beans[0]).into(listViewHolder.iv_announce);
                listViewHolder.tv_title.setText(beans[1]);
                listViewHolder.tv_date.setText(beans[2]);
                listViewHolder.tv_content.setText(beans[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                WebLinkViewHolder webLinkViewHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams params = webLinkViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    webLinkViewHolder.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    webLinkViewHolder.item.setLayoutParams(params);
                } else {
                    webLinkViewHolder.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    webLinkViewHolder.item.setLayoutParams(params);
                }
                webLinkViewHolder.tv_key.setText(listBean.getKey());
                webLinkViewHolder.webview.mLoadUrl(listBean.getVal());
            } else if (holder instanceof DownLoadViewHolder) {
                // Declared final so the click listener can read the row's key and value later.
                final ListBean kvmv = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                DownLoadViewHolder downLoadViewHoldere = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams params = downLoadViewHoldere.item.getLayoutParams();
                if (kvmv.isHide()) {
                    downLoadViewHoldere.item.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    downLoadViewHoldere.item.setLayoutParams(params);
                } else {
                    downLoadViewHoldere.item.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    downLoadViewHoldere.item.setLayoutParams(params);
                }
                downLoadViewHoldere.attachment_name.setText(kvmv.getKey());
                // Flag "0" requires a parseable color in valColor. Any other flag uses the theme
                // color and ignores valColor.
                downLoadViewHoldere.attachment_name
                    .setTextColor(kvmv.getIsItmeColor().equals("0") ? Color.parseColor(kvmv.getValColor())
                        : context.getResources().getColor(R.color.theme));
                downLoadViewHoldere.attachment_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty value cannot be downloaded, so a toast is shown instead of
                        // starting a thread.
                        if (TextUtils.isEmpty(kvmv.getVal())) {
                            ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                        } else {
                            String str = kvmv.getVal();
                            // The extension is everything after the last dot, so "report.pdf"
                            // gives "pdf". With no dot, lastIndexOf returns -1, and the whole
                            // value becomes the extension.
                            String ext = str.substring(kvmv.getVal().lastIndexOf(".") + 1);
                            // SAVEPATH is joined to the file name without a separator, so it must
                            // end with one. The millisecond timestamp gives each download its own
                            // local name.
                            String localPath = SAVEPATH + System.currentTimeMillis() + "." + ext;
                            // showName is set before the thread starts, so the name is in place
                            // before the download begins.
                            showName = kvmv.getKey();
                            downloadThread = new DownloadThread(localPath, kvmv.getVal(), kvmv.getKey());
                            downloadThread.start();
                        }
                    }
                });
            }
        }

    }

}
