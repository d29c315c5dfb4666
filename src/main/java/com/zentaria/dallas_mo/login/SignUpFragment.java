/*
 * Runs a sign-up form for new users. On bind it fetches the list of company types, which appears
 * in a chooser dialog when the company text or the select icon is tapped. Choosing a type shows
 * the form and shows or hides the employee-id field according to that type's EeidFlag. One
 * ConnectTimeOut timer is restarted on every edit to either password field, so the match warning
 * is checked only after typing pauses. Submit posts the form only when both passwords are
 * non-empty and equal, and a successful sign-up replaces this screen with LoginFragment.
 */
package com.zentaria.dallas_mo.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.view.LeaveChoiceDialogView;

import java.util.List;
import java.util.WeakHashMap;

public class SignUpFragment extends DallasFragment implements View.OnClickListener{
    private Context context;
    private Button btn_back;
    private Activity aty;
    private SignUpFragment frg;
    private TextView title, tv_company;
    private ImageView iv_select;
    private EditText et_eeid, et_email, et_first_name, et_last_name, et_pwd, et_confirm_pwd;
    private CheckBox cb_pwd, cb_confirm_pwd;
    private TextView match_hint, pwd_hint;
    private TextView submit;
    private String company_id = "";
    private LinearLayout frameLayout;

    /**
     * Stays null until fetchCompanyType gets IsOK "1". selectCompanyType returns quietly on null,
     * so tapping before the list arrives does nothing.
     */
    private List<CompanyTypeBean.CompanyType> cclist;
    /**
     * Shared debounce timer for the password-match hint; both password watchers restart it.
     */
    ConnectTimeOut passwordCTO;

    @Override
    public Object setLayout() {
        return R.layout.sign_up_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        frg  = this;
        initView();
        initOnclick();

        fetchCompanyType();
    }

