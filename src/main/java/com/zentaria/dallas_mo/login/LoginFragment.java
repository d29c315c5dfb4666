/*
 * Runs the account sign-in screen and also routes users who are already signed in. When an
 * employee number is stored, the form is skipped: with no token it fetches the main menu and
 * replaces itself with MoBottomFragment, and with a token it hands off through onGoAuthorizeLogin.
 * Otherwise it shows the account and password form, and login needs both fields filled plus the
 * terms checkbox, whose state lives in the tag of ll_service_terms_book ("1" not agreed, "2"
 * agreed). A login response is decrypted and parsed, then routed to password change, a face check
 * or LogHandler. The raw response is kept in mResponse so that onFaceSuccess can finish the same
 * login after the face check. The hosting activity receives every result through mLoginListener,
 * and the fragment registers itself as FrgCheckFace's static listener while it lives.
 */
package com.zentaria.dallas_mo.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.statusbar.StatusBarCompat;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.KeyBoardUtil;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.Constant;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.AgreementItem;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.checkupdate.CheckUpdate;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.main.TabBarBean;
import com.zentaria.dallas_mo.mobilecard.view.NotifyReminderDialog;
import com.zentaria.dallas_mo.view.LoginSelectPopupWindow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.tools.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Implements View.OnClickListener for the login button, the terms checkbox and the password eye
 * icon, and FrgCheckFace.IFaceListener so that a passed face check can complete a pending login.
 */
public class LoginFragment extends DallasFragment implements View.OnClickListener, FrgCheckFace.IFaceListener {

    private EditText etAccount;
    private EditText etPassword;

    /**
     * The four static agreement URLs are picked by showTermsBook from the stored language value: 1
     * selects the Tamil pages, and 0, -1 or 2 select the English pages.
     */
    public static String PERSONAL_PRIVACY = "https://cdn.app.example/h5/privacyPolicy_en.html";

    public static String PERSONAL_PRIVACY_tamil = "https://cdn.app.example/h5/privacyPolicy_tamil.html";

    public static String USER_AGREEMENT = "https://cdn.app.example/h5/termsConditions_en.html";

    public static String USER_AGREEMENT_tamil = "https://cdn.app.example/h5/termsConditions_tamil.html";
    /**
     * Stays null until onAttach sees an activity that implements ILogListener. Every login outcome
     * and the authorize-login hand-off are reported through it, so those paths rely on the host
     * implementing the interface.
     */
    private ILogListener mLoginListener = null;
    /**
     * Holds the still-encrypted body of the last successful login response. It is not cleared, so
     * onFaceSuccess can pass that same body to LogHandler after the face check ends.
     */
    private String mResponse;
    private ImageView img_pwd_show_hide;
    private LoginSelectPopupWindow popupWindow;
    /**
     * Empty by default. setParameter must run before onBindView for it to matter: a non-empty
     * value sends a stored user to onGoAuthorizeLogin and hides the register and forgot-password
     * links on the form, and it is passed on to LogHandler when login succeeds.
     */
    private String token = "";
    /**
     * Returned to LoginSelectPopupWindow through OnGetData in showDialogTips. URL_PERMISSION is
     * not read anywhere in this class.
     */
    public String USER_AGREEMENT_DIALOG = "https://www.portal.example/h5page/singlepage/v3/stactichtml/userAgreemens.html";
    public String URL_PERMISSION = "https://www.portal.example/h5page/singlepage/V3/stactichtml/legalAndPrivacy.html";
    /**
     * Stores the key that onBindView and the login success paths read as token.
     */
    public void setParameter(String key) {
        token = key;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_login;
    }

