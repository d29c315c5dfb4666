/*
 * Drives a time-off request form: on binding it loads the signed-in employee's details and the
 * leave categories from the server, then lets the user pick dates, times, a category and a deputy,
 * attach photos, and submit. Every server call goes through RestClient with isEncryption(true),
 * and each success handler decrypts the response with AES256Cipher before fastjson parses it into
 * a bean. Changes to the start and end fields and to the category go through setData or
 * dispatcherChoiceItem, which call getSysDaysOff to refresh taken and available hours from what
 * the form currently shows. The deputy ID field is debounced by ConnectTimeOut before
 * searchEEIDInfo fills in the deputy name. insertTimeoffForm posts all form text plus the picked
 * photo paths once onClick finds every required field filled.
 */
package com.zentaria.dallas_mo.timeoff;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.CompleteEmergeGridView;
import com.zentaria.dallas_core.ui.view.DatePickerDialog;
import com.zentaria.dallas_core.ui.view.TimePickerDialog;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.adapter.PhotosPickAdapter;
import com.zentaria.dallas_mo.bean.EmpBaseInfo;
import com.zentaria.dallas_mo.bean.Photo;
import com.zentaria.dallas_mo.bean.TimeOffHoursInfo;
import com.zentaria.dallas_mo.bean.TimeoffType;
import com.zentaria.dallas_mo.view.LeaveChoiceDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Acts as its own click listener for the back button, the four date and time fields, both category
 * fields, the due date and submit; onClick routes each click by view id.
 */
