package com.zentaria.dallas_mo.signforverification;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.workstation.FormDetailSignApi;
import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import com.zentaria.dallas_mo.signforverification.bean.GetSurveyNoPageEmpBean;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Form track page.
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {

    private Context context;

    private FormTrack result;

    private FormCodesApi formCodesApi;

    private ProgressDialog dialogTem = null;



    /**
     * Loads the first page of tracking rows for one form field and shows them in rv. func is a
     * JSON string giving the endpoint URL, keys, api id and Func value.
     */
    private void FormPageGetSurveyNoPageEmp(String EmpNo, String mFormCode, String func, RecyclerView rv, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field field, String dataLength, String rowId) {
        showDialogTem(context);

        FormDetailSignApi formDetailSignApi = null;
        try {
            formDetailSignApi = JSONObject.parseObject(func, FormDetailSignApi.class);
        } catch (Exception e) {

        }
        String aesKey = formDetailSignApi.getAesKey();
        String apiId = formDetailSignApi.getApiId();
        String userKey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("FormCode", mFormCode);
        params.put("RowId", rowId);
        // Only page 1 is ever requested here.
        params.put("PageIndex", "1");
        params.put("FormId", formCodesApi.getFormType());
        params.put("OptType", "Track");
        params.put("Func", formDetailSignApi.getFunc());

        RestClient
                .builder()
                .url(formDetailSignApi.getRequestUrl())
                .userKey(userKey)
                .apiid(apiId)
                .aesKey(aesKey)
                .params(params)
                .timeOut(10000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialogTem();
                        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean = null;
                        //回调处理逻辑

                        if (!TextUtils.isEmpty(aesKey)) {
                            String data = AES256Cipher.AES_Decode_Key(response, aesKey);

                            getSurveyNoPageEmpBean = JSON.parseObject(data, GetSurveyNoPageEmpBean.class);
                        } else {
                            String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            getSurveyNoPageEmpBean = JSON.parseObject(data, GetSurveyNoPageEmpBean.class);
                        }
                        if (getSurveyNoPageEmpBean != null) {
                            // "1" marks success. Any other value shows the server message and
                            // leaves the list as it is.
                            if ("1".equals(getSurveyNoPageEmpBean.getIsOK())) {
                                if (getSurveyNoPageEmpBean.getList() == null || getSurveyNoPageEmpBean.getList().size() == 0) {
                                    // The server reported no rows, so the whole field is removed
                                    // from the parent slice list and the nested list is emptied.
                                    // The method returns before any divider or adapter work.
                                    formSliceAdapter.list.remove(field);
                                    formSliceAdapter.notifyDataSetChanged();
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                    rv.setLayoutManager(linearLayoutManager);
                                    // Detaching the adapter clears the rows that a previous load
                                    // left in this RecyclerView.
                                    rv.setAdapter(null);
                                    return;
                                }
                                //先将返回的数据 按照列表的数量进行拆分
                                GetSurveyNoPageEmpBean bean = new GetSurveyNoPageEmpBean();
                                // The rebuilt bean keeps FormCnt and BtnApi from the response.
                                // Only its list is replaced, by the copy with dividers.
                                bean.setFormCnt(getSurveyNoPageEmpBean.getFormCnt());
                                bean.setBtnApi(getSurveyNoPageEmpBean.getBtnApi());

                                //每多少个 需要添加一个分割线 = 数据长度 / 列表数量
                                int lineInerval = 0;
                                // FormCnt must be a decimal integer string, or parseInt throws.
                                // Dividing the row count by it gives the rows per form: 12 rows
                                // with FormCnt 3 give 4, so a divider goes after rows 4 and 8.
                                int formCnt = Integer.parseInt(getSurveyNoPageEmpBean.getFormCnt());
                                lineInerval = getSurveyNoPageEmpBean.getList().size() / formCnt;
                                //再过滤一下如果返回的数据是空的 这个列表是没有的
                                if (getSurveyNoPageEmpBean.getList() != null && getSurveyNoPageEmpBean.getList().size() != 0) {
                                    // mView is hidden only when rows exist. The empty branch above
                                    // leaves it as it was.
                                    mView.setVisibility(View.GONE);
                                    //列表数量不为0
                                    //添加数据
                                    List<ListBean> tempList = new ArrayList<>();
                                    for (int a = 0; a < getSurveyNoPageEmpBean.getList().size(); a++) {
                                        // Each row is copied into a new ListBean that keeps only
                                        // key, type, module number, value and colour. Any other
                                        // state from the response, including the hide flag, starts
                                        // at its default.
                                        ListBean listBean = new ListBean();
                                        //将一部分数据赋值给这个对象
                                        listBean.setKey(getSurveyNoPageEmpBean.getList().get(a).getKey());
                                        listBean.setKeyType(getSurveyNoPageEmpBean.getList().get(a).getKeyType());
                                        listBean.setModuleNum(getSurveyNoPageEmpBean.getList().get(a).getModuleNum());
                                        listBean.setVal(getSurveyNoPageEmpBean.getList().get(a).getVal());
                                        listBean.setValColor(getSurveyNoPageEmpBean.getList().get(a).getValColor());

                                        tempList.add(listBean);
                                        //计算分割线的位置
                                        if (a != getSurveyNoPageEmpBean.getList().size() - 1) {
                                            if ((a + 1) % lineInerval == 0) {
                                                //要在这个数据以后 加一个分割线
                                                ListBean lineBean = new ListBean();
                                                // This marker key type makes getItemViewType return
                                                // CUSTON_LINE_TYPE, so the divider renders with the
                                                // custom line layout. Every field is set to the
                                                // marker, so it carries no real data.
                                                lineBean.setKey("dpf_line");
                                                lineBean.setKeyType("dpf_line");
                                                lineBean.setModuleNum("dpf_line");
                                                lineBean.setVal("dpf_line");
                                                lineBean.setValColor("dpf_line");
                                                tempList.add(lineBean);
                                            }
                                        }
                                    }
                                    bean.setList(tempList);
                                }
                                //适配器赋值
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                // The adapter receives the divided list, not the raw response. It
                                // also gets dataLength for collapsing and the request inputs it
                                // may reuse.
                                RvDataPageAdapter rvDataPageAdapter = new RvDataPageAdapter(context, bean, rv, mFormCode, func, mView, formSliceAdapter, field, dataLength, rowId);
                                rv.setLayoutManager(linearLayoutManager);
                                rv.setAdapter(rvDataPageAdapter);
                            } else {
                                ToastUtils.showShort(context, getSurveyNoPageEmpBean.getMsg());
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        // A transport failure shows the generic data_error text. A server error
                        // code shows the message that came with it.
                        ToastUtils.showShort(context, getResources().getString(R.string.data_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialogTem();
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Cancels the entry Id with the reason delDesc through the endpoint described by the api JSON.
     * On success it reloads the field's list through funcName.
     */
    private void FormPageCancelByIdForNoPage(String EmpNo, String Id, String api, String mFormCode, String funcName, RecyclerView rv, String delDesc, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field field, String dataLength, String rowId) {
        showDialogTem(context);

        FormDetailSignApi formDetailSignApi = null;
        try {
            formDetailSignApi = JSONObject.parseObject(api, FormDetailSignApi.class);
        } catch (Exception e) {

        }
        String aesKey = formDetailSignApi.getAesKey();
        String apiId = formDetailSignApi.getApiId();
        String userKey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Id", Id);
        params.put("ReasonDesc", delDesc);
        params.put("FormId", formCodesApi.getFormType());
        params.put("RowId", rowId);
        params.put("Func", formDetailSignApi.getFunc());
        RestClient
                .builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(params)
                .userKey(userKey)
                .apiid(apiId)
                .aesKey(aesKey)
                .timeOut(10000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialogTem();
                        CommonResult commonResult = null;
                        //回调处理逻辑
                        if (!TextUtils.isEmpty(aesKey)) {
                            String data = AES256Cipher.AES_Decode_Key(response, aesKey);
                            commonResult = JSON.parseObject(data, CommonResult.class);
                        } else {
                            String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            commonResult = JSON.parseObject(data, CommonResult.class);
                        }
                        if (commonResult != null) {
                            if (commonResult.getIsOK().equals("1")) {
                                // The success dialog is hidden first, so the refresh can open its
                                // own dialog, because showDialogTem only creates one when none is
                                // held. The refresh reloads the list with funcName into the same
                                // RecyclerView and slice field, so the cancelled entry drops out
                                // or the field is removed when empty.
                                FormPageGetSurveyNoPageEmp(DallasPreference.getEmpNo(), mFormCode, funcName, rv, mView, formSliceAdapter, field, dataLength, rowId);
                                ToastUtils.showShort(context, commonResult.getMsg());
                            } else {
                                ToastUtils.showShort(context, commonResult.getMsg());
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        ToastUtils.showShort(context, getResources().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialogTem();
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * A dialog is created only when none is held, so overlapping calls show a single spinner.
     */
    private void showDialogTem(Context context) {
        if (dialogTem == null) {
            dialogTem = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            dialogTem.setMessage(getString(R.string.loding));
            dialogTem.show();
        }
    }

    /**
     * The reference is cleared only when the dialog is showing. After that, the next showDialogTem
     * builds a fresh one.
     */
    private void hideDialogTem() {
        if (dialogTem != null && dialogTem.isShowing()) {
            dialogTem.dismiss();
            dialogTem = null;
        }
    }


    //全角转半角
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Maps full-width 【】！： to their ASCII forms, deletes 『』 and trims. trim() removes only
     * characters up to U+0020, so a full-width space at either end stays unless ToDBC has run
     * first.
     */
    public String stringFilter(String str) {
        str = str.replaceAll("【", "[");
        str = str.replaceAll("】", "]");
        str = str.replaceAll("！", "!");
        str = str.replaceAll("：", ":");
        Pattern p = Pattern.compile("[『』]");
        str = p.matcher(str).replaceAll("");
        return str.trim();
    }


    /**
     * Nested adapter for one field's rows. Its view type comes from each row's KeyType string.
     */
    class RvDataPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class HideHolder extends RecyclerView.ViewHolder{
            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }

        class LinkUrlHolder extends RecyclerView.ViewHolder{
            TextView key;
            TextView value;
            LinearLayout item;
            public LinkUrlHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class LineHolder extends RecyclerView.ViewHolder{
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

        class ButtonConfirmHolder extends RecyclerView.ViewHolder{
            Button btn;
            LinearLayout item;
            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class CustomLineHolder extends RecyclerView.ViewHolder{
            LinearLayout item;
            public CustomLineHolder(View itemView) {
                super(itemView);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder{
            Button btn;
            LinearLayout item;
            public ButtonHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class MyHolder extends RecyclerView.ViewHolder{
            TextView key;
            TextView value;
            LinearLayout item;
            public MyHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        Context context;
        GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;
        RecyclerView rv_father;
        String mFormCode;
        String mFuncName;
        String dataLength;
        String rowId;
        FormSliceAdapter formSliceAdapter;
        FormTrack.Field field;
        View mView;

        /**
         * These ids must stay distinct, since getItemViewType and onCreateViewHolder pair on them.
         */
        private final int TEXT_TYPE = 1;
        private final int BUTTON_TYPE = 2;
        private final int CUSTON_LINE_TYPE = 3;
        private final int BUTTON_CONFIRM_TYPE = 4;   //决定按钮
        private final int LINE_FEED_TYPE = 5;
        private final int LINK_URL_TYPE = 6; //超级链接
        private final int HIDE_TYPE = 7;//显示更多 跟收缩
        private final int TITLE_TYPE = 8;//标题
        private final int PICTURELIST_TYPE = 9;//图片列表
        private final int DROPDOWN_TYPE = 10; //下拉列表
        private final int PICTURE_TYPE = 11;  //图片显示
        private final int LIST_TYPE = 12; //列表
        private final int WEB_LINK_TYPE = 13;//web链接
        private final int DOWN_LOAD_TYPE = 14;//文件下载


        public RvDataPageAdapter(Context context, GetSurveyNoPageEmpBean getSurveyNoPageEmpBean, RecyclerView rv_father, String mFormCode, String mFuncName, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field field, String dataLength, String rowId) {
            this.context = context;
            this.getSurveyNoPageEmpBean = getSurveyNoPageEmpBean;
            this.rv_father = rv_father;
            this.mFormCode = mFormCode;
            this.mFuncName = mFuncName;
            this.dataLength = dataLength;
            this.rowId = rowId;
            this.mView = mView;
            this.formSliceAdapter = formSliceAdapter;
            this.field = field;

            // When dataLength is a non-empty numeric string, rows at index dataLength and beyond
            // start hidden and one toggle row is appended. With dataLength 5 and 9 entries,
            // indexes 0–4 show, 5–8 hide, and the toggle becomes entry 10. Divider entries count
            // toward this limit.
            if (this.dataLength != null && !"".equals(this.dataLength)) {
                // If the list is not longer than dataLength, nothing is hidden and no toggle row
                // is added. A non-numeric dataLength throws NumberFormatException here.
                if (this.getSurveyNoPageEmpBean.getList().size() > Integer.parseInt(this.dataLength)) {
                    for (int a = 0; a < this.getSurveyNoPageEmpBean.getList().size(); a++) {
                        if (a >= Integer.parseInt(this.dataLength)) {
                            this.getSurveyNoPageEmpBean.getList().get(a).setHide(true);
                        } else {
                            this.getSurveyNoPageEmpBean.getList().get(a).setHide(false);
                        }
                    }
                    ListBean bean = new ListBean();
                    // The key type "hide_type_zzy" maps to HIDE_TYPE in getItemViewType.
                    bean.setKeyType("hide_type_zzy");
                    bean.setHide(true);

                    //最后一个数据已经是展开项时不再重复添加
                    if (!"hide_type_zzy".equals(getSurveyNoPageEmpBean.getList().get(getSurveyNoPageEmpBean.getList().size() -1).getKeyType())) {
                        this.getSurveyNoPageEmpBean.getList().add(bean);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // An empty or unrecognised KeyType falls back to plain text. Matching is exact and
            // case-sensitive.
            if (TextUtils.isEmpty(getSurveyNoPageEmpBean.getList().get(position).getKeyType())) {
                return TEXT_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Text")) {
                return TEXT_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("Button")) {
                return BUTTON_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("dpf_line")) {
                return CUSTON_LINE_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return BUTTON_CONFIRM_TYPE;
            } else if (getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return LINE_FEED_TYPE;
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
            } else if(getSurveyNoPageEmpBean.getList().get(position).getKeyType().equals("List")){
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
            RecyclerView.ViewHolder holder = null;
            // Every id that getItemViewType can return has a case here. A new type needs both a
            // mapping and a case, or this method returns null.
            switch (viewType) {
                case PICTURE_TYPE:
                    View view_pic = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.PhotoViewHolder(view_pic);
                    break;
                case DOWN_LOAD_TYPE:
                    View view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.DownLoadViewHolder(view);
                    break;
                case DROPDOWN_TYPE:
                    View view_dropdown = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.DropDownHolder(view_dropdown);
                    break;
                case PICTURELIST_TYPE:
                    View view_picturelist = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.PhotoListViewHolder(view_picturelist);
                    break;
                case TITLE_TYPE:
                    View view_title = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.TitleHolder(view_title);
                    break;
                case TEXT_TYPE:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    holder = new MyHolder(view1);
                    break;
                case CUSTON_LINE_TYPE:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrv_data_page_list_adapter_line_custom, parent, false);
                    holder = new CustomLineHolder(view3);
                    break;
                // Confirm buttons and plain buttons share one layout but get different holder
                // classes, so they can be bound differently.
                case BUTTON_CONFIRM_TYPE:
                    View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    holder = new ButtonConfirmHolder(view4);
                    break;
                case BUTTON_TYPE:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    holder = new ButtonHolder(view2);
                    break;
                // LINE_FEED_TYPE rows use LineHolder with the link item layout.
                case LINE_FEED_TYPE:
                    View link_item = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    holder = new LineHolder(link_item);
                    break;
                case LINK_URL_TYPE:
                    View link_url_view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    holder = new LinkUrlHolder(link_url_view);
                    break;
                // HIDE_TYPE is the show-more/collapse row appended by the constructor.
                case HIDE_TYPE:
                    View hideView = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    holder = new HideHolder(hideView);
                    break;
                case LIST_TYPE:
                    View listView = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.ListViewHolder(listView);
                    break;
                case WEB_LINK_TYPE:
                    View webLinkView = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    holder = new com.zentaria.dallas_mo.signforverification.holder.WebLinkViewHolder(webLinkView);
                    break;
            }
            return holder;
        }

    }

}
