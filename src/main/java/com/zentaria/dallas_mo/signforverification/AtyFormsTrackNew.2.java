package com.zentaria.dallas_mo.signforverification;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.workstation.FormDetailSignApi;
import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import com.zentaria.dallas_mo.signforverification.bean.ListBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListAdapterBean;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.view.FormTrackDialog;
import com.zentaria.dallas_mo.view.SlowViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Fragment that pages through tracked forms one view at a time and removes a form's page with an
 * animation once it has been handled.
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener {
    private Context context;
    private FormCodesApi formCodesApi;
    private FormTrack result;
    private FormTrack.Form nowForm;
    private int nowPos;
    /**
     * Only ever decremented here, once per removed form, and shown as the total in the title. It
     * must hold the real form count before the first removal, or the title shows a number near
     * Integer.MAX_VALUE.
     */
    private int FORM_CNT = Integer.MAX_VALUE;
    Button btn_back;
    TextView title;
    TextView title_course;
    TextView tv_name_suspend;
    TextView tv_form_confirm;
    TextView tv_form_cancel;
    private List<View> mPagerList;
    private ViewPagerAdapter viewPagerAdapter;
    SlowViewPager viewPager;
    LinearLayout ll_form_sugg;
    View view1;

    /**
     * Paging state for one field's detail list. index is the 1-based page shown, total is the
     * server's FormCnt (0 until the first response), and postIndex is the page number sent as
     * PageIndex.
     */
    class DataPageListPageIndex {
        int index = 0;
        int total = 0;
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
     * Shrinks the current page away over one second and only then removes it. nowPos must still
     * point at the same view when the animation ends, because the removal uses nowPos at that
     * moment.
     */
    private void removeForm() {
        LinearLayout form = (LinearLayout) mPagerList.get(nowPos);
        // A pivot of (0,0) makes both scales collapse toward the top-left corner rather than the
        // centre.
        form.setPivotX(0);
        form.setPivotY(0);
        final ObjectAnimator ov = ObjectAnimator.ofFloat(form, "TranslationX", 1.F, 0.F);
        final ObjectAnimator oz = ObjectAnimator.ofFloat(form, "ScaleY", 1.F, 0.F);
        final ObjectAnimator oq = ObjectAnimator.ofFloat(form, "ScaleX", 1.F, 0.F);
        final ObjectAnimator oa = ObjectAnimator.ofFloat(form, "alpha", 1.F, 0.5F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oz, ov, oq, oa);
        set.setDuration(1000);
        set.start();
        // Added after start(), so onAnimationStart may already have passed. Only onAnimationEnd
        // does any work.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPagerList.remove(nowPos);
                viewPagerAdapter.notifyDataSetChanged();
                // Last form gone: show (0/0) and leave the fragment.
                if (mPagerList.size() == 0) {
                    viewPager.setVisibility(View.GONE);
                    title_course.setText("(0/0)");
                    pop();
                    return;
                }
                // If the removed page was the last one, step back to the previous page. Otherwise
                // the next form has shifted into nowPos. Example with 3 forms: removing index 2
                // gives nowPos 1 and "(2/2)"; removing index 0 keeps nowPos 0 and gives "(1/2)".
                if (nowPos == mPagerList.size()) {
                    nowPos--;
                    FORM_CNT--;
                    title_course.setText("(" + (nowPos + 1) + "/" + FORM_CNT + ")");
                    // Each page view's tag must be its FormTrack.Form.
                    nowForm = (FormTrack.Form) mPagerList.get(nowPos).getTag();
                    viewPager.setCurrentItem(nowPos);
                    // FormPro01 "1" shows the suggestion area and its divider.
                    if (TextUtils.equals(nowForm.getFormPro01(), "1")) {
                        ll_form_sugg.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    } else {
                        ll_form_sugg.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }
                    // FormPro03 "1" shows the cancel-form label and narrows the title to 8 ems to
                    // make room; otherwise the title gets 11.
                    if (TextUtils.equals(nowForm.getFormPro03(), "1")) {
                        title.setMaxEms(8);
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(getString(R.string.cancel_form));
                    } else {
                        title.setMaxEms(11);
                        tv_name_suspend.setVisibility(View.GONE);
                    }
                } else {
                    FORM_CNT--;
                    title_course.setText("(" + (nowPos + 1) + "/" + FORM_CNT + ")");
                    nowForm = (FormTrack.Form) mPagerList.get(nowPos).getTag();
                    viewPager.setCurrentItem(nowPos);
                    if (TextUtils.equals(nowForm.getFormPro01(), "1")) {
                        ll_form_sugg.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    } else {
                        ll_form_sugg.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(nowForm.getFormPro03(), "1")) {
                        title.setMaxEms(8);
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(getString(R.string.cancel_form));
                    } else {
                        title.setMaxEms(11);
                        tv_name_suspend.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_form_confirm) {
            // Confirm ("1") and reject ("0") are sent only when FormPro02 is set; otherwise the
            // click does nothing.
            if (!TextUtils.isEmpty(nowForm.getFormPro02())) {
                repairCheck("1");
            }
        } else if (id == R.id.tv_form_cancel) {
            if (!TextUtils.isEmpty(nowForm.getFormPro02())) {
                repairCheck("0");
            }
        } else if (id == R.id.tv_suspend) {
            FormTrackDialog formTrackDialog = new FormTrackDialog(context);
            formTrackDialog.setCancelFormListener(new FormTrackDialog.CancelFormListener() {
                @Override
                public void getResult(boolean yesOrNo) {
                    if (yesOrNo) {
                        // nowForm is read when the dialog is answered, not when it was opened.
                        cancelForm(nowForm.getFormCode(), formCodesApi.getFormType());
                    }
                }
            });
            formTrackDialog.show();
        }
    }

    /**
     * Fetches one server page of a field's detail rows, groups them into page beans appended to
     * mData, and shows the requested page.
     */
    private void getDataPageList(List<RvDataPageListSinglePageBean> mData, TextView tv_page_num, String empNo, String formCode, String func, RecyclerView recyclerView, TextView tv_at_present_index, DataPageListPageIndex dataPageListPageIndex, LinearLayout ll_touch, LinearLayout ll_title, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field mPosition, DataPageListPageIndex AlldataPageListPageIndex, List<RvDataPageListSinglePageBean> AllmData, String dataLength, String rowId) {

        // Once total is known, an index past it is rolled back by one on both index and postIndex,
        // and no request is made. Example: total 5, index 6 gives index 5.
        if (dataPageListPageIndex.getTotal() != 0 && dataPageListPageIndex.getTotal() < dataPageListPageIndex.getIndex()) {
            dataPageListPageIndex.setPostIndex(dataPageListPageIndex.getPostIndex() - 1);
            dataPageListPageIndex.setIndex(dataPageListPageIndex.getIndex() - 1);
        } else {
            showDialogTem(context);
            FormDetailSignApi formDetailSignApi = null;
            try {
                // func is either a JSON endpoint description or a bare function name. If parsing
                // fails, func is sent as-is and requestUrl, apiId and userKey stay null.
                formDetailSignApi = JSONObject.parseObject(func, FormDetailSignApi.class);
            } catch (Exception e) {
            }
            WeakHashMap<String, Object> map = new WeakHashMap<>();
            map.put("EmpNo", empNo);
            map.put("FormId", formCodesApi.getFormType());
            map.put("FormCode", formCode);
            map.put("RowId", rowId);
            map.put("OptType", "Track");
            map.put("PageIndex", dataPageListPageIndex.getPostIndex());
            map.put("Func", formDetailSignApi == null ? func : formDetailSignApi.getFunc());
            String aesKey=null;
            String userKey=null;
            String apiId=null;
            String requestUrl=null;
            boolean isEncryption=true;
            String params=null;
            if (formDetailSignApi != null) {
                requestUrl = formDetailSignApi.getRequestUrl();
                // "api_platform" sends the map as encrypted params. Any other type sends it as a
                // raw JSON body with no AES key.
                isEncryption = formDetailSignApi.getRequestType().equals("api_platform");
                if (!isEncryption) {
                    params = new org.json.JSONObject(map).toString();
                    aesKey=null;
                } else {
                    params=null;
                    aesKey = formDetailSignApi.getAesKey();
                }
                apiId = formDetailSignApi.getApiId();
                userKey = formDetailSignApi.getUserKey();
            }
            // Effectively final copy so the callback can read the key.
            String finalAeskey = aesKey;
            RestClient.builder()
                    .url(requestUrl)
                    .isEncryption(isEncryption)
                    .raw(params)
                    .userKey(userKey)
                    .apiid(apiId)
                    .aesKey(aesKey)
                    .params(isEncryption?map:null)
                    .timeOut(25000)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("报错的地方", map.toString());
                            hideDialogTem();
                            RvDataPageListAdapterBean datum;
                            // A configured key decodes the response with that key; without one the
                            // default key is used.
                            if(!TextUtils.isEmpty(finalAeskey)){
                                AES256Cipher.AES_Decode_Key(response, finalAeskey);
                                datum = JSON.parseObject(AES256Cipher.AES_Decode_Key(response, finalAeskey), RvDataPageListAdapterBean.class);
                            }else {
                                datum = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), RvDataPageListAdapterBean.class);
                            }
                            // Rows are shown only when isOK is "1" and the list is non-empty.
                            // Anything else toasts the message, clears the list and drops this
                            // field from the slice adapter.
                            if ("1".equals(datum.getIsOK()) && datum.getList() != null && datum.getList().size() != 0) {
                                ll_touch.setVisibility(View.VISIBLE);
                                ll_title.setVisibility(View.VISIBLE);
                                mView.setVisibility(View.GONE);
                                String btnApi = datum.getBtnApi();

                                RvDataPageListSinglePageBean rvDataPageListSinglePageBean1;
                                if (!CollectionUtil.isEmpty(datum.getList())) {
                                    // Group consecutive items whose module number shares the same prefix into one page bean
                                    for (int listSize = 0; listSize < datum.getList().size(); listSize++) {
                                        List<ListBean> list = new ArrayList<>();
                                        for (int j = listSize; j < datum.getList().size(); j++) {
                                            if (j == listSize) {
                                                list.add(new ListBean(datum.getList().get(j).getKey(), datum.getList().get(j).getVal(), datum.getList().get(j).getModuleNum(), datum.getList().get(j).getValColor(), datum.getList().get(j).getKeyType(), datum.getList().get(j).getIsItmeColor()));
                                            } else {
                                                // Rows stay in one page bean while the part of
                                                // moduleNum before the first dot matches the
                                                // previous row. Example: "2.1", "2.2", "3.1" gives
                                                // [2.1, 2.2] and [3.1]. A moduleNum with no dot is
                                                // compared whole.
                                                if (datum.getList().get(j).getModuleNum().split("\\.")[0].equals(datum.getList().get(j - 1).getModuleNum().split("\\.")[0])) {
                                                    list.add(new ListBean(datum.getList().get(j).getKey(), datum.getList().get(j).getVal(), datum.getList().get(j).getModuleNum(), datum.getList().get(j).getValColor(), datum.getList().get(j).getKeyType(), datum.getList().get(j).getIsItmeColor()));
                                                    if (j == datum.getList().size() - 1) {
                                                        listSize = j;
                                                        break;
                                                    }
                                                } else {
                                                    // The outer loop's increment then starts the next
                                                    // group at j.
                                                    listSize = j - 1;
                                                    break;
                                                }
                                            }
                                        }
                                        rvDataPageListSinglePageBean1 = new RvDataPageListSinglePageBean(btnApi, list);
                                        // mData accumulates beans across requests, so it is
                                        // indexed by absolute position below.
                                        mData.add(rvDataPageListSinglePageBean1);
                                    }
                                }
                                tv_page_num.setText("/" + datum.getFormCnt());
                                // FormCnt must be numeric; parseInt throws otherwise.
                                dataPageListPageIndex.setTotal(Integer.parseInt(datum.getFormCnt()));
                                RvDataPageListSinglePageBean showListBean;
                                if (dataPageListPageIndex.getPostIndex() == 1) {
                                    showListBean = mData.get(0);
                                    ShowRvDataPageList(showListBean, recyclerView,formCode,func,tv_page_num,tv_at_present_index,ll_touch,ll_title,mView,formSliceAdapter,mPosition,AlldataPageListPageIndex,AllmData,dataLength,rowId);
                                    tv_at_present_index.setText(dataPageListPageIndex.getIndex() + "");
                                } else {
                                    // The first bean of this page sits at (postIndex - 1) *
                                    // pageSize. Example: postIndex 3 and pageSize 10 give
                                    // mData[20]. This relies on every earlier page having added
                                    // exactly pageSize beans.
                                    showListBean = mData.get((dataPageListPageIndex.getPostIndex() - 1) * Integer.parseInt(datum.getPageSize()));
                                    ShowRvDataPageList(showListBean, recyclerView,formCode,func,tv_page_num,tv_at_present_index,ll_touch,ll_title,mView,formSliceAdapter,mPosition,AlldataPageListPageIndex,AllmData,dataLength,rowId);
                                    tv_at_present_index.setText(dataPageListPageIndex.getIndex() + "");
                                }

                            } else {
                                ToastUtils.showShort(context, datum.getMsg() + "");
                                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(null);
                                ll_touch.setVisibility(View.GONE);
                                ll_title.setVisibility(View.GONE);

                                // Removes this field's entry so its section disappears when there
                                // is no data.
                                formSliceAdapter.list.remove(mPosition);
                                formSliceAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            hideDialogTem();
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
    }

    /**
     * Builds a fresh adapter for each displayed page. The adapter receives all the paging state so
     * it can navigate and reload on its own.
     */
    private void ShowRvDataPageList(RvDataPageListSinglePageBean showListBean, RecyclerView recyclerView, String formCode, String func, TextView tv_page_num, TextView tv_at_present_index, LinearLayout ll_touch, LinearLayout ll_title, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field mPosition, DataPageListPageIndex AlldataPageListPageIndex, List<RvDataPageListSinglePageBean> AllmData, String dataLength, String rowId) {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        RvDataPageListAdapter rvDataPageListAdapter = new RvDataPageListAdapter(context, showListBean, formCode, func, tv_page_num,recyclerView, tv_at_present_index, ll_touch, ll_title, mView, formSliceAdapter, mPosition, AlldataPageListPageIndex, AllmData,dataLength,rowId);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(rvDataPageListAdapter);
    }

    //取消单据
    private void FormPageCancelByIdForHavePage(String empNo, String id, String JsonFunc, String formCode, String func, TextView tv_page_num, RecyclerView recyclerView, TextView tv_at_present_index, LinearLayout ll_touch, LinearLayout ll_title, View mView, FormSliceAdapter formSliceAdapter, FormTrack.Field mPosition, DataPageListPageIndex AlldataPageListPageIndex, List<RvDataPageListSinglePageBean> AllmData, String reasonDesc, String dataLength, String rowId) {
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi = null;
        try {
            formDetailSignApi = JSONObject.parseObject(JsonFunc, FormDetailSignApi.class);
        } catch (Exception e) {
        }
        String aeskey = formDetailSignApi.getAesKey();
        String apiId = formDetailSignApi.getApiId();
        String userKey = formDetailSignApi.getUserKey();
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", empNo);
        map.put("Id", id);
        map.put("ReasonDesc", reasonDesc);
        map.put("FormId", formCodesApi.getFormType());
        map.put("RowId",rowId);
        map.put("Func", formDetailSignApi.getFunc());
        // Unlike the list request, this always sends the map as params, with no raw body and no
        // encryption flag.
        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .userKey(userKey)
                .apiid(apiId)
                .aesKey(aeskey)
                .timeOut(10000)
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialogTem();
                        CommonResult commonResult;
                        if(!TextUtils.isEmpty(aeskey)){
                            commonResult = JSON.parseObject(AES256Cipher.AES_Decode_Key(response,aeskey), CommonResult.class);
                        }else {
                            commonResult = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        }
                        // A null result only hides the dialog; no message is shown.
                        if (commonResult != null) {
                            if (commonResult.getIsOK().equals("1")) {
                                // After a successful cancel, paging resets to the first page and
                                // the cached beans are cleared, so the reload reflects the
                                // server's current list.
                                AlldataPageListPageIndex.setPageNum(0);
                                AlldataPageListPageIndex.setTotal(0);
                                AlldataPageListPageIndex.setIndex(1);
                                AlldataPageListPageIndex.setPostIndex(1);
                                AllmData.clear();
                                // The same state object is passed as both the current and the
                                // "all" index, so both stay in sync.
                                getDataPageList(AllmData, tv_page_num, DallasPreference.getEmpNo(), formCode, func, recyclerView, tv_at_present_index, AlldataPageListPageIndex, ll_touch, ll_title,mView,formSliceAdapter,mPosition,AlldataPageListPageIndex,AllmData,dataLength,rowId);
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
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                hideDialogTem();
                ToastUtils.showShort(context, msg);
            }
        })
                .build()
                .post();
    }

}