    private void initView() {
        btn_back = $(R.id.btn_back);

        title = $(R.id.title);
        title.setText(getContext().getResources().getString(R.string.sign_up));

        tv_company = $(R.id.tv_company);
        iv_select = $(R.id.iv_select);

        frameLayout = $(R.id.frameLayout);
        frameLayout.setVisibility(View.GONE);

        et_eeid = $(R.id.et_eeid);

        et_email = $(R.id.et_email);
        et_first_name = $(R.id.et_first_name);
        et_last_name = $(R.id.et_last_name);
        match_hint = $(R.id.match_hint);

        //密码
        et_pwd = $(R.id.et_pwd);
        cb_pwd = $(R.id.cb_pwd);

        //重新输入密码
        et_confirm_pwd = $(R.id.et_confirm_pwd);
        cb_confirm_pwd = $(R.id.cb_confirm_pwd);

        pwd_hint = $(R.id.pwd_hint);
        submit = $(R.id.submit);

        //两次密码是否一致
        passwordCTO = new ConnectTimeOut(1000,2000);
        passwordCTO.start();

        et_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing a name or the employee id clears any server message that a failed submit
                // left in match_hint.
                match_hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_last_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                match_hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_eeid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                match_hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel-then-start pushes the check back one second on each keystroke. Typing
                // "abc" with 300 ms between keys therefore gives a single check about one second
                // after "c".
                passwordCTO.cancel();
                passwordCTO.start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_confirm_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordCTO.cancel();
                passwordCTO.start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initOnclick() {
        btn_back.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        submit.setOnClickListener(this);
        tv_company.setOnClickListener(this);


        //可见可不见处理
        initCheckedChange(cb_pwd, et_pwd);
        initCheckedChange(cb_confirm_pwd, et_confirm_pwd);
    }

    /**
     * The same listener wiring serves both password fields. Checking the box switches the field to
     * visible-password input, and unchecking it switches back to hidden.
     */
    private void initCheckedChange(CheckBox cb, EditText et) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 如果选中，显示密码
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 否则隐藏密码
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 切换后将EditText光标置于末尾
                Editable editable = et.getText();
                Selection.setSelection(editable, editable.length());
            }
        });
    }

    /**
     * 第一步：先去判断 员工类型
     */
    private void fetchCompanyType() {
        // Sends an empty User. Only an IsOK of "1" stores the list, so any other reply leaves
        // cclist as it was, null on first load.
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_APP_ID_USER_TYPE")
                .params("User", "")
                .params("Func", "APPFrame-GetUserType-IWX")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CompanyTypeBean companyTypeBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CompanyTypeBean.class);
                        if(companyTypeBean.getIsOK().equals("1")){
                            cclist = companyTypeBean.getList();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

    /**选择公司类型
     */
    private void selectCompanyType(Object data) {
        if (data == null)
            return;
        // The cast is unchecked. Both callers pass cclist, so the dialog lists
        // CompanyTypeBean.CompanyType items.
        List<CompanyTypeBean.CompanyType> choiceList = (List<CompanyTypeBean.CompanyType>) data;
        if (choiceList.size() > 0) {
            LeaveChoiceDialogView choiceDialog = new LeaveChoiceDialogView(context, choiceList);
            choiceDialog.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {
                @Override
                public void onLeaveChoiceItemClick(Object choiceitem) {
                    dispatcherChoiceItem(choiceitem);
                }
            });
            // The isShowing check keeps the freshly built dialog from being shown twice.
            if (!choiceDialog.isShowing()) {
                choiceDialog.show();
            }
        } else {
            ToastUtils.showShort(context, "Have no company type ");
        }
    }

    /** 选择的：
     * @param choiceitem  */
    private void dispatcherChoiceItem(Object choiceitem) {
        //修改以后，清空
        et_eeid.setText("");

        // An item that is not a CompanyType only has the employee-id field cleared. A CompanyType
        // also sets the company label and reveals the hidden form section.
        if (choiceitem instanceof CompanyTypeBean.CompanyType) {//选择了公司类型
            CompanyTypeBean.CompanyType companyType = (CompanyTypeBean.CompanyType)choiceitem;
            // Whatever tv_company shows is sent later as EmployeeType, so this description text is
            // what the server receives.
            tv_company.setText(companyType.getCodeDesc1());

            frameLayout.setVisibility(View.VISIBLE);

            // Only the exact value "Y" shows the employee-id field; any other flag hides it. A
            // hidden field still submits its cleared, empty text.
            if(companyType.getEeidFlag().equals("Y")){
                et_eeid.setVisibility(View.VISIBLE);
            }else {
                et_eeid.setVisibility(View.GONE);
            }
        }
    }

    /** 密码是否一致
     * @return
     */
    private boolean biduimima() {
        // Uses exact String equality on untrimmed text, so "abc " and "abc" count as different.
        if(!et_pwd.getText().toString().equals(et_confirm_pwd.getText().toString())){
            return false;
        }else{
            return true;
        }
    }

    class ConnectTimeOut extends CountDownTimer {
        public ConnectTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Logs the remaining milliseconds divided by 100, that is, tenths of a second.
            LogUtils.d(getClass(), "left time : " + l/100);
        }

        @Override
        public void onFinish() {
            // Both fields empty clears the hint rather than warning. A warning appears only when
            // at least one field has text and the two differ.
            if(TextUtils.isEmpty(et_pwd.getText().toString()) && TextUtils.isEmpty(et_confirm_pwd.getText().toString())){
                pwd_hint.setText("");
            }else if(!biduimima()){
                pwd_hint.setText("The password entered twice does not match !");
            }else{
                pwd_hint.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.iv_select) {
            //选择 公司类型
            selectCompanyType(cclist);
        } else if (id == R.id.submit) {
            // With both passwords empty the hint is cleared and nothing is sent. With unequal
            // passwords nothing happens here and the debounced hint is left to show the mismatch.
            // Only equal, non-empty passwords reach submit.
            if (TextUtils.isEmpty(et_pwd.getText().toString()) && TextUtils.isEmpty(et_confirm_pwd.getText().toString())){
                pwd_hint.setText("");
            } else if(!biduimima()){// 密码是否一致
            }else {
                submit();
            }
        } else if (id == R.id.tv_company) {
            //选择 公司类型
            selectCompanyType(cclist);
        }
    }

    /**提交注册
     */
    private void submit() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();

        // All values are sent untrimmed, exactly as typed or shown on screen.
        params.put("EmployeeType",tv_company.getText().toString());
        params.put("Eeid", et_eeid.getText().toString());
        params.put("FirstName", et_first_name.getText().toString());
        params.put("LastName", et_last_name.getText().toString());
        params.put("Email", et_email.getText().toString());
        params.put("Password", et_pwd.getText().toString());
        params.put("Func", "APPFrame-SignupUser-IWX");

        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_APP_ID_SIGN_UP")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // IsOK "0" puts the server message in match_hint, where the next name or
                        // employee-id edit clears it. "1" calls startWithPop, so LoginFragment
                        // takes this screen's place and back does not return to the form.
                        CommonResult commonRequest = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        if(commonRequest.getIsOK().equals("0")){// 失败
                            match_hint.setText(commonRequest.getMsg());
                        }else if(commonRequest.getIsOK().equals("1")){// 成功
                            //跳转登录界面
                            getSupportDelegate().startWithPop(new LoginFragment());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

}
