/*
 * Shows a confirm dialog whose buttons read as return and submit when flag is yes, and as cancel
 * and save signature otherwise. Cancel just closes the dialog, while save posts the team's score
 * string to a gateway. The reply is decrypted with AES256Cipher and parsed as JSON. An IsOK of 1
 * shows a success toast and notifies the optional listener; any other value shows the server's
 * Msg. Success, failure and error replies all dismiss the dialog.
 */
package com.zentaria.dallas_mo.ratingsystem.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.util.T;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomWriteBookDialogCopy implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private String AppId;
    private String teamId;
    /**
     * The constructor always overwrites this, and show() calls flag.equals, so a null flag passed
     * in makes show() throw NullPointerException.
     */
    private String flag = "";
    /**
     * Kept as a field so the click handler can detach this button's listener.
     */
    private Button overtime_btn_save;
    private OnSignSubmitCompleteListener onSignSubmitCompleteListener;
    /**
     * Sent unchanged as ScoreStr; the caller decides its format.
     */
    private String scores;

    public CustomWriteBookDialogCopy(Context context, String AppId, String teamId, String scores, String flag) {
        this.context = context;
        this.teamId = teamId;
        this.scores = scores;
        this.flag = flag;
        this.AppId = AppId;
        dialog = new Dialog(context, R.style.affirmdialog);
    }


    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.aty_overtime_agree_write_copy, null);
        dialog.setContentView(view);
        Button overtime_btn_cancel = (Button) view.findViewById(R.id.overtime_btn_cancel);
        overtime_btn_save = (Button) view.findViewById(R.id.overtime_btn_save);
        // The comparison is case-sensitive, so any other value, including Yes, gives the cancel
        // and save signature labels.
        if (flag.equals("yes")) {
            overtime_btn_cancel.setText(context.getResources().getString(R.string.return_to_modification));
            overtime_btn_save.setText(context.getResources().getString(R.string.submit));

        } else {
            overtime_btn_cancel.setText(context.getResources().getString(R.string.cancel_signature));
            overtime_btn_save.setText(context.getResources().getString(R.string.save_signature));
        }
        overtime_btn_cancel.setOnClickListener(this);
        overtime_btn_save.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.overtime_btn_cancel) {
            dialog.dismiss();
        } else if (id == R.id.overtime_btn_save) {
            // 防止重复提交
            overtime_btn_save.setOnClickListener(null);

            // The save listener stays detached until show() is called again, which inflates new
            // buttons and attaches listeners anew.
            SubmitScore();
        }
    }

    private void SubmitScore() {
        // A raw WeakHashMap; every key is a string literal, which stays reachable while the class
        // is loaded, so the weak keys lose no entries.
        final WeakHashMap weakHashMap = new WeakHashMap();

        weakHashMap.put("EmpNo", DallasPreference.getEmpNo());
        // Func selects the server operation, while TeamId, AppId and ScoreStr carry this dialog's
        // constructor values.
        weakHashMap.put("Func", "ProjectKeyStone-SubmitScore");
        weakHashMap.put("TeamId", teamId);
        weakHashMap.put("AppId", AppId);
        weakHashMap.put("ScoreStr", scores);
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params(weakHashMap)
                .success(s -> {
                    // The dialog is dismissed before parsing, so it closes even when the reply
                    // cannot be parsed.
                    dialog.dismiss();
                    String decode = AES256Cipher.AES_Decode_Post_Default_Key(s);
                    try {
                        JSONObject jsonObject = new JSONObject(decode);
                        // getString throws JSONException when IsOK is missing; the catch below
                        // only logs it, so no toast appears and the listener is not called.
                        String islut = jsonObject.getString("IsOK");
                        if (TextUtils.equals("1", islut)) {
                            //上传成功
                            T.show(context, context.getResources().getString(R.string.submitted_successfully), Toast.LENGTH_SHORT);
                            if (onSignSubmitCompleteListener != null) {
                                // The listener hears only of success, and it is always called with
                                // true.
                                onSignSubmitCompleteListener.onSignSubmitComplete(true);
                            }
                        } else {
                            // Msg is required as well; if it is absent, the exception path applies
                            // and no message is shown.
                            String errorMessage = jsonObject.getString("Msg");
                            T.show(context, errorMessage, Toast.LENGTH_SHORT);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .failure(() -> {
                    // Failure and error both close the dialog and show the same network message,
                    // and neither calls the listener.
                    dialog.dismiss();
                    T.showShort(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .error((code, msg) -> {
                    dialog.dismiss();
                    T.showShort(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .build()
                .post();
    }

    public void setOnSignSubmitCompleteListener(OnSignSubmitCompleteListener onSignSubmitCompleteListener) {
        this.onSignSubmitCompleteListener = onSignSubmitCompleteListener;
    }

    public interface OnSignSubmitCompleteListener {
        void onSignSubmitComplete(boolean isSignSuccess);
    }

}
