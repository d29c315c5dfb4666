/*
 * Shows a screen that asks the user to approve a login. On binding, it posts a token-login request
 * whose decrypted reply fills in an app logo and name, and it separately fetches the employee's
 * card to store a value in preferences. Both requests are asynchronous and independent, and UI
 * updates happen only in their success callbacks. The back arrow, the system back key and the
 * login button all report the user's choice through the listener given to setListener: "0" for
 * backing out and "1" for logging in.
 */
package com.zentaria.dallas_mo.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.home.HomeDeptBean;

import org.json.JSONException;

public class AuthorizeLoginFragment extends DallasFragment{
    /**
     * Sent by LoginByToken; it stays "" unless setListener supplies another value.
     */
    private  String token="";
    /**
     * Used by every click and back press without a null check, so it must be set before the user
     * can interact with the screen.
     */
    private OnAuthorizeLoginListener mOnAuthorizeLoginListener;
    private ImageView icon;
    private TextView tv_name;
    @Override
    public Object setLayout() {
        return R.layout.fragment_authorize_login;
    }
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        icon=(ImageView) $(R.id.icon);
        tv_name=(TextView) $(R.id.tv_name);
        // Both requests are posted back to back, and neither waits for the other, so their replies
        // may arrive in either order.
        LoginByToken();
        initData();
        $(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" reports that the user left without authorizing.
                mOnAuthorizeLoginListener.OnAuthorizeLogin("0");
            }
        });

        $(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" reports that the user chose to log in.
                mOnAuthorizeLoginListener.OnAuthorizeLogin("1");
            }
        });
    }
    @Override
    public boolean onBackPressedSupport() {
        // The listener hears "0" before the default back handling runs, and the result of that
        // default handling is what this method returns.
        mOnAuthorizeLoginListener.OnAuthorizeLogin("0");
        return super.onBackPressedSupport();
    }

    private void initData(){
        RestClient.builder().params("EmpNo", DallasPreference.getEmpNo()).
                params("Func", "AppFulltimeHomepage-GetEmpVistingCard").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // The reply body is decrypted with the shared default key before fastjson maps it
                // onto HomeDeptBean.
                HomeDeptBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response),HomeDeptBean.class);
                // Only IsOK equal to "1" counts as success; any other value leaves preferences
                // untouched.
                if(TextUtils.equals(bean.getIsOK(),"1")){
                    if(bean.getList()!=null&&bean.getList().size()>0) {
                        // Only the first list entry is used, and its EmpId is what gets stored
                        // under the employee-name preference.
                        DallasPreference.setEmpName(bean.getList().get(0).getEmpId());
                    }
                }
            }
        }).failure(new IFailure() {

            // Failures and errors of this request are ignored, so the user sees nothing when the
            // card fetch goes wrong.
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    /**
     * token is read when this runs during onBindView, so setListener must be called before the
     * view is bound; otherwise the token sent is "".
     */
    private void LoginByToken(){
        RestClient.builder().url("https://login.example/AKDAPI/api/N")
                .params("Token", token)
                .params("Func", "MemberAccount-LoginByToken")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Unlike initData, this reply is parsed with org.json, whose getString
                            // throws JSONException when a key is absent; that lands in the catch
                            // below and skips any remaining UI updates.
                            org.json.JSONObject object = new org.json.JSONObject(AES256Cipher.AES_Decode_Post_Default_Key(response));
                            if ("1".equals(object.getString("IsOK"))) {
                                // The logo and the name are each applied only when non-empty, so
                                // missing values leave the layout's defaults in place.
                                if (!TextUtils.isEmpty(object.getString("AppLogo"))) {
                                    // Glide loads the logo from the URL in the reply
                                    // asynchronously, tied to the host activity.
                                    Glide.with(getActivity()).load(object.getString("AppLogo")).into(icon);
                                }
                                if (!TextUtils.isEmpty(object.getString("AppName"))){
                                    tv_name.setText(object.getString("AppName"));
                                }
                            } else {
                                // For any IsOK other than "1", the server's Msg text is shown as a
                                // toast.
                                ToastUtils.showShort(getActivity(),object.getString("Msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getActivity(),"failure");
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(getActivity(),msg);
            }
        }).build().post();

    }

    /**
     * Both values are read only later: the token when the view is bound, and the listener on each
     * click or back press.
     */
    public void setListener(String token,OnAuthorizeLoginListener onAuthorizeLoginListener){
        this.token=token;
        this.mOnAuthorizeLoginListener=onAuthorizeLoginListener;
    }
    public interface OnAuthorizeLoginListener {
        /**
         * This fragment passes "0" for back and "1" for login.
         */
        void OnAuthorizeLogin(String type);
    }

}
