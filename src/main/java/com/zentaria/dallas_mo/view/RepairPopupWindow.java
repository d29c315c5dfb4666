/*
 * Builds and runs a pop-up form for accepting or rejecting a repair order and posting the result.
 * Nothing is inflated until setOnData gets a non-null callback, which calls addView and then
 * setStyles. After that, showAtLocation dims the host activity and onDismiss restores it. The rsm
 * value picks the scoring mode: "APP" shows three star ratings, "RSM" shows a four-choice radio
 * group. The accept/reject choice (checkResult) and the radio score (checkResultForRsm) are shared
 * fields that the listeners update and submitData reads, and a successful post reports back
 * through OnGetData.
 */
package com.zentaria.dallas_mo.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.RepairOrderDetailList;

import java.util.ArrayList;
import java.util.List;

public class RepairPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity context;
    private View popupView;
    private EditText edit_content;
    private Button btn_submit;
    private RadioGroup radio_group, radio_group_rsm;
    private RadioButton radio_button_01, radio_button_02;
    private RadioButton radio_button_rsm_01, radio_button_rsm_02, radio_button_rsm_03, radio_button_rsm_04;
    private TextView tv_rating_01, tv_rating_02, tv_rating_03;
    private RatingBar ratingBar01, ratingBar02, ratingBar03;
    private RelativeLayout rl_app_01, rl_app_02, rl_app_03;
    private OnGetData onGetData;
    private ProgressDialog pDialog;
    /**
     * rsm selects the form type and is also sent as FormType; checkResult holds "1" for accept and
     * "0" for reject and is sent as ActionFlag.
     */
    private String rsm, formNo, checkResult;
    private float density;
    /**
     * The radio listener maps the buttons in reverse: rsm_01 gives "4" and rsm_04 gives "1". The
     * default "1" matches rsm_04, which addView checks before any listener is attached.
     */
    private String checkResultForRsm = "1";//RSM的评分，为1、2、3、4中的一个
    /**
     * Filled by addView with five score-to-label pairs, scores "1" to "5", which the rating
     * listeners look up by their first digit.
     */
    private List<RepairOrderDetailList> repairList = new ArrayList<>();

    /**
     * Only stores the arguments and the screen density; the view is built later in setOnData.
     */
    public RepairPopupWindow(Activity context, String rsm, String formNo, String checkResult) {
        super(context);
        this.context = context;
        this.rsm = rsm;
        this.formNo = formNo;
        this.checkResult = checkResult;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inflates the layout and sets its starting state from checkResult and rsm before wiring
     * listeners. Because the listeners are attached afterwards, these first setChecked and
     * setRating calls do not change the fields or the labels.
     */
    private void addView(Activity context) {
        popupView = context.getLayoutInflater().inflate(R.layout.aty_form_repair_popupwindow, null);
        radio_group = popupView.findViewById(R.id.radio_group);
        radio_group_rsm = popupView.findViewById(R.id.radio_group_rsm);
        radio_button_01 = popupView.findViewById(R.id.radio_button_01);
        radio_button_02 = popupView.findViewById(R.id.radio_button_02);
        radio_button_rsm_01 = popupView.findViewById(R.id.radio_button_rsm_01);
        radio_button_rsm_02 = popupView.findViewById(R.id.radio_button_rsm_02);
        radio_button_rsm_03 = popupView.findViewById(R.id.radio_button_rsm_03);
        radio_button_rsm_04 = popupView.findViewById(R.id.radio_button_rsm_04);
        ratingBar01 = popupView.findViewById(R.id.ratingBar01);
        ratingBar02 = popupView.findViewById(R.id.ratingBar02);
        ratingBar03 = popupView.findViewById(R.id.ratingBar03);
        tv_rating_01 = popupView.findViewById(R.id.tv_rating_01);
        tv_rating_02 = popupView.findViewById(R.id.tv_rating_02);
        tv_rating_03 = popupView.findViewById(R.id.tv_rating_03);
        edit_content = popupView.findViewById(R.id.edit_content);
        btn_submit = popupView.findViewById(R.id.btn_submit);
        rl_app_01 = popupView.findViewById(R.id.rl_app_01);
        rl_app_02 = popupView.findViewById(R.id.rl_app_02);
        rl_app_03 = popupView.findViewById(R.id.rl_app_03);
        //每个评分对应的文字描述
        for (int i = 0; i < 5; i++) {
            RepairOrderDetailList repairOrderDetailList = new RepairOrderDetailList();
            switch (i) {
                case 0:
                    repairOrderDetailList.setScore("1");
                    repairOrderDetailList.setDescrip("不驗收");
                    break;
                case 1:
                    repairOrderDetailList.setScore("2");
                    repairOrderDetailList.setDescrip("待改善");
                    break;
                case 2:
                    repairOrderDetailList.setScore("3");
                    repairOrderDetailList.setDescrip("一般");
                    break;
                case 3:
                    repairOrderDetailList.setScore("4");
                    repairOrderDetailList.setDescrip("滿意");
                    break;
                case 4:
                    repairOrderDetailList.setScore("5");
                    repairOrderDetailList.setDescrip("很滿意");
                    break;
            }
            repairList.add(repairOrderDetailList);
        }
        ratingBar01.setRating(1);
        ratingBar02.setRating(1);
        ratingBar03.setRating(1);
        // Opening with checkResult "0" (reject) in RSM mode forces the lowest choice and locks the
        // other three. This matches what the radio_group listener does when reject is picked
        // later.
        if (TextUtils.equals(checkResult, "0")) {
            radio_button_02.setChecked(true);
            if (TextUtils.equals(rsm, "RSM")) {
                radio_button_rsm_04.setChecked(true);
                radio_button_rsm_01.setClickable(false);
                radio_button_rsm_02.setClickable(false);
                radio_button_rsm_03.setClickable(false);
                radio_button_rsm_01.setButtonDrawable(R.drawable.form_repair_check_gray);
                radio_button_rsm_02.setButtonDrawable(R.drawable.form_repair_check_gray);
                radio_button_rsm_03.setButtonDrawable(R.drawable.form_repair_check_gray);
            }
        } else if (TextUtils.equals(checkResult, "1")) {
            radio_button_01.setChecked(true);
        }
        // Any rsm other than "APP" or "RSM" leaves both sections as the layout defines them.
        if (TextUtils.equals(rsm, "APP")) {
            radio_group_rsm.setVisibility(View.GONE);
            rl_app_01.setVisibility(View.VISIBLE);
            rl_app_02.setVisibility(View.VISIBLE);
            rl_app_03.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(rsm, "RSM")) {
            radio_group_rsm.setVisibility(View.VISIBLE);
            rl_app_01.setVisibility(View.GONE);
            rl_app_02.setVisibility(View.GONE);
            rl_app_03.setVisibility(View.GONE);
        }
        ratingBar01.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The first character of the float text is used as the score, for example 3.0
                // gives "3.0" and then "3", which selects the label at index 2. Any value below 1
                // (such as 0.5, which gives "0") shows the score-1 label and snaps the bar back to
                // 1. That snap calls this listener again with 1.0, which sets the same label.
                if (TextUtils.equals("0", Float.toString(v).substring(0, 1))) {
                    tv_rating_01.setText(repairList.get(0).getDescrip());
                    ratingBar01.setRating(Float.parseFloat(repairList.get(0).getScore()));
                } else {
                    // Half values round down by truncation, for example 2.5 gives "2".
                    for (int i = 0; i < repairList.size(); i++) {
                        if (TextUtils.equals(repairList.get(i).getScore(), Float.toString(v).substring(0, 1))) {
                            tv_rating_01.setText(repairList.get(i).getDescrip());
                        }
                    }
                }
            }
        });
        ratingBar02.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same rule as the first bar: a leading "0" resets the bar to 1, and otherwise the
                // first digit selects the label.
                if (TextUtils.equals("0", Float.toString(v).substring(0, 1))) {
                    tv_rating_02.setText(repairList.get(0).getDescrip());
                    ratingBar02.setRating(Float.parseFloat(repairList.get(0).getScore()));
                } else {
                    for (int i = 0; i < repairList.size(); i++) {
                        if (TextUtils.equals(repairList.get(i).getScore(), Float.toString(v).substring(0, 1))) {
                            tv_rating_02.setText(repairList.get(i).getDescrip());
                        }
                    }
                }
            }
        });
        ratingBar03.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                System.out.println("=====" + Float.toString(v));
                // Same first-digit lookup as the other two bars.
                if (TextUtils.equals("0", Float.toString(v).substring(0, 1))) {
                    tv_rating_03.setText(repairList.get(0).getDescrip());
                    ratingBar03.setRating(Float.parseFloat(repairList.get(0).getScore()));
                } else {
                    for (int i = 0; i < repairList.size(); i++) {
                        if (TextUtils.equals(repairList.get(i).getScore(), Float.toString(v).substring(0, 1))) {
                            tv_rating_03.setText(repairList.get(i).getDescrip());
                        }
                    }
                }
            }
        });
        // Switching to reject (radio_button_02) also checks rsm_04. That fires the rsm listener
        // and sets the score back to "1", so a rejected RSM form always carries the lowest score.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_button_01) {
                    checkResult = "1";
                    radio_button_rsm_01.setClickable(true);
                    radio_button_rsm_02.setClickable(true);
                    radio_button_rsm_03.setClickable(true);
                    radio_button_rsm_01.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                    radio_button_rsm_02.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                    radio_button_rsm_03.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                } else if (checkedId == R.id.radio_button_02) {
                    checkResult = "0";
                    radio_button_rsm_04.setChecked(true);
                    radio_button_rsm_01.setClickable(false);
                    radio_button_rsm_02.setClickable(false);
                    radio_button_rsm_03.setClickable(false);
                    radio_button_rsm_01.setButtonDrawable(R.drawable.form_repair_check_gray);
                    radio_button_rsm_02.setButtonDrawable(R.drawable.form_repair_check_gray);
                    radio_button_rsm_03.setButtonDrawable(R.drawable.form_repair_check_gray);
                }
            }
        });
        radio_group_rsm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_button_rsm_01) {
                    checkResultForRsm = "4";
                } else if (checkedId == R.id.radio_button_rsm_02) {
                    checkResultForRsm = "3";
                } else if (checkedId == R.id.radio_button_rsm_03) {
                    checkResultForRsm = "2";
                } else if (checkedId == R.id.radio_button_rsm_04) {
                    checkResultForRsm = "1";
                }
            }
        });
        // The button is handled in onClick, which applies the RSM comment rule before calling
        // submitData.
        btn_submit.setOnClickListener(this);
        // The popup's content is set only here, so the window has no view until setOnData has run
        // with a non-null callback.
        setContentView(popupView);
    }

    /**
     * Posts the form through RestClient with the progress dialog shown. Every outcome (success,
     * error or failure) closes the dialog first.
     */
    private void submitData() {
        showDialog();
        RestClient.builder()
                .params("Func", "HR-SubmitRepairCheck")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("FormNo", formNo)
                .params("FormType", rsm)
                .params("ActionFlag", checkResult)
                .params("ScoreTime", rsm.equals("APP") ? Float.toString(ratingBar01.getRating()).substring(0, 1) : "")
                .params("ScoreEffect", rsm.equals("APP") ? Float.toString(ratingBar02.getRating()).substring(0, 1) : "")
                .params("ScoreService", rsm.equals("APP") ? Float.toString(ratingBar03.getRating()).substring(0, 1) : "")
                .params("Score", !rsm.equals("APP") ? checkResultForRsm : "")
                .params("Content", edit_content.getText().toString().trim())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        closeDialog();
                        // The response body is AES-decoded with the library's default key before
                        // it is parsed as JSON into CommonResult.
                        CommonResult submitResult = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        // Only IsOK "1" notifies the caller and closes the popup. Any other value
                        // shows the server message and leaves the form open so it can be sent
                        // again.
                        if (TextUtils.equals(submitResult.getIsOK(), "1")) {
                            ToastUtils.show(context, submitResult.getMsg(), Toast.LENGTH_LONG);
                            onGetData.onDataCallBack(true);
                            dismiss();
                        } else {
                            ToastUtils.show(context, submitResult.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        closeDialog();
                        ToastUtils.show(context, msg, Toast.LENGTH_LONG);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        ToastUtils.show(context, R.string.server_error, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .post();
    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // Skips creation while a dialog already exists, so repeated submits do not stack dialogs.
        // closeDialog sets the field back to null so the next call creates a fresh one.
        if (null == pDialog) {
            // The HOLO_LIGHT theme constant is used only on Honeycomb and later; older devices get
            // the default ProgressDialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this.context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this.context);
            }
            pDialog.setMessage(context.getString(R.string.loding));
            pDialog.show();
        }
    }

    /**
     * 关闭提示框
     */
    private void closeDialog() {
        if (null != pDialog) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * 设置回调
     */
    public void setOnData(OnGetData onGetData) {
        this.onGetData = onGetData;
        if (null != onGetData) {
            addView(context);
            setStyles();
        }
    }

    /**
     * 设置PopupWindow弹出的样式
     */
    private void setStyles() {
        // The width is the first value from AppUtil.getWindowWH less 1 dp (density pixels). If
        // that throws, the method returns at once and skips focus, outside-touch, the touch
        // listener, the animation, the background and the dismiss listener.
        try {
            setWidth((int) (AppUtil.getWindowWH().get(0).intValue() - 1 * density));
        } catch (Exception e) {
            return;
        }
        setFocusable(true);
        setOutsideTouchable(true);
        // A finger lifted above the top of the ll_share view closes the popup. The listener
        // returns true for every event, so all touches on the content view are consumed here.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popupView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(R.style.take_photo_anim);
        // A fully transparent background drawable is set together with outside-touch.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);
    }

    /**
     * 设置窗口显示的位置
     *
     * @param parent  相对某个控件的位置（参考属性）
     * @param gravity 相对按钮的位置
     * @param x       X轴
     * @param y       Y轴
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host activity to 0.6 before showing; onDismiss puts it back to 1.
        setBackgroundAlpha(0.6f);       //设置屏幕透明度
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 当popupWindow消失时，使背景透明度恢复正常
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * 设置屏幕背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//移除背景变暗
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//此Window的后面的window显示为昏暗的颜色
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * 自定义监听接口
     */
    public interface OnGetData {
        /**
         * Called with true only after the server returns IsOK "1".
         */
        void onDataCallBack(boolean ok);
    }

    @Override
    public void onClick(View v) {
        // In RSM mode, a score of "2" or "1" needs a non-empty comment before submitting. Because
        // reject forces score "1", every RSM rejection needs one. Scores "3" and "4", and all APP
        // submissions, go straight to submitData.
        if (v.getId() == R.id.btn_submit) {
            if (TextUtils.equals(rsm, "RSM")) {
                if (TextUtils.equals(checkResultForRsm, "2") || TextUtils.equals(checkResultForRsm, "1")) {
                    if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                        ToastUtils.show(context, "请说明您的意见!", Toast.LENGTH_LONG);
                    } else {
                        submitData();
                    }
                } else {
                    submitData();
                }
            } else {
                submitData();
            }
        }
    }
}
