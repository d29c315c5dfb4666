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
import com.zentaria.dallas_mo.signforverification.bean.GetSurveyNoPageEmpBean;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.holder.DownLoadViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.DropDownHolder;
import com.zentaria.dallas_mo.signforverification.holder.ListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoListViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.PhotoViewHolder;
import com.zentaria.dallas_mo.signforverification.holder.TitleHolder;
import com.zentaria.dallas_mo.signforverification.holder.WebLinkViewHolder;
import com.zentaria.dallas_mo.signforverification.util.LoadPhoto;
import com.zentaria.movinginspection.utils.StringUtils;

public class AtyFormsTrackNew extends DallasFragment  implements View.OnClickListener {

    /**
     * Directory prefix that downloaded attachments are written under.
     */
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;

    private Context context;
    private String showName;

    TextView title;
    View view1;

    /**
     * Holds only the most recently started download.
     */
    DownloadThread downloadThread = null;




    /**
     * Binds the rows of getSurveyNoPageEmpBean, one branch per holder class. mFuncName, mFormCode,
     * rv_father, mView, formSliceAdapter, field, dataLength and rowId are only passed through to
     * FormPageCancelByIdForNoPage by the button rows. dataLength is also the number of rows left
     * visible when the list is collapsed.
     */
    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;

        String mFuncName;
        String mFormCode;
        RecyclerView rv_father;
        View mView;
        FormSliceAdapter formSliceAdapter;
        FormTrack.Field field;

        String dataLength;


        String rowId;

        Context context;


        /**
         * Plain key/value row whose value text color comes from valColor.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        class LineHolder extends RecyclerView.ViewHolder {

            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /**
         * 可以点击跳转网页的LineHolder
         */
        class LinkUrlHolder extends RecyclerView.ViewHolder {

            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }


        /**
         * This holder binds only visibility and has no text of its own.
         */
        class CustomLineHolder extends RecyclerView.ViewHolder {
            LinearLayout item;