public class TimeOffFormFrg extends DallasFragment implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private TextView eeid;
    private TextView full_name;
    private TextView dept;
    private TextView position;
    private TextView shift;
    private TextView supervisor;
    private TextView start_date;
    private TextView start_time;
    private TextView end_date;
    private TextView end_time;
    private TextView category;
    private TextView child_category;
    private TextView hours_taken;
    private TextView available_hours;
    private EditText reason;
    private EditText delay_reason;
    private TextView delay_reason_tip;
    private EditText sub_eeid;
    private TextView sub_full_name;
    private TextView sub_due_date;
    private EditText sub_task;
    private TextView submit;
    private TextView star_start_time;
    private TextView star_end_time;
    private TextView star_category;
    private TextView star_reason;
    private TextView star_eeid;
    private TextView star_full_name;
    private TextView star_due_date;
    private TextView star_task;

    /**
     * Scratch calendar shared by selectDate and selectTime; each picker result overwrites it
     * before being formatted into a view, so it carries nothing from one pick to the next.
     */
    private Calendar newCalendar = Calendar.getInstance();

    private Activity aty;

    /**
     * Assigned only in fetchEmpInfo, on a response whose first entry has a non-empty EmpId;
     * insertTimeoffForm reads its SupervisorFlag.
     */
    EmpBaseInfo.EmpInfo empInfo;



    private Context context;

    private TimeOffFormFrg frg;

    /**
     * Latest trimmed text of the deputy ID field, written on every change and read by
     * ConnectTimeOut.onFinish when the countdown runs out.
     */
    private String sub_eeid_string;

    /**
     * Photos picked so far; the ON_CROP callback in initGridView appends one per cropped image,
     * and insertTimeoffForm sends their local paths.
     */
    private List<Photo> photos = new ArrayList<>();

    private PhotosPickAdapter pickAdapter;

    private CompleteEmergeGridView cegv_photo;

    /**
     * Leave categories grouped by parent code; fetchType replaces it with the result of filter,
     * and the category dialog lists it.
     */
    private List<Typez> typezs = new ArrayList<>();

    /**
     * Debounce timer for the deputy lookup, created in initData before the text watcher that
     * restarts it.
     */
    ConnectTimeOut keywordCTO;

    /**
     * Server codes for the chosen parent and child category, kept apart from the display text in
     * category and child_category; getSysDaysOff and insertTimeoffForm send these codes. Both stay
     * empty until fetchType succeeds or the user picks from the dialog.
     */
    private String info_category = "";

    private String info_child_category = "";

    @Override
    public Object setLayout() {
        return R.layout.time_off_form_frg;
    }

    /**
     * The order matters: initView must bind every view first, since initData sets the title, adds
     * a watcher to sub_eeid and starts requests whose callbacks write to views, and initGridView
     * needs cegv_photo.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        // Keeps the keyboard hidden when the form opens, and pans the window instead of resizing
        // it when an input takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context=getActivity();
        aty = getActivity();
        frg=this;
        initView();
        initData();
        initGridView();
    }

    /**
     * Shows picked photos in a three-column grid, and registers a global ON_CROP callback that
     * feeds new photos into the same list the adapter was built with.
     */
    private void initGridView() {
        cegv_photo.setNumColumns(3);
        pickAdapter = new PhotosPickAdapter(frg, photos, 3);
        cegv_photo.setAdapter(pickAdapter);
        //获取照片后的回调
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(Uri args) {

                // The cropped image Uri is resolved to a file path, so the Photo holds a path that
                // insertTimeoffForm can later send.
                String s = FileUtil.getRealFilePath(context, args);
                Photo photo = new Photo();
                photo.setLocalPicUrl(s);
                photos.add(photo);

                pickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the title, starts the employee and category requests without waiting on either, and
     * wires the deputy-ID debounce.
     */
    private void initData() {
        title.setText("Time Off Form");
        fetchEmpInfo();
        fetchType();

        // Debounce: look up the deputy's info once typing pauses
        keywordCTO = new ConnectTimeOut(500, 1000);
        sub_eeid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels and restarts the 500 ms countdown. Typing 1, 2, 3 quickly
                // cancels the first two countdowns, so only "123" is looked up, 500 ms after the
                // last keystroke. Clearing the field still triggers a lookup with an empty string.
                sub_eeid_string = s.toString().trim();
                keywordCTO.cancel();
                keywordCTO.start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * CountDownTimer used only as a restartable delay: onTick just logs, and onFinish hands the
     * latest deputy ID to searchEEIDInfo. Because the 1000 ms interval is longer than the 500 ms
     * total, the ticks play no part in the timing.
     */
    class ConnectTimeOut extends CountDownTimer {
        public ConnectTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d(getClass(), "left time : " + millisUntilFinished / 100);
        }

        @Override
        public void onFinish() {
            searchEEIDInfo(sub_eeid_string);
        }
    }

    /**
     * Children of the parent most recently picked in the category dialog. fetchType does not fill
     * it, so it stays empty until dispatcherChoiceItem receives a Typez; until then, tapping
     * child_category shows the no-categories toast.
     */
    private List<SubTypez> subTypezs = new ArrayList<>();

    /**
     * 查社员资料
     */
    private void searchEEIDInfo(String value) {
        keywordCTO.cancel();
        // The typed deputy ID goes into both EmpId and User, whereas every other request here
        // sends the signed-in employee's number as User.
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpId", value);
        postData.put("User", value);
        postData.put("Func", "AppWorkflowTimeoff-GetEmpBaseInfo");
        RestClient.builder().params(postData).isEncryption(true).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                EmpBaseInfo info = JSONObject.parseObject(com.zentaria.dallas_core.util.cipher.AES256Cipher.AES_Decode_Post_Default_Key(response), EmpBaseInfo.class);
                // The name is cleared before the result is checked. An ID with no match therefore
                // leaves sub_full_name empty, and the required-field check in onClick then refuses
                // to submit.
                sub_full_name.setText("");
                if (info.getList() != null) {
                    if (info.getList() != null && info.getList().size() > 0) {
                        if (!TextUtils.isEmpty(info.getList().get(0).getEmpId())) {
                            EmpBaseInfo.EmpInfo empInfo = info.getList().get(0);
                            sub_full_name.setText(empInfo.getFullName());
                        }
                    }
                }
            }
        }).failure(new IFailure() {
            // Each request handles problems the same way: a failure toasts the generic
            // server-error string, and an error toasts the message passed to onError.
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
            }
        }).build().post();
    }

    /**
     * 取AppWorkflowTimeoff-GetTimeoffType 假期类型
     */
    private void fetchType() {
        // Requests the leave categories for the signed-in employee. The raw entries come back
        // flat, one per child type, and are grouped by filter.
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpId", DallasPreference.getEmpNo());
        postData.put("User", DallasPreference.getEmpNo());
        postData.put("Func", "AppWorkflowTimeoff-GetTimeoffType");
        RestClient.builder().params(postData).isEncryption(true).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                TimeoffType timeoffType = JSONObject.parseObject(com.zentaria.dallas_core.util.cipher.AES256Cipher.AES_Decode_Post_Default_Key(response), TimeoffType.class);

                // Only a non-empty list replaces typezs and preselects the first parent and its
                // first child as defaults, copying the text to the views and the codes to
                // info_category and info_child_category. The remark is shown in delay_reason_tip
                // either way.
                if (timeoffType.getList() != null && timeoffType.getList().size() > 0) {

                    typezs = filter(timeoffType.getList());
                    category.setText(typezs.get(0).getParentText());
                    info_category = typezs.get(0).getParentCode();
                    // get(0) on the children always finds an element for filter output, because
                    // every Typez that filter builds starts with one child.
                    child_category.setText(typezs.get(0).getSubTypezs().get(0).getChildText());
                    info_child_category = typezs.get(0).getSubTypezs().get(0).getChildCode();
                }
                delay_reason_tip.setText(timeoffType.getRemark());
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
            }
        }).build().post();
    }

    // Groups consecutive entries sharing a parent code into one Typez with its child types
    private List<Typez> filter(List<TimeoffType.Type> list) {
        // Example: parent codes A, A, B, A in that order yield three Typez: A with two children, B
        // with one, then a second A with one. This happens because each entry is compared only
        // with the entry just before it, not with all earlier groups. The first entry always opens
        // a group.
        List<Typez> result = new ArrayList<>();
        int i = 0;
        if (list.size() > 0) {
            for (TimeoffType.Type type : list) {
                if (i != 0) {
                    // Same parent as the previous raw entry, so this child is appended to the last
                    // group built, which is the group the previous entry went into.
                    if (type.getParentCode().equals(list.get(i - 1).getParentCode())) {
                        SubTypez subTypez = new SubTypez();
                        subTypez.setChildCode(type.getChildCode());
                        subTypez.setChildText(type.getChildText());
                        result.get(result.size() - 1).getSubTypezs().add(subTypez);
                    } else {
                        Typez subType = new Typez();
                        subType.setParentCode(type.getParentCode());
                        subType.setParentText(type.getParentText());
                        subType.setSeq(type.getSeq());
                        SubTypez subTypez = new SubTypez();
                        subTypez.setChildCode(type.getChildCode());
                        subTypez.setChildText(type.getChildText());
                        List<SubTypez> tempList = new ArrayList<>();
                        tempList.add(subTypez);
                        subType.setSubTypezs(tempList);
                        result.add(subType);
                    }
                } else {
                    Typez subType = new Typez();
                    subType.setParentCode(type.getParentCode());
                    subType.setParentText(type.getParentText());
                    subType.setSeq(type.getSeq());
                    SubTypez subTypez = new SubTypez();
                    subTypez.setChildCode(type.getChildCode());
                    subTypez.setChildText(type.getChildText());
                    List<SubTypez> list1 = new ArrayList<>();
                    list1.add(subTypez);
                    subType.setSubTypezs(list1);
                    result.add(subType);
                }
                i++;
            }

        }
        return result;
    }

    /**
     * Parent leave category with its ordered child list, built by filter. As a non-static inner
     * class, each instance holds a reference to the enclosing fragment. Seq is copied from the
     * first raw entry of its group and is not read anywhere in this class.
     */
    public class Typez {
        private String ParentCode;
        private String ParentText;
        private String Seq;
        private List<SubTypez> subTypezs;

        public List<SubTypez> getSubTypezs() {
            return subTypezs;
        }

        public void setSubTypezs(List<SubTypez> subTypezs) {
            this.subTypezs = subTypezs;
        }

        public String getParentCode() {
            return ParentCode;
        }

        public void setParentCode(String parentCode) {
            ParentCode = parentCode;
        }

        public String getParentText() {
            return ParentText;
        }

        public void setParentText(String parentText) {
            ParentText = parentText;
        }

        public String getSeq() {
            return Seq;
        }

        public void setSeq(String seq) {
            Seq = seq;
        }
    }

    /**
     * Child category code and display text. Lists of these go to LeaveChoiceDialogView for the
     * child dialog, and dispatcherChoiceItem tells them apart from Typez by instanceof.
     */
    public class SubTypez {
        private String ChildCode;
        private String ChildText;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public String getChildText() {
            return ChildText;
        }

        public void setChildText(String childText) {
            ChildText = childText;
        }
    }

    /**
     * Loads the signed-in employee's record. Only when the first entry has a non-empty EmpId does
     * it store that entry in empInfo and fill the read-only header fields.
     */
    private void fetchEmpInfo() {
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpId", DallasPreference.getEmpNo());
        postData.put("User", DallasPreference.getEmpNo());
        postData.put("Func", "AppWorkflowTimeoff-GetEmpBaseInfo");
        RestClient.builder().params(postData).isEncryption(true).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                EmpBaseInfo info = JSONObject.parseObject(com.zentaria.dallas_core.util.cipher.AES256Cipher.AES_Decode_Post_Default_Key(response), EmpBaseInfo.class);

                if (info.getList() != null && info.getList().size() > 0) {
                    if (!TextUtils.isEmpty(info.getList().get(0).getEmpId())) {
                        empInfo = info.getList().get(0);
                        eeid.setText(empInfo.getEmpId());
                        full_name.setText(empInfo.getFullName());
                        dept.setText(empInfo.getDeptCode());
                        position.setText(empInfo.getPositionCode());
                        shift.setText(empInfo.getShiftCode());
                        supervisor.setText(empInfo.getSupervisorName());
                        // The schedule start and end become the default times, so the user may
                        // only need to pick the dates.
                        start_time.setText(empInfo.getScheduleStartTime());
                        end_time.setText(empInfo.getScheduleEndTime());
                    }
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
            }
        }).build().post();
    }

    /**
     * Binds every view, routes the clickable ones to onClick, and marks the required labels.
     */
    private void initView() {

        btn_back = (Button) $(R.id.btn_back);
        title = (TextView) $(R.id.title);
        eeid = (TextView) $(R.id.eeid);
        full_name = (TextView) $(R.id.full_name);
        dept = (TextView) $(R.id.dept);
        position = (TextView) $(R.id.position);
        shift = (TextView) $(R.id.shift);
        supervisor = (TextView) $(R.id.supervisor);
        start_date = (TextView) $(R.id.start_date);
        start_time = (TextView) $(R.id.start_time);
        end_date = (TextView) $(R.id.end_date);
        end_time = (TextView) $(R.id.end_time);
        category = (TextView) $(R.id.category);
        child_category = (TextView) $(R.id.child_category);
        hours_taken = (TextView) $(R.id.hours_taken);
        available_hours = (TextView) $(R.id.available_hours);
        reason = (EditText) $(R.id.reason);
        delay_reason = (EditText) $(R.id.delay_reason);
        delay_reason_tip = (TextView) $(R.id.delay_reason_tip);
        sub_eeid = (EditText) $(R.id.sub_eeid);
        sub_full_name = (TextView) $(R.id.sub_full_name);
        sub_due_date = (TextView) $(R.id.sub_due_date);
        sub_task = (EditText) $(R.id.sub_task);
        submit = (TextView) $(R.id.submit);
        cegv_photo = (CompleteEmergeGridView) $(R.id.cegv_photo);

        star_start_time = (TextView) $(R.id.star_start_time);
        star_end_time = (TextView) $(R.id.star_end_time);
        star_category = (TextView) $(R.id.star_category);
        star_reason = (TextView) $(R.id.star_reason);
        star_eeid = (TextView) $(R.id.star_eeid);
        star_full_name = (TextView) $(R.id.star_full_name);
        star_due_date = (TextView) $(R.id.star_due_date);
        star_task = (TextView) $(R.id.star_task);



        btn_back.setOnClickListener(this);
        start_date.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_date.setOnClickListener(this);
        end_time.setOnClickListener(this);
        category.setOnClickListener(this);
        child_category.setOnClickListener(this);
        sub_due_date.setOnClickListener(this);
        submit.setOnClickListener(this);

        // star reads each label's current text, so it must run after binding, and it appends to
        // whatever text the layout gave the label.
        star(star_start_time);
        star(star_end_time);
        star(star_category);
        star(star_reason);
        star(star_eeid);
        star(star_full_name);
        star(star_due_date);
        star(star_task);
    }

    // Appends a red "*" marking a required field
    private void star(TextView v) {
        // The span covers only the last character, the added star. A label "Reason" becomes
        // "Reason*", length 7, so the span runs from index 6 to 7.
        String add_star = v.getText().toString() + "*";
        SpannableString sp = new SpannableString(add_star);
        // A ClickableSpan rather than a plain color span: updateDrawState paints it red with no
        // underline or shadow, and onClick only makes the tap highlight transparent.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget)
                            .setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        sp.setSpan(clickableSpan, add_star.length() - 1, add_star.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        v.setText(sp);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it, onClick
        // would never run and the highlight setting would not apply.
        v.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.start_date) {
            selectDate(R.id.start_date);
        } else if (id == R.id.start_time) {
            selectTime(R.id.start_time);
        } else if (id == R.id.end_date) {
            selectDate(R.id.end_date);
        } else if (id == R.id.end_time) {
            selectTime(R.id.end_time);
        } else if (id == R.id.category) {
            // category opens the grouped parent list, and child_category opens the children of the
            // last parent chosen.
            selectCategoryType(typezs);
        } else if (id == R.id.child_category) {
            selectCategoryType(subTypezs);
        } else if (id == R.id.sub_due_date) {
            selectDate(R.id.sub_due_date);
        } else if (id == R.id.submit) {
            // Checks eeid, the four date and time fields, category, reason and the deputy fields.
            // child_category, hours_taken and delay_reason are not checked, so any of them may be
            // sent empty.
            if (TextUtils.isEmpty(eeid.getText().toString()) || TextUtils.isEmpty(start_date.getText().toString())
                    || TextUtils.isEmpty(start_time.getText().toString()) || TextUtils.isEmpty(end_date.getText().toString())
                    || TextUtils.isEmpty(end_time.getText().toString()) || TextUtils.isEmpty(category.getText().toString())
                    || TextUtils.isEmpty(reason.getText().toString()) || TextUtils.isEmpty(sub_eeid.getText().toString())
                    || TextUtils.isEmpty(sub_full_name.getText().toString()) || TextUtils.isEmpty(sub_due_date.getText().toString())
                    || TextUtils.isEmpty(sub_task.getText().toString())) {
                ToastUtils.showShort(aty, "ALL \"*\" Info should be input");
            } else {
                insertTimeoffForm();
            }
        }
    }

    /**
     * 新增请假单
     */
    private void insertTimeoffForm() {
        // empInfo is read below; in this class it is assigned in fetchEmpInfo, the same place that
        // sets the eeid text, which onClick requires to be non-empty.
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpId", DallasPreference.getEmpNo());
        postData.put("FormType", "9946");
        postData.put("SupervisorFlag", empInfo.getSupervisorFlag());
        // StartTime and EndTime are each a date text, one space, then a time text, the same shape
        // getSysDaysOff sends, so the server receives the range whose hours were last shown.
        postData.put("StartTime", String.format("%s %s", start_date.getText().toString(), start_time.getText().toString()));
        postData.put("EndTime", String.format("%s %s", end_date.getText().toString(), end_time.getText().toString()));
        // LeaveHours is whatever getSysDaysOff last wrote into hours_taken; it is not recomputed
        // here.
        postData.put("LeaveHours", hours_taken.getText().toString());
        postData.put("LeaveType", info_category);
        postData.put("ChildType", info_child_category);
        postData.put("LeaveReason", reason.getText().toString());
        postData.put("DelayReason", delay_reason.getText().toString());
        postData.put("DeputyNo",sub_eeid.getText().toString());
        postData.put("DeputyName",sub_full_name.getText().toString());
        postData.put("DueDate", sub_due_date.getText().toString());
        postData.put("DueTask", sub_task.getText().toString());
        postData.put("User", DallasPreference.getEmpNo());
        postData.put("Func", "AppWorkflowTimeoff-InsertTimeoffFormSpv2");

        // Only local file paths are collected and handed to RestClient through bitmap; with no
        // photos picked, the list is empty.
        List<String> urlList = new ArrayList<>();

        for(Photo photo : photos){
            urlList.add(photo.getLocalPicUrl());
        }

        RestClient.builder().params(postData).isEncryption(true).bitmap(urlList).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                CommonResult commonResult = JSONObject.parseObject(com.zentaria.dallas_core.util.cipher.AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);

                ToastUtils.showShort(context, commonResult.getMsg());

                // The server message is shown on every success response, but the form closes only
                // when IsOK is "1"; otherwise the user stays on the filled form.
                if ("1".equals(commonResult.getIsOK())) {
                    pop();
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
            }
        }).build().post();
    }

    /**
     * Takes Object so that both typezs and subTypezs can be passed; the raw List goes straight to
     * LeaveChoiceDialogView. An empty list shows a toast instead of a dialog.
     */
    private void selectCategoryType(Object objects) {
        List list = (List) objects;

        if(list.size()>0) {
            LeaveChoiceDialogView leaveChoiceDialogView = new LeaveChoiceDialogView(context, list);
            leaveChoiceDialogView.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {
                @Override
                public void onLeaveChoiceItemClick(Object object) {
                    // Hours are requested again after the codes change, since getSysDaysOff sends
                    // LeaveType and ChildType.
                    dispatcherChoiceItem(object);
                    getSysDaysOff();
                }
            });

            if (!leaveChoiceDialogView.isShowing()) {
                leaveChoiceDialogView.show();
            }
        }else{
            ToastUtils.showShort(context,"Have no time off categories");
        }
    }

    /**
     * Picking a parent resets the child to that parent's first child and makes its children the
     * list for the next child dialog. Picking a child changes only the child text and code and
     * leaves the parent as it is.
     */
    private void dispatcherChoiceItem(Object object) {
        if (object instanceof Typez) {
            Typez typez = (Typez) object;
            category.setText(typez.getParentText());
            child_category.setText(typez.getSubTypezs().get(0).getChildText());
            info_category = typez.getParentCode();
            info_child_category = typez.getSubTypezs().get(0).getChildCode();
            subTypezs = typez.getSubTypezs();
        } else if (object instanceof SubTypez) {
            SubTypez subTypez = (SubTypez) object;
            child_category.setText(subTypez.getChildText());
            info_child_category = subTypez.getChildCode();

        }
    }

    /**
     * 选择日期
     * @param dateEditText id of the view that receives the date
     */
    private void selectDate(final int dateEditText) {
        // The picker's month, day and year are joined as numbers without padding: month 3 and day
        // 7 give "3/7/" followed by the year. DateUtils.StringToCalendar parses that, the result
        // is rendered with the MM/dd/yyyy pattern, and setData routes it by the target view id.
        DatePickerDialog builder = new DatePickerDialog(context);
        builder.setOnDialogListener(new DatePickerDialog.OnDialogListener() {
            @Override
            public void onPositiveButton(int year, int monthOfYear, int dayOfMonth) {
                String calendar1 = Integer.toString(monthOfYear) + "/" + Integer.toString(dayOfMonth) + "/" + Integer.toString(year);
                newCalendar = DateUtils.StringToCalendar(calendar1);
                setData(dateEditText, DateUtils.toTime(newCalendar.getTimeInMillis(), "MM/dd/yyyy"));
            }
        });
        builder.show();
    }

    /**
     * Same round trip for times: hour 9 and minute 5 join to "9:5", which
     * DateUtils.StringToTimeCalendar parses and toTime renders with the HH:mm pattern. The target
     * id is also passed to the TimePickerDialog constructor.
     */
    private void selectTime(final int timeEditText) {
        TimePickerDialog builder = new TimePickerDialog(context, timeEditText);
        builder.setOnTimeDialogListener(new TimePickerDialog.OnTimeDialogListener() {
            @Override
            public void onPositiveButton(int hour, int minutes) {
                String calendar1 = Integer.toString(hour) + ":" + Integer.toString(minutes);
                newCalendar = DateUtils.StringToTimeCalendar(calendar1);
                setData(timeEditText, DateUtils.toTime(newCalendar.getTimeInMillis(), "HH:mm"));
            }
        });
        builder.show();
    }

    /**
     * Writes the value to the view matching the id. A change to any start or end field requests
     * hours again, while the deputy due date does not; any other id is ignored.
     */
    private void setData(int time, String value) {
        if (time == R.id.start_date) {
            start_date.setText(value);
            getSysDaysOff();
        } else if (time == R.id.start_time) {
            start_time.setText(value);
            getSysDaysOff();
        } else if (time == R.id.end_date) {
            end_date.setText(value);
            getSysDaysOff();
        } else if (time == R.id.end_time) {
            end_time.setText(value);
            getSysDaysOff();
        } else if (time == R.id.sub_due_date) {
            sub_due_date.setText(value);
        }
    }

    /**
     * 获取本次假期时长分析
     */
    private void getSysDaysOff() {
        // Sends whatever the four fields show, even if some are still blank: with no start date
        // and a start time of "08:00", LeaveStartTime is " 08:00".
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpId", DallasPreference.getEmpNo());
        postData.put("LeaveStartTime", String.format("%s %s", start_date.getText().toString(), start_time.getText().toString()));
        postData.put("LeaveEndTime", String.format("%s %s", end_date.getText().toString(), end_time.getText().toString()));
        postData.put("LeaveType", info_category);
        postData.put("ChildType", info_child_category);
        postData.put("User", DallasPreference.getEmpNo());
        postData.put("Func", "AppWorkflowTimeoff-GetTimeoffHours");
        RestClient.builder().params(postData).isEncryption(true).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                TimeOffHoursInfo timeOffHoursInfo = JSONObject.parseObject(com.zentaria.dallas_core.util.cipher.AES256Cipher.AES_Decode_Post_Default_Key(response), TimeOffHoursInfo.class);

                // The hours views change only when IsOK is "1", so a rejected range leaves the
                // previous taken and available values on screen.
                if ("1".equals(timeOffHoursInfo.getIsOK())) {
                    hours_taken.setText(timeOffHoursInfo.getTakenHours());
                    available_hours.setText(timeOffHoursInfo.getAvailableHours());
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
            }
        }).build().post();
    }

    /**
     * Returns false, so this fragment does not consume the back press; the on-screen back button
     * calls pop() from onClick instead.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