    /**
     * line1 and line2 are never assigned; onBindView shows those rows by looking them up directly.
     */
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout ll_service_terms_book_click;
    private LinearLayout ll_service_terms_book;
    private ImageView iv_service_terms_book;
    private TextView tv_service_personal_privacy_policy;
    /**
     * Created only in showDialogTips. Both popup buttons cancel it so that it stops relabelling a
     * dismissed popup.
     */
    private CountDownTimer timer;
    /**
     * Captured in onBindView and reused by the network, span and dialog callbacks. Those callbacks
     * run later, so they depend on this field having been set by then.
     */
    private Context context;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ILogListener) {
            // The cast happens only after the instanceof check, so a host without ILogListener
            // leaves the listener null instead of failing here.
            mLoginListener = (ILogListener) activity;
        }
    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        // Paints the navigation bar with the login color. onDestroyView passes false to turn it
        // back to white.
        setNavigationTransparency(true);
        // Registers this fragment on a static field so that FrgCheckFace can reach onFaceSuccess.
        // onDestroy clears the field only if it still points here.
        FrgCheckFace.iFaceListener = this;

        hideStatusBarToLight();
        getPhoneStateWithCheck();
        // A stored employee number marks a user who is already signed in, and the form is never
        // set up in that branch.
        String empNo = DallasPreference.getEmpNo();
        if (!empNo.isEmpty()) {
            // With no token, the presence of a cached tab bar decides the mode. "refresh" may also
            // post a menu-refresh event, and "null" only stores the list. In both modes a failed
            // request still opens the main screen when a cache exists.
            if (TextUtils.isEmpty(token)) {
                if(!DallasPreference.getTabBar().isEmpty()){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMenu("refresh");
                        }
                    });
                }else {
                    loadMenu("null");
                }
            } else {
                // A token together with a stored user skips the menu fetch and delegates to the
                // host activity.
                mLoginListener.onGoAuthorizeLogin();
            }
        } else {
            ($(R.id.ll_parent)).setBackgroundResource(R.mipmap.login_bg);
            ($(R.id.line1)).setVisibility(View.VISIBLE);
            ($(R.id.line2)).setVisibility(View.VISIBLE);
            // The EditText fields are assigned only in this branch, so onClick and login read them
            // only after the form has been set up.
            etAccount = (EditText) ($(R.id.et_account));
            etPassword = (EditText) ($(R.id.et_password));
            ($(R.id.btn_login)).setOnClickListener(this);
            // A token hides the register and forgot-password links. The register link is then
            // hidden again without any condition a few lines below.
            if (!TextUtils.isEmpty(token)) {

                ($(R.id.tv_go_register)).setVisibility(View.INVISIBLE);
                ($(R.id.tv_forget_password)).setVisibility(View.INVISIBLE);

            }

            ($(R.id.tv_go_register)).setVisibility(View.INVISIBLE);
            ll_service_terms_book_click = (LinearLayout) ($(R.id.ll_service_terms_book_click));

            ll_service_terms_book_click.setOnClickListener(this);
            ll_service_terms_book = (LinearLayout) ($(R.id.ll_service_terms_book));
            // Starts as "1" (not agreed). The login button refuses to proceed until
            // serviceTermsBook or the popup's confirm button sets the tag to "2".
            ll_service_terms_book.setTag("1");
            iv_service_terms_book = (ImageView) $(R.id.iv_service_terms_book);
            img_pwd_show_hide = (ImageView) $(R.id.img_pwd_show_hide);
            img_pwd_show_hide.setOnClickListener(this);
            tv_service_personal_privacy_policy = (TextView) $(R.id.tv_service_personal_privacy_policy);
            // Builds the clickable agreement sentence. It runs after
            // tv_service_personal_privacy_policy is assigned, which agreement depends on.
            showTermsBook();
        }
        // Runs in both branches, as do the link listeners, the update check and the location check
        // below.
        AppUtil.setWindowWH(getActivity());
        ($(R.id.tv_go_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportDelegate().start(new SignUpFragment());
            }
        });

        ($(R.id.tv_forget_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportDelegate().start(new ForgetPassword1Fragment());
            }
        });
        // An update check is constructed on every bind, for signed-in users and for the form
        // alike.
        new CheckUpdate(getContext(), this);
        showNotifyReminder();
    }

    /**
     * Builds the sentence "<prefix> A and B" and makes each agreement name a link. Two names are
     * joined by the "and" string with spaces around it. Three or more names are separated by "、",
     * and the next-to-last name is joined to "and" with no space, so A, B, C gives "<prefix> A、
     * B<and> C".
     */
    private void agreement(List<AgreementItem> list) {
        String str = context.getString(R.string.login_means_reading_and_agreeing);
        if (list.size() == 1) {
            str += " "+list.get(0).getName();
        } else if (list.size() == 2) {
            str += " "+list.get(0).getName() +" "+ context.getString(R.string.login_and) +" "+ list.get(1).getName() ;
        } else {
            for (int i = 0; i < list.size(); i++) {
                AgreementItem item = list.get(i);
                if (i == list.size() - 2) {
                    str += " "+item.getName() + context.getString(R.string.login_and);
                } else if (i == list.size() - 1) {
                    str += " "+item.getName() ;
                } else {
                    str += " "+item.getName() + "、";
                }
            }
        }

        // Spans are placed with indexOf, which finds the first occurrence of a name. If a name
        // also appears earlier in the sentence, the link lands on that earlier text.
        SpannableString spannableString = new SpannableString(str);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_splitter_bg));
        LogUtils.e("开始位置="+str.indexOf(context.getString(R.string.login_means_reading_and_agreeing)));
        LogUtils.e("结束位置="+str.indexOf(list.get(0).getName()));
        // Grays the lead-in text from index 0 up to the first name. The next line grays the text
        // from the "and" string up to the second name, so that only the names keep the link color.
        spannableString.setSpan(foregroundColorSpan, 0, str.indexOf(list.get(0).getName()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_splitter_bg)), str.indexOf(context.getString(R.string.login_and)), str.indexOf(list.get(1).getName()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each name gets its own Clickable that wraps a TvClick for that item, covering exactly
        // the name's characters.
        for (AgreementItem item : list) {
            spannableString.setSpan(
                    new Clickable(new TvClick(item))
                    , str.indexOf(item.getName())
                    , str.indexOf(item.getName()) + item.getName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_service_personal_privacy_policy.setText(spannableString);
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight stops the tapped name from staying tinted.
        tv_service_personal_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_service_personal_privacy_policy.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    /**
     * Opens FrgWebView for one agreement. The URL travels inside a GridViewItemInfo under
     * "itemInfo", and the name goes in as "TITLE".
     */
    private class TvClick implements View.OnClickListener {

        private AgreementItem agreementItem;

        public TvClick(AgreementItem agreementItem) {
            this.agreementItem = agreementItem;
        }

        @Override
        public void onClick(View v) {
            FrgWebView webFragment = new FrgWebView();
            Bundle bundle = new Bundle();
            GridViewItemInfo info = new GridViewItemInfo();
            info.setWebUrl(agreementItem.getUrl());
            bundle.putSerializable("itemInfo", info);
            bundle.putSerializable("TITLE", agreementItem.getName());
            webFragment.setArguments(bundle);
            getSupportDelegate().start(webFragment);
        }
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan so that the same listener type used
     * elsewhere can drive text links.
     */
    private class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);

        }

        /**
         * 重写父类updateDrawState方法，去掉下划线并设置字体颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Replaces the default link color with white and, on the line above, drops the
            // underline, so the names differ from the gray text only by color.
            ds.setColor(context.getResources().getColor(R.color.white));
        }

    }


    /**
     * Reads the language value from the SPUtils store "logout" under "arrmote_language". 0 or -1
     * gives English, 1 gives Tamil and 2 gives English. Any other value leaves setUrl uncalled for
     * that item.
     */
    private void showTermsBook() {
        ll_service_terms_book.setVisibility(View.VISIBLE);
        List<AgreementItem> agreementItemList = new ArrayList<>();
        AgreementItem personal_privacy_policy = new AgreementItem();
        personal_privacy_policy.setName(context.getString(R.string.personal_privacy_policy));
        if(SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1){
            personal_privacy_policy.setUrl(PERSONAL_PRIVACY);
        }else {
            if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                personal_privacy_policy.setUrl(PERSONAL_PRIVACY_tamil);
            }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                personal_privacy_policy.setUrl(PERSONAL_PRIVACY);
            }

        }

        AgreementItem user_agreement = new AgreementItem();
        user_agreement.setName(context.getString(R.string.login_user_agreement));
        if(SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1){
            user_agreement.setUrl(USER_AGREEMENT);
        }else {
            if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                user_agreement.setUrl(USER_AGREEMENT_tamil);
            }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                user_agreement.setUrl(USER_AGREEMENT);
            }
        }

        // The order matters: agreement grays the text between the first and second list entries
        // and looks up the second entry by index.
        agreementItemList.add(personal_privacy_policy);
        agreementItemList.add(user_agreement);
        agreement(agreementItemList);
    }


    @Override
    public void onClick(View v) {
        // Checks run in order: account, then password, then terms, with one toast each. Only when
        // all three pass does login send the request.
        if (v.getId() == R.id.btn_login) {
            if (TextUtils.isEmpty(etAccount.getText().toString())) {
                Toaster.show(context.getString(R.string.please_input_account));
            } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                Toaster.show(context.getString(R.string.please_input_password));
            } else {
                if ("1".equals((String)ll_service_terms_book.getTag())) {
                    Toaster.show(context.getString(R.string.please_reading_and_agreeing));
                } else {
                    login();
                }
            }
        } else if (v.getId() == R.id.ll_service_terms_book_click) {
            // Disabled before toggling. serviceTermsBook turns clicks back on in both of its
            // branches.
            ll_service_terms_book_click.setClickable(false);
            serviceTermsBook();
        } else if (v.getId() == R.id.img_pwd_show_hide) {
            // The eye icon's tag is "0" while the password is masked and "1" while it is visible.
            // Each tap flips the tag, the icon and the input type together.
            if (img_pwd_show_hide.getTag().equals("0")) {
                img_pwd_show_hide.setTag("1");
                img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_show));

                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                img_pwd_show_hide.setTag("0");
                img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_hide));
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // After the input type changes, this puts the cursor after the last character of the
            // password.
            Editable etext = etPassword.getText();
            Selection.setSelection(etext, etext.length());
        }
    }

    /**
     * Toggles the agreement state held in the tag between "1" and "2", shows the matching checkbox
     * image and re-enables the click area.
     */
    private void serviceTermsBook() {
        if (ll_service_terms_book.getTag().equals("1")) {
            //用户同意
            ll_service_terms_book.setTag("2");
            iv_service_terms_book.setImageResource(R.drawable.radio_btn_pressed);
            ll_service_terms_book_click.setClickable(true);
        } else {
            ll_service_terms_book.setTag("1");
            iv_service_terms_book.setImageResource(R.drawable.a000067);
            ll_service_terms_book_click.setClickable(true);
        }
    }

    /**
     * Shows the agreement popup centered over the activity. Confirm sets the tag to "2", cancel
     * sets it to "1", and each dismisses the popup and stops the countdown. The agree button
     * counts down for about eleven seconds.
     */
    private void showDialogTips() {
        popupWindow = new LoginSelectPopupWindow(getActivity());
        popupWindow.setOnData(new LoginSelectPopupWindow.OnGetData() {
            @Override
            public String UpOrDown() {
                return USER_AGREEMENT_DIALOG;
            }
        });
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnAgreementListener(new LoginSelectPopupWindow.OnAgreementListener() {
            @Override
            public void dialog_Confirm() {
                popupWindow.dismiss();
                ll_service_terms_book.setTag("2");
                iv_service_terms_book.setImageResource(R.drawable.radio_btn_pressed);
                ll_service_terms_book_click.setClickable(true);
                timer.cancel();
            }

            @Override
            public void cancel_Confirm() {
                popupWindow.dismiss();
                ll_service_terms_book.setTag("1");
                iv_service_terms_book.setImageResource(R.drawable.a000067);
                ll_service_terms_book_click.setClickable(true);
                timer.cancel();
            }


        });

        // If the activity is already destroyed, the method returns before the timer is created.
        // The popup is never shown, so its buttons, which cancel the timer, cannot be pressed.
        if (!getActivity().isDestroyed()) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }else {
            return;
        }

        // Ticks every 1000 ms for 11000 ms. Integer division drops the fraction, so 10400 ms
        // remaining is shown as "10s".
        timer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;

                popupWindow.setonBtnTest(  context.getString(R.string.agree) + "  " + s + "s");

            }

            @Override
            public void onFinish() {

                // Restores the plain agree label only while the popup is still on screen.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.setTv_agree(context.getString(R.string.agree));

                }
            }
        }.start();


    }


    /**
     * Shows a progress dialog, saves the typed password to preferences and posts the login. The
     * account is upper-cased and trimmed, while the password is sent exactly as typed. Every
     * outcome path hides the progress dialog, except the direct LogHandler success hand-off.
     */
    private void login() {
        ProgressDialogUtil.showDialog(context, context.getResources().getString(R.string.logining));
        DallasPreference.setEmpPwd(etPassword.getText().toString());
        RestClient.builder()
                .url("https://api.app.example/gateway")
                .apiid("YOUR_LOGIN_API_ID")
                .params("Account", etAccount.getText().toString().toUpperCase().trim())
                .params("Password", etPassword.getText().toString())
                .params("OsType", "Android")
                .params("OsVer", AppUtil.getOSVersion())
                .params("DeviceType", "Android")
                .params("AppVersion", AppUtil.getVersionName())
                .params("Func", "APPFrame-AccountLoginPhoneSpv3-IWX")
                .params("DeviceId", AppUtil.getIMEI())
                .params("ClientIp", "1")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Saved before parsing so that onFaceSuccess can later replay this
                            // exact body.
                            mResponse = response;
                            // Runs on every successful HTTP response, before the body is decoded,
                            // so menu icons are unpacked even when the server rejects the
                            // credentials.
                            upZipFile();
                            AccountLoginBean accountLoginBean;
                            // The body arrives encrypted. It is decoded with the default key and
                            // then parsed into AccountLoginBean.
                            String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            accountLoginBean = JSONObject.parseObject(decode, AccountLoginBean.class);
                            if (accountLoginBean != null) {
                                // The site value from the response updates the shared
                                // Constant.D_Site before the IsOK check, so a rejected login also
                                // updates it.
                                Constant.D_Site = accountLoginBean.getSite();
                            }

                            // IsOK "1" means accepted. Any other value passes the server's message
                            // to onLoginError and leaves the user on the form.
                            if (accountLoginBean.getIsOK().equals("1")) {

                                DallasPreference.setFaceTips(accountLoginBean.getFaceTips());
                                // Type "1" sends the user to change the password, using the EmpNo
                                // of the first entry in the response list.
                                if ("1".equals(accountLoginBean.getType())) {
                                    ProgressDialogUtil.hideDialog();
                                    mLoginListener.onLoginToChangePassword(accountLoginBean.getTips(),accountLoginBean.getList().get(0).getEmpNo());
                                } else {


                                    // IsFaceCheck "Y" defers the login. FrgCheckFace is opened
                                    // with the first user's number and name, and the login
                                    // finishes later in onFaceSuccess.
                                    if (accountLoginBean.getIsFaceCheck().equals("Y")) {

                                        FrgCheckFace f = new FrgCheckFace();
                                        Bundle bd = new Bundle();
                                        bd.putString("H5", "onlyface");
                                        bd.putString("from", "login");
                                        bd.putString("empnum", accountLoginBean.getList().get(0).getEmpNo());
                                        bd.putString("name", accountLoginBean.getList().get(0).getUserName());
                                        f.setArguments(bd);

                                        String[] permission;
                                        // On API 33 and above only the camera permission is
                                        // requested. Older versions also ask for external storage
                                        // writes.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            permission = new String[]{
                                                    Manifest.permission.CAMERA
                                            };
                                        } else {
                                            permission = new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            };
                                        }

                                        new TedPermission(context)
                                                .setPermissions(permission)
                                                .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                                                .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                                                .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                                                .setPermissionListener(new PermissionListener() {
                                                    @Override
                                                    public void onPermissionGranted() {
                                                        // When this fragment is nested, the face check
                                                        // starts on the parent's delegate so that it is
                                                        // stacked at that level.
                                                        if (getParentFragments() == null) {
                                                            getSupportDelegate().start(f);
                                                        } else {
                                                            getParentFragments().getSupportDelegate().start(f);
                                                        }
                                                    }

                                                    // Denial takes no action, so the user stays on the
                                                    // form without logging in.
                                                    @Override
                                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                                    }
                                                }).check();

                                        // The dialog is hidden right after check() returns,
                                        // without waiting for the permission result.
                                        ProgressDialogUtil.hideDialog();
                                        KeyBoardUtil.hideKeyBoard(context, etPassword);
                                    } else {
                                        // No face check needed, so LogHandler finishes the login
                                        // with the raw encrypted body and the token.
                                        LogHandler.onLoginSuccess(mResponse, mLoginListener, token);
                                    }
                                }
                            } else {
                                mLoginListener.onLoginError(accountLoginBean.getMsg());
                                ProgressDialogUtil.hideDialog();
                                KeyBoardUtil.hideKeyBoard(context, etPassword);
                            }

                        } catch (Exception ex) {
                            // Any exception while decoding, parsing or routing ends here. A
                            // server-error toast is shown, and the listener is not told.
                            ProgressDialogUtil.hideDialog();
                            ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ProgressDialogUtil.hideDialog();
                        // Transport failures and error codes both reach LogHandler.onLoginError
                        // without a message from the server.
                        LogHandler.onLoginError(mLoginListener);
                    }
                }).error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ProgressDialogUtil.hideDialog();
                        LogHandler.onLoginError(mLoginListener);
                    }
                }).build().post();
    }

    /**
     * Unpacks the bundled menu_icon.zip into the menu icon directory only while the stored flag is
     * false. The directory is cleared first, then the archive is extracted, and on success the
     * flag is set and a refresh event is posted. An IOException or a false result leaves the flag
     * false, so the next login tries again.
     */
    private void upZipFile() {
        LogUtils.d("getUpdateMenuIcon", DallasPreference.getUpdateMenuIcon(getContext()) + "");
        if (!DallasPreference.getUpdateMenuIcon(getContext())) {// 如果为false，则解压。
            // 删除文件夹下的文件
            File file = new File(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath);
            AppUtil.renameAndDeletFile(file);

            try {
                boolean flag = ZipUtils.copyBigDataBase(getContext(), AppContants.SYS_DIR_CONF.Menu_Icon_dirpath,
                        "menu_icon.zip");
                if (flag) {
                    DallasPreference.setUpdateMenuIcon(getContext(), true);
                    EventBus.getDefault().post("com.zentaria.ipocket.refreshIconAction");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // Finishes the hosting activity on back instead of returning to an earlier fragment.
        _mActivity.finish();
      return super.onBackPressedSupport();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
		// Undoes the light status bar set on bind.
		StatusBarCompat.cancelLightStatusBar(getActivity());
        // Cleared only if this instance is still the one registered, so a newer LoginFragment that
        // took the slot is not removed.
        if (FrgCheckFace.iFaceListener == this) {
            FrgCheckFace.iFaceListener = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the main menu for the stored employee number. The type decides what a successful
     * reply does: "refresh" stores the list and may post a menu-refresh event, and "null" only
     * stores it. Both then replace this fragment with MoBottomFragment. Error and failure paths
     * open the main screen only when a tab bar was cached before.
     */
    private void loadMenu(String type) {
        RestClient.builder()
                .url("https://api.app.example/gateway")
                .apiid("YOUR_MENU_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("DeviceType", "Android")
                .params("Func", "APPFrame-GetMainMenu-IWX")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        AES256Cipher.AES_Decode_Post_Default_Key(response);
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        TabBarBean bean = null;
                        bean = JSONObject.parseObject(decode, TabBarBean.class);
                        if (bean != null) {
                            Constant.D_Site = bean.getSite();
                        }
                        // A missing bean or list falls back to the cached tab bar. With no cache,
                        // the fragment stays where it is.
                        if (bean == null || bean.getList() == null) {
                            if(!DallasPreference.getTabBar().isEmpty()){
                                getSupportDelegate().startWithPop(new MoBottomFragment());
                            }
                            return;
                        }
                        LogUtils.d("APPFrame-GetMainMenu-IWX==", bean.getList().toString());
                        // Only IsOK "1" saves the list. Other values fall through, and the screen
                        // stays as it is.
                        if (bean.getIsOK().equals("1")) {// 成功
                            if(type.equals("refresh")){//刷新

                                bean.getList().toString();
                                DallasPreference.setTabBar(bean.getList().toString());
                                // The refresh event is posted only when IsLoad is exactly "Y", so
                                // that already-open screens rebuild their menus.
                                if (!StringUtils.isEmpty(bean.getIsLoad()) && bean.getIsLoad().equals("Y")) {

                                    EventBus.getDefault().post("com.zentaria.ipocket.refreshMenuAction");
                                }
                                getSupportDelegate().startWithPop(new MoBottomFragment());
                            }else {
                                if(type.equals("null")){
                                    DallasPreference.setTabBar(bean.getList().toString());
                                    getSupportDelegate().startWithPop(new MoBottomFragment());
                                }

                            }


                        }
                    }
                }).error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Same cache fallback as a null reply: navigate only if a tab bar was
                        // stored earlier.
                        if(!DallasPreference.getTabBar().isEmpty()){
                            getSupportDelegate().startWithPop(new MoBottomFragment());
                        }
                    }
                }).failure(new IFailure() {

                    @Override
                    public void onFailure() {
                        if(!DallasPreference.getTabBar().isEmpty()){
                            getSupportDelegate().startWithPop(new MoBottomFragment());
                        }
                    }
                }).build().post();

    }

    /**
     * Ignores its arguments and completes the pending login with the response saved in mResponse
     * by login.
     */
    @Override
    public void onFaceSuccess(String code, String empNo, String type) {
        LogHandler.onLoginSuccess(mResponse, mLoginListener, token);
    }


    /**
     * true applies the login color to the navigation bar, and false restores white.
     */
    private void setNavigationTransparency(boolean enable) {
        if (enable) {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#335fae"));
        } else {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the white navigation bar once the view is gone.
        setNavigationTransparency(false);
    }

    /**
     * Both location request codes are handled the same way: any result that is not granted shows
     * the location-permission toast. An empty grantResults array counts as granted because the
     * loop never runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isGranted;

        switch (requestCode) {
            case REQUEST_CODE_BASE_POSITIONING:
                isGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted) {

                } else {
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ALL_POSITIONING:
                isGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted) {

                } else {
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * checkPermissions requests with REQUEST_CODE_BASE_POSITIONING. REQUEST_CODE_ALL_POSITIONING
     * is only handled in the result callback.
     */
    private static final int REQUEST_CODE_ALL_POSITIONING = 1;
    private static final int REQUEST_CODE_BASE_POSITIONING = 2;
    /**
     * Reads whether the GPS provider is on and whether coarse location is granted. It only writes
     * a debug log when GPS is on and the permission is missing, and it shows nothing.
     */
    private void showNotifyReminder() {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean flag = (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (isOpenGPS && !flag) {
            Log.d("hgfdg", "22222");
        }


    }
    /**
     * Shows NotifyReminderDialog stretched to full width and height. Accept runs checkPermissions,
     * and deny does nothing.
     */
    private void showCustomDialog() {
        NotifyReminderDialog dialog = new NotifyReminderDialog(context, new NotifyReminderDialog.DialogListener() {
            @Override
            public void onAcceptClicked() {
                checkPermissions();
            }

            @Override
            public void onDenyClicked() {

            }
        });

        // 设置弹窗的布局和属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置为全屏
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置为全屏
        window.setAttributes(lp);

        dialog.show();
    }
    /**
     * With GPS on and coarse location not granted, this asks for both coarse and fine location,
     * and the answer arrives in onRequestPermissionsResult. With GPS off, it offers a dialog that
     * opens the system location settings.
     */
    private void checkPermissions() {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 获取当前定位类型是否为GPS定位
        if (isOpenGPS) {
            boolean flag = (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            if (flag) {

            } else {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_BASE_POSITIONING);
                Log.d("hgfdg", "22222");
            }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(getActivity().getResources().getString(R.string.KQDK_please_enable_gps_location));
            dialog.setTitle(getActivity().getResources().getString(R.string.KQDK_prompt));
            dialog.setPositiveButton(getActivity().getResources().getString(R.string.KQDK_proceed_to_enable), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location source settings with request code 101.
                    startActivityForResult(intent, 101);
                }
            });
            dialog.setNegativeButton(getActivity().getResources().getString(R.string.KQDK_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }
    private void checkUpdate(){

    }
}
