/*
 * Shows TAT figures in a scrollable table with a locked first row and column. The table is built
 * in zone or station mode, chosen with a radio group. Each load posts an encrypted request,
 * decrypts the reply with AES256Cipher, parses it with fastjson, and rebuilds the table inside
 * contentView. A filter panel sets filterProjectCode and filterZoneCode. refresh() reuses those
 * filters, both from the refresh button and when the countdown timer ends. Tapping a data cell
 * opens TatBeeDetailFrg with the clicked cell, the active filter and the cutoff time currently
 * shown.
 */
package com.zentaria.dallas_mo.tat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.TATProjectBeanX;
import com.zentaria.dallas_core.bean.TATStationBean;
import com.zentaria.dallas_core.bean.TATZoneBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.MinPickerDialog;
import com.zentaria.dallas_core.ui.view.TATPopupWindow;
import com.zentaria.dallas_core.ui.view.locktableview.LockTableView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Countdown that shows the remaining time as four single-digit views and reloads the table when it
 * ends; only one instance is kept in refreshCTO.
 */
public class TatBeeFrg extends DallasFragment implements View.OnClickListener { class ConnectTimeOut extends CountDownTimer { public ConnectTimeOut(long millisInFuture, long countDownInterval) { super(millisInFuture, countDownInterval); }
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into whole minutes and seconds, for example 605000 ms
            // gives 605 s, then "10" and "05", shown as 1, 0, 0, 5. The %02d padding guarantees at
            // least two characters, so both substring calls are valid. If 100 or more minutes
            // remain, min has three characters and tv_min2 shows the last two.
            long temp = millisUntilFinished / 1000;
            String min = String.format("%02d", (int) (temp / 60));
            String s = String.format("%02d", (int) (temp % 60));
            tv_min1.setText(min.substring(0, 1));
            tv_min2.setText(min.substring(1));
            tv_s1.setText(s.substring(0, 1));
            tv_s2.setText(s.substring(1));

        }
        @Override
        public void onFinish() {
            // Reloads using whichever mode is checked and the saved filters.
            refresh();
        }
    }

    private TextView title;
    private Button btn_back;
    private ImageView img_suspend;
    private RadioGroup rg_bee;
    private RadioButton rb_zone, rb_station;
    private TextView tv_refresh_time;
    private TextView tv_refresh;
    private LinearLayout contentView;
    private Activity aty;
    private Context context;
    /**
     * Filter panel; null means the next openPanel call builds a fresh one. It is cleared on a mode
     * switch and after searchData.
     */
    TATPopupWindow popupWindow;
    private LockTableView mLockTableView;
    private TextView tv_min1, tv_min2, tv_s1, tv_s2;
    private LinearLayout ll_time;
    /**
     * The active countdown. It is cancelled in onDestroyView, and showMinPanel replaces it only
     * while it is non-null.
     */
    ConnectTimeOut refreshCTO;
    private TatBeeFrg frg;
    /**
     * Project and zone filters picked in the panel; both start empty. The station request sends
     * filterZoneCode as its StationCode.
     */
    private String filterProjectCode = "";
    private String filterZoneCode = "";
    @Override
    public Object setLayout() {
        return R.layout.tat_bee_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        // Keeps a reference to this fragment; it is not read anywhere else in this class.
        frg = this;
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to or reloading views after they are
        // gone. Nulling also makes a later showMinPanel callback skip creating a new timer.
        if (refreshCTO != null) {
            refreshCTO.cancel();
            refreshCTO = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        btn_back = $(R.id.btn_back);
        title = $(R.id.title);
        title.setText("TAT Bee");
        img_suspend = $(R.id.img_suspend);
        img_suspend.setVisibility(View.VISIBLE);
        img_suspend.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tat_icon_funnel));
        rg_bee = $(R.id.rg_bee);
        rb_zone = $(R.id.rb_zone);
        rb_station = $(R.id.rb_station);
        tv_refresh_time = $(R.id.tv_refresh_time);
        tv_refresh = $(R.id.tv_refresh);
        contentView = $(R.id.contentView);
        tv_min1 = $(R.id.tv_min1);
        tv_min2 = $(R.id.tv_min2);
        tv_s1 = $(R.id.tv_s1);
        tv_s2 = $(R.id.tv_s2);
        ll_time = $(R.id.ll_time);

        btn_back.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        // Zone is checked before initData attaches the change listener, so this call triggers no
        // fetch; initData loads the zone table itself.
        rb_zone.setChecked(true);
        tv_refresh.setOnClickListener(this);
        ll_time.setOnClickListener(this);
    }

    private void initData() {
        
        //默认zone模式
        fetchZoneTable("", "", DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));


        rg_bee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing mode clears both filters. It also drops the panel, so the next funnel
                // tap requests a project list for the new TatbeeType.
                if (checkedId == R.id.rb_zone) {
                    filterProjectCode="";
                    filterZoneCode="";
                    popupWindow=null;
                    fetchZoneTable("","", DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
                } else if (checkedId == R.id.rb_station) {
                    filterProjectCode="";
                    filterZoneCode="";
                    popupWindow=null;
                    fetchStationTable("","", DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
                }
            }
        });

        // Ten minutes, ticking every second. This starts only once, here; later runs come from
        // showMinPanel.
        refreshCTO = new ConnectTimeOut(10*60*1000,1000);
        refreshCTO.start();
    }

    /**
     * Station-mode load. On success it prepends a placeholder entry, builds a new LockTableView
     * into contentView, and shows the server's cutoff time. The stationCode argument is captured
     * by the cell-click handler of the table built from this response.
     */
    private void fetchStationTable(String projectCode,String stationCode,String cutoffTime) {
        //station模式
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("ProjectCode", projectCode);
        params.put("StationCode", stationCode);
        params.put("CutofTime", cutoffTime);
        params.put("Func", "AppTatManage-GetTatByStation");


        RestClient.builder()
                .params(params).isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TATStationBean mTATStationBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), TATStationBean.class);

                        // This placeholder carries the label text as its station code. It is
                        // inserted at index 0, ahead of every server row, before the bean is
                        // handed to the table.
                        TATStationBean.Data data=new TATStationBean.Data();
                        data.setStationCode("Station\nTime(H)");
                        mTATStationBean.getList().add(0,data);
                        // A new table is built on each successful load. The zone bean slot is
                        // passed as null because this is the station bean.
                        mLockTableView = new LockTableView(context, contentView, null,mTATStationBean);
                        LogUtils.e("表格加载开始---Station", "当前线程：" + Thread.currentThread());
                        mLockTableView.setLockFristRow(true)
                                .setLockFristColumn(true)
                                .setTextViewSize(16)
                                .setFristRowBackGroudColor(R.color.theme)
                                .setTableHeadTextColor(R.color.white)
                                .setTableContentTextColor(R.color.white)
                                .setCellHorizontalPadding(15)
                                .setCellVerticalPadding(5)

                                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                                    @Override
                                    public void onLeft(HorizontalScrollView view) {
                                        Log.e("滚动边界", "滚动到最左边");
                                    }

                                    @Override
                                    public void onRight(HorizontalScrollView view) {
                                        Log.e("滚动边界", "滚动到最右边");
                                    }
                                })
                                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Only views tagged with a station Data object react. Any
                                        // other cell, such as one with no tag, is ignored.
                                        if(view.getTag()!=null && view.getTag() instanceof TATStationBean.Data){
                                            TATStationBean.Data data = (TATStationBean.Data) view.getTag();

                                            Bundle args = new Bundle();
                                            args.putString("Column",data.getStationCode());
                                            args.putString("Row",data.getTatHour());
                                            args.putString("ProjectCode",filterProjectCode);
                                            // Uses the displayed cutoff, which is the server's
                                            // value from the last successful load, not the time
                                            // sent in the request.
                                            args.putString("CutoffTime",tv_refresh_time.getText().toString());
                                            // Evaluated at click time from the radio state; within
                                            // a station table this yields "station" unless the
                                            // mode has changed since.
                                            args.putString("type",rb_zone.isChecked()?"zone":"station");
                                            // This is the parameter captured when this table was
                                            // fetched, not the filter value at the time of the
                                            // click.
                                            args.putString("StationCode",stationCode);

                                            TatBeeDetailFrg frg=new TatBeeDetailFrg();
                                            frg.setArguments(args);
                                            getSupportDelegate().start(frg);

                                        }
                                    }
                                })
                                .show();
                        mLockTableView.getTableScrollView()
                                .setPullRefreshEnabled(false);
                        mLockTableView.getTableScrollView()
                                .setLoadingMoreEnabled(false);
                        // Replaces the label with the cutoff the server reports. Detail navigation
                        // reads this label back.
                        tv_refresh_time.setText(mTATStationBean.getCutoffTime());
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // A transport failure shows a generic server-error message; a server error shows
                // its own message. In both cases the previous table and cutoff stay on screen.
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context,msg);
            }
        })
                .build().post();
    }

    /**
     * Zone-mode counterpart of fetchStationTable. It uses the GetTatByZone function, a ZoneCode
     * parameter, and a placeholder whose project code is "TAT".
     */
    private void fetchZoneTable(String projectCode,String ZoneCode,String cutoffTime) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("ProjectCode", projectCode);
        params.put("ZoneCode", ZoneCode);
        params.put("CutofTime", cutoffTime);
        params.put("Func", "AppTatManage-GetTatByZone");

        RestClient.builder()
                .params(params).isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TATZoneBean mTATZoneBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), TATZoneBean.class);

                        TATZoneBean.Data data=new TATZoneBean.Data();
                        data.setProjectCode("TAT");
                        mTATZoneBean.getList().add(0,data);
                        // The zone bean goes in the first bean slot and null in the second, the
                        // reverse of station mode.
                        mLockTableView = new LockTableView(context, contentView, mTATZoneBean, null);
                        LogUtils.e("表格加载开始---Zone", "当前线程：" + Thread.currentThread());

                        mLockTableView.setLockFristRow(true)
                                .setLockFristColumn(true)
                                .setTextViewSize(16)
                                .setFristRowBackGroudColor(R.color.theme)
                                .setTableHeadTextColor(R.color.white)
                                .setTableContentTextColor(R.color.white)
                                .setCellHorizontalPadding(15)
                                .setCellVerticalPadding(5)

                                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                                    @Override
                                    public void onLeft(HorizontalScrollView view) {
                                        Log.e("滚动边界", "滚动到最左边");
                                    }

                                    @Override
                                    public void onRight(HorizontalScrollView view) {
                                        Log.e("滚动边界", "滚动到最右边");
                                    }
                                })
                                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Only cells tagged with zone Data open the detail view.
                                        // The column comes from the project code and the row from
                                        // the TAT section.
                                        if(view.getTag()!=null && view.getTag() instanceof TATZoneBean.Data){
                                            TATZoneBean.Data data = (TATZoneBean.Data) view.getTag();

                                            Bundle args = new Bundle();
                                            args.putString("Column",data.getProjectCode());
                                            args.putString("Row",data.getTatSection());
                                            args.putString("ProjectCode",filterProjectCode);
                                            args.putString("CutoffTime",tv_refresh_time.getText().toString());
                                            args.putString("type",rb_zone.isChecked()?"zone":"station");
                                            // The ZoneCode captured from the fetch that produced
                                            // this table.
                                            args.putString("ZoneCode",ZoneCode);


                                            TatBeeDetailFrg frg=new TatBeeDetailFrg();
                                            frg.setArguments(args);
                                            getSupportDelegate().start(frg);

                                        }
                                    }
                                })
                                .show();
                        mLockTableView.getTableScrollView()
                                .setPullRefreshEnabled(false);
                        mLockTableView.getTableScrollView()
                                .setLoadingMoreEnabled(false);

                        tv_refresh_time.setText(mTATZoneBean.getCutoffTime());
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context,msg);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        // Handles back, the funnel icon, manual refresh and the countdown area, all registered in
        // initView.
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.img_suspend) {
            showPanel();
        } else if (id == R.id.tv_refresh) {
            // Spins the refresh icon once around its own centre for one second. The reload starts
            // at once and does not wait for the animation; the countdown keeps running.
            RotateAnimation animation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            tv_refresh.setAnimation(animation);
            animation.start();
            refresh();
        } else if (id == R.id.ll_time) {
            showMinPanel();
        }
    }

    /**
     * Lets the user pick a new countdown length; for example 5 minutes becomes 300000 ms, ticking
     * each second.
     */
    private void showMinPanel() {
        MinPickerDialog minPickerDialog = new MinPickerDialog(context);
        minPickerDialog.setOnTimeDialogListener(new MinPickerDialog.OnTimeDialogListener(){
            @Override
            public void onPositiveButton(int minute) {
                // When no timer exists, for example after onDestroyView, the choice is dropped and
                // no countdown starts.
                if(refreshCTO!=null){
                    refreshCTO.cancel();
                    refreshCTO=null;
                    refreshCTO = new ConnectTimeOut(minute*60*1000,1000);
                    refreshCTO.start();
                }
            }
        });
        minPickerDialog.show();
    }

    /**
     * Requests the project and zone list for the current mode, then opens the panel with it. Error
     * and failure responses are ignored, so nothing appears and no message is shown.
     */
    private void showPanel() {
        //请求数据
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        if(rb_station.isChecked()){
            params.put("TatbeeType", "STATION");
        }else{
            params.put("TatbeeType", "ZONE");
        }
        params.put("Func", "AppCommonInfo-GetProjectZoneSpv2");

        RestClient.builder()
                .params(params).isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TATProjectBeanX mTATProjectBeanX=JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response),TATProjectBeanX.class);
                        openPanel(mTATProjectBeanX.getList());
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();

    }

    /**
     * Builds and shows the panel only when none exists or the existing one is hidden. If one is
     * already showing, the newly fetched list is discarded.
     */
    private void openPanel(List<TATProjectBeanX.Project> list) {
        //默认打开
        if(popupWindow==null || !popupWindow.isShowing()){
            popupWindow=new TATPopupWindow(aty);
            popupWindow.setOnData(new TATPopupWindow.OnGetData() {
                @Override
                public List<TATProjectBeanX.Project> list() {
                    return list;
                }

                @Override
                public void searchData(String empId) {
                    // Dismissing and clearing the field means the next funnel tap builds a new
                    // panel.
                    popupWindow.dismiss();
                    popupWindow=null;
                }

                @Override
                public void onDataCallBack(String projectCode,String zoneCode) {
                    // Saves the chosen filters so later refreshes and cell clicks reuse them, then
                    // reloads the table for the checked mode with the current time.
                    if(rb_zone.isChecked()){
                        filterProjectCode=projectCode;
                        filterZoneCode=zoneCode;
                        fetchZoneTable(projectCode,zoneCode, DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
                    }else if(rb_station.isChecked()){
                        filterProjectCode=projectCode;
                        filterZoneCode=zoneCode;
                        fetchStationTable(projectCode,zoneCode, DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
                    }
                }

                @Override
                public void dismiss() {

                }
            });
            // Colours the panel's selected item text with the theme colour and its item background
            // with light gray.
            popupWindow.setmOnItemSeletor(getResources().getColor(R.color.theme) );
            popupWindow.setmOnItemBgSeletor(ContextCompat.getColor(context,R.color.light_gray)  );
            // Anchors the panel just below the title bar.
            popupWindow.showAsDropDown($(R.id.back_title_bar));
        }


    }

    /**
     * Reloads the table for the checked mode using the saved filters and the current time as
     * cutoff. If neither radio button is checked, nothing is fetched.
     */
    private void refresh() {
        if(rb_zone.isChecked()){
            fetchZoneTable(filterProjectCode,filterZoneCode, DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
        }else if(rb_station.isChecked()){
            fetchStationTable(filterProjectCode,filterZoneCode, DateUtils.toTime(new Date(),"MM/dd/yyyy HH:mm:ss"));
        }
    }
}
