/*
 * Builds a parking screen that shows free-space counters, the user's car tiles and a zoomable map
 * of parking slots, and lets the user pick a slot. onBindView runs initView and then initData.
 * initData calls GetParkingInfo, which posts an encrypted request, decodes and parses the reply,
 * fills the counters, car tiles and tag grid, and sets mClickFlag from the reply's Type. On
 * success it chains GetParkingLayoutPlan, whose reply addTruckSpace turns into slot cells across
 * thirty row containers. The progress dialog is shown at the start of that chain and dismissed by
 * whichever callback ends it. showAgain empties the rows and reruns the chain, and
 * getParkingSlotIsfree uses mClickFlag to decide what a confirmed slot does.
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
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingInfoBean;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingLayoutPlanBean;
import com.zentaria.dallas_mo.parkingprocess.bean.ParkingSlotIsfreeBean;
import com.zentaria.dallas_mo.parkingprocess.destureviewbinder.GestureViewBinder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Registered in initView as the click listener for the back button, the three car tiles and the
 * audit label; onClick dispatches on the clicked view's id.
 */
public class ParkingManagerFrg extends DallasFragment implements View.OnClickListener {
    /**
     * Static so the next screen can read it: 1, 2 or 3 for the car tile last tapped, written by
     * the tile listeners set in GetParkingInfo.
     */
    public static int CLICK_CAR_INDEX;
    public static String PARK_ID;
    public static String PARK_NUM;
    private Context context;
    private Activity aty;
    private ProgressDialog mPd;
    /**
     * Holds this fragment itself, assigned in onBindView.
     */
    private ParkingManagerFrg frg;
    private Button btn_back;
    private TextView title, mTvTitleSecond, mTvNumLeft, mTvNumMiddle, mTvNumRight;
    private LinearLayout back_title_bar;
    private RecyclerView mRvTag;
    private RelativeLayout mRlPackingRoot;
    private LinearLayout mLlPackingContent;
    private ScrollView mSv;
    ParkingLayoutPlanBean parkingLayoutPlanBean;
    public LinearLayout mLlShowNum;
    /**
     * mLlCarArray1 to mLlCarArray30 are the map rows; addTruckSpace appends a fixed number of slot
     * cells to each, and removeAllPark empties them. mLlCar1 to mLlCar3 are the three car tiles.
     */
    private LinearLayout mLlCarArray1,mLlOK,ll_now_slot,mLlHasCarlayout,mLlNoCar,mLlHaveCar, mLlCar1, mLlCar2, mLlCar3, mLlCarArray2, mLlCarArray3, mLlCarArray4, mLlCarArray5, mLlCarArray6,
            mLlCarArray7, mLlCarArray8, mLlCarArray9, mLlCarArray10, mLlCarArray11, mLlCarArray12, mLlCarArray13, mLlCarArray14, mLlCarArray15, mLlCarArray16,
            mLlCarArray17, mLlCarArray18, mLlCarArray19, mLlCarArray20, mLlCarArray21, mLlCarArray22, mLlCarArray23, mLlCarArray24, mLlCarArray25, mLlCarArray26,
            mLlCarArray27, mLlCarArray28, mLlCarArray29, mLlCarArray30;
    private Button mBtnApplyOrChange;
    private ImageView mIvArrowParkNum;
    private TextView mTvMineParkNum,mTvChooseParkNum,mTvAudit, tv_now_slot;
    private ImageView mIvAddCar1,mIvAddCar2,mIvAddCar3;
    private TextView mTvCarCode1,mTvCarCode2,mTvCarCode3;
    private TextView mTvCarBrand1,mTvCarBrand2,mTvCarBrand3;
    private TextView mTvParkNum,mTvCarsTitle,mTvPromptMessage;
    private ImageView mIVTemPark;
    private int mode = 0;

