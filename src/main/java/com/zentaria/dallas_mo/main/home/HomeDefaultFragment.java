/*
 * Shows the signed-in employee's visiting card. onBindView records today's date, binds the views
 * through initView and then calls initData, which posts one request keyed by the employee number.
 * A reply with IsOK "1" fills five text views from the first list entry; any other reply, a
 * failure or an error shows a short toast instead.
 */
package com.zentaria.dallas_mo.main.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.Calendar;

public class HomeDefaultFragment extends BottomItemFragment implements View.OnClickListener {
    private TextView tv_month;
    private MyGridView gv_calender;
    private TextView tv_empid;
    private TextView tv_eeid;
    private TextView tv_dept;
    private TextView tv_position;
    private LinearLayout ll_illustration;
    private LinearLayout ll_calendar;

    private String[] weekInfo = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private int pressedPos = -1;

    private Calendar newCalendar;

    private CalendarBaseSp2 calendarBase;

    private String timeForDay;
    private long curMonth;

    private ImageView iv_scan;
    private TextView tv_mail;
    private MyGridView gv_week;
    private Context context;

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_agency;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        newCalendar = Calendar.getInstance();
        curMonth = newCalendar.getTimeInMillis();
        // Formatted as yyyy/MM/dd, unlike the MM/dd/yyyy form HomeContractFragment sends.
        timeForDay = DateUtils.toTime(curMonth, "yyyy/MM/dd");
        initView();
        initData();
    }

    /**
     * Looks up the card views and registers this fragment as click listener for the week and scan
     * buttons; the scan button and the calendar block are then set GONE, so they take no space in
     * the layout.
     */
    private void initView() {
        tv_month = $(R.id.tv_month);
        tv_empid = $(R.id.tv_empid);
        tv_eeid = $(R.id.tv_eeid);
        tv_dept = $(R.id.tv_dept);
        tv_position = $(R.id.tv_position);
        tv_mail = $(R.id.tv_mail);
        gv_week = $(R.id.gv_week);

        gv_calender = $(R.id.gv_calender);
        ll_illustration = $(R.id.ll_illustration);
        $(R.id.last_week).setOnClickListener(this);
        $(R.id.next_week).setOnClickListener(this);
        $(R.id.iv_scan).setOnClickListener(this);

        iv_scan =  $(R.id.iv_scan);
        iv_scan.setVisibility(View.GONE);
        ll_calendar = $(R.id.ll_calendar);
        ll_calendar.setVisibility(View.GONE);

    }


    /**
     * Posts the visiting card request. Only a reply with IsOK "1" and a non-empty list changes the
     * views; such a reply with an empty list leaves them as laid out, and every other outcome ends
     * in a toast.
     */
    private void initData() {

        //获取vistingcard
        RestClient.builder()
            .params("EmpNo", DallasPreference.getEmpNo())
            .params("Func", "AppFulltimeHomepage-GetEmpVistingCard")
            .success(new ISuccess() {
                @Override
                public void onSuccess(String response) {
                    // The body is AES-decoded with the default key before fastjson parses it into
                    // HomeDeptBean.
                    response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                    HomeDeptBean homeDeptBean = JSONObject.parseObject(response, HomeDeptBean.class);
                    if(TextUtils.equals(homeDeptBean.getIsOK(), "1")) {
                        if(homeDeptBean.getList() != null && homeDeptBean.getList().size() > 0){
                            // Only the first list entry is shown; any further entries are ignored.
                            tv_empid.setText(homeDeptBean.getList().get(0).getEmpId());
                            tv_eeid.setText(homeDeptBean.getList().get(0).getEeid());
                            tv_dept.setText(homeDeptBean.getList().get(0).getDept());
                            tv_position.setText(homeDeptBean.getList().get(0).getPosition());
                            tv_mail.setText(homeDeptBean.getList().get(0).getMail());
                        }
                    } else {
                        // Shows the server's Msg text when IsOK is not "1".
                        ToastUtils.showShort(getContext(), homeDeptBean.getMsg());
                    }
                }
            })
            .failure(new IFailure() {
                @Override
                public void onFailure() {
                    // Failure shows the app's fixed server_error string, while error shows the
                    // message passed with the code.
                    ToastUtils.showShort(getContext(), R.string.server_error);
                }
            })
            .error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(getContext(), msg);
                }
            })
            .build()
            .post();

    }


    @Override
    public void onClick(View v) {

    }
}
