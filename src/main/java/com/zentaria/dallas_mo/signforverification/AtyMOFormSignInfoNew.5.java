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
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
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

/**
 * 查看业务表单信息
 */

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {
    /**
     * Prefix for the local path of downloaded attachments. The file name appended to it is a
     * timestamp plus the attachment's extension.
     */
    private final static String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    private Context context;
    private String showName;
    TextView title;

    View view2;
    /**
     * Holds the most recently started attachment download. Each attachment click replaces it.
     */
    DownloadThread downloadThread =null;

    //详情业务数据表单数据adapter

    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        /**
         * Binds one row per entry of getSurveyNoPageEmpBean's list, choosing the layout by holder
         * type. The remaining fields are passed through unchanged to the cancel call made by the
         * button rows.
         */
        Context context;
        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;
        String dataLength;
        View mView;
        RecyclerView rv_father;
        FormDetail.Field field;
        String mFormCode;
        String mFuncName;
        private String rowId;
        FormSliceAdapter formSliceAdapter;

        /**
         * Holder for the show-more arrow row, which expands all rows or collapses back to the
         * first dataLength rows.
         */
        class HideHolder extends RecyclerView.ViewHolder{

            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more=itemView.findViewById(R.id.iv_show_more);

            }
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);

                item= (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Button row that sends the cancel call directly, with no input.
         */
        class ButtonHolder extends RecyclerView.ViewHolder {

            Button btn;
            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item= (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
        class CustomLineHolder extends RecyclerView.ViewHolder {

            LinearLayout item;

            public CustomLineHolder(View itemView) {
                super(itemView);

                item= (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
        /**
         * Button row that asks for text input in a dialog before sending the cancel call.
         */
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {

            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item= (LinearLayout) itemView.findViewById(R.id.item);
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

                item= (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Row whose value opens a web page; the value holds the link title and link, separated by
         * a pipe.
         */
        class LinkUrlHolder extends RecyclerView.ViewHolder {


            TextView key;
            TextView value;

            LinearLayout item;

            public LinkUrlHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);

                item= (LinearLayout) itemView.findViewById(R.id.item);
            }
        }





        /**
         * Every branch writes both the hidden and the visible layout, because holders are
         * recycled. Without the visible branch, a holder that once showed a hidden row would stay
         * collapsed for a later row. Zeroing the size along with GONE makes a hidden row take no
         * space in the list.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyHolder) {

                MyHolder myHolder = (MyHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }
                myHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                myHolder.value.setText(getSurveyNoPageEmpBean.getList().get(position).getVal());
                // Only the empty string falls back to black. Any other value goes to
                // Color.parseColor, which throws IllegalArgumentException on a string it cannot
                // parse.
                if ("".equals(getSurveyNoPageEmpBean.getList().get(position).getValColor())) {
                    myHolder.value.setTextColor(Color.BLACK);
                } else {
                    int color = Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor());
                    myHolder.value.setTextColor(color);
                }
            }
            else if (holder instanceof ButtonHolder) {
                ButtonHolder myHolder  = (ButtonHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }
                myHolder.btn.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                myHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row's value is sent as the id, with an empty text argument. The
                        // endpoint comes from the bean's btnApi, not from the row.
                        FormPageCancelByIdForNoPage(DallasPreference.getEmpNo(), getSurveyNoPageEmpBean.getList().get(position).getVal(),getSurveyNoPageEmpBean.getBtnApi(),mFormCode, mFuncName, rv_father , "", mView,formSliceAdapter,field, dataLength,rowId);

                    }
                });

            }
            else if (holder instanceof CustomLineHolder) {
                CustomLineHolder myHolder  = (CustomLineHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

            }
            else if (holder instanceof ButtonConfirmHolder) {
                ButtonConfirmHolder myHolder  = (ButtonConfirmHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }
                myHolder.btn.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                myHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        final View item = getLayoutInflater().inflate(R.layout.edittext_form_input_message_dialog, null);
                        final EditText et_content = item.findViewById(R.id.edittext_ownername_dialog);
                        final TextView next = item.findViewById(R.id.next);
                        final TextView cancel = item.findViewById(R.id.cancel);
                        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("").setIcon(null).setView(item).show();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String text = et_content.getText().toString().trim();
                                // The input is trimmed first, so whitespace-only input counts as
                                // empty. The dialog then stays open, and no call is made.
                                if ("".equals(text)) {
                                    Toast.makeText(context, getString(R.string.cannot_empty), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The typed text is passed where the plain button passes "". The
                                // dialog closes only after the call has been issued.
                                FormPageCancelByIdForNoPage(DallasPreference.getEmpNo(), getSurveyNoPageEmpBean.getList().get(position).getVal(),getSurveyNoPageEmpBean.getBtnApi(),mFormCode, mFuncName, rv_father , text, mView,formSliceAdapter,field,dataLength,rowId);

                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            else if (holder instanceof LineHolder) {
                LineHolder myHolder = (LineHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();

                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

                myHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());
                myHolder.value.setText(getSurveyNoPageEmpBean.getList().get(position).getVal());

                // getValColor must be non-null here, since isEmpty is called on it. An empty value
                // gives the black colour resource.
                if (!getSurveyNoPageEmpBean.getList().get(position).getValColor().isEmpty()) {
                    int color = Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor());
                    myHolder.value.setTextColor(color);
                } else {
                    myHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
            else if (holder instanceof LinkUrlHolder) {
                LinkUrlHolder myHolder = (LinkUrlHolder) holder;

                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }


                myHolder.key.setText(getSurveyNoPageEmpBean.getList().get(position).getKey());


                // 值格式: 显示标题|链接地址
                String title = getSurveyNoPageEmpBean.getList().get(position).getVal();
                // The pipe is escaped because split takes a regex. For example, "A|B" gives the
                // title "A" and the link "B". The value must carry both parts.
                String[] titles = title.split("\\|");
                String showTitle = "";
                if (titles != null &&  titles[0] != null ) {

                    showTitle = titles[0];
                }
                String linkUlr="";
                if (titles != null &&  titles[1] != null ) {
                    linkUlr = titles[1];
                }

                final String finalLinkUlr = linkUlr;


                // The title is inserted into HTML as is, so any markup characters in it are parsed
                // rather than shown.
                myHolder.value.setText(Html.fromHtml("<u>"+showTitle+"</u>"));

                if (!getSurveyNoPageEmpBean.getList().get(position).getValColor().isEmpty()) {
                    int color = Color.parseColor(getSurveyNoPageEmpBean.getList().get(position).getValColor());
                    myHolder.value.setTextColor(color);
                } else {
                    myHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }
                myHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到具体展示页面
                        FrgWebView webViewFragment = new FrgWebView();
                        Bundle bundle = new Bundle();
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        // Only the part after the pipe is handed to the web view; the title is not
                        // passed on.
                        itemInfo.setWebUrl(finalLinkUlr);
                        bundle.putSerializable("itemInfo", itemInfo);//功能信息
                        webViewFragment.setArguments(bundle);
                        getSupportDelegate().startWithPop(webViewFragment);
                    }
                });
            } else if (holder instanceof PhotoViewHolder) {
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);
                // An empty value skips binding entirely, so this holder keeps the visibility and
                // title left by any earlier bind.
                if(TextUtils.isEmpty(listBean.getVal())){
                    return;
                }
                PhotoViewHolder myHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {

                    myHolder.item.setVisibility(View.GONE);

                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }
                // 标题
                myHolder.title.setText(listBean.getKey());
                LoadPhoto.loadPhoto(context, holder,listBean);

            }else if (holder instanceof DropDownHolder) {

                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                final DropDownHolder myHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

                // 标题
                myHolder.key.setText(listBean.getKey());
                String val = listBean.getVal();
               // The value is a comma-separated list, and its item count is kept in the value
               // view's tag. Resetting the arrow's tag to false on every bind makes recycled rows
               // start collapsed. For example, "a,b,c,d" gives 4, which is more than 3, so the row
               // shows the arrow and three lines.
               String[] data = val.split(",");
                StringUtils.setDropText(myHolder.value,data);
                myHolder.value.setTag(data.length);
                myHolder.drop_down.setTag(false);
                // 超过3行时折叠显示，点击箭头展开/收起
                if ((int)myHolder.value.getTag() > 3){
                    myHolder.value.setMaxLines(3);
                    myHolder.drop_down.setVisibility(View.VISIBLE);
                    myHolder.drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Boolean aBoolean = (Boolean) myHolder.drop_down.getTag();

                            if (!aBoolean){
                                myHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                myHolder.drop_down.setTag(true);
                                // Expanding raises the line limit to the item count stored in the
                                // tag. Collapsing drops it back to 3.
                                myHolder.value.setMaxLines((Integer) myHolder.value.getTag());
                            }else {
                                myHolder.drop_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                myHolder.drop_down.setTag(false);
                                myHolder.value.setMaxLines(3);


                            }
                        }
                    });

                    myHolder.value.setMaxLines(3);

                }else {
                    myHolder.drop_down.setVisibility(View.GONE);
                }



            }else if (holder instanceof WebLinkViewHolder) {
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                final WebLinkViewHolder myHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

                // 标题
                myHolder.tv_key.setText(listBean.getKey());
                String val = listBean.getVal();
                myHolder.webview.mLoadUrl(val);



            }
            else if (holder instanceof DownLoadViewHolder) {
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                final DownLoadViewHolder myHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

                //附件名称
                myHolder.attachment_name.setText(listBean.getKey());
                // "0" means the row supplies its own colour, which must then be a string
                // Color.parseColor accepts. Any other value uses the theme colour. getIsItmeColor
                // must be non-null.
                boolean isItemColor = listBean.getIsItmeColor().equals("0");
                myHolder.attachment_name.setTextColor(isItemColor ? Color.parseColor(listBean.getValColor()) : context.getResources().getColor(R.color.theme));

                // 查看 附件

                myHolder.attachment_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A row with no value cannot be downloaded. The user gets a toast, and no
                        // thread starts.
                        if (TextUtils.isEmpty(listBean.getVal())){
                            ToastUtils.showLong(context,"暂不支持查看该附件,需进入EISP进行查看");
                            return;
                        }
                        // 附件文件类型
                        String attachmentType = listBean.getVal().substring(listBean.getVal().lastIndexOf(".") + 1);
                        // 本地保存路径
                        String urlStr = SAVEPATH + System.currentTimeMillis() + "." + attachmentType;

                        // showName is a fragment field, so the most recently clicked attachment's
                        // name replaces any earlier one.
                        showName=listBean.getKey();

                        // Each click creates and starts a new thread, and the field keeps only the
                        // latest one.
                        downloadThread = new DownloadThread(urlStr, listBean.getVal(),listBean.getKey());
                        downloadThread.start();

                    }
                });

            }else if (holder instanceof PhotoListViewHolder) {
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);
                // An empty value returns before the layout reset and title, so the holder shows
                // what it last held.
                if(TextUtils.isEmpty(listBean.getVal())){
                    return;
                }


                final PhotoListViewHolder myHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {

                    myHolder.item.setVisibility(View.GONE);

                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }



                // 标题
                myHolder.title.setText(listBean.getKey());
                String value = listBean.getVal();

                // A non-empty value made only of commas splits to an empty array, because split
                // drops trailing empty strings. For example, "," gives length 0. The grid then
                // keeps whatever adapter it already had.
                final String[] photoPath = value.split(",");
                if(photoPath.length>0){
                    GirdViewAdapter gAdapter = new GirdViewAdapter(context,photoPath);
                    myHolder.gridview.setAdapter(gAdapter);
                }

            }else if (holder instanceof ListViewHolder) {
                final ListBean listBean = getSurveyNoPageEmpBean.getList().get(position);

                final ListViewHolder myHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (listBean.isHide()) {

                    myHolder.item.setVisibility(View.GONE);

                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }

                // 标题
                myHolder.tv_key.setText(listBean.getKey());
                String val = listBean.getVal();
                // 值格式: 图片地址|标题|日期|内容
                String[] data = val.split("\\|");

                // The first part is loaded as the image, and the other three parts fill the title,
                // date and content.
                Glide.with(context).load(data[0]).into(myHolder.iv_announce);
                myHolder.tv_title.setText(data[1]);
                myHolder.tv_date.setText(data[2]);
                myHolder.tv_content.setText(data[3]);


            } else if (holder instanceof TitleHolder) {

                ListBean itemData = getSurveyNoPageEmpBean.getList().get(position);
                TitleHolder myHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams param = myHolder.item.getLayoutParams();
                if (itemData.isHide()) {
                    myHolder.item.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    myHolder.item.setLayoutParams(param);
                } else {
                    myHolder.item.setVisibility(View.VISIBLE);
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    myHolder.item.setLayoutParams(param);
                }
                myHolder.key.setText(itemData.getKey());
                // Title rows always draw their key in bold.
                myHolder.key.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                myHolder.value.setText(itemData.getVal());



                //设置颜色

                if (!itemData.getValColor().isEmpty()) {
                    if (itemData.getIsItmeColor().equals("0")) {
                        int color = Color.parseColor(itemData.getValColor());
                        myHolder.key.setTextColor(color);
                        myHolder.value.setTextColor(color);
                    } else if (itemData.getIsItmeColor().equals("1")) {
                        myHolder.key.setTextColor(context.getResources().getColor(R.color.theme));
                        myHolder.value.setTextColor(context.getResources().getColor(R.color.theme));
                    }
                } else {
                    myHolder.key.setTextColor(context.getResources().getColor(R.color.black));
                    myHolder.value.setTextColor(context.getResources().getColor(R.color.black));
                }

            }else if (holder instanceof HideHolder){
                // This branch never reads isHide, so the toggle row stays visible even when its
                // flag is true. Only the rows it controls disappear.
                final HideHolder myHolder = (HideHolder) holder;
                // 展开全部条目，或只保留前 dataLength 条
                myHolder.iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle row's own hide flag records the state: true means collapsed.
                        // Expanding clears it along with every other row. Collapsing sets it, but
                        // the loop below then overwrites it by index. So the flag survives only
                        // when the toggle row sits at or past dataLength.
                        if (getSurveyNoPageEmpBean.getList().get(position).isHide()) {
                            getSurveyNoPageEmpBean.getList().get(position).setHide(false);
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                getSurveyNoPageEmpBean.getList().get(i).setHide(false);
                            }
                            // Rebinding every row lets each holder apply its row's new hide flag.
                            notifyDataSetChanged();
                            ((HideHolder) holder).iv_show_more.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            getSurveyNoPageEmpBean.getList().get(position).setHide(true);
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                // Collapse rule: rows with index below dataLength stay visible,
                                // and every later row is hidden. For example, with dataLength "5"
                                // and 12 rows, rows 0 to 4 show and rows 5 to 11 hide. dataLength
                                // must parse as a decimal int, or parseInt throws
                                // NumberFormatException.
                                if (i < Integer.parseInt(dataLength)) {
                                    getSurveyNoPageEmpBean.getList().get(i).setHide(false);
                                } else {
                                    getSurveyNoPageEmpBean.getList().get(i).setHide(true);
                                }
                            }
                            // Rebinding every row lets each holder apply its row's new hide flag.
                            notifyDataSetChanged();
                            ((HideHolder) holder).iv_show_more.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            }

        }

    }

}
