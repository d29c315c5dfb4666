/*
 * Asks the signed-in user for the account password, shows the employee number read from
 * DallasPreference, and checks the typed text with DallasPreference.isEmpPwd. On confirm, empty
 * input or a mismatch only shows a toast and keeps the screen open. A match pops this fragment and
 * then calls onPwdChecked, which by default posts the password on EventBus. Subclasses override
 * onPwdChecked to act on the password instead.
 */
package com.zentaria.dallas_mo.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Password instead of the face check: the password of the signed-in account is asked for, and
 * once it matches, the face screen under this one gets "checkFacePwdFinish" with it.
 */
public class FrgCheckFacePwd extends DallasFragment implements View.OnClickListener {
    private EditText et_pwd;

    @Override
    public Object setLayout() {
        return R.layout.frg_check_face_pwd;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        ((TextView) rootView.findViewById(R.id.title)).setText(getString(R.string.face_pwd_title));
        ((TextView) rootView.findViewById(R.id.tv_account)).setText(DallasPreference.getEmpNo());
        et_pwd = rootView.findViewById(R.id.et_pwd);
        Button btn_confirm = rootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        } else if (v.getId() == R.id.btn_confirm) {
            // trim removes leading and trailing spaces, so input of only spaces counts as empty,
            // and a password is checked without its edge spaces.
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort(getContext(), getString(R.string.face_pwd_empty));
            } else if (!DallasPreference.isEmpPwd(pwd)) {
                ToastUtils.showShort(getContext(), getString(R.string.face_pwd_wrong));
            } else {
                // pop runs before onPwdChecked, so any override acts after this screen is gone, as
                // the onPwdChecked comment states.
                pop();
                onPwdChecked(pwd);
            }
        }
    }

    /**
     * The password matched and this screen has closed.
     */
    protected void onPwdChecked(String pwd) {
        // The event carries the key "checkFacePwdFinish" and the password as given, for a
        // subscriber registered on the default bus.
        EventBus.getDefault().post(new Messageevent("checkFacePwdFinish", pwd));
    }
}
