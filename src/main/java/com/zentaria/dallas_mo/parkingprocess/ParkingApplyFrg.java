/*
 * Builds a parking-slot application screen. It posts the employee number to fetch parking info,
 * decrypts the reply, and fills three availability counters, three car panels and a tag grid. Only
 * then does it request the layout plan that fills thirty rows of slot cells. Tapping a selectable
 * cell asks the server whether that slot is free, moves a single highlight and wires the confirm
 * button by the mode the info reply set. Flags written by the info reply are read by the map and
 * tap code, so the info request must finish first, and a reload must clear every row because
 * building only appends.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingInfoBean;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingLayoutPlanBean;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingSlotIsfreeBean;
import com.zentaria.dallas_mo.parkingprocess.destureviewbinder.GestureViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Acts as its own click listener for the back button, the three car panels and the audit label,
 * and routes those taps by view id in onClick.
 */
public class ParkingApplyFrg extends DallasFragment implements View.OnClickListener{
    private Activity aty;
    /**
     * Both context fields hold the host activity. context is the one used for inflation, Glide
     * loads, the progress dialog and every toast.
     */
    private Context context;
    private TextView title;
    private Button btn_back;
    /**
     * Image of the slot currently drawn as selected, null until the first successful pick. On the
     * next pick it is reloaded with mFreeParUrl before being replaced, so at most one cell shows
     * the selected icon at a time.
     */
    private ImageView mIVTemPark;
    private int mode = 0;
    /**
     * Icon taken from the first list2 entry of the info reply, used to repaint a previously
     * selected cell as free.
     */
    private String mFreeParUrl;
    /**
     * Number of car panels that show a licence (IsIcon "0") in the latest info reply. It is zeroed
     * at the start of each info request, and a value of exactly one disables the third panel.
     */
    private int mHaveCarNum = 0;
    private ScrollView mSv;
    private TextView mTvAudit , mTvParkNum , mTvCarsTitle , mTvCarBrand1 , mTvCarCode1 , mTvCarBrand2 , mTvCarCode2 , mTvCarBrand3 , mTvCarCode3, mTvTitleSecond , mTvNumLeft , mTvNumMiddle , mTvNumRight , mTvPromptMessage,mTvMineParkNum,mTvChooseParkNum;
    /**
     * Row that shows the chosen slot number in mode 1. It is hidden again when a fail-toast reload
     * runs.
     */
    public  LinearLayout mLlShowNum;
    /**
     * Static counter kept in step with mHaveCarNum, zeroed and incremented in the same places, so
     * it reflects only the last info reply and outlives this instance.
     */
    public  static  int ALL_CAR_NUM;
    private LinearLayout mLlCar1 , mLlCar2 , mLlCar3 ;
    private ImageView mIvArrowParkNum;
    private ProgressDialog mPd;
    /**
     * Pick mode from the info reply Type: 1 for Type "1", and 2 for Types "2" and "3". For any
     * other Type it stays 0, and then a free pick only moves the highlight and wires no button.
     */
    private int mClickFlag;
    private LinearLayout mLlOK,mLlNoCar,mLlHaveCar,mLlPackingContent;
    private ParkingApplyFrg frg;
    private RelativeLayout mRlPackingRoot;
    private RecyclerView mRvTag;
    /**
     * Static 1-based number (1 to 3) of the car panel last tapped, written right after EditCarFrg
     * is started.
     */
    public static  int CLICK_CAR_INDEX = 0;
    private Button mBtnApplyOrChange;
    public  static  String PARK_NUM;
    public  static  String PARK_ID;
    /**
     * Thirty row containers of the slot map, bound in initView, appended to by addTruckSpace and
     * emptied by removeAllPark. Their numbers match the step labels inside addTruckSpace.
     */
    private LinearLayout mLlCarArray1,mLlCarArray2,mLlCarArray3,mLlCarArray4,
                         mLlCarArray5,mLlCarArray6,mLlCarArray7,mLlCarArray8,
                         mLlCarArray9,mLlCarArray10,mLlCarArray11,mLlCarArray12,
                         mLlCarArray13,mLlCarArray14,mLlCarArray15,mLlCarArray16,
                         mLlCarArray17,mLlCarArray18,mLlCarArray19,mLlCarArray20,
                         mLlCarArray21,mLlCarArray22,mLlCarArray23,mLlCarArray24,
                         mLlCarArray25,mLlCarArray26,mLlCarArray27,mLlCarArray28,
                         mLlCarArray29,mLlCarArray30;
    /**
     * Set once an info reply has Type "3". setTruckSpaceLisener then attaches no listeners, so the
     * map is view-only. It is reset only in onBindView, not by showAgain.
     */
    private  boolean mIsAlready;
    private LinearLayout mLlHasCarlayout;
    private ImageView mIvAddCar1,mIvAddCar2,mIvAddCar3;
    private int mInNum = 0;
    /**
     * The timers of showMyToast, cancelled with the view, so none reloads a screen that was left.
     */
    private final List<Timer> mToastTimers = new ArrayList<>();
    @Override
    public Object setLayout() {
        return R.layout.fragment_packing_process;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rooView) {
        // The context fields are set first because initView builds the progress dialog from
        // context.
        this.context = getActivity();
        this.aty = getActivity();
        frg = this;
        // Cleared on each bind, so a recreated view starts with a tappable map until an info reply
        // says otherwise.
        mIsAlready = false;
        // initView must run before initData, because the request shows mPd and its callbacks write
        // to views that initView creates and binds.
        initView();
        initData();
    }

