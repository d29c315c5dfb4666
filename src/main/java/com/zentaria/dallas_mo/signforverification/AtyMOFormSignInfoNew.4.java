package com.zentaria.dallas_mo.signforverification;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.KeyBoardUtil;
import com.zentaria.dallas_mo.R;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    private Context context;
    EditText search_bar;
    private ProgressDialog dialogTem = null;

    /**
     * A new dialog is created and shown only when none is held. Repeated calls while loading do
     * not stack dialogs.
     */
    private void showDialogTem(Context context) {
        if (dialogTem == null) {
            dialogTem = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            dialogTem.setMessage(context.getResources().getString(R.string.loding));
            dialogTem.show();
        }
    }

    /**
     * The reference is cleared only after a showing dialog is dismissed, which lets the next
     * showDialogTem create a fresh one.
     */
    private void hideDialogTem() {
        if (dialogTem != null && dialogTem.isShowing()) {
            dialogTem.dismiss();
            dialogTem = null;
        }
    }

    /**
     * Converts full-width characters to their half-width ASCII forms and leaves every other
     * character unchanged. A null input throws NullPointerException.
     */
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000. It lies outside the full-width block handled
            // below, so it is mapped to an ASCII space separately.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The bounds are exclusive, so this covers U+FF01 to U+FF5E. Subtracting 65248
            // (0xFEE0) maps them onto ASCII 33 to 126. For example, '！' (65281) becomes '!' (33)
            // and 'Ａ' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Maps 【】！： to [ ] ! : and deletes 『 and 』. Other full-width characters are left as they are.
     */
    public String stringFilter(String str) {
        String rgx = "[『』]";
        String regEx = "【";
        String regEx2 = "】";
        String regE = "！";
        String regEQ = "：";
        String dist = "[";
        String delta = "]";
        String minus = "!";
        String equal = ":";
        // replaceAll takes a regex, but these four characters have no special meaning in a
        // pattern, and "[", "]", "!" and ":" are literal in the replacement. The substitutions run
        // before the 『』 removal, and trim comes last, so whitespace exposed by the removal is
        // stripped too.
        String minute = str.replaceAll(regEx, dist).replaceAll(regEx2, delta).replaceAll(regE, minus).replaceAll(regEQ, equal);
        Pattern pattern = Pattern.compile(rgx);
        Matcher matcher = pattern.matcher(minute);
        return matcher.replaceAll("").trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The window is switched to always-hidden before the keyboard is closed, so it does not
        // pop back up. context must be non-null here, or getApplicationContext throws.
        setSoftInputMode(false);
        KeyBoardUtil.hideKeyBoard(context.getApplicationContext(), search_bar);
    }

    /**
     * 设置软键盘弹出方式
     *
     * @param canPopUp true 设置软键盘可以弹出  false 设置软键盘不可弹出
     */
    private void setSoftInputMode(boolean canPopUp) {
        // getActivity() must be attached when this is called, because the null check covers only
        // the window.
        if (canPopUp) {
            if (getActivity().getWindow() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            if (getActivity().getWindow() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    private void setDropText(TextView spinner, String[] tems) {
        StringBuilder str = new StringBuilder();
        // Every entry, including the last, is followed by "\n". For example, {"A","B"} gives
        // "A\nB\n".
        int l = tems.length;
        for (int i = 0; i < l; i++) {
            str.append(tems[i]).append("\n");
        }
        spinner.setText(str.toString());
    }

    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        FormDetail.Field field;
        FormSliceAdapter formSliceAdapter;
        View mView;
        /**
         * These ids are shared by getItemViewType and onCreateViewHolder and must stay distinct.
         * Every value returned by getItemViewType has a matching case when the holder is created.
         */
        private final int TEXT_TYPE = 1;
        private final int BUTTON_TYPE = 2;
        private final int CUSTON_LINE_TYPE = 3;
        private final int BUTTON_CONFIRM_TYPE = 4;
        private final int LINE_FEED_TYPE = 5;
        private final int LINK_URL_TYPE = 6;
        private final int HIDE_TYPE = 7;
        private final int TITLE_TYPE = 8;
        private final int PICTURELIST_TYPE = 9;
        private final int DROPDOWN_TYPE = 10;
        private final int PICTURE_TYPE = 11;
        private final int LIST_TYPE = 12;
        private final int WEB_LINK_TYPE = 13;
        private final int DOWN_LOAD_TYPE = 14;

        Context context;
        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;
        RecyclerView rv_father;
        String mFormCode;
        String mFuncName;
        String dataLength;
        private String rowId;

        public RvDataPageAdapter(Context context, GetSurveyNoPageEmpBean getSurveyNoPageEmpBean, RecyclerView rv_father, String FormCode, String FuncName, View view, FormSliceAdapter formSliceAdapter, FormDetail.Field field, String dataLength, String rowId) {
            this.context = context;
            this.getSurveyNoPageEmpBean = getSurveyNoPageEmpBean;
            this.rv_father = rv_father;
            this.mFormCode = FormCode;
            this.mFuncName = FuncName;
            this.dataLength = dataLength;
            this.rowId = rowId;
            // A null or empty dataLength shows every item and adds no sentinel. A non-numeric
            // value throws NumberFormatException from Integer.parseInt below.
            if (dataLength == null || "".equals(dataLength)) return;
            // Show only the first dataLength items and append a "show more" row
            if (this.getSurveyNoPageEmpBean.getList().size() > Integer.parseInt(this.dataLength)) {
                // Items with index below dataLength stay visible and the rest are hidden. For
                // example, with 5 items and dataLength "3", items 0 to 2 show, 3 and 4 hide, and
                // the sentinel makes the size 6. On a second pass the existing sentinel sits past
                // the limit and is hidden again.
                for (int i = 0; i < this.getSurveyNoPageEmpBean.getList().size(); i++) {
                    if (i < Integer.parseInt(this.dataLength)) {
                        this.getSurveyNoPageEmpBean.getList().get(i).setHide(false);
                    } else {
                        this.getSurveyNoPageEmpBean.getList().get(i).setHide(true);
                    }
                }
                ListBean listBean = new ListBean();
                listBean.setKeyType("hide_type_zzy");
                listBean.setHide(true);
                // Appends the "hide_type_zzy" sentinel only when the list does not already end
                // with one. Building a new adapter on the same bean therefore never stacks a
                // second "show more" row. The list is changed in place, so the caller's bean also
                // gains the sentinel and the hide flags.
                if (!"hide_type_zzy".equals(getSurveyNoPageEmpBean.getList().get(getSurveyNoPageEmpBean.getList().size() - 1).getKeyType())) {
                    this.getSurveyNoPageEmpBean.getList().add(listBean);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty keyType renders as plain text. The comparisons below are
            // case-sensitive, and any unrecognised keyType also falls back to TEXT_TYPE.
            if (TextUtils.isEmpty(getSurveyNoPageEmpBean.getList().get(position).getKeyType())) {
                return TEXT_TYPE;
            }
            if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Text")) {
                return TEXT_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Button")) {
                return BUTTON_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("dpf_line")) {
                return CUSTON_LINE_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return BUTTON_CONFIRM_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return LINE_FEED_TYPE;//换行
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return LINK_URL_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return HIDE_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Title")) {
                return TITLE_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("PictureList")) {
                return PICTURELIST_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return DROPDOWN_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Picture")) {
                return PICTURE_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("List")) {
                return LIST_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("WebLink")) {
                return WEB_LINK_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return DOWN_LOAD_TYPE;
            } else {
                return TEXT_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            // The first four types inflate with the parent's context, and the rest use the
            // adapter's context. BUTTON_TYPE and BUTTON_CONFIRM_TYPE share one layout but get
            // different holder classes.
            switch (viewType) {
                case TEXT_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    holder = new MyHolder(view);
                    return holder;
                case BUTTON_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    holder = new ButtonHolder(view);
                    return holder;
                case CUSTON_LINE_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrv_data_page_list_adapter_line_custom, parent, false);
                    holder = new CustomLineHolder(view);
                    return holder;
                case BUTTON_CONFIRM_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    holder = new ButtonConfirmHolder(view);
                    return holder;

                case LINE_FEED_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    holder = new LineHolder(view);
                    return holder;
                case LINK_URL_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    holder = new LinkUrlHolder(view);
                    return holder;
                case HIDE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    holder = new HideHolder(view);
                    return holder;
                case TITLE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    holder = new TitleHolder(view);
                    return holder;
                case PICTURELIST_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    holder = new PhotoListViewHolder(view);
                    return holder;
                case DROPDOWN_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    holder = new DropDownHolder(view);
                    return holder;
                case PICTURE_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    holder = new PhotoViewHolder(view);
                    return holder;
                case LIST_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    holder = new ListViewHolder(view);
                    return holder;
                case WEB_LINK_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    holder = new WebLinkViewHolder(view);
                    return holder;
                case DOWN_LOAD_TYPE:
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    holder = new DownLoadViewHolder(view);
                    return holder;
            }
            return holder;
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView key;

            TextView value;

            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);

                // findViewById returns null if the inflated layout lacks one of these ids. The
                // key, value and item ids must exist in every layout bound to this holder.
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more = itemView.findViewById(R.id.iv_show_more);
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

        class ButtonHolder extends RecyclerView.ViewHolder {

            Button btn;

            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);

                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }

        class CustomLineHolder extends RecyclerView.ViewHolder {
            LinearLayout item;

            public CustomLineHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {

            Button btn;

            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);

                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }

    }


}
