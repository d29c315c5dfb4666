package com.zentaria.dallas_mo.signforverification;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.KeyBoardUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.workstation.FormDetailSignApi;
import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.view.CornersWebView;
import com.zentaria.dallas_mo.view.EditTextDialog;
import com.zentaria.dallas_mo.view.SlowViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("unchecked")
public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    TextView search_cancel;
    ImageView img_clear;
    EditText search_bar;
    TextView form_serach;
    Button btn_back;
    TextView tv_form_confirm;
    LinearLayout ll_tick_search;
    CheckBox checkbox;
    TextView form_num;
    TextView tv_form_reject;
    LinearLayout ll_form_sugg;
    EditText et_form_sugg;
    SlowViewPager viewPager;
    LinearLayout ll_search_bar;


    private FormDetail.Form nowForm;
    private int    nowPos;
    private String ids = "";
    private int    FORM_CNT  = Integer.MAX_VALUE;
    private String isall     = "0";
    private Context            context;
    private FormDetail         result;
    private int                mPageIndex;
    private List<View>         mPagerList;
    private ViewPagerAdapter   viewPagerAdapter;
    private FormCodesApi       formCodesApi;

    RecyclerView.RecycledViewPool mPool;

    private void insertVP(final List<FormDetail.Form> forms2) {
        for (int i = 0; i < forms2.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_info_new, viewPager, false);
            final RecyclerView rv_form_slice = layout.findViewById(R.id.rv_form_slice);

            if (!StringUtils.isEmpty(forms2.get(i).getFormPro02())) {
                String[] buttons = forms2.get(i).getFormPro02().split("\\|");
                LinearLayout ll_button = layout.findViewById(R.id.ll_button);
                final CornersWebView wb_preview = layout.findViewById(R.id.wb_preview);
                final RelativeLayout rl_preview = layout.findViewById(R.id.rl_preview);
                if (buttons != null && buttons.length == 3) {
                    final Button tv_view = (Button) layout.findViewById(R.id.tv_view);
                    final Button tv_webview = (Button) layout.findViewById(R.id.tv_webview);

                    ll_button.setVisibility(View.VISIBLE);
                    tv_view.setText(buttons[0] + "");
                    tv_webview.setText(buttons[1] + "");

                    wb_preview.setRadius(AppUtil.dip2px(context, 15), AppUtil.dip2px(context, 15), AppUtil.dip2px(context, 15), AppUtil.dip2px(context, 15));
                    wb_preview.removeJavascriptInterface("searchBoxJavaBridge_");
                    wb_preview.removeJavascriptInterface("accessibility");
                    wb_preview.removeJavascriptInterface("accessibilityTraversal");
                    wb_preview.getSettings().setJavaScriptEnabled(true);  //启用JS脚本
                    wb_preview.getSettings().setDomStorageEnabled(true);
                    wb_preview.getSettings().setAllowFileAccess(true); //启用
                    wb_preview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    wb_preview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
                    wb_preview.getSettings().setUseWideViewPort(true); //将图片调整到合适的大小
                    wb_preview.addJavascriptInterface(context, "android");
                    /**
                     * 设置不用系统浏览器打开,直接显示在当前Webview
                     */
                    wb_preview.setWebViewClient(new WebViewClient());
                    wb_preview.setWebChromeClient(new WebChromeClient());
                    if (Build.VERSION.SDK_INT >= 21) {
                        wb_preview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    wb_preview.setHorizontalScrollBarEnabled(false);
                    wb_preview.setVerticalScrollBarEnabled(false);

                    wb_preview.loadUrl(buttons[2] + "");

                    tv_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rv_form_slice.setVisibility(View.VISIBLE);
                            wb_preview.setVisibility(View.GONE);
                            rl_preview.setVisibility(View.GONE);
                            tv_view.setTextColor(Color.WHITE);
                            tv_view.setBackgroundResource(R.drawable.form_sign_off_view_cheched);
                            tv_webview.setTextColor(Color.BLACK);
                            tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_unchecked);
                        }
                    });

                    tv_webview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rv_form_slice.setVisibility(View.GONE);
                            wb_preview.setVisibility(View.VISIBLE);
                            rl_preview.setVisibility(View.VISIBLE);
                            tv_view.setTextColor(Color.BLACK);
                            tv_view.setBackgroundResource(R.drawable.form_sign_off_view_unchecked);
                            tv_webview.setTextColor(Color.WHITE);
                            tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_checked);
                            if (wb_preview.getUrl() != null) {
                                "".equals(wb_preview.getUrl());
                            }
                        }
                    });
                } else {
                    ll_button.setVisibility(View.GONE);
                    wb_preview.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.GONE);
                }
            }

            List<FormDetail.Field> fields = forms2.get(i).getList();

            if (forms2.get(i).getList2() != null && forms2.get(i).getList2().size() > 0) {
                FormDetail.Field field = new FormDetail.Field();
                field.setTitle(context.getResources().getString(R.string.signature_details));
                List<FormDetail.KVMV> signingProcesses = new ArrayList<>();
                for (FormDetail.SigningProcess signingProcess : forms2.get(i).getList2()) {
                    String sbs = signingProcess.getRouteFlag() + "%&&%" + signingProcess.getRouteName() + " " + "%&&%" + signingProcess.getOptTime() + " " + "%&&%" + signingProcess.getOptExplain() + " ";
                    String ops = signingProcess.getSigningStepColor() + "%&&%" + signingProcess.getSigningTimeColor() + "%&&%" + signingProcess.getSigningOpinionColor();
                    FormDetail.KVMV ff = new FormDetail.KVMV();
                    ff.setKey(sbs);
                    ff.setVal(ops);
                    signingProcesses.add(ff);
                }
                field.setList(signingProcesses);
                fields.add(field);
            }

            FormSliceAdapter sliceAdapter = new FormSliceAdapter(context, fields, forms2.get(i).getFormCode());

            if (mPool != null) {
                rv_form_slice.setRecycledViewPool(mPool);
            }
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setRecycleChildrenOnDetach(true);
            rv_form_slice.setLayoutManager(manager);

            rv_form_slice.setAdapter(sliceAdapter);
            layout.setTag(forms2.get(i));
            mPagerList.add(layout);
            viewPagerAdapter.notifyDataSetChanged();
        }
        ProgressDialogUtil.hideDialog();
        if (mPageIndex == 1) {
            nowPos = 0;
            nowForm = (FormDetail.Form) mPagerList.get(0).getTag();
            ids = nowForm.getFormCode();
            form_num.setText(castSBString(context.getResources().getString(R.string.select_all) + "(" + mPageIndex + "/" + FORM_CNT + ")"));
        }
    }

    private SpannableStringBuilder castSBString(String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(com.zentaria.dallas_core.R.color.theme));
        int start = str.indexOf("(") + 1;
        int end = str.indexOf("/");
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spannableString);
        return builder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.form_serach) {
            search();
        } else if (id == R.id.btn_back) {
            getActivity().setResult(Activity.RESULT_OK);
            pop();
        } else if (id == R.id.tv_form_confirm) {
            confirmForm();
        } else if (id == R.id.tv_form_reject) {
            rejectForm();
        } else if (id == R.id.search_cancel) {
            ll_search_bar.setVisibility(View.GONE);
            ll_tick_search.setVisibility(View.VISIBLE);
            ll_form_sugg.setVisibility(View.VISIBLE);
            search_bar.setText("");
            KeyBoardUtil.hideKeyBoard(context.getApplicationContext(), search_bar);
            mPageIndex = 1;
            mPagerList.clear();
            viewPagerAdapter.notifyDataSetChanged();
            fetchData(mPageIndex + "");
        } else if (id == R.id.img_clear) {
            search_bar.setText("");
        } else if (id == R.id.et_form_sugg) {//点击事件
            EditTextDialog editTextDialog = new EditTextDialog(getActivity(), et_form_sugg.getText().toString());
            editTextDialog.setOnTextChangedListener(new EditTextDialog.OnTextChangedListener() {
                @Override
                public void onChanged(CharSequence chars) {
                    et_form_sugg.setText(chars);
                }
            });
            editTextDialog.show();
        }
    }

    private void search() {
        ll_search_bar.setVisibility(View.VISIBLE);
        ll_tick_search.setVisibility(View.GONE);
        ll_form_sugg.setVisibility(View.GONE);
        KeyBoardUtil.showKeyBoard(context.getApplicationContext(), search_bar);
        search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                    mPageIndex = 1;
                    mPagerList.clear();
                    viewPagerAdapter.notifyDataSetChanged();
                    fetchData(mPageIndex + "");
                    ll_form_sugg.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }

        });
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(search_bar.getText().toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void confirmForm() {
        checkStatus("1");
    }

    private void rejectForm() {
        checkStatus("0");
    }

    private void checkStatus(String action) {

        if (checkbox.isChecked()) {
            ids = "";
            isall = "1";
        } else {
            if (nowForm != null) {
                ids = nowForm.getFormCode();
                isall = "0";
            }
        }
        if (mPagerList.size() > 0) {
            if ("0".equals(action) && TextUtils.isEmpty(et_form_sugg.getText().toString())) {
                ToastUtils.showShort(context, getString(R.string.rejection_reason));
                return;
            }
            String inputContent = "";
            try {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                for (int i = 0; i < nowForm.getList().size(); i++) {
                    for (int j = 0; j < nowForm.getList().get(i).getList().size(); j++) {
                        if (!"".equals(nowForm.getList().get(i).getList().get(j).getSubmitId())) {
                            object.put(nowForm.getList().get(i).getList().get(j).getSubmitId(), nowForm.getList().get(i).getList().get(j).getSelectedValue());
                        }
                    }
                }
                array.put(object);
                inputContent = array.toString();
            } catch (Exception e) {
                throw new RuntimeException("This can never happen", e);
            }
            if (!"".equals(inputContent)) {
                inputContent = inputContent.substring(1, inputContent.length() - 1);
            }
            if ("{}".equals(inputContent)) {
                inputContent = "";
            }
            checkFormFunc(ids, action, isall, inputContent);
        }
    }

    private void checkFormFunc(String formids, final String action, final String _isall, String inputContent) {
        FormDetailSignApi formDetailSignApi;
        try {
            formDetailSignApi = com.alibaba.fastjson.JSONObject.parseObject(formCodesApi.getFormSignApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            throw new RuntimeException("This can never happen", e);
        }
        final String apiId = formDetailSignApi.getApiId();
        final String userKey = formDetailSignApi.getUserKey();
        final String aeskey = formDetailSignApi.getAesKey();

        final WeakHashMap<String, Object> mParams = new WeakHashMap<>();

        mParams.put("EmpNo", DallasPreference.getEmpNo());
        mParams.put("FormCode", formids);
        mParams.put("SearchKey", search_bar.getText().toString());
        mParams.put("SignFlag", action);
        mParams.put("Reason", et_form_sugg.getText().toString());
        mParams.put("FormId", formCodesApi.getFormType());
        mParams.put("IsAll", _isall);
        mParams.put("InputContent", inputContent);
        mParams.put("Func", formDetailSignApi.getFunc());

        RestClient.builder()
                .url(formDetailSignApi.getRequestUrl())
                .params(mParams)
                .aesKey(aeskey)
                .apiid(apiId)
                .userKey(userKey)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult result = null;
                        if (!TextUtils.isEmpty(aeskey)) {
                            result = JSON.parseObject(AES256Cipher.AES_Decode_Key(response, aeskey), CommonResult.class);
                        } else {
                            result = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        }
                        if (result != null && result.getIsOK().equals("1")) {
                            EventBus.getDefault().post(new Messageevent("签核结束"));
                            if (!CollectionUtil.isEmpty(mPagerList)) {
                                final LinearLayout layout = (LinearLayout) mPagerList.get(nowPos);
                                layout.setPivotX(0);//设置支点
                                layout.setPivotY(0);
                                ObjectAnimator anim1=ObjectAnimator.ofFloat(layout, "TranslationX", 1, 0);
                                ObjectAnimator anim2 = ObjectAnimator.ofFloat(layout, "ScaleY", 1f, 0);
                                ObjectAnimator anim3 = ObjectAnimator.ofFloat(layout, "ScaleX", 1f, 0);
                                ObjectAnimator anim4 = ObjectAnimator.ofFloat(layout,"alpha",1,0.5f);
                                AnimatorSet set = new AnimatorSet();
                                set.playTogether(anim2, anim1, anim3,anim4);
                                set.setDuration(1000);
                                set.start();
                                set.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (!checkbox.isChecked()) {
                                            if (!CollectionUtil.isEmpty(mPagerList)) {
                                                mPagerList.remove(nowPos);
                                                viewPagerAdapter.notifyDataSetChanged();
                                            }
                                            if (mPagerList.size() == 0) {
                                                viewPager.setVisibility(View.GONE);
                                                form_num.setText(castSBString(getString(R.string.select_all) + "(0/0)"));
                                                if (ll_search_bar.getVisibility() == View.GONE) {
                                                    getActivity().setResult(Activity.RESULT_OK);
                                                    pop();
                                                }
                                            } else if (nowPos == mPagerList.size()) {
                                                nowPos--;
                                                FORM_CNT--;
                                                form_num.setText(castSBString(getString(R.string.select_all) + "(" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                                                nowForm = (FormDetail.Form) mPagerList.get(nowPos).getTag();
                                                viewPager.setCurrentItem(nowPos);
                                            } else {
                                                FORM_CNT--;
                                                form_num.setText(castSBString(getString(R.string.select_all) + "(" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                                                nowForm = (FormDetail.Form) mPagerList.get(nowPos).getTag();
                                                viewPager.setCurrentItem(nowPos);
                                            }
                                        } else {
                                            form_num.setText(castSBString(getString(R.string.select_all) + "(0/0)"));
                                            if (ll_search_bar.getVisibility() == View.GONE) {
                                                getActivity().setResult(Activity.RESULT_OK);
                                                pop();
                                            }
                                            viewPager.setVisibility(View.GONE);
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
                            et_form_sugg.setText("");
                        } else if (result != null) {
                            ToastUtils.showShort(context, result.getMsg());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, getResources().getString(R.string.data_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }
}