    /**
     * Binds every view by id, registers this fragment as click listener for back, the car panels
     * and audit, builds the dialog and sets up the pannable map. The confirm button is not
     * registered here; it gets a listener only after a successful pick.
     */
    private void initView() {
        mLlOK = $(R.id.ll_ok);
        mTvMineParkNum = $(R.id.tv_mine_park_num);
        mTvChooseParkNum = $(R.id.tv_choose_park_num);
        mIvArrowParkNum = $(R.id.iv_arrow_park_num);
        mLlHasCarlayout = $(R.id.ll_show_have_car_info);
        mIvAddCar1 = $(R.id.iv_car_pic_1);
        mIvAddCar2 = $(R.id.iv_car_pic_2);
        mIvAddCar3 = $(R.id.iv_car_pic_3);
        mTvParkNum = $(R.id.tv_park_num);
        mLlShowNum = $(R.id.ll_show_choose_space_num);
        mLlCar1 = $(R.id.ll_car_1);
        mLlCar2 = $(R.id.ll_car_2);
        mLlCar3 = $(R.id.ll_car_3);
        mTvCarBrand1 = $(R.id.tv_car_brand_1);
        mTvCarBrand2 = $(R.id.tv_car_brand_2);
        mTvCarBrand3 = $(R.id.tv_car_brand_3);
        mTvCarCode1 = $(R.id.tv_car_code_1);
        mTvCarCode2 = $(R.id.tv_car_code_2);
        mTvCarCode3 = $(R.id.tv_car_code_3);
        mTvCarsTitle = $(R.id.tv_cars_title);
        mTvPromptMessage = $(R.id.tv_prompt_message);
        mLlNoCar = $(R.id.ll_no_car);
        mLlHaveCar = $(R.id.ll_have_car);
        mTvAudit = $(R.id.tv_audit);
        btn_back = $(R.id.btn_back);
        title = $(R.id.title);
        mTvTitleSecond = $(R.id.tv_title_second);
        mTvNumLeft = $(R.id.tv_num_left);
        mTvNumMiddle = $(R.id.tv_num_middle);
        mTvNumRight = $(R.id.tv_num_right);
        mRvTag = $(R.id.rv_tag);
        mRlPackingRoot = $(R.id.rl_packing_root);
        mLlPackingContent = $(R.id.ll_packing_content);
        mSv = $(R.id.sv);
        mBtnApplyOrChange = $(R.id.btn_apply_change);
        mLlCarArray1 = $(R.id.ll_car_arrya_1);
        mLlCarArray2 = $(R.id.ll_car_array_2);
        mLlCarArray3 = $(R.id.ll_car_array_3);
        mLlCarArray4 = $(R.id.ll_car_array_4);
        mLlCarArray5 = $(R.id.ll_car_array_5);
        mLlCarArray6 = $(R.id.ll_car_array_6);
        mLlCarArray7 = $(R.id.ll_car_array_7);
        mLlCarArray8 = $(R.id.ll_car_array_8);
        mLlCarArray9 = $(R.id.ll_car_array_9);
        mLlCarArray10 = $(R.id.ll_car_array_10);
        mLlCarArray11 = $(R.id.ll_car_array_11);
        mLlCarArray12 = $(R.id.ll_car_array_12);
        mLlCarArray13 = $(R.id.ll_car_array_13);
        mLlCarArray14 = $(R.id.ll_car_array_14);
        mLlCarArray15 = $(R.id.ll_car_array_15);
        mLlCarArray16 = $(R.id.ll_car_array_16);
        mLlCarArray17 = $(R.id.ll_car_array_17);
        mLlCarArray18 = $(R.id.ll_car_array_18);
        mLlCarArray19 = $(R.id.ll_car_array_19);
        mLlCarArray20 = $(R.id.ll_car_array_20);
        mLlCarArray21 = $(R.id.ll_car_array_21);
        mLlCarArray22 = $(R.id.ll_car_array_22);
        mLlCarArray23 = $(R.id.ll_car_array_23);
        mLlCarArray24 = $(R.id.ll_car_array_24);
        mLlCarArray25 = $(R.id.ll_car_array_25);
        mLlCarArray26 = $(R.id.ll_car_array_26);
        mLlCarArray27 = $(R.id.ll_car_array_27);
        mLlCarArray28 = $(R.id.ll_car_array_28);
        mLlCarArray29 = $(R.id.ll_car_array_29);
        mLlCarArray30 = $(R.id.ll_car_array_30);

        // Each car panel's listener set here may be replaced when the info reply gives that panel
        // a car or icon entry.
        btn_back.setOnClickListener(this);
        mLlCar1.setOnClickListener(this);
        mLlCar2.setOnClickListener(this);
        mLlCar3.setOnClickListener(this);
        mTvAudit.setOnClickListener(this);

        // One dialog spans both requests. GetParkingInfo shows it, and it is dismissed by the
        // layout-plan reply, or by the info request itself when that fails, errors or has an IsOK
        // other than "1".
        mPd = new ProgressDialog(context);
        mPd.setTitle("");
        mPd.setMessage("loading...");
        // Back can dismiss the dialog, but a touch outside it cannot.
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(false);

        title.setText("Apply parking slot");
        // While a finger is down or moving on the map content, the scroll view is told not to
        // intercept, so pan and zoom gestures reach the content. On ACTION_UP interception is
        // allowed again, so the page can scroll.
        mLlPackingContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSv.requestDisallowInterceptTouchEvent(false);
                } else {
                    mSv.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so other handlers on the content
                // still receive it.
                return false;
            }
        });
        GestureViewBinder.bind(context,mRlPackingRoot,mLlPackingContent).setFullGroup(true);
    }

    private void initData() {
        // Loads the screen for the employee number stored in preferences. The layout plan is
        // requested from inside this call's success path, not here.
        GetParkingInfo(DallasPreference.getEmpNo());
    }

    /**
     * Requests parking info. An IsOK of "1" fills the screen and chains to GetParkingLayoutPlan,
     * while any other reply, a failure or an error dismisses the dialog and shows a toast. Both
     * car counters are zeroed first, so a reload counts from scratch.
     */
    public void GetParkingInfo(String EmpNo) {
        mHaveCarNum = 0;
        ALL_CAR_NUM = 0;
        mPd.show();
        // Parameters go to RestClient with encryption turned on, and the Func value names the
        // server operation.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo",EmpNo);
        map.put("Func", "AppParkingManage-GetParkingInfo");
        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply body is decrypted with the default key before fastjson maps it
                        // to ParkingInfoBean, so the bean fields fill only from a body encrypted
                        // with that key.
                        ParkingInfoBean parkingInfoBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ParkingInfoBean.class);
                        if ("1".equals(parkingInfoBean.getIsOK())) {
                            // Requires at least one list2 entry. Its icon is the image later used
                            // to repaint a deselected cell.
                            mFreeParUrl = parkingInfoBean.getList2().get(0).getIcon();
                            mTvTitleSecond.setText("" + parkingInfoBean.getInfo());
                            // Each counter colours its text in three spans taken from NumIdex
                            // "a,b": the first a characters in Color, the next b in NumColor and
                            // the rest in Color. For SurplusTotal "Left 12 slots" with NumIdex
                            // "5,2", "Left " and " slots" take Color and "12" takes NumColor. a
                            // and b must be non-negative integers with a+b no greater than the
                            // text length, or parseInt or substring throws.
                            String surplusTotal = parkingInfoBean.getList().get(0).getSurplusTotal();
                            String[] ss = parkingInfoBean.getList().get(0).getNumIdex().split(",");
                            mTvNumLeft.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(0).getColor() + "'>" + surplusTotal.substring(0, Integer.parseInt(ss[0])) + "</font><font color='" + parkingInfoBean.getList().get(0).getNumColor() + "'>" + surplusTotal.substring(Integer.parseInt(ss[0]), Integer.parseInt(ss[0]) + Integer.parseInt(ss[1]))
                                    + "</font><font color='" + parkingInfoBean.getList().get(0).getColor() + "'>" + surplusTotal.substring(Integer.parseInt(ss[0]) + Integer.parseInt(ss[1])) + "</font>"));
                            // The same three-span colouring is applied to the second and third
                            // entries, so list must hold at least three entries.
                            String surplusTotal1 = parkingInfoBean.getList().get(1).getSurplusTotal();
                            String[] ss1 = parkingInfoBean.getList().get(1).getNumIdex().split(",");
                            mTvNumMiddle.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(1).getColor() + "'>" + surplusTotal1.substring(0, Integer.parseInt(ss1[0])) + "</font><font color='" + parkingInfoBean.getList().get(1).getNumColor() + "'>" + surplusTotal1.substring(Integer.parseInt(ss1[0]), Integer.parseInt(ss1[0]) + Integer.parseInt(ss1[1]))
                                    + "</font><font color='" + parkingInfoBean.getList().get(1).getColor() + "'>" + surplusTotal1.substring(Integer.parseInt(ss1[0]) + Integer.parseInt(ss1[1])) + "</font>"));
                            String surplusTotal2 = parkingInfoBean.getList().get(2).getSurplusTotal();
                            String[] ss2 = parkingInfoBean.getList().get(2).getNumIdex().split(",");
                            mTvNumRight.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(2).getColor() + "'>" + surplusTotal2.substring(0, Integer.parseInt(ss2[0])) + "</font><font color='" + parkingInfoBean.getList().get(2).getNumColor() + "'>" + surplusTotal2.substring(Integer.parseInt(ss2[0]), Integer.parseInt(ss2[0]) + Integer.parseInt(ss2[1]))
                                    + "</font><font color='" + parkingInfoBean.getList().get(2).getColor() + "'>" + surplusTotal2.substring(Integer.parseInt(ss2[0]) + Integer.parseInt(ss2[1])) + "</font>"));
                            // An admin reply hides the audit label and sets its text. A non-admin
                            // reply leaves the label as the layout defines it.
                            if ("Y".equals(parkingInfoBean.getIsAdminRole())) {
                                mTvAudit.setVisibility(View.GONE);
                                mTvAudit.setText("Audit");
                            }
                            // Type picks the visible panels and the confirm mode. "1" hides both
                            // car sections and uses mode 1. "2" shows the car section and uses
                            // mode 2. "3" shows the assigned-slot info, hides the confirm button
                            // and disables slot taps.
                            if ("1".equals(parkingInfoBean.getType())) {
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHaveCar.setVisibility(View.GONE);
                                mBtnApplyOrChange.setText("Confirm");
                                mClickFlag = 1;
                            } else if ("2".equals(parkingInfoBean.getType())) {
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHaveCar.setVisibility(View.VISIBLE);
                                mBtnApplyOrChange.setText("Confirm");
                                mClickFlag = 2;
                            } else if ("3".equals(parkingInfoBean.getType())) {
                                // have already
                                mIsAlready = true;
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHasCarlayout.setVisibility(View.VISIBLE);
                                mLlHaveCar.setVisibility(View.GONE);
                                mLlOK.setVisibility(View.GONE);
                                mBtnApplyOrChange.setVisibility(View.GONE);
                                mBtnApplyOrChange.setText("Change");
                                // The same PromptMessage also fills mTvPromptMessage after the car
                                // loop.
                                mTvMineParkNum.setText(""+ parkingInfoBean.getPromptMessage());
                                mClickFlag = 2;
                            }
                            // Only the first three cars are shown, because entries past index 2
                            // match no branch. IsIcon "0" shows the licence text, counts the car
                            // and opens EditCarFrg with that licence on tap. IsIcon "1" instead
                            // loads CarLicense into the panel's image view.
                            for (int i = 0; i < parkingInfoBean.getList3().size(); i++) {
                                if (i == 0) {
                                    mTvCarBrand1.setText("" +parkingInfoBean.getList3().get(i).getCarMake());
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode1.setVisibility(View.VISIBLE);
                                        mIvAddCar1.setVisibility(View.GONE);
                                        mTvCarCode1.setText("" + parkingInfoBean.getList3().get(i).getCarLicense());
                                        mHaveCarNum ++;
                                        // The index is copied into a final local so the listener
                                        // can read it. The listener reads the bean captured from
                                        // this reply, not from any later reload.
                                        final int finalI = i;
                                        mLlCar1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle args = new Bundle();
                                                args.putString("CarLicense", ""+parkingInfoBean.getList3().get(finalI).getCarLicense());
                                                // EditCarFrg is created by class name with the
                                                // licence in its arguments, and then the tapped
                                                // panel number is recorded.
                                                start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.EditCarFrg",args));
                                                CLICK_CAR_INDEX = 1;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar1.setVisibility(View.VISIBLE);
                                        mTvCarCode1.setVisibility(View.GONE);
                                        // Glide treats CarLicense as the image to load for icon
                                        // entries.
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar1);

                                    }
                                } else if (i == 1 ) {
                                    mTvCarBrand2.setText("" +parkingInfoBean.getList3().get(i).getCarMake());
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode2.setVisibility(View.VISIBLE);
                                        mIvAddCar2.setVisibility(View.GONE);
                                        mTvCarCode2.setText("" + parkingInfoBean.getList3().get(i).getCarLicense());
                                        mHaveCarNum ++;
                                        final int finalI1 = i;
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle args = new Bundle();
                                                args.putString("CarLicense", ""+parkingInfoBean.getList3().get(finalI1).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.EditCarFrg",args));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar2.setVisibility(View.VISIBLE);
                                        mTvCarCode2.setVisibility(View.GONE);
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar2);
                                        // An icon entry in panel two still opens EditCarFrg, but
                                        // passes a fixed marker string in place of a licence.
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle args = new Bundle();
                                                args.putString("CarLicense", "havanot2");
                                                start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.EditCarFrg",args));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });

                                    }
                                } else if (i == 2 ) {
                                    mTvCarBrand3.setText("" +parkingInfoBean.getList3().get(i).getCarMake());
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode3.setVisibility(View.VISIBLE);
                                        mIvAddCar3.setVisibility(View.GONE);
                                        mTvCarCode3.setText("" + parkingInfoBean.getList3().get(i).getCarLicense());
                                        mHaveCarNum ++;
                                        final int finalI3 = i;
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle args = new Bundle();
                                                args.putString("CarLicense", ""+parkingInfoBean.getList3().get(finalI3).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.EditCarFrg",args));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar3.setVisibility(View.VISIBLE);
                                        mTvCarCode3.setVisibility(View.GONE);
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar3);
                                        // Same as panel two, with its own marker string and panel
                                        // number 3.
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle args = new Bundle();
                                                args.putString("CarLicense", "havanot3");
                                                start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.EditCarFrg",args));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });

                                    }
                                }
                            }
                            // Runs after the loop because setOnClickListener turns clickability
                            // back on. Example: one licensed car plus two icon entries leaves
                            // panel three unclickable, while panel two keeps its marker listener.
                            if (mHaveCarNum == 1) {
                                mLlCar3.setClickable(false);
                            }
                            mTvPromptMessage.setText(""+ parkingInfoBean.getPromptMessage());
                            // Tags are laid out five per row by PackingTagAdapter, which is built
                            // from the whole info bean.
                            mRvTag.setLayoutManager(new GridLayoutManager(context,5));
                            mRvTag.setAdapter(new PackingTagAdapter(context,parkingInfoBean));
                            // The layout plan is requested only after a good info reply, so
                            // mClickFlag, mIsAlready and mFreeParUrl are set before any cell gets
                            // a listener. The dialog stays up until that reply arrives.
                            GetParkingLayoutPlan(DallasPreference.getEmpNo());
                        } else {
                            mPd.dismiss();
                            Toast.makeText(context, "" + parkingInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Both failure paths dismiss the dialog themselves, because the
                        // layout-plan request that would otherwise dismiss it is never sent.
                        mPd.dismiss();
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mPd.dismiss();
                        ToastUtils.showShort(context,msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches the slot map for the employee and hands it to addTruckSpace. It does not clear the
     * rows, so a repeat call must be preceded by removeAllPark, which showAgain does.
     */
    public void GetParkingLayoutPlan(String EmpNo) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo",EmpNo);
        map.put("Func", "AppParkingManage-GetParkingLayoutPlan");
        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismisses the dialog shown by GetParkingInfo, ending the two-request
                        // load.
                        mPd.dismiss();
                        // No IsOK check is made on this reply. The decrypted bean goes straight to
                        // addTruckSpace.
                        ParkingLayoutPlanBean parkingLayoutPlanBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ParkingLayoutPlanBean.class);
                        addTruckSpace(parkingLayoutPlanBean);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mPd.dismiss();
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mPd.dismiss();
                        ToastUtils.showShort(context,msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * a listener over truck_space
     * @param isSelect whether can choose
     */
    private void setTruckSpaceLisener(final String isSelect, final ImageView iv , final String num,final String id) {

        // With an assigned slot (Type "3"), cells are left without listeners, so taps on the map
        // do nothing.
        if (mIsAlready == true) {
            return;
        }

        // A cell marked "N" never reaches the server: its tap shows the fail toast, and
        // showMyToast reloads the screen 3000 ms later. Any other value, null included, sends a
        // free-check for this slot.
        if ("N".equals(isSelect)) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A custom-view toast centred on screen. How long it stays is set by
                    // showMyToast's repeat and cancel timers.
                    Toast toast = new Toast(context);
                    View view = View.inflate(context,R.layout.dialog_parking_choose_fail,null);
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.setDuration(Toast.LENGTH_LONG);

                    // 3000 ms is both how long the toast shows and the delay before showAgain
                    // reloads the screen.
                    showMyToast(toast,3000);
                }
            });
        } else {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The free check runs on every tap, so tapping the already selected slot asks
                    // the server again.
                    getParkingSlotIsfree(id,iv,num);
                }
            });

        }

    }
    /**
     * Asks the server whether the slot with this id is free for the employee. On "Y" it moves the
     * highlight to iv and wires the confirm button by mClickFlag; otherwise it shows the fail
     * toast and reloads after 3000 ms.
     */
    private void getParkingSlotIsfree(final String id,final ImageView iv , final String num) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Id",id);
        map.put("EmpNo",DallasPreference.getEmpNo());
        map.put("Func", "AppParkingManage-GetParkingSlotIsfree");
        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ParkingSlotIsfreeBean parkingSlotIsfreeBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response) , ParkingSlotIsfreeBean.class);
                        // Success here is IsOK "Y", while the info reply signals success with "1".
                        if ("Y".equals(parkingSlotIsfreeBean.getIsOK())) {
                            // Repaint the previous pick as free before taking the new one.
                            // Example: picking A then B reloads A with mFreeParUrl and sets B to
                            // the selected icon. Picking A twice reloads A and then marks it
                            // selected again.
                            if (mIVTemPark != null) {
                                Glide.with(context).load(mFreeParUrl).into(mIVTemPark);
                            }
                            mIVTemPark = iv;
                            iv.setImageResource(R.mipmap.parking_select_icon);
                            if (mClickFlag == 1) {
                                mLlShowNum.setVisibility(View.VISIBLE);
                                mTvParkNum.setText("Park NO." + num);
                                // The active background goes with the setOnClickListener below,
                                // which makes the button clickable again after removeAllPark
                                // turned that off.
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Writes the pick into ParkingProcessFrg's statics, not
                                        // into this class's PARK_NUM and PARK_ID, and then opens
                                        // CarDetalsFrg. Each new pick replaces the listener, so
                                        // the button carries the latest slot.
                                        ParkingProcessFrg.PARK_NUM = num;
                                        ParkingProcessFrg.PARK_ID = id;
                                        start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));
                                    }
                                });
                            } else if (mClickFlag ==2) {
                                // Mode 2 reveals the arrow and chosen-number label that
                                // removeAllPark hides.
                                mIvArrowParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setText("Park NO." + num);
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        } else {
                            // A slot the server does not report as free gets the same fail toast
                            // as an "N" cell, and the screen reloads after 3000 ms.
                            Toast toast = new Toast(context);
                            View view = View.inflate(context,R.layout.dialog_parking_choose_fail,null);
                            toast.setView(view);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.setDuration(Toast.LENGTH_LONG);

                            showMyToast(toast,3000);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed or erroring free check only shows a toast. The current
                        // highlight and button stay as they were.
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
    /**
     *  the trunk parking space
     */
    private void addTruckSpace(ParkingLayoutPlanBean bean) {
        // 57 is the longest row. Cell counts are: row 1: 39; 2: 57; 3 and 24: 24; 4, 5 and 26 to
        // 29: 29; 6, 7 and 10 to 12: 9; 8, 9 and 13 to 18: 10; 19: 3; 20 and 21: 37; 22: 30; 23:
        // 34; 25: 27; 30: 7.
        for (int i = 0; i < 57; i++) {
            //one
            if (i < 39) {
                // Inflating with a null parent gives no layout params from the root, so explicit
                // params are set before the view is added.
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left , null);
                // Full width and zero height with weight 1. In a vertical row, every cell, empty
                // or not, takes an equal share of the height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Only indexes present in list12 get images and a listener, so a short list leaves
                // the tail cells empty.
                if (i < bean.getList12().size()) {
                    // iv_mine gets the SlotRemark image and iv_truck gets the SlotStatus image,
                    // both loaded through Glide. The tap listener goes on iv_truck with the slot
                    // number and id passed as text.
                    View mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList12().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList12().get(i).getSlotStatus()).into(iv);
                    setTruckSpaceLisener(bean.getList12().get(i).getIsSelect(),iv,bean.getList12().get(i).getParkingSlot(),String.valueOf(bean.getList12().get(i).getId()));
                }
                // The view is added whether or not it got data, which keeps each row at its fixed
                // cell count.
                mLlCarArray1.addView(view);
            }
            //two
            if (i < 57) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i < bean.getList13().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList13().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList13().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList13().get(i).getIsSelect(),iv,bean.getList13().get(i).getParkingSlot(),String.valueOf(bean.getList13().get(i).getId()));
                }
                mLlCarArray2.addView(view);
            }
            //three
            if (i < 24) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                // Zero width with weight 1. In a horizontal row, the cells share the width
                // equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                // Rows three and four show list14 and list15 starting at entry 0, with no spacers.
                if (i  < bean.getList14().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList14().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList14().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList14().get(i).getIsSelect(),iv,bean.getList14().get(i).getParkingSlot(),String.valueOf(bean.getList14().get(i).getId()));
                }
                mLlCarArray3.addView(view);
            }
            //four
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList15().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList15().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList15().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList15().get(i).getIsSelect(),iv,bean.getList15().get(i).getParkingSlot(),String.valueOf(bean.getList15().get(i).getId()));
                }
                mLlCarArray4.addView(view);
            }
            //five
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                // Row five places list16 in positions 1 to 23. Position 0 and positions 24 to 28
                // are invisible spacers, and position i shows entry i-1. Example: with 23 entries,
                // entry 0 sits at position 1 and entry 22 at position 23.
                if (i == 0 || i == 24 || i == 25 || i == 26 || i ==27 || i == 28) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i <= 23 && i > 0 && i-1 < bean.getList16().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList16().get(i-1).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList16().get(i-1).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList16().get(i-1).getIsSelect(),iv,bean.getList16().get(i-1).getParkingSlot(),String.valueOf(bean.getList16().get(i-1).getId()));
                }
                mLlCarArray5.addView(view);
            }
            //six
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Rows six and seven split list18. Row six shows entries 0 to 3 in its first four
                // cells and hides cells 4 to 8, and row seven's cell i shows entry i+4. Example:
                // with 10 entries, row seven fills cells 0 to 5 with entries 4 to 9 and leaves
                // cells 6 to 8 empty.
                if (i == 8 || i == 7 || i == 6 || i == 5 || i == 4) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i < 4 && i < bean.getList18().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList18().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList18().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList18().get(i ).getIsSelect(),iv,bean.getList18().get(i ).getParkingSlot(),String.valueOf(bean.getList18().get(i ).getId()));
                }
                mLlCarArray6.addView(view);
            }
            //seven
            if (i <9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if ( i+4 < bean.getList18().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList18().get(i+4).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList18().get(i+4).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList18().get(i+4).getIsSelect(),iv,bean.getList18().get(i+4).getParkingSlot(),String.valueOf(bean.getList18().get(i+4).getId()));
                }
                mLlCarArray7.addView(view);
            }
            //eight
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i < bean.getList19().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList19().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList19().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList19().get(i ).getIsSelect(),iv,bean.getList19().get(i ).getParkingSlot(),String.valueOf(bean.getList19().get(i ).getId()));
                }
                mLlCarArray8.addView(view);
            }
            //nine
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Rows eight and nine split list19 into entries 0 to 9 and 10 to 19, and cell i of
                // row nine shows entry i+10.
                if (i+10 < bean.getList19().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList19().get(i+10).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList19().get(i+10).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList19().get(i+10).getIsSelect(),iv,bean.getList19().get(i+10).getParkingSlot(),String.valueOf(bean.getList19().get(i+10).getId()));
                }
                mLlCarArray9.addView(view);
            }
            //ten
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Row ten shows up to nine entries of list20, starting at entry 0.
                if (i < bean.getList20().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList20().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList20().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList20().get(i ).getIsSelect(),iv,bean.getList20().get(i ).getParkingSlot(),String.valueOf(bean.getList20().get(i ).getId()));
                }
                mLlCarArray10.addView(view);
            }
            //eleven
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Rows eleven and twelve split list21. Row eleven shows entries 0 to 6 and hides
                // its last two cells, and row twelve's cell i shows entry i+7, up to entry 15.
                if (i == 8 || i == 7) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i < 7 && i < bean.getList21().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList21().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList21().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList21().get(i ).getIsSelect(),iv,bean.getList21().get(i ).getParkingSlot(),String.valueOf(bean.getList21().get(i ).getId()));
                }
                mLlCarArray11.addView(view);
            }
            //twelve
            if (i <9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i + 7 < bean.getList21().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList21().get(i+7).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList21().get(i+7).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList21().get(i+7).getIsSelect(),iv,bean.getList21().get(i+7).getParkingSlot(),String.valueOf(bean.getList21().get(i+7).getId()));
                }
                mLlCarArray12.addView(view);
            }
            //thirteen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Rows thirteen and fourteen split list22. Entries 0 to 7 go here with the last
                // two cells hidden, and row fourteen's cell i shows entry i+8, up to entry 17.
                if (i == 9 || i == 8) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i < 8 && i < bean.getList22().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList22().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList22().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList22().get(i ).getIsSelect(),iv,bean.getList22().get(i ).getParkingSlot(),String.valueOf(bean.getList22().get(i ).getId()));
                }
                mLlCarArray13.addView(view);
            }
            //fouteen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i + 8 < bean.getList22().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList22().get(i+8).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList22().get(i+8).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList22().get(i+8).getIsSelect(),iv,bean.getList22().get(i+8).getParkingSlot(),String.valueOf(bean.getList22().get(i+8).getId()));
                }
                mLlCarArray14.addView(view);
            }
            //fifteen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i < bean.getList23().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList23().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList23().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList23().get(i ).getIsSelect(),iv,bean.getList23().get(i ).getParkingSlot(),String.valueOf(bean.getList23().get(i ).getId()));
                }
                mLlCarArray15.addView(view);
            }
            //sixteen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Row fifteen holds list23 entries 0 to 9. Row sixteen shows entry i+10 in cell i
                // for i up to 8, and its last cell is a spacer, so at most 19 list23 entries
                // appear.
                if (i == 9) {
                    view.setVisibility(View.INVISIBLE);
                }
                else if (i + 10 < bean.getList23().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList23().get(i+10).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList23().get(i+10).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList23().get(i+10).getIsSelect(),iv,bean.getList23().get(i+10).getParkingSlot(),String.valueOf(bean.getList23().get(i+10).getId()));
                }
                mLlCarArray16.addView(view);
            }
            //seventeen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Rows seventeen and eighteen split list24. Entries 0 to 4 go here with cells 5 to
                // 9 hidden, then entries 5 to 8 go into row eighteen's cells 0 to 3 with cells 4
                // to 9 hidden.
                if (i == 9 || i == 8 || i == 7 || i == 6 || i == 5) {
                    view.setVisibility(View.INVISIBLE);
                }
                else if (i < 10 && i < bean.getList24().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList24().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList24().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList24().get(i).getIsSelect(),iv,bean.getList24().get(i).getParkingSlot(),String.valueOf(bean.getList24().get(i).getId()));
                }
                mLlCarArray17.addView(view);
            }
            //eighteen
            if (i <10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i == 9 || i == 8 || i == 7|| i == 6|| i == 5 || i == 4) {
                    view.setVisibility(View.INVISIBLE);
                }
                else if (i + 5 < bean.getList24().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList24().get(i+5).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList24().get(i+5).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList24().get(i+5).getIsSelect(),iv,bean.getList24().get(i+5).getParkingSlot(),String.valueOf(bean.getList24().get(i+5).getId()));
                }
                mLlCarArray18.addView(view);
            }
            //nineteen
            if (i <3) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Row nineteen shows up to three entries of list17.
                if (i < bean.getList17().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList17().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList17().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList17().get(i ).getIsSelect(),iv,bean.getList17().get(i ).getParkingSlot(),String.valueOf(bean.getList17().get(i ).getId()));
                }
                mLlCarArray19.addView(view);
            }
            //twwnty
            if (i <37) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Row twenty shifts the plan's list right by two: cells 0 and 1 are spacers and
                // cell i shows entry i-2, so entries 0 to 34 fit. Example: entry 0 sits in cell 2.
                if (i ==0 || i == 1) {
                    view.setVisibility(View.INVISIBLE);
                }
                else if (i - 2< bean.getList().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList().get(i-2).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList().get(i-2 ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList().get(i-2).getIsSelect(),iv,bean.getList().get(i-2).getParkingSlot(),String.valueOf(bean.getList().get(i-2).getId()));
                }
                mLlCarArray20.addView(view);
            }
            //twnty-one
            if (i <37) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                // Row twenty-one shows list2 entries 0 to 25 and hides cells 26 to 36, so it keeps
                // the same cell count as row twenty.
                if (i >= 26 ) {
                    view.setVisibility(View.INVISIBLE);
                }
                else if (i < bean.getList2().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList2().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList2().get(i ).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList2().get(i ).getIsSelect(),iv,bean.getList2().get(i ).getParkingSlot(),String.valueOf(bean.getList2().get(i ).getId()));
                }
                mLlCarArray21.addView(view);
            }
            //twnty-two
            if (i < 30) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                // Rows twenty-two to twenty-nine map list7, list11, list4, list8, list5, list6,
                // list9 and list10 in that order, each starting at entry 0 with no spacers.
                if (i  < bean.getList7().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList7().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList7().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList7().get(i).getIsSelect(),iv,bean.getList7().get(i).getParkingSlot(),String.valueOf(bean.getList7().get(i).getId()));
                }
                mLlCarArray22.addView(view);
            }
            //twnty-three
            if (i < 34) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList11().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList11().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList11().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList11().get(i).getIsSelect(),iv,bean.getList11().get(i).getParkingSlot(),String.valueOf(bean.getList11().get(i).getId()));
                }
                mLlCarArray23.addView(view);
            }
            //twnty-four
            if (i < 24) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList4().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList4().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList4().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList4().get(i).getIsSelect(),iv,bean.getList4().get(i).getParkingSlot(),String.valueOf(bean.getList4().get(i).getId()));
                }
                mLlCarArray24.addView(view);
            }
            //twnty-five
            if (i < 27) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList8().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList8().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList8().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList8().get(i).getIsSelect(),iv,bean.getList8().get(i).getParkingSlot(),String.valueOf(bean.getList8().get(i).getId()));
                }
                mLlCarArray25.addView(view);
            }
            //twnty-six
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList5().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList5().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList5().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList5().get(i).getIsSelect(),iv,bean.getList5().get(i).getParkingSlot(),String.valueOf(bean.getList5().get(i).getId()));
                }
                mLlCarArray26.addView(view);
            }
            //twnty-seven
            if (i < 29) {
                // Rows twenty-seven and twenty-nine inflate truck_space_bottom, while rows three
                // to five, twenty-two to twenty-six and twenty-eight inflate truck_space_top.
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList6().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList6().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList6().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList6().get(i).getIsSelect(),iv,bean.getList6().get(i).getParkingSlot(),String.valueOf(bean.getList6().get(i).getId()));
                }
                mLlCarArray27.addView(view);
            }
            //twnty-eight
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList9().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList9().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList9().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList9().get(i).getIsSelect(),iv,bean.getList9().get(i).getParkingSlot(),String.valueOf(bean.getList9().get(i).getId()));
                }
                mLlCarArray28.addView(view);
            }
            //twnty-nine
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                view.setLayoutParams(lp);
                if (i  < bean.getList10().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList10().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList10().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList10().get(i).getIsSelect(),iv,bean.getList10().get(i).getParkingSlot(),String.valueOf(bean.getList10().get(i).getId()));
                }
                mLlCarArray29.addView(view);
            }
            //thirty
            if (i <7) {
                // Row thirty uses the diagonal cell layout for up to seven entries of the layout
                // plan's list3, which is separate from the info reply's car list.
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_diagonal, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
                view.setLayoutParams(lp);
                if (i < bean.getList3().size()) {
                    View mine = view.findViewById(R.id.iv_mine);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList3().get(i).getSlotRemark()).into((ImageView) mine);
                    Glide.with(context).load(bean.getList3().get(i).getSlotStatus()).into(iv);

                    setTruckSpaceLisener(bean.getList3().get(i).getIsSelect(),iv,bean.getList3().get(i).getParkingSlot(),String.valueOf(bean.getList3().get(i).getId()));
                }
                mLlCarArray30.addView(view);
            }

        }
    }
    /**
     * Empties all thirty rows and resets the pick controls: it hides the mode-2 arrow and number
     * and greys out the confirm button. The button stays unclickable until a successful pick sets
     * a listener on it again.
     */
    public void removeAllPark() {
        mLlCarArray1.removeAllViews();
        mLlCarArray2.removeAllViews();
        mLlCarArray3.removeAllViews();
        mLlCarArray4.removeAllViews();
        mLlCarArray5.removeAllViews();
        mLlCarArray6.removeAllViews();
        mLlCarArray7.removeAllViews();
        mLlCarArray8.removeAllViews();
        mLlCarArray9.removeAllViews();
        mLlCarArray10.removeAllViews();
        mLlCarArray11.removeAllViews();
        mLlCarArray12.removeAllViews();
        mLlCarArray13.removeAllViews();
        mLlCarArray14.removeAllViews();
        mLlCarArray15.removeAllViews();
        mLlCarArray16.removeAllViews();
        mLlCarArray17.removeAllViews();
        mLlCarArray18.removeAllViews();
        mLlCarArray19.removeAllViews();
        mLlCarArray20.removeAllViews();
        mLlCarArray21.removeAllViews();
        mLlCarArray22.removeAllViews();
        mLlCarArray23.removeAllViews();
        mLlCarArray24.removeAllViews();
        mLlCarArray25.removeAllViews();
        mLlCarArray26.removeAllViews();
        mLlCarArray27.removeAllViews();
        mLlCarArray28.removeAllViews();
        mLlCarArray29.removeAllViews();
        mLlCarArray30.removeAllViews();
        mIvArrowParkNum.setVisibility(View.GONE);
        mTvChooseParkNum.setVisibility(View.GONE);
        mBtnApplyOrChange.setClickable(false);
        mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_bg);
    }
    /**
     * Full reload. The rows must be cleared first because addTruckSpace only appends; the info
     * request then rebuilds the header and panels and chains to the layout plan.
     */
    public  void  showAgain() {
        removeAllPark();
        GetParkingInfo(DallasPreference.getEmpNo());
    }

    /**
     * Routes taps registered with this fragment by view id. The car panel and audit ids match no
     * branch, so those taps do nothing unless a panel has been given its own listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.btn_apply_change) {
            // Opens CarDetalsFrg directly, without writing a slot into ParkingProcessFrg's statics
            // as the pick listener does.
            start((ISupportFragment) Fragment.instantiate(context,"com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));
        }

    }

    /**
     * Shows the toast at once, repeats it every 3000 ms, and after cnt ms cancels both the toast
     * and the repeat. The repeat period is fixed, and cnt only sets when showing stops. Leaving the
     * screen before then cancels both, and no reload follows.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        // The first timer shows the toast at once and then every 3000 ms, while the second fires
        // once after cnt ms. Both are tracked so onDestroyView can stop them.
        final Timer timer = new Timer();
        mToastTimers.add(timer);
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer timer2 = new Timer();
        mToastTimers.add(timer2);
        timer2.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer's own thread. It stops the toast and both timers, then posts
                // the view work to the main looper, because views may only be changed on the main
                // thread. Example: cnt 3000 shows the toast at 0 ms and ends it at 3000 ms.
                toast.cancel();
                timer.cancel();
                timer2.cancel();
                new Handler(context.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Hides the mode-1 number row and then reloads the whole screen, so the
                        // map shows fresh slot states.
                        mLlShowNum.setVisibility(View.GONE);
                        showAgain();
                    }
                });
            }
        }, cnt);
    }

    @Override
    public void onDestroyView() {
        // Cancelling a Timer that already ran or was cancelled has no effect, so every tracked
        // timer can be cancelled without checking its state. The list is cleared afterwards, so
        // the next view starts with none tracked.
        for (Timer t : mToastTimers) {
            t.cancel();
        }
        mToastTimers.clear();
        // Timers are stopped before the base class tears down the view.
        super.onDestroyView();
    }
}
