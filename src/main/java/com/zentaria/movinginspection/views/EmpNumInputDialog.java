/*
 * Inflates a title, a text field and two buttons on first show, and routes the confirm tap through
 * onConfirm. Which of the two listeners is set depends on the constructor, and that listener also
 * picks the lookup endpoint and the shape of the parsed reply. Lookups go through
 * NetWorkUtils.POST_JSON under the dialog's tag, with the signed-in employee number as s_user_no.
 */
package com.zentaria.movinginspection.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragmentActivity;
import com.zentaria.movinginspection.beans.BaseEntity;
import com.zentaria.movinginspection.beans.query.UserDataBean;
import com.zentaria.movinginspection.listener.OnInputEmpListener;
import com.zentaria.movinginspection.listener.OnInputEmpListener1;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for an employee number (or an ID card number). With isQueryName the number's owner is
 * looked up and the listener gets (number, name), or with OnInputEmpListener1 (number, section,
 * division, department); otherwise it gets the number and the input type. The dialog stays open;
 * the listener closes it.
 */
public class EmpNumInputDialog extends Dialog {

    public enum EmpType {EMP_NO, ID_CARD}

    private final String mTag;
    private final OnInputEmpListener mListener;
    private final OnInputEmpListener1 mListener1;
    private final boolean mIsQueryName;
    /**
     * Set by show(EmpType); the plain show() resets it to EMP_NO, so an ID card prompt needs
     * show(EmpType.ID_CARD).
     */
    private EmpType mType = EmpType.EMP_NO;
    private TextView mTitleTv;
    private EditText mContentEt;

    /**
     * Requests from this constructor always use the fixed tag EmpNumInputDialog; mListener1 stays
     * null.
     */
    public EmpNumInputDialog(BaseFragmentActivity activity, OnInputEmpListener listener, boolean isQueryName) {
        super(activity, R.style.MyDialogTheme);
        mTag = "EmpNumInputDialog";
        mListener = listener;
        mListener1 = null;
        mIsQueryName = isQueryName;
    }

    /**
     * The caller's tag is passed to POST_JSON with the lookup request.
     */
    public EmpNumInputDialog(String tag, BaseFragmentActivity activity, OnInputEmpListener1 listener, boolean isQueryName) {
        super(activity, R.style.MyDialogTheme);
        mTag = tag;
        mListener = null;
        mListener1 = listener;
        mIsQueryName = isQueryName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_text, null);
        setContentView(view);
        mTitleTv = view.findViewById(R.id.title_tv);
        mContentEt = view.findViewById(R.id.content_et);
        view.findViewById(R.id.cancle).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ok).setOnClickListener(v -> onConfirm());
    }

    @Override
    public void show() {
        show(EmpType.EMP_NO);
    }

    public void show(EmpType type) {
        mType = type;
        // super.show() comes first because onCreate, which finds mTitleTv and mContentEt, runs
        // during the first show; before it those fields are null.
        super.show();
        boolean idCard = type == EmpType.ID_CARD;
        mTitleTv.setText(idCard ? "请输入身份证号" : "请输入工号");
        mContentEt.setHint(idCard ? "身份证号" : "工号");
        mContentEt.setInputType(InputType.TYPE_CLASS_TEXT);
        // Clearing the field means a reopened dialog never shows the previous entry.
        mContentEt.setText("");
    }

    private void onConfirm() {
        // The input is trimmed and upper-cased, so a trailing lower-case x of an ID card number is
        // sent as X.
        String input = mContentEt.getText().toString().trim().toUpperCase();
        if (StringUtils.isEmpty(input)) {
            ToastUtils.showLongToast(getContext(), mType == EmpType.ID_CARD ? "请输入身份证号" : "请输入工号");
            return;
        }
        // Without a lookup, the type name, EMP_NO or ID_CARD, is passed on; mListener1 gets empty
        // strings for its last two values.
        if (!mIsQueryName) {
            if (mListener != null) {
                mListener.onInputResult(input, mType.name());
            } else {
                mListener1.onInputResult(input, mType.name(), "", "");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("empNo", input);
        // cardType CP is sent only on requests for mListener1, which go to the employee
        // information endpoint.
        if (mListener1 != null) {
            map.put("cardType", "CP");
        }
        String path = mListener != null ? "/app/emp/getName" : "/api/employeeInformation/select";
        NetWorkUtils.getInstance().POST_JSON(mTag, path, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String body) {
                // For mListener, the reply's data string is the name; an empty one shows a toast
                // and calls no listener, so the dialog stays open for another try.
                if (mListener != null) {
                    BaseEntity entity = GsonUtils.getGsonData(body, BaseEntity.class);
                    if (entity == null || StringUtils.isEmpty(entity.getData())) {
                        ToastUtils.showLongToast(getContext(), "未查询到该工号");
                    } else {
                        mListener.onInputResult(input, entity.getData());
                    }
                    return;
                }
                UserDataBean bean = GsonUtils.getGsonData(body, UserDataBean.class);
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showLongToast(getContext(), "未查询到该工号");
                } else {
                    UserDataBean.DataBean data = bean.getData();
                    // getKe, getJinengchu and getBu fill the listener's last three arguments in
                    // that order.
                    mListener1.onInputResult(input, data.getKe(), data.getJinengchu(), data.getBu());
                }
            }

            @Override
            public void onFail(String result, String msg) {
                // Failures and a missing network only show a toast; the entered text stays, so the
                // user can confirm again.
                ToastUtils.showLongToast(getContext(), result, msg);
            }

            @Override
            public void onNoNet() {
                ToastUtils.showLongToast(getContext(), "暂无网络,请连接网络后重试!");
            }
        });
    }
}