    @Override
    public Object setLayout() {
        return R.layout.fragment_packing_process;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        frg = this;
        // Cleared on every bind so that only a fresh Type "3" reply can set it again.
        mIsAlready = false;
        // initView must run first, because initData shows mPd, which initView creates, and fills
        // views that initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view by id, wires click listeners, sets the title, creates the progress
     * dialog and connects touch handling so the map can be dragged inside the ScrollView.
     */
    private void initView() {
        // Each lookup must succeed before the data callbacks run, since those callbacks use the
        // fields without null checks.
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


        // The "Now Slot" bar stays hidden until a slot cell is tapped in setTruckSpaceLisener.
        ll_now_slot = $(R.id.ll_now_slot);
        tv_now_slot = $(R.id.tv_now_slot);

        back_title_bar = $(R.id.back_title_bar);
        // Car tiles start with this fragment as listener; GetParkingInfo replaces the listener on
        // tiles whose entry is a car or, for tiles 2 and 3, an add-car icon.
        btn_back.setOnClickListener(this);
        mLlCar1.setOnClickListener(this);
        mLlCar2.setOnClickListener(this);
        mLlCar3.setOnClickListener(this);
        mTvAudit.setOnClickListener(this);
        title.setText("Layout");
        // NEED_BACK comes from the base fragment; when it is false the back button is hidden and
        // the title reads "Home" instead of "Layout".
        if (!NEED_BACK) {
            btn_back.setVisibility(View.GONE);
            title.setText("Home");
        }
        // The apply/change button starts hidden; later code only sets its text, background and
        // listener.
        mBtnApplyOrChange.setVisibility(View.GONE);
        // One dialog is shared by the request chain: GetParkingInfo shows it, and a later callback
        // in the chain dismisses it.
        mPd = new ProgressDialog(context);
        mPd.setTitle("");
        mPd.setMessage("loading...");
        // The back key can dismiss the dialog, but touches outside it cannot.
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(false);

        // While a finger is on the map content, the ScrollView is told not to take the gesture, so
        // dragging moves the map rather than scrolling the page.
        mLlPackingContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP hands interception back to the ScrollView; every other action,
                // CANCEL included, keeps it blocked.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mSv.requestDisallowInterceptTouchEvent(false);
                } else {
                    mSv.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the content's own handlers and
                // the gesture binder still receive it.
                return false;
            }
        });
        //让遍布全屏
        GestureViewBinder.bind(context, mRlPackingRoot, mLlPackingContent).setFullGroup(true);
    }

    /**
     * Starts the load chain for the employee number held in stored preferences.
     */
    private void initData() {
        GetParkingInfo(DallasPreference.getEmpNo());


    }

    /**
     * Static count of cars (list entries with IsIcon "0") from the last GetParkingInfo reply,
     * readable by other screens; reset at the start of each fetch.
     */
    public static int ALL_CAR_NUM = 0;
    /**
     * Instance count of the same cars, used after the loop to decide whether tile 3 stays
     * clickable.
     */
    private int mHaveCarNum = 0;

    /**
     * Fetches parking info for EmpNo and fills the header counters, admin label, car tiles and tag
     * grid. On an OK reply it chains GetParkingLayoutPlan, which dismisses the dialog; otherwise
     * the dialog is dismissed here with a toast.
     */
    public void GetParkingInfo(String EmpNo) {
        // Counters reset before the request so a reload through showAgain counts only the latest
        // reply's cars.
        mHaveCarNum = 0;
        ALL_CAR_NUM = 0;
        mPd.show();
        // Request body: EmpNo plus a Func string naming the operation.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppParkingManage-GetParkingInfo");

        // The builder posts asynchronously; exactly one of success, failure or error runs later
        // with the outcome.
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply body is decrypted with the cipher's default key before
                        // fastjson parses it into the bean.
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        final ParkingInfoBean parkingInfoBean = JSONObject.parseObject(decode, ParkingInfoBean.class);
                        // This endpoint marks success with IsOK "1"; the slot-check endpoint below
                        // uses "Y" instead.
                        if ("1".equals(parkingInfoBean.getIsOK())) {

                            // The first icon in List2 is kept as the free-slot image, which
                            // getParkingSlotIsfree puts back on a slot that loses its selection.
                            mFreeParUrl = parkingInfoBean.getList2().get(0).getIcon();
                            mTvTitleSecond.setText(parkingInfoBean.getInfo()+"");
                            //空位置
                            String surplusTotal = parkingInfoBean.getList().get(0).getSurplusTotal();
                            // NumIdex holds "start,length" for the part of SurplusTotal drawn in
                            // NumColor; the text before and after it is drawn in Color.
                            String[] strings = parkingInfoBean.getList().get(0).getNumIdex().split(",");
                            // Example: SurplusTotal "Free: 42" with NumIdex "6,2" gives
                            // substring(0,6) "Free: ", substring(6,8) "42" and substring(8) "".
                            // Non-numeric parts, fewer than two parts or a start plus length past
                            // the string's end throw.
                            mTvNumLeft.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(0).getColor() + "'>" + surplusTotal.substring(0, Integer.parseInt(strings[0])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(0).getNumColor() + "'>" + surplusTotal.substring(Integer.parseInt(strings[0]), Integer.parseInt(strings[0]) + Integer.parseInt(strings[1])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(0).getColor() + "'>" + surplusTotal.substring(Integer.parseInt(strings[0]) + Integer.parseInt(strings[1])) + "</font>"));
                            // Same split for the second counter; List must hold at least three
                            // entries or get(1) and get(2) throw.
                            String surplusTotal1 = parkingInfoBean.getList().get(1).getSurplusTotal();
                            String[] strings1 = parkingInfoBean.getList().get(1).getNumIdex().split(",");
                            mTvNumMiddle.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(1).getColor() + "'>" + surplusTotal1.substring(0, Integer.parseInt(strings1[0])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(1).getNumColor() + "'>" + surplusTotal1.substring(Integer.parseInt(strings1[0]), Integer.parseInt(strings1[0]) + Integer.parseInt(strings1[1])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(1).getColor() + "'>" + surplusTotal1.substring(Integer.parseInt(strings1[0]) + Integer.parseInt(strings1[1])) + "</font>"));
                            // Third counter, right side, built the same way from List entry 2.
                            String surplusTotal2 = parkingInfoBean.getList().get(2).getSurplusTotal();
                            String[] strings2 = parkingInfoBean.getList().get(2).getNumIdex().split(",");
                            mTvNumRight.setText(Html.fromHtml("<font color='" + parkingInfoBean.getList().get(2).getColor() + "'>" + surplusTotal2.substring(0, Integer.parseInt(strings2[0])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(2).getNumColor() + "'>" + surplusTotal2.substring(Integer.parseInt(strings2[0]), Integer.parseInt(strings2[0]) + Integer.parseInt(strings2[1])) + "</font>" +
                                    "<font color='" + parkingInfoBean.getList().get(2).getColor() + "'>" + surplusTotal2.substring(Integer.parseInt(strings2[0]) + Integer.parseInt(strings2[1])) + "</font>"));
                            //被设置了audit权限
                            if ("Y".equals(parkingInfoBean.getIsAdminRole())) {
                                // The audit label appears only for IsAdminRole "Y" and is never
                                // hidden again here, so a reload keeps it visible.
                                mTvAudit.setVisibility(View.VISIBLE);
                                mTvAudit.setText("Audit");
                            }
                            // Type picks the mode. "1" sets mClickFlag 1, where a confirmed free
                            // slot leads to car details; "2" shows the have-car panel and sets
                            // mClickFlag 2. Any other Type leaves mClickFlag unchanged from
                            // before.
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
                                // Type "3" hides the choosing panels and the OK row and shows the
                                // prompt message in the "mine" label. mIsAlready is set true only
                                // here.
                                mIsAlready = true;
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHaveCar.setVisibility(View.GONE);
                                mLlOK.setVisibility(View.GONE);
                                mBtnApplyOrChange.setVisibility(View.GONE);
                                mBtnApplyOrChange.setText("Change");
                                mTvMineParkNum.setText(parkingInfoBean.getPromptMessage()+"");
                                // Type 3 shares flag 2, so a confirmed slot only updates the
                                // chosen-number labels.
                                mClickFlag = 2;
                            }
                            // List3 entries map by position to tiles 1 to 3; entries past the
                            // third are ignored and an empty list leaves the tiles as they are.
                            for (int i = 0; i < parkingInfoBean.getList3().size(); i++) {
                                // finalI keeps this entry's index for the click handler, which
                                // reads the license from the captured bean when tapped.
                                final int finalI = i;
                                if (i == 0) {
                                    mTvCarBrand1.setText(""+parkingInfoBean.getList3().get(i).getCarMake());
                                    // IsIcon "0" means the entry is a car: its license is shown as
                                    // text, it counts toward both counters, and tapping opens the
                                    // edit screen for that license.
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode1.setVisibility(View.VISIBLE);
                                        mIvAddCar1.setVisibility(View.GONE);
                                        mTvCarCode1.setText(""+parkingInfoBean.getList3().get(i).getCarLicense());
                                        // mHaveCarNum is compared to 1 after the loop to decide
                                        // whether tile 3 stays clickable.
                                        mHaveCarNum++;
                                        // This listener replaces the fragment listener set in
                                        // initView.
                                        mLlCar1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + parkingInfoBean.getList3().get(finalI).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                // Records which tile was tapped, so the edit screen
                                                // can tell tile 1 from tiles 2 and 3.
                                                CLICK_CAR_INDEX = 1;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        // For an IsIcon "1" entry, CarLicense holds an image
                                        // source that is drawn as the add icon. Tile 1 gets no new
                                        // listener, so it keeps the fragment's onClick, whose
                                        // branches handle only the back and apply button ids.
                                        mIvAddCar1.setVisibility(View.VISIBLE);
                                        mTvCarCode1.setVisibility(View.GONE);
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar1);
                                    }
                                } else if (i == 1) {
                                    // Tile 2, same rules as tile 1 for an IsIcon "0" car.
                                    mTvCarBrand2.setText(""+parkingInfoBean.getList3().get(i).getCarMake());
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode2.setVisibility(View.VISIBLE);
                                        mIvAddCar2.setVisibility(View.GONE);
                                        mTvCarCode2.setText(""+parkingInfoBean.getList3().get(i).getCarLicense());
                                        mHaveCarNum++;
                                        // Opens the edit screen with tile 2's license and sets
                                        // CLICK_CAR_INDEX to 2.
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + parkingInfoBean.getList3().get(finalI).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        // Tile 2 as an add icon: unlike tile 1, it also gets a
                                        // listener that opens the edit screen.
                                        mIvAddCar2.setVisibility(View.VISIBLE);
                                        mTvCarCode2.setVisibility(View.GONE);
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar2);
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                // A fixed marker string goes in CarLicense instead
                                                // of a real license, so the edit screen receives no
                                                // car from the list.
                                                bundle.putString("CarLicense", "havanot2");
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });
                                    }

                                } else if (i == 2) {
                                    // Tile 3 follows the same two branches as tile 2, with index 3
                                    // and its own marker string.
                                    mTvCarBrand3.setText(""+parkingInfoBean.getList3().get(i).getCarMake());
                                    if ("0".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode3.setVisibility(View.VISIBLE);
                                        mIvAddCar3.setVisibility(View.GONE);
                                        mTvCarCode3.setText(""+parkingInfoBean.getList3().get(i).getCarLicense());
                                        mHaveCarNum++;
                                        // Opens the edit screen with tile 3's license from the
                                        // captured bean.
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + parkingInfoBean.getList3().get(finalI).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(parkingInfoBean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar3.setVisibility(View.VISIBLE);
                                        mTvCarCode3.setVisibility(View.GONE);
                                        Glide.with(context).load(parkingInfoBean.getList3().get(i).getCarLicense()).into(mIvAddCar3);
                                        // Tile 3 add-icon listener; it is cancelled just below
                                        // when exactly one car is present.
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                // Marker string for tile 3, mirroring tile 2's.
                                                bundle.putString("CarLicense", "havanot3");
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });
                                    }
                                }
                            }
                            // Must run after the loop, because setOnClickListener makes a view
                            // clickable again. With exactly one car, tile 3 ignores taps. For
                            // example, List3 = [car, icon, icon] makes mHaveCarNum 1.
                            if (mHaveCarNum==1)
                                mLlCar3.setClickable(false);
                            // String concatenation turns a null PromptMessage into the text
                            // "null".
                            mTvPromptMessage.setText(""+parkingInfoBean.getPromptMessage());

                            // Tags are laid out five per row; the adapter receives the whole info
                            // bean.
                            mRvTag.setLayoutManager(new GridLayoutManager(context, 5));
                            mRvTag.setAdapter(new PackingTagAdapter(context, parkingInfoBean));
                            // The layout plan is fetched only after an OK info reply, so the
                            // dialog stays up across both requests.
                            GetParkingLayoutPlan(DallasPreference.getEmpNo());

                        } else {
                            // A non-OK reply ends the chain here, so the dialog must be dismissed
                            // before the server message is shown.
                            mPd.dismiss();
                            Toast.makeText(context, ""+parkingInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Network failure also ends the chain; without this dismiss the dialog
                        // would stay until the user presses back.
                        mPd.dismiss();
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server error callback: dismiss the dialog and show the message it
                        // carries.
                        mPd.dismiss();
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }


    /**
     * Reused buffer for getLocationInWindow in slot click handlers; it holds window x and y.
     */
    int[] position = new int[2];

    /**
     * Fetches the slot plan and hands it to addTruckSpace, which appends cells to the rows. The
     * rows are not cleared here, so callers that reload must empty them first, as showAgain does.
     */
    public void GetParkingLayoutPlan(String EmpNo) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppParkingManage-GetParkingLayoutPlan");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed first, since this is the last step of the chain started by
                        // GetParkingInfo.
                        mPd.dismiss();
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        // Stored in a field as well as passed on; the reply's IsOK is not checked
                        // before the cells are built.
                        parkingLayoutPlanBean = JSONObject.parseObject(decode, ParkingLayoutPlanBean.class);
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
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    private ImageView oldImg;

    /**
     * Makes a slot image tappable. A tap shows its label in the "Now Slot" bar, moves the
     * selection highlight to it and pans the map toward the tapped cell.
     */
    private void setTruckSpaceLisener(final ImageView img, final String s) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the "Now Slot" bar visible and writes the tapped slot's label into it.
                ll_now_slot.setVisibility(View.VISIBLE);
                tv_now_slot.setText("Now Slot : " + s);
                // Clearing the previous foreground keeps a single highlighted slot; oldImg is null
                // until the first tap.
                if (oldImg != null) {
                    oldImg.setForeground(null);
                }
                oldImg = img;
                // The highlight is a foreground drawable, so the slot image loaded by Glide stays
                // underneath it.
                img.setForeground(getResources().getDrawable(R.mipmap.parking_select_icon));
                // Example: in a 1080 by 1920 window, a cell at (900, 400) gives
                // scrollBy(-(540-900), -(960-400)) = scrollBy(360, -560). That pans the content
                // 360 left and 560 down, bringing that point to (540, 960).
                v.getLocationInWindow(position);
                System.out.println("(" + position[0] + "," + position[1] + ")");
                // 把指定view滑动到屏幕中间
                mRlPackingRoot.scrollBy(-((int) AppUtil.getWindowWH().get(0) / 2 - position[0]), -((int) AppUtil.getWindowWH().get(1) / 2 - position[1]));
                // Forces a redraw after the scroll.
                mRlPackingRoot.invalidate();
            }
        });
    }

    /**
     * Asks the server whether slot id is free, passing the stored employee number. On "Y" it marks
     * iv as chosen and sets up the choose panel by mClickFlag; otherwise it shows a failure toast
     * and reloads.
     */
    private void getParkingSlotIsfree(final String id, final ImageView iv, final String s) {
        // Request carries the slot Id, the stored employee number and the Func operation string.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Id", id);
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Func", "AppParkingManage-GetParkingSlotIsfree");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Same decrypt-then-parse step as the other two requests, here with
                        // JSON.parseObject.
                        String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        ParkingSlotIsfreeBean parkingSlotIsfreeBean = JSON.parseObject(decode, ParkingSlotIsfreeBean.class);
                        // This endpoint signals a free slot with "Y", not "1".
                        if ("Y".equals(parkingSlotIsfreeBean.getIsOK())) {
                            // Gives the previously chosen slot back its free image; null on the
                            // first choice, so nothing is restored then.
                            if (mIVTemPark!=null)
                                Glide.with(context).load(mFreeParUrl).into(mIVTemPark);
                            // Remembers iv so the next successful choice can restore it.
                            mIVTemPark = iv;
                            iv.setImageResource(R.mipmap.parking_select_icon);
                            // Flag 1 (Type "1"): show the number panel and point the button at car
                            // details for this slot.
                            if (mClickFlag == 1) {
                                mLlShowNum.setVisibility(View.VISIBLE);
                                mTvParkNum.setText("Park NO." + s);
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                // The listener captures s and id from this reply; a later
                                // successful choice replaces it.
                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Slot number and id go into ParkingProcessFrg's static
                                        // fields, not this class's PARK_NUM and PARK_ID, before
                                        // the details screen opens.
                                        ParkingProcessFrg.PARK_NUM = s;
                                        ParkingProcessFrg.PARK_ID = id;
                                        start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));
                                    }
                                });

                            } else if (mClickFlag == 2) {
                                // Flag 2 (Type "2" or "3"): show the arrow and chosen-number
                                // label.
                                mIvArrowParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setText("Park NO." + s);
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                // The listener set here does nothing, so tapping the button after
                                // a flag-2 choice has no effect.
                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        } else {
                            // The failure toast uses a custom centered layout instead of plain
                            // text.
                            Toast toast = new Toast(context);
                            toast.setView(View.inflate(context, R.layout.dialog_parking_choose_fail, null));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            // After 3000 ms showMyToast cancels the toast, hides the number panel
                            // and reloads everything through showAgain.
                            showMyToast(toast, 3000);
                        }
                    }


                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Network failure only shows a toast; this request never shows or
                        // dismisses mPd.
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Set true only for a Type "3" reply and cleared on each bind.
     */
    private boolean mIsAlready = false;
    /**
     * 0 until a Type "1", "2" or "3" reply sets it to 1 or 2; getParkingSlotIsfree acts on 1 and 2
     * only.
     */
    private int mClickFlag = 0;
    /**
     * Image source for a free slot, taken from the info reply's first List2 icon.
     */
    private String mFreeParUrl;

    private int mInNum = 0;

    //加载车位数组
    private void addTruckSpace(final ParkingLayoutPlanBean bean) {
        // Builds every slot cell in one pass of i from 0 to 56. Each block adds a cell to its row
        // only while i is below that row's fixed length, so the row lengths are constant. Cells
        // whose index is past the matching list stay blank. Some rows hide fixed positions or take
        // entries from an offset into a list shared with another row.
        for (int i = 0; i < 57; i++) {
            // Row 1: 39 vertically stacked left-facing cells filled from List12.
            if (i < 39) {
                // Inflated with a null parent, so the cell gets its layout params from the
                // explicit setLayoutParams below.
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                // Height 0 with weight 1 gives each cell an equal share of the row container's
                // length along a vertical stack.
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // If List12 has fewer than 39 entries, the remaining cells keep the layout's
                // default images and get no click handler.
                if (i < bean.getList12().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    // iv_mine loads the entry's SlotRemark as its image source and iv_truck loads
                    // SlotStatus; Glide fetches both asynchronously.
                    Glide.with(context).load(bean.getList12().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList12().get(i).getSlotStatus()).into(iv_truck);
                    // Only iv_truck is clickable; its handler shows ParkingLabel.
                    setTruckSpaceLisener(iv_truck, bean.getList12().get(i).getParkingLabel());
                }
                // addView appends, so calling this method twice without removeAllPark would double
                // every row.
                mLlCarArray1.addView(view);
            }
            // Always true inside this loop, so row 2 gets one right-facing cell per pass, 57 in
            // all, from List13.
            if (i < 57) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList13().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList13().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList13().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList13().get(i).getParkingLabel());
                }
                mLlCarArray2.addView(view);
            }
            // Row 3: 24 top-facing cells from List14.
            if (i < 24) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                // Width 0 with weight 1 splits a horizontal row evenly among its cells.
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList14().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList14().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList14().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList14().get(i).getParkingLabel());
                }

                mLlCarArray3.addView(view);
            }
            // Row 4: 29 top-facing cells from List15.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList15().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList15().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList15().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList15().get(i).getParkingLabel());
                }
                mLlCarArray4.addView(view);
            }
            // Row 5: 29 cells. Cell 0 and cells 24 to 28 are hidden spacers that still take up
            // width.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // INVISIBLE, unlike GONE, keeps the cell's share of space, so the visible cells
                // keep their positions.
                if (i == 0 || i == 24 || i == 25 || i == 26 || i == 27 || i == 28) {
                    view.setVisibility(View.INVISIBLE);
                }
                // Cells 1 to 23 show List16 entries 0 to 22, shifted by one because cell 0 is a
                // spacer.
                if (i > 0 && i <= 23) {
                    if (i - 1 < bean.getList16().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList16().get(i - 1).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList16().get(i - 1).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList16().get(i - 1).getParkingLabel());
                    }
                }
                mLlCarArray5.addView(view);
            }
            // Rows 6 and 7 share List18: row 6 has 9 cells, of which cells 0 to 3 show entries 0
            // to 3.
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Cells 4 to 8 of row 6 are hidden spacers.
                if (i == 8 || i == 7 || i == 6 || i == 5 || i == 4) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i < 4) {
                    if (i < bean.getList18().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList18().get(i).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList18().get(i).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList18().get(i).getParkingLabel());
                    }
                }
                mLlCarArray6.addView(view);
            }
            // Row 7: 9 right-facing cells showing List18 entries 4 to 12.
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // The offset of 4 continues where row 6's four visible cells stopped.
                if (i + 4 < bean.getList18().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList18().get(i + 4).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList18().get(i + 4).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList18().get(i + 4).getParkingLabel());
                }
                mLlCarArray7.addView(view);
            }
            // Rows 8 and 9 share List19: row 8's 10 cells show entries 0 to 9.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList19().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList19().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList19().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList19().get(i).getParkingLabel());
                }
                mLlCarArray8.addView(view);
            }
            // Row 9: 10 right-facing cells for List19 entries 10 to 19.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Offset 10 matches row 8's length; with fewer than 20 entries the trailing cells
                // stay blank.
                if (i + 10 < bean.getList19().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList19().get(i + 10).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList19().get(i + 10).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList19().get(i + 10).getParkingLabel());
                }
                mLlCarArray9.addView(view);
            }
            // Row 10: 9 left-facing cells from List20, no spacers.
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList20().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList20().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList20().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList20().get(i).getParkingLabel());
                }
                mLlCarArray10.addView(view);
            }
            // Rows 11 and 12 share List21: row 11 has 9 cells, showing entries 0 to 6 in cells 0
            // to 6.
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Cells 7 and 8 of row 11 are hidden spacers.
                if (i == 8 || i == 7) {
                    view.setVisibility(View.INVISIBLE);
                }

                if (i < 7) {
                    if (i < bean.getList21().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList21().get(i).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList21().get(i).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList21().get(i).getParkingLabel());
                    }
                }

                mLlCarArray11.addView(view);
            }
            // Row 12: 9 right-facing cells for List21 entries 7 to 15.
            if (i < 9) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Offset 7 equals the number of visible cells in row 11.
                if (i + 7 < bean.getList21().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList21().get(i + 7).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList21().get(i + 7).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList21().get(i + 7).getParkingLabel());
                }
                mLlCarArray12.addView(view);
            }
            // Rows 13 and 14 share List22: row 13 has 10 cells; cells 8 and 9 are spacers and
            // cells 0 to 7 show entries 0 to 7.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i == 9 || i == 8) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (i < 8) {
                    if (i < bean.getList22().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList22().get(i).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList22().get(i).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList22().get(i).getParkingLabel());
                    }
                }
                mLlCarArray13.addView(view);
            }
            // Row 14: 10 right-facing cells for List22 entries 8 to 17.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Offset 8 continues after row 13's eight visible cells.
                if (i + 8 < bean.getList22().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList22().get(i + 8).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList22().get(i + 8).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList22().get(i + 8).getParkingLabel());
                }
                mLlCarArray14.addView(view);
            }

            // Rows 15 and 16 share List23: row 15's 10 cells show entries 0 to 9.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList23().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList23().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList23().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList23().get(i).getParkingLabel());
                }
                mLlCarArray15.addView(view);
            }
            // Row 16: 10 right-facing cells; cells 0 to 8 show List23 entries 10 to 18.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // Cell 9 of row 16 is a spacer, so entry 19 is never shown.
                if (i == 9) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    if (i + 10 < bean.getList23().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList23().get(i + 10).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList23().get(i + 10).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList23().get(i + 10).getParkingLabel());
                    }
                }
                mLlCarArray16.addView(view);
            }
            // Rows 17 and 18 share List24: row 17's cells 0 to 4 show entries 0 to 4, and cells 5
            // to 9 are spacers.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i == 9 || i == 8 || i == 7 || i == 6 || i == 5) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    if (i < bean.getList24().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList24().get(i).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList24().get(i).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList24().get(i).getParkingLabel());
                    }

                }
                mLlCarArray17.addView(view);
            }
            // Row 18: cells 0 to 3 show List24 entries 5 to 8; cells 4 to 9 are spacers.
            if (i < 10) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i == 9 || i == 8 || i == 7 || i == 6 || i == 5 || i == 4) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    // Offset 5 continues after row 17's five visible cells; entries past 8 are not
                    // shown.
                    if (i + 5 < bean.getList24().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList24().get(i + 5).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList24().get(i + 5).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList24().get(i + 5).getParkingLabel());
                    }
                }
                mLlCarArray18.addView(view);
            }
            // Row 19: 3 left-facing cells from List17.
            if (i < 3) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList17().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList17().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList17().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList17().get(i).getParkingLabel());
                }
                mLlCarArray19.addView(view);
            }
            // Row 20: 37 cells; cells 0 and 1 are spacers and cells 2 to 36 show entries 0 to 34
            // of the plan's main List.
            if (i < 37) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i == 0 || i == 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    // Shift of 2 because of the two leading spacers: cell 2 shows entry 0.
                    if (i - 2 < bean.getList().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList().get(i - 2).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList().get(i - 2).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList().get(i - 2).getParkingLabel());
                    }

                }
                mLlCarArray20.addView(view);
            }
            // Row 21: 37 right-facing cells; cells 0 to 25 show List2, and cells 26 to 36 are
            // spacers that keep it the same length as row 20.
            if (i < 37) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // From index 26 on, the cells are hidden, so at most 26 List2 entries appear.
                if (i >= 26) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    if (i < bean.getList2().size()) {
                        ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                        ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                        Glide.with(context).load(bean.getList2().get(i).getSlotRemark()).into(iv_mine);
                        Glide.with(context).load(bean.getList2().get(i).getSlotStatus()).into(iv_truck);
                        setTruckSpaceLisener(iv_truck, bean.getList2().get(i).getParkingLabel());
                    }

                }
                mLlCarArray21.addView(view);
            }
            // Row 22: 30 top-facing cells from List7.
            if (i < 30) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList7().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList7().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList7().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList7().get(i).getParkingLabel());
                }
                mLlCarArray22.addView(view);
            }
            // Row 23: 34 top-facing cells from List11.
            if (i < 34) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList11().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList11().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList11().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList11().get(i).getParkingLabel());
                }
                mLlCarArray23.addView(view);
            }
            // Row 24: 24 top-facing cells from List4.
            if (i < 24) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList4().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList4().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList4().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList4().get(i).getParkingLabel());
                }
                mLlCarArray24.addView(view);
            }
            // Row 25: 27 top-facing cells from List8.
            if (i < 27) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList8().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList8().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList8().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList8().get(i).getParkingLabel());
                }
                mLlCarArray25.addView(view);
            }
            // Row 26: 29 top-facing cells from List5.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList5().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList5().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList5().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList5().get(i).getParkingLabel());
                }
                mLlCarArray26.addView(view);
            }
            // Row 27: 29 cells from List6 using the bottom-facing layout.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList6().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList6().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList6().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList6().get(i).getParkingLabel());
                }
                mLlCarArray27.addView(view);
            }
            // Row 28: 29 top-facing cells from List9.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList9().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList9().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList9().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList9().get(i).getParkingLabel());
                }
                mLlCarArray28.addView(view);
            }
            // Row 29: 29 bottom-facing cells from List10.
            if (i < 29) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < bean.getList10().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList10().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList10().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList10().get(i).getParkingLabel());
                }
                mLlCarArray29.addView(view);
            }
            // Row 30: 7 diagonal cells stacked vertically, from List3 of the layout plan.
            if (i < 7) {
                View view = LayoutInflater.from(context).inflate(R.layout.truck_space_diagonal, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                if (i < bean.getList3().size()) {
                    ImageView iv_mine = (ImageView) view.findViewById(R.id.iv_mine);
                    ImageView iv_truck = (ImageView) view.findViewById(R.id.iv_truck);
                    Glide.with(context).load(bean.getList3().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList3().get(i).getSlotStatus()).into(iv_truck);
                    setTruckSpaceLisener(iv_truck, bean.getList3().get(i).getParkingLabel());
                }
                mLlCarArray30.addView(view);
            }
        }
    }


    /**
     * Empties all thirty rows and resets the chosen-number UI, so that a following addTruckSpace
     * starts from empty rows and does not append duplicates.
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
        // Hides the flag-2 choice labels; the flag-1 number panel is hidden by the caller in
        // showMyToast.
        mIvArrowParkNum.setVisibility(View.GONE);
        mTvChooseParkNum.setVisibility(View.GONE);
        // Reverts the button to its non-clickable inactive background, undoing a chosen slot's
        // normal background.
        mBtnApplyOrChange.setClickable(false);
        mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_bg);
    }

    /**
     * Full reload: clear the map, then rerun the info request, which chains the layout plan and
     * rebuilds every row.
     */
    public void showAgain() {
        removeAllPark();
        GetParkingInfo(DallasPreference.getEmpNo());
    }

    /**
     * Dispatches clicks by view id. The car tiles and the audit label are also registered here but
     * match neither branch, so their taps do nothing in this method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Pops this fragment off the fragment stack.
            pop();
        } else if (id == R.id.btn_apply_change) {
            // Opens car details without arguments; the button is not registered with this listener
            // in initView.
            start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));
        }
    }


    /**
     * Shows toast at once and again every 3000 ms until cnt ms pass, then cancels the toast and
     * both timers and reloads the screen. Both timers run their tasks on background threads.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        // The first timer's task fires at delay 0, then every 3000 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        // The second timer ends the display after cnt ms; for example cnt 3000 stops it three
        // seconds after the first show.
        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling both timers stops the repeated shows and lets their threads end.
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
                // View changes must happen on the main thread, so they are posted to the main
                // looper instead of running on the timer thread.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the flag-1 number panel before the reload, which clears and
                        // rebuilds the rest of the choose UI.
                        mLlShowNum.setVisibility(View.GONE);
                        showAgain();
                    }
                });
            }
        }, cnt);
    }


}
