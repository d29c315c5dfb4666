/*
 * Lets the user rate an answer as helpful or not, give reasons and free-text feedback, and submit
 * them as a GET request to an evaluation endpoint. initView wires the views and a radio listener
 * that keeps checkResult in step with the selected button and shows the reason checkboxes only for
 * the second choice. Pressing confirm runs submitData, which validates the text, builds the query
 * URL and starts IdeaTask. That task shows a blocking progress dialog and a countdown timer,
 * fetches and parses the JSON reply off the main thread, then reports the outcome and closes the
 * screen on success.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.IdeaResult;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceIdeaFrg extends DallasFragment implements View.OnClickListener {

    @Override
    public Object setLayout() {
        return R.layout.custom_service_idea_frg;
    }

    private View frgView;
    private Context context;
    private Toast mToast;
    private TextView title;
    private Button btn_back;
    private RadioGroup radio_group;
    private RadioButton radio_button_01,radio_button_02;
    private EditText edittext;
    private CheckBox checkbox_01,checkbox_02,checkbox_03;
    private LinearLayout ly_reason;
    private Button btn_confirm;
    /**
     * Rating sent as the level parameter: "1" for the first radio button and "0" for the second.
     * It starts at "1" to match the button checked in initView.
     */
    private String checkResult = "1";

    /**
     * Eight %s slots, filled in order by submitData; every value is URL-encoded before it is
     * inserted.
     */
    private static final String evaluation_url = "http://service.example:8007/api/chat_robot/evaluation?sub=%s&level=%s&content=%s&sourceId=%s&sysNum=%s&chatUserId=%s&emp_no=%s&v=%s";
    private ExecutorService executorService = Executors.newFixedThreadPool(4);

    @Override
    public void onBindView(Bundle savedInstanceState, View view){
        this.context = getContext();
        this.mToast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        this.frgView = view;
        initView(view);
    }

    private void initView(View view){
        title = view.findViewById(R.id.title);
        btn_back = view.findViewById(R.id.btn_back);
        radio_group = view.findViewById(R.id.radio_group);
        radio_button_01 = view.findViewById(R.id.radio_button_01);
        radio_button_02 = view.findViewById(R.id.radio_button_02);
        edittext = view.findViewById(R.id.edittext);
        checkbox_01 = view.findViewById(R.id.checkbox_01);
        checkbox_02 = view.findViewById(R.id.checkbox_02);
        checkbox_03 = view.findViewById(R.id.checkbox_03);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        ly_reason = view.findViewById(R.id.ly_reason);


        // Checking the first button before the listener is attached fires no callback, so the
        // reason panel keeps its layout-defined visibility and checkResult keeps its initial "1".
        radio_button_01.setChecked(true);

        title.setText("Suggestions");

        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_button_01){
                    checkResult = "1";
                    ly_reason.setVisibility(View.GONE);
                } else if(checkedId == R.id.radio_button_02){
                    checkResult = "0";
                    ly_reason.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.btn_confirm) {
            submitData();
        }
    }

    private String content = "";
    private void submitData(){
        // Reset on every press so that reasons from an earlier submission are not carried over.
        content = "";
        // Each checked box appends a fixed label followed by a comma, so checking the first and
        // third boxes yields both labels in that order, each one comma-terminated.
        if(checkbox_01.isChecked()){
            content = content + "回答不准确,";
        }
        if(checkbox_02.isChecked()){
            content = content + "答非所问,";
        }
        if(checkbox_03.isChecked()){
            content = content + "机器人骂人,";
        }
        // reasons only apply to a negative rating
        if(TextUtils.equals(checkResult,"1")){
            content = "";
        }

        // Free-text feedback is required for both ratings; blank or whitespace-only input stops
        // here with a toast and sends nothing.
        if(TextUtils.isEmpty(edittext.getText().toString().trim())){
            ToastUtils.showLong(context,"Please enter your feedback");
        } else {
            String url = null;
            try {
                // Argument order follows the template: reasons as sub, rating as level, trimmed
                // text as content, empty sourceId and sysNum, chatUserId "1", the employee number
                // encrypted with AES256Cipher, and the app version name.
                url = String.format(
                        evaluation_url,
                        URLEncoder.encode(content),
                        URLEncoder.encode(checkResult),
                        URLEncoder.encode(edittext.getText().toString().trim()),
                        URLEncoder.encode(""),
                        URLEncoder.encode(""),
                        URLEncoder.encode("1"),
                        URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                        URLEncoder.encode(AppUtil.getVersionName())
                );
                // The request starts only when getNetworkstate() returns true; otherwise a network
                // error toast is shown.
                if (getNetworkstate()) {
                    new IdeaTask().execute(url);
                } else {
                    ToastUtils.showShort(context,context.getResources().getString(R.string.network_error));
                }
            } catch (Exception e) {
                // Any failure while encrypting, encoding or formatting is only printed, so the
                // user sees no message and no request is made.
                e.printStackTrace();
            }
        }
    }

    class IdeaTask extends AsyncTask<String, Void, IdeaResult> {
        ConnectTimeOut connectTimeOut;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Watchdog of 600000 ms that ticks every 1000 ms; if it finishes first, it cancels
            // this task.
            connectTimeOut = new ConnectTimeOut(600000, 1000);
            connectTimeOut.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Submission in progress, please wait……");
            // The dialog is not cancelable, so it stays until onPostExecute or the timer dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected IdeaResult doInBackground(String... params) {
            JsonAccount accountDate = new JsonAccount();
            // Runs on a background thread; a null reply from initData becomes a null result.
            String jsonResult = accountDate.initData(params[0]);
            return json2IdeaResult(jsonResult);
        }

        /**
         * Expects a top-level "result" object holding message, data, status and time. A missing
         * key or malformed JSON is caught and yields null, the same as no reply at all.
         */
        private IdeaResult json2IdeaResult(String jsonResult) {
            if (jsonResult == null) {
                return null;
            }

            try {
                IdeaResult ideaResult = new IdeaResult();
                JSONObject object = new JSONObject(jsonResult);
                JSONObject object1 = object.getJSONObject("result");
                ideaResult.setMessage(object1.getString("message"));
                ideaResult.setData(object1.getString("data"));
                ideaResult.setStatus(object1.getString("status"));
                ideaResult.setTime(object1.getString("time"));
                return ideaResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }




        @Override
        protected void onPostExecute(IdeaResult result) {
            super.onPostExecute(result);
            // Stops the watchdog so it cannot cancel a task that has already completed.
            connectTimeOut.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // Status "0" means success: the server message is shown and the fragment is
                // popped. Any other status shows the message and keeps the form open for another
                // try.
                if (TextUtils.equals(result.getStatus(),"0")) {
                    ToastUtils.showShort(context, result.getMessage());
                    pop();
                } else {
                    ToastUtils.showShort(context,result.getMessage());
                }
            } else {
                // Null here covers no reply, malformed JSON and missing keys alike.
                ToastUtils.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
        }

        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs the remaining whole seconds; for example, 599500 ms left logs 599.
                LogUtils.d(this.getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background work, but a cancelled AsyncTask
                // gets onCancelled instead of onPostExecute, so the dialog has to be dismissed
                // here.
                IdeaTask.this.cancel(false);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }



}
