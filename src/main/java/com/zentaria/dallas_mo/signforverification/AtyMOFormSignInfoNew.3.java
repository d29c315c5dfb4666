package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.main.workstation.FormDetailSignApi;
import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.GetSurveyNoPageEmpBean;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListAdapterBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Signing view for MO form slices. Each slice loads one employee's rows, either paged through
 * getDataPageList or all at once through FormPageGetSurveyNoPageEmp. The cancel methods drop one
 * row by Id and then reload that slice.
 */
public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    private Context context;
    private FormDetail result;
    /**
     * Its getFormType() is sent as FormId in every request here, so it must be set before any of
     * these methods run.
     */
    private FormCodesApi formCodesApi;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows a two-button yes/no choice. Both buttons are reset to theme-coloured text with no
     * background first, so a previous selection never stays highlighted.
     */
    private void changeBoolViewButton(TextView leftBtn, TextView rightBtn, int choice) {
        // 还原所有选项
        leftBtn.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        leftBtn.setBackground(null);
        rightBtn.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        rightBtn.setBackground(null);
        // 恢复所有选中的选项
        if (choice == 1) {
            leftBtn.setTextColor(Color.WHITE);
            leftBtn.setBackgroundResource(com.zentaria.dallas_mo.R.drawable.bg_form_item_bool_left);
        } else if (choice == 2) {
            rightBtn.setTextColor(Color.WHITE);
            rightBtn.setBackgroundResource(com.zentaria.dallas_mo.R.drawable.bg_form_item_bool_right);
        }
    }

    // 获取该工号所有分批信息
    private void getDataPageList(List<RvDataPageListSinglePageBean> rvDataPageListSinglePageBeanList,
                                 TextView tv_page_num,
                                 String empNo,
                                 String formCode,
                                 String func,
                                 RecyclerView rv_data_page_list,
                                 TextView tv_index,
                                 DataPageListPageIndex dataPageListPageIndex,
                                 LinearLayout ll_touch,
                                 LinearLayout ll_title,
                                 View mView,
                                 FormSliceAdapter formSliceAdapter,
                                 FormDetail.Field mPosition,
                                 DataPageListPageIndex AlldataPageListPageIndex,
                                 List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList,
                                 String dataLength,
                                 String rowId) {
        FormDetailSignApi formDetailSignApi;
        try {
            // func is the slice's API config as JSON. It supplies the URL, keys and Func value for
            // the request.
            formDetailSignApi = com.alibaba.fastjson.JSONObject.parseObject(func, FormDetailSignApi.class);
        } catch (Exception e) {
            // A config that cannot be parsed stops here with an exception instead of sending a
            // request without a URL.
            throw new RuntimeException("This can never happen", e);
        }
        final String finalAeskey = formDetailSignApi.getAesKey();
        String apiid = formDetailSignApi.getApiId();
        String userkey = formDetailSignApi.getUserKey();
        // 如果索引大于总页数 就不在继续索引
        if (dataPageListPageIndex.getTotal() != 0) {
            if (dataPageListPageIndex.getTotal() < dataPageListPageIndex.getIndex()) {
                dataPageListPageIndex.setPostIndex(dataPageListPageIndex.getPostIndex() - 1);
                dataPageListPageIndex.setIndex(dataPageListPageIndex.getIndex() - 1);
                return;
            }
        }
        // The progress dialog shown here is hidden at the start of each of the three callbacks
        // below.
        showDialogTem(context);
        // The keys are string literals, which stay strongly reachable, so the weak map keeps its
        // entries until the request is built.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empNo);
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCode", formCode);
        // The server page number comes from postIndex, not index. index is only the number shown
        // in tv_index.
        params.put("PageIndex", dataPageListPageIndex.getPostIndex());
        params.put("RowId", rowId);
        params.put("OptType", "Sign");
        params.put("Func", formDetailSignApi.getFunc());
        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(params)
                .userKey(userkey)
                .apiid(apiid)
                .aesKey(finalAeskey)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialogTem();
                        RvDataPageListAdapterBean rvDataPageListAdapterBean;

                        // A non-empty per-form AES key decrypts the reply. Without one, the
                        // default post key is used, so the server must encrypt the reply the same
                        // way.
                        if (!TextUtils.isEmpty(finalAeskey)) {
                            String decodeHashMap = AES256Cipher.AES_Decode_Key(response, finalAeskey);
                            rvDataPageListAdapterBean = JSON.parseObject(decodeHashMap, RvDataPageListAdapterBean.class);
                        } else {
                            rvDataPageListAdapterBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), RvDataPageListAdapterBean.class);
                        }
                        // Only IsOK "1" with a non-empty list counts as data. Anything else falls
                        // to the else branch and removes the slice.
                        if ("1".equals(rvDataPageListAdapterBean.getIsOK()) && rvDataPageListAdapterBean.getList() != null && rvDataPageListAdapterBean.getList().size() != 0) {
                            ll_touch.setVisibility(View.VISIBLE);
                            ll_title.setVisibility(View.VISIBLE);
                            mView.setVisibility(View.GONE);
                            // 1.将rvDataPageListAdapterBean全部数据进行拆分为单独的分页后按index加入到rvDataPageListSinglePageBeanList里面
                            // 2.显示分页列表的头部数据的数量
                            // 3.显示当前第一个分页
                            // 4.第一个分页显示在RecyclerView中
                            String btnApi = rvDataPageListAdapterBean.getBtnApi();
                            if (!CollectionUtil.isEmpty(rvDataPageListAdapterBean.getList())) {
                                // Consecutive entries whose ModuleNum matches up to the first "."
                                // form one display page. For example, ModuleNum 1.1, 1.2, 2.1,
                                // 2.2, 3.1 gives pages [1.1, 1.2], [2.1, 2.2] and [3.1].
                                for (int j = 0; j < rvDataPageListAdapterBean.getList().size(); j++) {
                                    List<ListBean> list = new ArrayList<>();
                                    for (int i = j; i < rvDataPageListAdapterBean.getList().size(); i++) {
                                        if (i == j) {
                                            list.add(new ListBean(rvDataPageListAdapterBean.getList().get(i).getKey(), rvDataPageListAdapterBean.getList().get(i).getVal(), rvDataPageListAdapterBean.getList().get(i).getModuleNum(), rvDataPageListAdapterBean.getList().get(i).getValColor(), rvDataPageListAdapterBean.getList().get(i).getKeyType(), rvDataPageListAdapterBean.getList().get(i).getIsItmeColor()));
                                        } else if (rvDataPageListAdapterBean.getList().get(i).getModuleNum().split("\\.")[0].equals(rvDataPageListAdapterBean.getList().get(i - 1).getModuleNum().split("\\.")[0])) {
                                            list.add(new ListBean(rvDataPageListAdapterBean.getList().get(i).getKey(), rvDataPageListAdapterBean.getList().get(i).getVal(), rvDataPageListAdapterBean.getList().get(i).getModuleNum(), rvDataPageListAdapterBean.getList().get(i).getValColor(), rvDataPageListAdapterBean.getList().get(i).getKeyType(), rvDataPageListAdapterBean.getList().get(i).getIsItmeColor()));
                                            if (i == rvDataPageListAdapterBean.getList().size() - 1) {
                                                // The group ran to the end of the list. Setting j to
                                                // the last index makes the outer j++ finish the
                                                // loop.
                                                j = i;
                                                break;
                                            }
                                        } else {
                                            // The prefix changed at i. j = i - 1 plus the outer
                                            // j++ starts the next group at i, so no entry is
                                            // skipped or repeated.
                                            j = i - 1;
                                            break;
                                        }
                                    }
                                    RvDataPageListSinglePageBean rvDataPageListSinglePageBean = new RvDataPageListSinglePageBean(btnApi, list);// 意思是一页就这么多 把他添加到一个大数组里面
                                    // Pages are appended and never cleared here, so the list
                                    // collects the pages of every server page loaded so far.
                                    // Callers that restart from page 1 must clear it first.
                                    rvDataPageListSinglePageBeanList.add(rvDataPageListSinglePageBean);
                                }
                            }
                            // tv_page_num holds only "/FormCnt". Together with tv_index it reads
                            // as, for example, "2/5".
                            tv_page_num.setText("/" + rvDataPageListAdapterBean.getFormCnt());

                            // 设置总页数给处理好的全局索引
                            dataPageListPageIndex.setTotal(Integer.parseInt(rvDataPageListAdapterBean.getFormCnt()));
                            // 显示当前这一页的数据（因为我们新增一项 使用处理好的全局索引展示出来）
                            if (dataPageListPageIndex.getPostIndex() == 1) {
                                // On the first server page, the first group is shown.
                                ShowRvDataPageList(rvDataPageListSinglePageBeanList.get(0), rv_data_page_list, formCode, func, tv_page_num, tv_index, ll_touch, ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                                tv_index.setText("" + dataPageListPageIndex.getIndex());
                            } else {
                                // This relies on every earlier server page having added exactly
                                // PageSize groups. For example, postIndex 3 with PageSize 5 shows
                                // list entry 10, the first group of the third server page.
                                ShowRvDataPageList(rvDataPageListSinglePageBeanList.get((dataPageListPageIndex.getPostIndex() - 1) * Integer.parseInt(rvDataPageListAdapterBean.getPageSize())), rv_data_page_list, formCode, func, tv_page_num, tv_index, ll_touch, ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
                                tv_index.setText("" + dataPageListPageIndex.getIndex());
                            }
                        } else {
                            // No data or a failed reply. The message is shown, the list is emptied
                            // and the header rows are hidden.
                            ToastUtils.showShort(context, "" + rvDataPageListAdapterBean.getMsg());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            rv_data_page_list.setLayoutManager(linearLayoutManager);
                            rv_data_page_list.setAdapter(null);
                            ll_touch.setVisibility(View.GONE);
                            ll_title.setVisibility(View.GONE);
                            // Taking this field out of the slice adapter removes the whole section
                            // from the form.
                            formSliceAdapter.list.remove(mPosition);
                            formSliceAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        ToastUtils.showShort(context,
                                getResources().getString(com.zentaria.dallas_mo.R.string.data_error));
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

    // 显示当前分页的列表
    private void ShowRvDataPageList(RvDataPageListSinglePageBean singlePageBeanList,
                                    RecyclerView rv_data_page_list,
                                    String formCode,
                                    String func,
                                    TextView tv_page_num,
                                    TextView tv_index,
                                    LinearLayout ll_touch,
                                    LinearLayout ll_title,
                                    View mView,
                                    FormSliceAdapter formSliceAdapter,
                                    FormDetail.Field mPosition,
                                    DataPageListPageIndex AlldataPageListPageIndex,
                                    List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList,
                                    String dataLength, String rowId) {
        // A new layout manager and adapter are created on each call and replace any previous
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The adapter receives the shared index and page list for the slice, so paging and
        // cancelling from inside a row use the same state as this fragment.
        RvDataPageListAdapter rvDataPageListAdapter = new RvDataPageListAdapter(context, singlePageBeanList,
                formCode, func, tv_page_num, rv_data_page_list, tv_index, ll_touch, ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllrvDataPageListSinglePageBeanList, dataLength, rowId);
        rv_data_page_list.setLayoutManager(linearLayoutManager);
        rv_data_page_list.setAdapter(rvDataPageListAdapter);
    }

    // 获取不分页的数据并填充列表
    private void FormPageGetSurveyNoPageEmp(String empNo,
                                            String formCode,
                                            String func,
                                            RecyclerView rv_data_page_list,
                                            View mView,
                                            FormSliceAdapter formSliceAdapter,
                                            FormDetail.Field mPosition, String dataLength, String rowId) {
        // Hidden again by each callback. A null decrypted reply only hides the dialog and changes
        // nothing else.
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi;
        try {
            formDetailSignApi = com.alibaba.fastjson.JSONObject.parseObject(func, FormDetailSignApi.class);
        } catch (Exception e) {
            throw new RuntimeException("This can never happen", e);
        }
        String aeskey = formDetailSignApi.getAesKey();
        String apiid = formDetailSignApi.getApiId();
        String userkey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empNo);
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCode", formCode);
        params.put("RowId", rowId);
        params.put("OptType", "Sign");
        params.put("Func", formDetailSignApi.getFunc());
        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(params)
                .userKey(userkey)
                .apiid(apiid)
                .aesKey(aeskey)
                .timeOut(10000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialogTem();
                        GetSurveyNoPageEmpBean rvDataPageListAdapterBean;
                        if (!TextUtils.isEmpty(aeskey)) {
                            String decodeHashMap = AES256Cipher.AES_Decode_Key(response, aeskey);
                            rvDataPageListAdapterBean = JSON.parseObject(decodeHashMap, GetSurveyNoPageEmpBean.class);
                        } else {
                            rvDataPageListAdapterBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetSurveyNoPageEmpBean.class);
                        }
                        // A reply that parses to null is ignored and the current list stays on
                        // screen.
                        if (rvDataPageListAdapterBean != null) {
                            if ("1".equals(rvDataPageListAdapterBean.getIsOK())) {
                                if (rvDataPageListAdapterBean.getList() != null && rvDataPageListAdapterBean.getList().size() != 0) {
                                    mView.setVisibility(View.GONE);
                                    GetSurveyNoPageEmpBean getSurveyNoPageEmpBean = new GetSurveyNoPageEmpBean();
                                    getSurveyNoPageEmpBean.setFormCnt(rvDataPageListAdapterBean.getFormCnt());
                                    getSurveyNoPageEmpBean.setBtnApi(rvDataPageListAdapterBean.getBtnApi());
                                    // tem is the number of entries per form. For example, 6
                                    // entries with FormCnt 3 give tem 2. FormCnt must be between 1
                                    // and the entry count, because a tem of 0 makes the % below
                                    // throw ArithmeticException.
                                    int tem = (int) rvDataPageListAdapterBean.getList().size() / Integer.parseInt(rvDataPageListAdapterBean.getFormCnt());
                                    if (rvDataPageListAdapterBean.getList() != null && rvDataPageListAdapterBean.getList().size() != 0) {
                                        List<ListBean> list = new ArrayList<>();
                                        for (int i = 0; i < rvDataPageListAdapterBean.getList().size(); i++) {
                                            ListBean listBean = new ListBean();
                                            listBean.setKey(rvDataPageListAdapterBean.getList().get(i).getKey());
                                            listBean.setKeyType(rvDataPageListAdapterBean.getList().get(i).getKeyType());
                                            listBean.setModuleNum(rvDataPageListAdapterBean.getList().get(i).getModuleNum());
                                            listBean.setVal(rvDataPageListAdapterBean.getList().get(i).getVal());
                                            listBean.setValColor(rvDataPageListAdapterBean.getList().get(i).getValColor());
                                            list.add(listBean);
                                            // With 6 entries and tem 2, the list becomes a, b,
                                            // line, c, d, line, e, f. No divider follows the last
                                            // entry.
                                            if (i != rvDataPageListAdapterBean.getList().size() - 1 && (i + 1) % tem == 0)// 迷你列表 在每一列后面加一个分隔号 绘制一条分隔线
                                            {
                                                // A divider is a placeholder entry whose fields are
                                                // all "dpf_line".
                                                ListBean listBean_line = new ListBean();
                                                listBean_line.setKey("dpf_line");
                                                listBean_line.setKeyType("dpf_line");
                                                listBean_line.setModuleNum("dpf_line");
                                                listBean_line.setVal("dpf_line");
                                                listBean_line.setValColor("dpf_line");
                                                list.add(listBean_line);
                                            }
                                        }
                                        getSurveyNoPageEmpBean.setList(list);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                    RvDataPageAdapter rvDataPageAdapter = new RvDataPageAdapter(context, getSurveyNoPageEmpBean, rv_data_page_list, formCode, func, mView, formSliceAdapter, mPosition, dataLength, rowId);
                                    rv_data_page_list.setLayoutManager(linearLayoutManager);
                                    rv_data_page_list.setAdapter(rvDataPageAdapter);
                                } else {
                                    // An OK reply with no rows removes this field's section and
                                    // empties the list.
                                    formSliceAdapter.list.remove(mPosition);
                                    formSliceAdapter.notifyDataSetChanged();
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                    rv_data_page_list.setLayoutManager(linearLayoutManager);
                                    rv_data_page_list.setAdapter(null);
                                }
                            } else {
                                // A reply that is not OK only shows its message. Rows already on
                                // screen stay.
                                ToastUtils.showShort(context, rvDataPageListAdapterBean.getMsg());
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        ToastUtils.showShort(context, getResources().getString(com.zentaria.dallas_mo.R.string.data_error));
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

    // 取消RowID的单子（不分页），成功后重新加载列表
    private void FormPageCancelByIdForNoPage(String empNo,
                                             String id,
                                             String apiConfig,
                                             String mFormCode,
                                             String func,
                                             RecyclerView rv_data_page_list,
                                             String reasonDesc,
                                             View mView,
                                             FormSliceAdapter formSliceAdapter,
                                             FormDetail.Field mPosition, String dataLength, String rowId) {
        // apiConfig configures the cancel call. func is kept only for the reload that follows.
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi;
        try {
            formDetailSignApi = com.alibaba.fastjson.JSONObject.parseObject(apiConfig, FormDetailSignApi.class);
        } catch (Exception e) {
            throw new RuntimeException("This can never happen", e);
        }
        String aeskey = formDetailSignApi.getAesKey();
        String apiid = formDetailSignApi.getApiId();
        String userkey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empNo);
        params.put("Id", id);
        params.put("ReasonDesc", reasonDesc);
        params.put("FormId", formCodesApi.getFormType());
        params.put("RowId", rowId);
        params.put("Func", formDetailSignApi.getFunc());
        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(params)
                .userKey(userkey)
                .apiid(apiid)
                .aesKey(aeskey)
                .timeOut(10000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult;
                        if (!TextUtils.isEmpty(aeskey)) {
                            String decodeHashMap = AES256Cipher.AES_Decode_Key(response, aeskey);
                            commonResult = JSON.parseObject(decodeHashMap, CommonResult.class);
                        } else {
                            commonResult = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        }
                        // A null reply is ignored.
                        if (commonResult != null) {
                            if (commonResult.getIsOK().equals("1")) {

                                // The reload uses the stored employee number from
                                // DallasPreference, not the empNo passed to this method.
                                FormPageGetSurveyNoPageEmp(DallasPreference.getEmpNo(), mFormCode, func, rv_data_page_list, mView, formSliceAdapter, mPosition, dataLength, rowId);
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
                        ToastUtils.showShort(context, getResources().getString(com.zentaria.dallas_mo.R.string.server_error));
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

    // 取消RowID的单子 如果是有页面的单子 需要删除整个RecycleView里面的List
    private void FormPageCancelByIdForHavePage(
            String empNo,
            String id,
            String apiConfig,
            String mFormCode,
            String func,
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
            String reasonDesc, String dataLength, String rowId
    ) {
        // apiConfig configures the cancel call, and func configures the reload.
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi;
        try {
            formDetailSignApi = com.alibaba.fastjson.JSONObject.parseObject(apiConfig, FormDetailSignApi.class);
        } catch (Exception e) {
            throw new RuntimeException("This can never happen", e);
        }
        String aeskey = formDetailSignApi.getAesKey();
        String apiid = formDetailSignApi.getApiId();
        String userkey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empNo);
        params.put("Id", id);
        params.put("ReasonDesc", reasonDesc);
        params.put("FormId", formCodesApi.getFormType());
        params.put("RowId", rowId);
        params.put("Func", formDetailSignApi.getFunc());
        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(params)
                .userKey(userkey)
                .apiid(apiid)
                .aesKey(aeskey)
                .timeOut(10000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult;
                        if (!TextUtils.isEmpty(aeskey)) {
                            String decodeHashMap = AES256Cipher.AES_Decode_Key(response, aeskey);
                            commonResult = JSON.parseObject(decodeHashMap, CommonResult.class);
                        } else {
                            commonResult = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        }
                        if (commonResult != null) {
                            if (commonResult.getIsOK().equals("1")) {

                                // Reset to the first-load state. pageNum goes back to 0, total 0
                                // lets the bounds check pass, and postIndex 1 makes
                                // getDataPageList show entry 0.
                                AlldataPageListPageIndex.setPageNum(0); // 页面索引基数 初始=0
                                AlldataPageListPageIndex.setTotal(0);
                                AlldataPageListPageIndex.setIndex(1);
                                AlldataPageListPageIndex.setPostIndex(1);
                                // The cache must be cleared before the reload because
                                // getDataPageList only appends. Stale pages would otherwise shift
                                // every page offset.
                                AllrvDataPageListSinglePageBeanList.clear();

                                // The same index object and list are passed as both the working
                                // state and the shared All state, so both stay in step.
                                getDataPageList(AllrvDataPageListSinglePageBeanList, tv_page_num, DallasPreference.getEmpNo(),
                                        mFormCode, func, rv_data_page_list, tv_index, AlldataPageListPageIndex,
                                        ll_touch, ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex,
                                        AllrvDataPageListSinglePageBeanList, dataLength, rowId);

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
                        ToastUtils.showShort(context, getResources().getString(com.zentaria.dallas_mo.R.string.server_error));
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
     * Pagination state for one paged slice. It is an inner class, so each instance keeps a
     * reference to this fragment.
     */
    class DataPageListPageIndex {

        /**
         * The page number shown in tv_index, starting at 1.
         */
        int index;
        /**
         * FormCnt from the last reply. 0 means no reply yet and disables the upper-bound check.
         */
        int total;
        /**
         * The server page number sent as PageIndex, starting at 1.
         */
        int postIndex;
        /**
         * Starts at 0 and is reset to 0 when a row is cancelled.
         */
        int pageNum;

        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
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
}