            public CustomLineHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
            }
        }


        /**
         * 单按钮，点击后调用接口
         */
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }

        /**
         * 按钮弹出Dialog，Dialog中包含输入框，确认后调用接口
         */
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }


        /**
         * 点击后显示或者隐藏数据列表
         */
        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more = itemView.findViewById(R.id.iv_show_more);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // With no valid adapter position there is no list entry to bind, so nothing is
            // touched.
            if (position == RecyclerView.NO_POSITION)
                return;
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                ViewGroup.LayoutParams linearParams = myHolder.item
                        .getLayoutParams();
                // A hidden row gets GONE plus zero width and height, so it takes no space in the
                // list. The else branch must restore WRAP_CONTENT and MATCH_PARENT because holders
                // are recycled and may still carry zero sizes from an earlier hidden row.
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {

                    myHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;// 控件的高强制设成0
                    linearParams.width = 0;
                    myHolder.item.setLayoutParams(linearParams);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(linearParams);
                }
                myHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                myHolder.value.setText(getSurveyNoPageEmpBean.getList().get(position).getVal());
                // An empty color string means black. Any other string is passed to
                // Color.parseColor, so it must be a color that method accepts, such as "#RRGGBB".
                if (("").equals(getSurveyNoPageEmpBean.getList().get(position).getValColor())) {
                    myHolder.value.setTextColor(Color.BLACK);
                } else {
                    myHolder.value.setTextColor(Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor()));
                }

            } else if (holder instanceof ButtonHolder) {
                ButtonHolder buttonHolder = (ButtonHolder) holder;

                ViewGroup.LayoutParams linearParams = buttonHolder.item
                        .getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {

                    buttonHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    buttonHolder.item.setLayoutParams(linearParams);
                } else {
                    buttonHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonHolder.item.setLayoutParams(linearParams);
                }
                buttonHolder.btn.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                buttonHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain button sends an empty remark. Only the confirm button asks the
                        // user for one.
                        String remark ="";

                        // The row's value is sent as the identifier, together with the list-level
                        // btnApi and the adapter's form fields.
                        FormPageCancelByIdForNoPage(DallasPreference.getEmpNo(), getSurveyNoPageEmpBean.getList().get(position).getVal(), getSurveyNoPageEmpBean.getBtnApi(), mFormCode, mFuncName, rv_father, remark, mView, formSliceAdapter, field, dataLength, rowId);
                    }
                });
            } else if (holder instanceof CustomLineHolder) {
                CustomLineHolder customLineHolder = (CustomLineHolder) holder;

                ViewGroup.LayoutParams linearParams = customLineHolder.item
                        .getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {

                    customLineHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    customLineHolder.item.setLayoutParams(linearParams);
                } else {
                    customLineHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    customLineHolder.item.setLayoutParams(linearParams);

                }
            } else if (holder instanceof ButtonConfirmHolder) {
                ButtonConfirmHolder buttonConfirmHolder = (ButtonConfirmHolder) holder;

                ViewGroup.LayoutParams linearParams = buttonConfirmHolder.item
                        .getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {

                    buttonConfirmHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    buttonConfirmHolder.item.setLayoutParams(linearParams);
                } else {
                    buttonConfirmHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonConfirmHolder.item.setLayoutParams(linearParams);
                }
                buttonConfirmHolder.btn.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                buttonConfirmHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inputMessageDialogView = getLayoutInflater().inflate(R.layout.edittext_form_input_message_dialog, null);
                        final EditText et = inputMessageDialogView.findViewById(R.id.edittext_ownername_dialog);
                        TextView nextButton = inputMessageDialogView.findViewById(R.id.next);
                        TextView cancelButton = inputMessageDialogView.findViewById(R.id.cancel);
                        // show() returns the dialog, which the two buttons below need in order to
                        // dismiss it. The title is empty and the icon is null, so only the
                        // inflated view appears.
                        final AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle("")
                                .setIcon(null)
                                .setView(inputMessageDialogView)
                                .show();
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The remark is trimmed, so input made only of whitespace is
                                // rejected. On rejection the dialog stays open for another try,
                                // and it is dismissed only once the call has been issued.
                                String remark = et.getText().toString().trim();
                                if ("".equals(remark)) {
                                    Toast.makeText(context, getString(R.string.cannot_empty), Toast.LENGTH_SHORT).show();
                                } else {
                                    FormPageCancelByIdForNoPage(DallasPreference.getEmpNo(), getSurveyNoPageEmpBean.getList().get(position).getVal(), getSurveyNoPageEmpBean.getBtnApi(), mFormCode, mFuncName, rv_father, remark, mView, formSliceAdapter, field, dataLength, rowId);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            } else if (holder instanceof LineHolder) {
                LineHolder lineHolder = (LineHolder) holder;

                ViewGroup.LayoutParams linearParams = lineHolder.item
                        .getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    lineHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    lineHolder.item.setLayoutParams(linearParams);
                } else {
                    lineHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lineHolder.item.setLayoutParams(linearParams);
                }

                lineHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                lineHolder.value.setText(getSurveyNoPageEmpBean.getList().get(position).getVal());
                // An empty valColor falls back to the black color resource. Otherwise the string
                // is parsed as a color.
                if (!getSurveyNoPageEmpBean.getList().get(position).getValColor().isEmpty()) {
                    lineHolder.value.setTextColor(Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor()));
                } else {

                    lineHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }

            } else if (holder instanceof LinkUrlHolder) {
                LinkUrlHolder linkUrlHolder = (LinkUrlHolder) holder;
                ViewGroup.LayoutParams linearParams = linkUrlHolder.item
                        .getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {

                    linkUrlHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    linkUrlHolder.item.setLayoutParams(linearParams);
                } else {
                    linkUrlHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkUrlHolder.item.setLayoutParams(linearParams);
                }
                linkUrlHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                // 格式为 "显示文字|链接地址"
                String[] split = getSurveyNoPageEmpBean.getList().get(position).getVal().split("\\|");

                String linkText = "";
                String linkUrl = "";
                if (split != null && split[0] != null) {
                    linkText = split[0];
                }
                if (split != null && split.length > 1 && split[1] != null) {
                    linkUrl = split[1];
                }

                // This effectively final copy is what the click listener below captures.
                String finalLinkUlr = linkUrl;

                // The link text is wrapped in u tags and parsed as HTML to get the underline, so
                // any markup in the text is rendered too.
                linkUrlHolder.value.setText(Html.fromHtml("<u>" + linkText + "</u>"));
                if (!getSurveyNoPageEmpBean.getList().get(position).getValColor().isEmpty()) {
                    linkUrlHolder.value.setTextColor(Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor()));
                } else {

                    linkUrlHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }

                linkUrlHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        FrgWebView frgWebView = new FrgWebView();
                        Bundle bundle = new Bundle();
                        GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                        gridViewItemInfo.setWebUrl(finalLinkUlr);
                        bundle.putSerializable("itemInfo", gridViewItemInfo);
                        frgWebView.setArguments(bundle);

                        // startWithPop opens the web page and pops this fragment as it does so.
                        getSupportDelegate().startWithPop(frgWebView);

                    }
                });

            } else if (holder instanceof HideHolder) {
                HideHolder hideHolder = (HideHolder) holder;
                // This row's own isHide serves as the collapsed flag. The HideHolder branch never
                // applies that flag to its layout, so the toggle row stays visible whichever way
                // the flag points.
                hideHolder.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expand branch: every row in the list is unhidden, not only the rows
                        // after this one.
                        if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                            ListBean bean = getSurveyNoPageEmpBean.getList().get(position);
                            bean.setHide(false);
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                getSurveyNoPageEmpBean.getList().get(i).setHide(false);
                            }
                            // notifyDataSetChanged rebinds every row, so each branch reapplies its
                            // GONE or VISIBLE layout from the flags just changed.
                            notifyDataSetChanged();

                            // The fold icon marks the expanded state and the spread icon marks the
                            // collapsed state.
                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);

                        } else {
                            // Collapse branch: rows with an index below dataLength stay visible
                            // and every later row is hidden, including this toggle row if it sits
                            // at or past that index. For example, dataLength "3" with 6 rows shows
                            // indexes 0 to 2 and hides 3 to 5.
                            ListBean bean = getSurveyNoPageEmpBean.getList().get(position);
                            bean.setHide(true);
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                // dataLength is kept as a String and parsed on every pass, so it
                                // must hold a plain integer.
                                if (i < Integer.parseInt(dataLength)) {
                                    getSurveyNoPageEmpBean.getList().get(i).setHide(false);

                                } else {
                                    getSurveyNoPageEmpBean.getList().get(i).setHide(true);

                                }
                            }
                            notifyDataSetChanged();

                            hideHolder.iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });

            } else if (holder instanceof TitleHolder) {

                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                TitleHolder titleHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams linearParams = titleHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    titleHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    titleHolder.item.setLayoutParams(linearParams);
                } else {
                    titleHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    titleHolder.item.setLayoutParams(linearParams);
                }

                titleHolder.key.setText(listBean.getKey());
                // Title keys are always drawn bold.
                titleHolder.key.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleHolder.value.setText(listBean.getVal());

                if (!listBean.getValColor().isEmpty()) {

                    // Only "0" (custom color) and "1" (theme color) set a color. Any other value
                    // leaves the key and value with whatever color the view already had.
                    if (listBean.getIsItmeColor().equals("0"))    //为0时颜色为自定义
                    {
                        titleHolder.key.setTextColor(Color.parseColor(listBean.getValColor()));
                        titleHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    } else if (listBean.getIsItmeColor().equals("1"))   //为1时使用主题色
                    {
                        titleHolder.key.setTextColor(context.getResources().getColor(R.color.theme));
                        titleHolder.value.setTextColor(context.getResources().getColor(R.color.theme));

                    }
                } else {

                    titleHolder.key.setTextColor(context.getResources().getColor(R.color.black));
                    titleHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
            }else if(  holder instanceof PhotoListViewHolder){

                ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                // With an empty value the method returns before visibility and title are set, so a
                // recycled holder keeps whatever it showed last.
                if(TextUtils.isEmpty(listBean.getVal()))
                    return;

                PhotoListViewHolder photoHolder = (PhotoListViewHolder) holder;

                ViewGroup.LayoutParams linearParams = photoHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    photoHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    photoHolder.item.setLayoutParams(linearParams);
                } else {
                    photoHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoHolder.item.setLayoutParams(linearParams);
                }

                photoHolder.title.setText(listBean.getKey());
                String str = listBean.getVal();
                // Values are comma-separated photo entries. The length check matters because a
                // value made only of commas, such as ",,", splits to an empty array.
                String[] split = str.split(",");
                if(split.length>0){
                    GirdViewAdapter adapter = new GirdViewAdapter(context,split);
                    photoHolder.gridview.setAdapter(adapter);
                }


            }else if(holder instanceof DropDownHolder){
                ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                DropDownHolder dropHolder = (DropDownHolder) holder;

                ViewGroup.LayoutParams linearParams = dropHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    dropHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    dropHolder.item.setLayoutParams(linearParams);
                } else {
                    dropHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    dropHolder.item.setLayoutParams(linearParams);
                }

                dropHolder.key.setText(listBean.getKey());

                String str = listBean.getVal();
                String[] split = str.split(",");

                StringUtils.setDropText( dropHolder.value, split);
                // value 的 tag 保存总行数，drop_down 的 tag 保存是否已展开
                dropHolder.value.setTag(split.length);
                dropHolder.drop_down.setTag(false);
                // Only rows with more than 3 parts get the arrow. For example, "a,b,c,d,e" gives
                // 5, so it shows 3 lines and expands to 5 on click.
                if((int )dropHolder.value.getTag()>3){


                    dropHolder.value.setMaxLines(3);
                    dropHolder.drop_down.setVisibility(View.VISIBLE);
                    dropHolder.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The arrow switches between the full part count and 3 lines, and
                            // flips its icon and tag together so the next click reverses it.
                            if(!(boolean)dropHolder.drop_down.getTag()){


                                dropHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropHolder.drop_down.setTag(true);
                                dropHolder.value.setMaxLines((int)dropHolder.value.getTag());
                            }else{

                                dropHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropHolder.drop_down.setTag(false);
                                dropHolder.value.setMaxLines(3);
                            }
                        }
                    });
                    dropHolder.value.setMaxLines(3);
                }else{
                    dropHolder.drop_down.setVisibility(View.GONE);
                }

            }else  if(holder instanceof  PhotoViewHolder){
                ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                if(TextUtils.isEmpty(listBean.getVal()))
                    return;

                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

                ViewGroup.LayoutParams linearParams = photoHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    photoHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    photoHolder.item.setLayoutParams(linearParams);
                } else {
                    photoHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoHolder.item.setLayoutParams(linearParams);
                }

                photoHolder.title.setText(listBean.getKey());

                // LoadPhoto receives the holder and the whole bean and fills the image from the
                // bean's value.
                LoadPhoto.loadPhoto( context,  holder,  listBean );

            }else if( holder instanceof  ListViewHolder){
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);
                ListViewHolder listHolder = (ListViewHolder) holder;

                ViewGroup.LayoutParams linearParams = listHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    listHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    listHolder.item.setLayoutParams(linearParams);
                } else {
                    listHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    listHolder.item.setLayoutParams(linearParams);
                }

                listHolder.tv_key.setText(listBean.getKey());

                String str = listBean.getVal();
                // The value holds four pipe-separated fields: image, title, date and content, read
                // in that order by index.
                String[] split = str.split("\\|");
                Glide.with(context).load(split[0]).into(listHolder.iv_announce);

                listHolder.tv_title.setText(split[1]);
                listHolder.tv_date.setText(split[2]);
                listHolder.tv_content.setText(split[3]);
            }else if(holder instanceof  WebLinkViewHolder){
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);
                WebLinkViewHolder webLinkHolder = (WebLinkViewHolder) holder;

                ViewGroup.LayoutParams linearParams = webLinkHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    webLinkHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    webLinkHolder.item.setLayoutParams(linearParams);
                } else {
                    webLinkHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    webLinkHolder.item.setLayoutParams(linearParams);
                }

                webLinkHolder.tv_key.setText(listBean.getKey());
                // The row's value is loaded as the page address.
                webLinkHolder.webview.mLoadUrl(listBean.getVal());


            }else if(holder instanceof  DownLoadViewHolder){
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);
                DownLoadViewHolder photoHolder = (DownLoadViewHolder) holder;

                ViewGroup.LayoutParams linearParams = photoHolder.item
                        .getLayoutParams();
                if (listBean.isHide()) {

                    photoHolder.item.setVisibility(View.GONE);
                    linearParams.height = 0;
                    linearParams.width = 0;
                    photoHolder.item.setLayoutParams(linearParams);
                } else {
                    photoHolder.item.setVisibility(View.VISIBLE);
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoHolder.item.setLayoutParams(linearParams);
                }

                photoHolder.attachment_name.setText(listBean.getKey());
                //文件名字颜色 theme
                photoHolder.attachment_name.setTextColor(listBean.getIsItmeColor().equals("0")?Color.parseColor(listBean.getValColor()):context.getResources().getColor(R.color.theme));

                photoHolder.attachment_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty value means the attachment cannot be downloaded here, so only a
                        // toast is shown.
                        if(TextUtils.isEmpty(listBean.getVal()))
                        {
                            ToastUtils.showLong(   context, "暂不支持查看该附件,需进入EISP进行查看");
                        }else{
                            // The extension is the text after the last dot, so "files/a.pdf" gives
                            // "pdf". With no dot, lastIndexOf returns -1 and the whole value
                            // becomes the extension.
                            String substring = listBean.getVal().substring(listBean.getVal().lastIndexOf(".") + 1);
                            // The file name is the current time in milliseconds plus that
                            // extension. No separator is inserted, so SAVEPATH has to supply any
                            // trailing slash.
                            final String rawPath=SAVEPATH+System.currentTimeMillis()+"."+substring;

                            // showName and downloadThread are fragment fields, so they always
                            // refer to the attachment clicked most recently.
                            showName=listBean.getKey();
                            downloadThread = new DownloadThread( rawPath,listBean.getVal(),listBean.getKey() );
                            downloadThread.start();
                        }
                    }
                } );

            }


        }
    }

}
