/*
 * Shows a satisfaction-rating dialog with five choices and submits the chosen score for a named
 * service. The caller constructs it with a service name, may register an OnSignTDKListener, then
 * calls show(), which inflates the layout and wires up the radio group and buttons. Picking a
 * choice stores a score from "1" to "5". Save refuses to submit until a choice is made, then
 * builds the request and runs SatisTask. A reply whose IsOK is "1" shows its message, reports true
 * to the listener and closes the dialog, while Cancel reports false and closes it at once.
 */
package com.zentaria.dallas_mo.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.NetWorkTools;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满意度评价
 */
public class CustomDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Button btn_canel, btn_save;
    private RadioGroup radio_group;
    private RadioButton radio_button_01, radio_button_02, radio_button_03, radio_button_04, radio_button_05;

    /**
     * Empty until a choice is made. show() does not reset it, so a choice made earlier on the same
     * instance still counts.
     */
    private String evalution = "";
    private String servicename = "";

    /**
     * Slots in order: encrypted employee number, service name, score and app version.
     */
    private static final String satisfaction = "http://service.example:8007/api/satisfaction?emp_no=%s&servicename=%s&evalution=%s&v=%s";

    public CustomDialog(Context context, String servicename) {
        this.context = context;
        this.servicename = servicename;
        // The Dialog is created once here with the Customdialog style, and show() replaces its
        // content view on every call.
        dialog = new Dialog(context, R.style.Customdialog);
    }

    public void show() {
        // Views are looked up again on each show(), so the button and radio fields always point at
        // the current layout.
        View view = LayoutInflater.from(context).inflate(R.layout.aty_custom_dialog, null);
        dialog.setContentView(view);
        dialog.setTitle("提示信息");
        btn_canel = (Button) view.findViewById(R.id.btn_canel);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        radio_button_01 = (RadioButton) view.findViewById(R.id.radio_button_01);
        radio_button_02 = (RadioButton) view.findViewById(R.id.radio_button_02);
        radio_button_03 = (RadioButton) view.findViewById(R.id.radio_button_03);
        radio_button_04 = (RadioButton) view.findViewById(R.id.radio_button_04);
        radio_button_05 = (RadioButton) view.findViewById(R.id.radio_button_05);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each radio id maps to its score. An id that matches none of the five leaves the
                // previous score in place.
                if (id == R.id.radio_button_01) {
                    evalution = "1";
                } else if (id == R.id.radio_button_02) {
                    evalution = "2";
                } else if (id == R.id.radio_button_03) {
                    evalution = "3";
                } else if (id == R.id.radio_button_04) {
                    evalution = "4";
                } else if (id == R.id.radio_button_05) {
                    evalution = "5";
                }
            }
        });

        btn_canel.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        dialog.show();
    }

    private void submit() {
        try {
            // The score is a single digit, so it goes in without encoding. The employee number is
            // encrypted first and then URL-encoded, and the service name is encoded as UTF-8.
            String url = String.format(satisfaction,
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),    // 用户编号
                    URLEncoder.encode(servicename, "UTF-8"),
                    evalution,
                    AppUtil.getVersionName() + "");    // 版本号
            // With no network the user gets only a toast and the dialog stays open. Any exception
            // while building the URL is only printed.
            if (NetWorkTools.isNetworkAvailable(context)) {
                new SatisTask().execute(url);
            } else {
                ToastUtils.showShort(context, context.getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {  // 保存
            // An empty score means no choice has been made, so the user is prompted and nothing is
            // sent.
            if (TextUtils.isEmpty(evalution)) {
                ToastUtils.showShort(context, "请评价!");
            } else {
                submit();
            }
        } else if (id == R.id.btn_canel) { // 取消
            // The listener is optional. Passing false tells it the dialog was closed without a
            // rating.
            if (onSignTDKListener != null) {
                onSignTDKListener.onSignTDK(false);
            }
            dialog.dismiss();
        }
    }

    private OnSignTDKListener onSignTDKListener;

    public OnSignTDKListener getOnSignTDKListener() {
        return onSignTDKListener;
    }

    public void setOnSignTDKListener(OnSignTDKListener onSignTDKListener) {
        this.onSignTDKListener = onSignTDKListener;
    }

    public interface OnSignTDKListener {
        void onSignTDK(boolean isCheck);
    }

    /**
     * 满意度评价接口
     */
    class SatisTask extends AsyncTask<String, Void, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // The fetch runs off the main thread, and a null response becomes a null result.
            String json = new JsonAccount().initData(params[0]);
            return json2CommonResult(json);
        }

        private CommonResult json2CommonResult(String jsonResult) {
            // Any JSONException, such as a missing result, IsOK or Msg, also yields null.
            if (jsonResult == null)
                return null;
            CommonResult result = null;
            try {
                result = new CommonResult();
                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONObject collect = jsonObject.getJSONObject("result");
                // 数据集合
                result.setIsOK(collect.getString("IsOK"));
                result.setMsg(collect.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult bean) {
            super.onPostExecute(bean);
            if (bean != null) {
                // Only IsOK "1" closes the dialog. A null result or any other value leaves it open
                // with no message, so the user can try again.
                if (TextUtils.equals(bean.getIsOK(), "1")) {
                    ToastUtils.showShort(context, bean.getMsg());

                    if (onSignTDKListener != null) {
                        onSignTDKListener.onSignTDK(true);
                    }
                    dialog.dismiss();
                }
            }
        }

        // 超时后取消任务
        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                SatisTask.this.cancel(false);
            }
        }
    }
}
