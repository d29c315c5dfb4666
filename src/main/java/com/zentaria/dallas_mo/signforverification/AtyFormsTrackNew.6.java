package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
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
import com.zentaria.movinginspection.utils.StringUtils;
import java.util.List;

/**
 * This fragment shows form tracking data and holds the download thread and the name of the last
 * attachment started.
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {
    //附件下载保存目录
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    private Context context;
    private String showName;
    TextView title;
    View view1;
    DownloadThread downloadThread = null;


    /**
     * This adapter binds one ListBean per row, choosing the layout by holder type. The fields
     * passed to FormPageCancelByIdForHavePage are forwarded unchanged from the button rows.
     */
    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;
        String mFormCode, getValue;
        LinearLayout ll_touch, ll_title;
        TextView tv_page_num, tv_index;
        RecyclerView rv_data_page_list;
        View mView;
        DataPageListPageIndex AlldataPageListPageIndex;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        private FormSliceAdapter formSliceAdapter;
        private FormTrack.Field mPosition;
        private String dataLength;
        private String rowId;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // -1 matches RecyclerView.NO_POSITION. Binding is skipped because there is no list
            // entry to read.
            if (position == -1) {
                return;
            }
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                ViewGroup.LayoutParams layoutParams = myHolder.item.getLayoutParams();
                // Recycled holders keep the last row's state, so every branch sets both the hidden
                // and the visible layout. A hidden row gets GONE plus a 0x0 size; a shown row gets
                // WRAP_CONTENT height and MATCH_PARENT width.
                if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    myHolder.item.setLayoutParams(layoutParams);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(layoutParams);
                }
                myHolder.key.setText(rvDataPageListSinglePageBean.getList().get(position).getKey());
                myHolder.value.setText(rvDataPageListSinglePageBean.getList().get(position).getVal());
                // An empty valColor means black. Anything else must be a string Color.parseColor
                // accepts, such as "#RRGGBB" or "#AARRGGBB", or parseColor throws
                // IllegalArgumentException.
                if ("".equals(rvDataPageListSinglePageBean.getList().get(position).getValColor())) {
                    //黑色
                    myHolder.value.setTextColor(Color.BLACK);
                } else {
                    myHolder.value.setTextColor(Color.parseColor(rvDataPageListSinglePageBean.getList().get(position).getValColor()));
                }
            } else if (holder instanceof ButtonHolder) {
                ButtonHolder buttonHolder = (ButtonHolder) holder;
                ViewGroup.LayoutParams layoutParams = buttonHolder.item.getLayoutParams();
                if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                    buttonHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    buttonHolder.item.setLayoutParams(layoutParams);
                } else {
                    buttonHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buttonHolder.item.setLayoutParams(layoutParams);
                }

                buttonHolder.btn.setText(rvDataPageListSinglePageBean.getList().get(position).getKey());
                buttonHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row value is sent as the id with an empty message. The confirm
                        // button variant below collects a message first.
                        FormPageCancelByIdForHavePage(DallasPreference.getEmpNo(), rvDataPageListSinglePageBean.getList().get(position).getVal(), rvDataPageListSinglePageBean.getBtnApi(), mFormCode, getValue, tv_page_num, rv_data_page_list, tv_index, ll_touch, ll_title,
                                mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, "", dataLength, rowId);
                    }
                });

            } else if (holder instanceof ButtonConfirmHolder) {
                ButtonConfirmHolder buttonHolder = (ButtonConfirmHolder) holder;
                ViewGroup.LayoutParams layoutParams = buttonHolder.item.getLayoutParams();
                if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                    buttonHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    buttonHolder.item.setLayoutParams(layoutParams);
                } else {
                    buttonHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buttonHolder.item.setLayoutParams(layoutParams);
                }
                buttonHolder.btn.setText(rvDataPageListSinglePageBean.getList().get(position).getKey());
                buttonHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh dialog layout is inflated on every click, so no text carries
                        // over from a previous attempt.
                        View view = getLayoutInflater().inflate(R.layout.edittext_form_input_message_dialog, null);
                        final EditText editText = (EditText) view.findViewById(R.id.edittext_ownername_dialog);
                        final TextView tv_yes = (TextView) view.findViewById(R.id.next);
                        final TextView tv_no = (TextView) view.findViewById(R.id.cancel);

                        //创建一个Dialog Title可以自己写上去
                        final AlertDialog dialog=new AlertDialog.Builder(context)
                                .setTitle("")
                                .setIcon(null)
                                //添加布局
                                .setView(view)
                                .show();
                        tv_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tempStr="";
                                tempStr=editText.getText().toString().trim();
                                // The input is trimmed first, so whitespace-only input counts as
                                // empty. It shows a toast and leaves the dialog open.
                                if("".equals(tempStr)){
                                    Toast.makeText(context, getString(R.string.cannot_empty), Toast.LENGTH_SHORT).show();
                                }else{
                                    FormPageCancelByIdForHavePage(DallasPreference.getEmpNo(), rvDataPageListSinglePageBean.getList().get(position).getVal(), rvDataPageListSinglePageBean.getBtnApi(), mFormCode, getValue, tv_page_num, rv_data_page_list, tv_index, ll_touch, ll_title,
                                            mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, tempStr, dataLength, rowId);
                                    // The dialog closes only after the request call has been made
                                    // with the entered text.
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                });

            } else if (holder instanceof LineHolder) {
                LineHolder lineHolder = (LineHolder) holder;
                ViewGroup.LayoutParams layoutParams = lineHolder.item.getLayoutParams();
                if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                    lineHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    lineHolder.item.setLayoutParams(layoutParams);
                } else {
                    lineHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lineHolder.item.setLayoutParams(layoutParams);
                }
                lineHolder.key.setText(rvDataPageListSinglePageBean.getList().get(position).getKey());
                lineHolder.value.setText(rvDataPageListSinglePageBean.getList().get(position).getVal());


                // Unlike MyHolder, this branch takes black from the color resource rather than
                // Color.BLACK.
                if (rvDataPageListSinglePageBean.getList().get(position).getValColor().isEmpty()) {
                    lineHolder.value.setTextColor(context.getResources().getColor(R.color.black));

                } else {
                    lineHolder.value.setTextColor(Color.parseColor(rvDataPageListSinglePageBean.getList().get(position).getValColor()));
                }


            } else if (holder instanceof LinkUrlHolder) {
                String finalLinkUlr = "";
                LinkUrlHolder linkUrlHolder = (LinkUrlHolder) holder;
                ViewGroup.LayoutParams layoutParams = linkUrlHolder.item.getLayoutParams();
                if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                    linkUrlHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    linkUrlHolder.item.setLayoutParams(layoutParams);
                } else {
                    linkUrlHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    linkUrlHolder.item.setLayoutParams(layoutParams);
                }
                linkUrlHolder.key.setText(rvDataPageListSinglePageBean.getList().get(position).getKey());
                // 值的格式为 "显示文字|链接地址"
                String[] parts = rvDataPageListSinglePageBean.getList().get(position).getVal().split("\\|");
                String tempStr = "", tempStrLinkUrl = "";
                if (parts != null && parts[0] != null) {
                    tempStr = parts[0];
                }
                if (parts != null && parts.length > 1 && parts[1] != null) {
                    tempStrLinkUrl = parts[1];
                    finalLinkUlr = tempStrLinkUrl;
                }
                // The text is wrapped in <u> and parsed as HTML, so any markup characters in the
                // display text are interpreted rather than shown.
                linkUrlHolder.value.setText(Html.fromHtml("<u>" + tempStr + "</u>"));


                if (rvDataPageListSinglePageBean.getList().get(position).getValColor().isEmpty()) {
                    linkUrlHolder.value.setTextColor(context.getResources().getColor(R.color.black));

                } else {
                    linkUrlHolder.value.setTextColor(Color.parseColor(rvDataPageListSinglePageBean.getList().get(position).getValColor()));
                }

                // finalLinkUlr is reassigned above, so the anonymous listener needs this
                // effectively final copy.
                String finalLinkUlr1 = finalLinkUlr;
                linkUrlHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrgWebView fragment;
                        fragment = new FrgWebView();
                        Bundle args = new Bundle();
                        GridViewItemInfo gridViewItemInfo11 = new GridViewItemInfo();
                        gridViewItemInfo11.setWebUrl(finalLinkUlr1);
                        args.putSerializable("itemInfo", gridViewItemInfo11);
                        fragment.setArguments(args);
                        // The web page fragment is started with startWithPop, which pops this
                        // fragment as the new one starts.
                        getSupportDelegate().startWithPop(fragment);
                    }
                });
            } else if (holder instanceof HideHolder) {
                HideHolder hideHolder = (HideHolder) holder;

                hideHolder.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row's own hide flag stores the fold state: true means the list is
                        // folded and the next click unfolds it. The row relies on sitting at index
                        // dataLength or later, because the folding loop below sets flags by index
                        // and would otherwise set this one back to false.
                        if (rvDataPageListSinglePageBean.getList().get(position).isHide()) {
                            rvDataPageListSinglePageBean.getList().get(position).setHide(false);

                            for (int i = 0; i < rvDataPageListSinglePageBean.getList().size(); i++) {
                                rvDataPageListSinglePageBean.getList().get(i).setHide(false);
                            }
                            // Rebinding every row is what applies the new flags, since each branch
                            // sets its visibility from isHide() during binding.
                            notifyDataSetChanged();

                            // The expanded state shows the fold icon. The folded state below shows
                            // the spread icon.
                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);

                        } else {
                            rvDataPageListSinglePageBean.getList().get(position).setHide(true);
                            for (int i = 0; i < rvDataPageListSinglePageBean.getList().size(); i++) {
                                // dataLength must parse as a decimal integer, or parseInt throws
                                // NumberFormatException on every fold click. For example,
                                // dataLength "5" with 8 rows keeps rows 0 to 4 visible and hides
                                // rows 5 to 7.
                                if (i < (Integer.parseInt(dataLength))) {
                                    rvDataPageListSinglePageBean.getList().get(i).setHide(false);
                                } else {
                                    rvDataPageListSinglePageBean.getList().get(i).setHide(true);
                                }
                            }
                            notifyDataSetChanged();

                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof TitleHolder) {
                ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                TitleHolder titleHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams layoutParams = titleHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    titleHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    titleHolder.item.setLayoutParams(layoutParams);
                } else {
                    titleHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    titleHolder.item.setLayoutParams(layoutParams);
                }
                titleHolder.key.setText(listBean.getKey());
                //字体加粗
                titleHolder.key.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleHolder.value.setText(listBean.getVal());
                if (!listBean.getValColor().isEmpty()) {
                    // This only runs when valColor is non-empty. "0" applies valColor to key and
                    // value, and "1" applies the theme color. Any other value leaves the colors
                    // the recycled holder already had.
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
            } else if (holder instanceof PhotoListViewHolder) {
                final ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                // An empty value binds nothing for this row.
                if (TextUtils.isEmpty(listBean.getVal())) {
                    return;
                }
                PhotoListViewHolder photolistviewHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photolistviewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    photolistviewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photolistviewHolder.item.setLayoutParams(layoutParams);
                } else {
                    photolistviewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    photolistviewHolder.item.setLayoutParams(layoutParams);
                }
                photolistviewHolder.title.setText(listBean.getKey());
                // Photo URLs are comma separated. split drops trailing empty strings, so a value
                // like ",," gives an empty array and no adapter is set.
                String[] parts = listBean.getVal().split(",");
                if (parts.length > 0) {
                    GirdViewAdapter adapter = new GirdViewAdapter(context, parts);
                    photolistviewHolder.gridview.setAdapter(adapter);
                }
            } else if (holder instanceof DropDownHolder) {
                ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                DropDownHolder mDownHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = mDownHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    mDownHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    mDownHolder.item.setLayoutParams(layoutParams);
                } else {
                    mDownHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mDownHolder.item.setLayoutParams(layoutParams);
                }
                mDownHolder.key.setText(listBean.getKey());
                // Items are comma separated and handed to setDropText together.
                String[] parts = listBean.getVal().split(",");
                StringUtils.setDropText(mDownHolder.value, parts);

                // The value tag holds the item count and the arrow tag holds the expanded flag.
                // Both are reset on every bind, so a recycled row starts collapsed.
                mDownHolder.value.setTag(parts.length);
                mDownHolder.drop_down.setTag(false);
                // More than three items collapses the text to three lines and shows the arrow. For
                // example, 5 items show 3 lines when collapsed and allow 5 lines when expanded.
                // With three or fewer items the arrow is hidden.
                if ((int) mDownHolder.value.getTag() > 3) {
                    mDownHolder.value.setMaxLines(3);
                    mDownHolder.drop_down.setVisibility(View.VISIBLE);
                    mDownHolder.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!(boolean) mDownHolder.drop_down.getTag()) {
                                //若为未展开状态 点击后变为展开状态
                                mDownHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                mDownHolder.drop_down.setTag(true);
                                // The count is read from the tag at click time, so it matches the
                                // most recent bind of this holder.
                                mDownHolder.value.setMaxLines((int) mDownHolder.value.getTag());

                            } else {
                                //若为展开状态 点击后变为压缩状态
                                mDownHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                mDownHolder.drop_down.setTag(false);
                                mDownHolder.value.setMaxLines(3);

                            }
                        }
                    });
                    mDownHolder.value.setMaxLines(3);

                } else {
                    mDownHolder.drop_down.setVisibility(View.GONE);

                }


            } else if (holder instanceof PhotoViewHolder) {
                final ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                // An empty value binds nothing for this row.
                if (TextUtils.isEmpty(listBean.getVal())) {
                    return;
                }
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photoViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    photoViewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photoViewHolder.item.setLayoutParams(layoutParams);
                } else {
                    photoViewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    photoViewHolder.item.setLayoutParams(layoutParams);
                }
                photoViewHolder.title.setText(listBean.getKey());
                // Image loading for this row is delegated to LoadPhoto along with the whole bean.
                LoadPhoto.loadPhoto(context, holder, listBean);
            } else if (holder instanceof ListViewHolder) {
                /**
                 * 新闻公告
                 */
                ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                ListViewHolder mlistViewHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = mlistViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    mlistViewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    mlistViewHolder.item.setLayoutParams(layoutParams);
                } else {
                    mlistViewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mlistViewHolder.item.setLayoutParams(layoutParams);
                }
                mlistViewHolder.tv_key.setText(listBean.getKey());
                // The value must be "image|title|date|content", with at least four pipe-separated
                // parts. Fewer parts throw ArrayIndexOutOfBoundsException at the first missing
                // index.
                String[] parts = listBean.getVal().split("\\|");
                Glide.with(context).load(parts[0]).into(mlistViewHolder.iv_announce);
                mlistViewHolder.tv_title.setText(parts[1]);
                mlistViewHolder.tv_date.setText(parts[2]);
                mlistViewHolder.tv_content.setText(parts[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                WebLinkViewHolder mhelplinkHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = mhelplinkHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    mhelplinkHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    mhelplinkHolder.item.setLayoutParams(layoutParams);
                } else {
                    mhelplinkHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mhelplinkHolder.item.setLayoutParams(layoutParams);
                }
                mhelplinkHolder.tv_key.setText(listBean.getKey());
                // The row value is handed to the holder's web view as the address to load.
                mhelplinkHolder.webview.mLoadUrl(listBean.getVal());
            } else if (holder instanceof DownLoadViewHolder) {
                final ListBean listBean = rvDataPageListSinglePageBean.getList().get(position);
                DownLoadViewHolder downLoadViewHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = downLoadViewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    downLoadViewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    downLoadViewHolder.item.setLayoutParams(layoutParams);
                } else {
                    downLoadViewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    downLoadViewHolder.item.setLayoutParams(layoutParams);
                }
                downLoadViewHolder.attachment_name.setText(listBean.getKey());
                // isItmeColor "0" takes valColor, which must then be a color string
                // Color.parseColor accepts. Any other value uses the theme color.
                downLoadViewHolder.attachment_name.setTextColor(listBean.getIsItmeColor().equals("0")?Color.parseColor(listBean.getValColor()) : context.getResources().getColor(R.color.theme));
                downLoadViewHolder.attachment_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty value means the attachment cannot be fetched here, so only a
                        // message is shown and nothing is downloaded.
                        if (TextUtils.isEmpty(listBean.getVal())) {
                            ToastUtils.showLong(context,"暂不支持查看该附件,需进入EISP进行查看");
                        } else {
                            // The extension is the text after the last dot. For example,
                            // "files/report.pdf" gives "pdf" and "x.pdf?v=2" gives "pdf?v=2". A
                            // value with no dot gives the whole string, since lastIndexOf returns
                            // -1.
                            String temp=listBean.getVal().substring(listBean.getVal().lastIndexOf(".")+1);
                            // The current time in milliseconds names the saved file, so repeated
                            // downloads of the same attachment land in separate files.
                            String path=SAVEPATH+ System.currentTimeMillis()+"."+temp;
                            showName=listBean.getKey();
                            // Each click creates and starts a new thread and replaces both
                            // downloadThread and showName. An earlier thread is not stopped.
                            downloadThread = new DownloadThread(path,listBean.getVal(),listBean.getKey());
                            downloadThread.start();
                        }
                    }
                });
            }
        }


        /**
         * This is a key and value text row, and "item" is the container that gets hidden or shown.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                this.key = (TextView) itemView.findViewById(R.id.key);
                this.value = (TextView) itemView.findViewById(R.id.value);
                this.item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * This is a single button row whose text comes from the row key.
         */
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * This looks like ButtonHolder but asks for a message in a dialog before sending.
         */
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * This is a key and value row whose default color comes from the black color resource.
         */
        class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View itemView) {
                super(itemView);
                this.key = (TextView) itemView.findViewById(R.id.key);
                this.value = (TextView) itemView.findViewById(R.id.value);
                this.item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * This is a key and link row whose value text is underlined and opens a web page when
         * tapped.
         */
        class LinkUrlHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View itemView) {
                super(itemView);
                this.key = (TextView) itemView.findViewById(R.id.key);
                this.value = (TextView) itemView.findViewById(R.id.value);
                this.item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * This row holds only the fold and unfold icon. Its own view is never hidden by the isHide
         * flag.
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                this.iv_show_more = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }
    }
}
