/*
 * Shows the user's parking state and a map of parking slots, and lets the user pick a slot and
 * apply for it. GetParkingInfo loads a summary, fills the count lines, car cards and tag grid, and
 * sets the mode fields mClickFlag and mIsApply. On success it chains GetParkingLayoutPlan, whose
 * reply addTruckSpace spreads over thirty row containers of slot cells. A tap on an enabled cell
 * goes through getParkingSlotIsfree, which marks the cell and rewires the action button to open a
 * car-details screen or to call applyParkingSlot. A rejection runs showMyToast, which ends in
 * showAgain clearing the map and reloading it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.zentaria.dallas_mo.parkingprocess.bean.ApplyParkingSlotBean;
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
 * Registered in initView as the click listener for the back button, the three car cards and the
 * audit label. Its onClick acts only on the back id and the apply-button id.
 */
public class ParkingProcessFrg extends DallasFragment implements View.OnClickListener {

    /**
     * Hidden when the info reply has Type 1; no other code here changes it.
     */
    private LinearLayout mLlOk;
    /**
     * Current slot text, filled from PromptMessage and only for Type 3.
     */
    private TextView mTvMineParkNum;
    /**
     * Chosen-slot text and its arrow. A successful pick in mode 2 makes both visible, and
     * removeAllPark hides them again.
     */
    private TextView mTvChooseParkNum;
    private ImageView mIvArrowParkNum;
    /**
     * Made visible only for Type 3, together with mTvMineParkNum.
     */
    private LinearLayout mLlHasCarlayout;
    /**
     * Car images for cards 1 to 3. A card shows its image instead of license text when its car
     * entry has IsIcon 1.
     */
    private ImageView mIvAddCar1;
    private ImageView mIvAddCar2;
    private ImageView mIvAddCar3;
    /**
     * Chosen-slot row for mode 1. It is shown once a pick succeeds, and removeAllPark does not
     * hide it again.
     */
    private TextView mTvParkNum;
    private LinearLayout mLlShowNum;
    /**
     * Clickable car cards, numbered 1 to 3 by position. GetParkingInfo replaces some of their
     * listeners, depending on each car entry.
     */
    private LinearLayout mLlCar1;
    private LinearLayout mLlCar2;
    private LinearLayout mLlCar3;
    /**
     * Make and license text for each card, filled by position from List3 of the info reply.
     */
    private TextView mTvCarBrand1;
    private TextView mTvCarBrand2;
    private TextView mTvCarBrand3;
    private TextView mTvCarCode1;
    private TextView mTvCarCode2;
    private TextView mTvCarCode3;
    private TextView mTvCarsTitle;
    private TextView mTvPromptMessage;
    /**
     * mLlNoCar is hidden for Types 1, 2 and 3. mLlHaveCar is hidden for Type 1 and shown for Types
     * 2 and 3.
     */
    private LinearLayout mLlNoCar;
    private LinearLayout mLlHaveCar;
    /**
     * Admin label, made visible when IsAdminRole is Y.
     */
    private TextView mTvAudit;
    private Button btn_back;
    private TextView title;
    /**
     * A single progress dialog that stays open across both the info request and the layout
     * request.
     */
    private ProgressDialog mPd;
    /**
     * context and aty both hold the host activity. context feeds views, Glide, toasts and the
     * AppCompatActivity cast in applyParkingSlot.
     */
    private Context context;
    private Activity aty;
    private TextView mTvTitleSecond;
    /**
     * Three colored count lines, one for each of the first three List entries of the info reply.
     */
    private TextView mTvNumLeft;
    private TextView mTvNumMiddle;
    private TextView mTvNumRight;
    /**
     * Five-column tag grid, built from the whole info reply.
     */
    private RecyclerView mRvTag;
    /**
     * The map content sits inside this root. Touches on the content are coordinated with mSv, so
     * dragging the map does not scroll the page.
     */
    private RelativeLayout mRlPackingRoot;
    private LinearLayout mLlPackingContent;
    private ScrollView mSv;
    /**
     * Its label and its click action follow the mode and the latest successful slot pick.
     * removeAllPark makes it unclickable and gives it the inactive background.
     */
    private Button mBtnApplyOrChange;
    /**
     * Thirty row containers for slot cells. addTruckSpace appends cells to them and removeAllPark
     * empties them, so a rebuild must clear them first or every cell appears twice.
     */
    private LinearLayout mLlCarArray1;
    private LinearLayout mLlCarArray2;
    private LinearLayout mLlCarArray3;
    private LinearLayout mLlCarArray4;
    private LinearLayout mLlCarArray5;
    private LinearLayout mLlCarArray6;
    private LinearLayout mLlCarArray7;
    private LinearLayout mLlCarArray8;
    private LinearLayout mLlCarArray9;
    private LinearLayout mLlCarArray10;
    private LinearLayout mLlCarArray11;
    private LinearLayout mLlCarArray12;
    private LinearLayout mLlCarArray13;
    private LinearLayout mLlCarArray14;
    private LinearLayout mLlCarArray15;
    private LinearLayout mLlCarArray16;
    private LinearLayout mLlCarArray17;
    private LinearLayout mLlCarArray18;
    private LinearLayout mLlCarArray19;
    private LinearLayout mLlCarArray20;
    private LinearLayout mLlCarArray21;
    private LinearLayout mLlCarArray22;
    private LinearLayout mLlCarArray23;
    private LinearLayout mLlCarArray24;
    private LinearLayout mLlCarArray25;
    private LinearLayout mLlCarArray26;
    private LinearLayout mLlCarArray27;
    private LinearLayout mLlCarArray28;
    private LinearLayout mLlCarArray29;
    private LinearLayout mLlCarArray30;
    /**
     * The timers of showMyToast, cancelled with the view, so none reloads a screen that was left.
     */
    private final List<Timer> mToastTimers = new ArrayList<>();

    @Override
    public Object setLayout() {
        // The layout resource this fragment supplies as its content.
        return R.layout.fragment_packing_process;
    }

    /**
     * Runs setup in a fixed order. context comes first because initView builds the progress dialog
     * and the touch bindings from it. initView comes next because initData shows mPd at once and
     * its callbacks write into the bound views.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        // Kept for the apply callback, where this names the ISuccess object, so that the fragment
        // itself can be handed to PromptInfoDialogFrg.
        frg = this;
        // Each freshly bound view starts with slot taps disabled, and only a Type 2 or 3 reply
        // turns them on. showAgain does not pass through here, so a reload keeps the previous
        // value.
        mIsApply = false;
        initView();
        initData();
    }

    /**
     * Binds each view field and sets the static parts of the screen. It must run before any
     * request, since the request callbacks write straight into these fields.
     */
    private void initView() {
        mLlOk = $(R.id.ll_ok);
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

        // The container ids map one to one onto mLlCarArray1 to 30. addTruckSpace picks a
        // container by this numbering, not by its place on screen.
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

        // The cards first send clicks to onClick, which has no branch for their ids. The info
        // reply then sets per-car listeners on some of them.
        btn_back.setOnClickListener(this);
        mLlCar1.setOnClickListener(this);
        mLlCar2.setOnClickListener(this);
        mLlCar3.setOnClickListener(this);
        mTvAudit.setOnClickListener(this);

        // The dialog can be closed with the back key but not by touching outside it. It is
        // dismissed by the failure paths of the info request or by any outcome of the layout
        // request.
        mPd = new ProgressDialog(context);
        mPd.setTitle("");
        mPd.setMessage("loading...");
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(false);

        title.setText("Change parking slot");
        //设置停车场父布局的滑动监听事件
        mLlPackingContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) { //抬起
                    mSv.requestDisallowInterceptTouchEvent(false);
                } else { //不抬起
                    mSv.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so it still reaches the content's
                // other handlers.
                return false;
            }
        });

        GestureViewBinder.bind(context, mRlPackingRoot, mLlPackingContent).setFullGroup(true);
    }

    /**
     * Starts the request chain with the stored employee number. Everything else on screen follows
     * from the info reply.
     */
    private void initData() {
        GetParkingInfo(DallasPreference.getEmpNo());
    }

    private int mode = 0;
    /**
     * Count of cars shown as license text in this load. Each GetParkingInfo resets it to zero.
     */
    private int mHaveCarNum = 0;
    private int mInNum = 0;
    /**
     * Same count as mHaveCarNum, but public and static, so it outlives this instance. Each
     * GetParkingInfo resets it.
     */
    public static int ALL_CAR_NUM = 0;
    /**
     * Number, from 1 to 3, of the car card last tapped. It is set as the edit screen is started.
     */
    public static int CLICK_CAR_INDEX;
    /**
     * 1 for Type 1 and 2 for Types 2 and 3. It chooses what a successful slot pick wires onto the
     * action button. Any other value, including the initial 0, wires nothing.
     */
    private int mClickFlag;
    /**
     * Read by setTruckSpaceLisener while the map is built. When it is false, cells get no click
     * listener at all.
     */
    private boolean mIsApply;
    /**
     * Cell last marked as selected, kept so the next successful pick can restore it. It is null
     * until the first pick.
     */
    private ImageView mIVTemPark;
    /**
     * Image source loaded back into a deselected cell. It is taken from the icon of the first
     * List2 entry of the info reply.
     */
    private String mFreeParUrl;
    /**
     * Slot number and slot id chosen in mode 1. They are stored just before the car-details screen
     * is started.
     */
    public static String PARK_NUM;
    public static String PARK_ID;
    private ParkingProcessFrg frg;

    /**
     * Loads the info reply, fills the upper part of the screen and then chains the layout request.
     * It runs at start and again from showAgain after removeAllPark, so it resets its own
     * counters.
     */
    public void GetParkingInfo(String EmpNo) {  //第一次加载界面的时候使用的请求
        // Both counters are reset because the car loop below increments them. Without this, a
        // reload would add to the old counts.
        mHaveCarNum = 0;
        ALL_CAR_NUM = 0;
        // Shown here and left open until GetParkingLayoutPlan finishes, unless this request fails
        // first.
        mPd.show();
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        // Func selects the server action and EmpNo identifies the user. Every request in this
        // class sends these two keys, and the slot calls add an id key.
        params.put("Func", "AppParkingManage-GetParkingInfo");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Decrypts the reply body and maps the JSON onto ParkingInfoBean. bean is
                        // final because the card listeners below read it later, when they are
                        // tapped.
                        final ParkingInfoBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ParkingInfoBean.class);

                        // This endpoint and applyParkingSlot mark success with 1, while
                        // getParkingSlotIsfree uses Y. Each check has to match its own endpoint.
                        if ("1".equals(bean.getIsOK())) {
                            // Needs List2 to hold at least one entry. Its icon becomes
                            // mFreeParUrl, which restores deselected cells.
                            mFreeParUrl = bean.getList2().get(0).getIcon();
                            mTvTitleSecond.setText(bean.getInfo() + "");
                            //第一行的数据
                            String first = bean.getList().get(0).getSurplusTotal();
                            String[] numIndex1 = bean.getList().get(0).getNumIdex().split(",");  //对下标的拆分
                            // The three substrings cover the whole text with no gap: from 0 to
                            // start, from start to start plus length, and from there to the end.
                            mTvNumLeft.setText(Html.fromHtml("<font color='" + bean.getList().get(0).getColor() +
                                    "'>" + first.substring(0, Integer.parseInt(numIndex1[0])) +
                                    "</font><font color='" + bean.getList().get(0).getNumColor() + "'>" +
                                    first.substring(Integer.parseInt(numIndex1[0]), Integer.parseInt(numIndex1[0]) + Integer.parseInt(numIndex1[1])) +
                                    "</font><font color='" + bean.getList().get(0).getColor() + "'>" +
                                    first.substring(Integer.parseInt(numIndex1[0]) + Integer.parseInt(numIndex1[1])) + "</font>"));
                            //第二行的数据
                            String second = bean.getList().get(1).getSurplusTotal();
                            // Same split, applied to the second List entry.
                            String[] numIndex2 = bean.getList().get(1).getNumIdex().split(",");  //对下标的拆分
                            mTvNumMiddle.setText(Html.fromHtml("<font color='" + bean.getList().get(1).getColor() +
                                    "'>" + second.substring(0, Integer.parseInt(numIndex2[0])) +
                                    "</font><font color='" + bean.getList().get(1).getNumColor() + "'>" +
                                    second.substring(Integer.parseInt(numIndex2[0]), Integer.parseInt(numIndex2[0]) + Integer.parseInt(numIndex2[1])) +
                                    "</font><font color='" + bean.getList().get(1).getColor() + "'>" +
                                    second.substring(Integer.parseInt(numIndex2[0]) + Integer.parseInt(numIndex2[1])) + "</font>"));
                            //第三行的数据
                            String third = bean.getList().get(2).getSurplusTotal();
                            // Same split, applied to the third List entry.
                            String[] numIndex3 = bean.getList().get(2).getNumIdex().split(",");  //对下标的拆分
                            mTvNumRight.setText(Html.fromHtml("<font color='" + bean.getList().get(2).getColor() +
                                    "'>" + third.substring(0, Integer.parseInt(numIndex3[0])) +
                                    "</font><font color='" + bean.getList().get(2).getNumColor() + "'>" +
                                    third.substring(Integer.parseInt(numIndex3[0]), Integer.parseInt(numIndex3[0]) + Integer.parseInt(numIndex3[1])) +
                                    "</font><font color='" + bean.getList().get(2).getColor() + "'>" +
                                    third.substring(Integer.parseInt(numIndex3[0]) + Integer.parseInt(numIndex3[1])) + "</font>"));

                            // Only the value Y changes the label. This code never hides it, so
                            // otherwise it keeps the visibility set in the layout.
                            if ("Y".equals(bean.getIsAdminRole())) {//管理员能看的
                                mTvAudit.setVisibility(View.VISIBLE);
                                mTvAudit.setText("Audit");
                            }
                            // Type picks the mode. Type 1 hides the status blocks and sets mode 1
                            // but leaves mIsApply unchanged. Types 2 and 3 set mode 2 and enable
                            // slot taps. Type 3 also shows the current slot and relabels the
                            // button Change. Any other Type changes none of these fields.
                            if ("1".equals(bean.getType())) {  //1 没车，申请车位
                                mLlOk.setVisibility(View.GONE);
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHaveCar.setVisibility(View.GONE);
                                mBtnApplyOrChange.setText("Confirm");
                                mClickFlag = 1;
                            } else if ("2".equals(bean.getType())) { // 2 有车 申请车位
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHaveCar.setVisibility(View.VISIBLE);
                                mBtnApplyOrChange.setText("Confirm");
                                mClickFlag = 2;
                                mIsApply = true;
                            } else if ("3".equals(bean.getType())) { // 3 有车 修改车位
                                mLlNoCar.setVisibility(View.GONE);
                                mLlHasCarlayout.setVisibility(View.VISIBLE);
                                mLlHaveCar.setVisibility(View.VISIBLE);
                                mBtnApplyOrChange.setText("Change");
                                mTvMineParkNum.setText(bean.getPromptMessage() + "");
                                mClickFlag = 2;
                                mIsApply = true;
                            }
                            //遍历是否有车的状态
                            for (int i = 0; i < bean.getList3().size(); i++) {
                                if (i == 0) {
                                    mTvCarBrand1.setText(bean.getList3().get(i).getCarMake() + "");

                                    if ("0".equals(bean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode1.setVisibility(View.VISIBLE);
                                        mIvAddCar1.setVisibility(View.GONE);
                                        mTvCarCode1.setText(bean.getList3().get(i).getCarLicense() + "");
                                        mHaveCarNum++;
                                        // Copied into an effectively final local so the listener
                                        // can index List3 when the card is tapped.
                                        final int finalI = i;
                                        mLlCar1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + bean.getList3().get(finalI).getCarLicense());
                                                // Creates the edit screen from its class name, with
                                                // the license in its arguments, and pushes it with
                                                // start.
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                // Records card 1. Cards 2 and 3 record 2 and 3 in
                                                // the same way.
                                                CLICK_CAR_INDEX = 1;
                                            }
                                        });
                                        // Rises together with mHaveCarNum, by one for each text
                                        // car.
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(bean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar1.setVisibility(View.VISIBLE);
                                        mTvCarCode1.setVisibility(View.GONE);
                                        // In icon mode, card 1 keeps whatever listener it already
                                        // had; only its image changes.
                                        Glide.with(context).load(bean.getList3().get(i).getCarLicense()).into(mIvAddCar1);
                                    }

                                } else if (i == 1) {
                                    mTvCarBrand2.setText(bean.getList3().get(i).getCarMake() + "");
                                    if ("0".equals(bean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode2.setVisibility(View.VISIBLE);
                                        mIvAddCar2.setVisibility(View.GONE);
                                        mTvCarCode2.setText(bean.getList3().get(i).getCarLicense() + "");
                                        mHaveCarNum++;
                                        final int finalI1 = i;
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + bean.getList3().get(finalI1).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(bean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar2.setVisibility(View.VISIBLE);
                                        mTvCarCode2.setVisibility(View.GONE);
                                        Glide.with(context).load(bean.getList3().get(i).getCarLicense()).into(mIvAddCar2);
                                        mLlCar2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                // In icon mode the arguments carry this fixed string
                                                // as CarLicense, rather than a license from the
                                                // reply.
                                                bundle.putString("CarLicense", "havanot2");
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 2;
                                            }
                                        });
                                    }
                                } else if (i == 2) {
                                    mTvCarBrand3.setText(bean.getList3().get(i).getCarMake() + "");
                                    if ("0".equals(bean.getList3().get(i).getIsIcon())) {
                                        mTvCarCode3.setVisibility(View.VISIBLE);
                                        mIvAddCar3.setVisibility(View.GONE);
                                        mTvCarCode3.setText(bean.getList3().get(i).getCarLicense() + "");
                                        mHaveCarNum++;
                                        final int finalI2 = i;
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "" + bean.getList3().get(finalI2).getCarLicense());
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });
                                        ALL_CAR_NUM++;
                                    } else if ("1".equals(bean.getList3().get(i).getIsIcon())) {
                                        mIvAddCar3.setVisibility(View.VISIBLE);
                                        mTvCarCode3.setVisibility(View.GONE);
                                        Glide.with(context).load(bean.getList3().get(i).getCarLicense()).into(mIvAddCar3);
                                        mLlCar3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CarLicense", "havanot3");
                                                start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.EditCarFrg", bundle));
                                                CLICK_CAR_INDEX = 3;
                                            }
                                        });
                                    }

                                }
                            }

                            // Runs after the listeners are set, so it overrides them. Example:
                            // List3 holding a text car, an icon and an icon gives mHaveCarNum 1,
                            // and tapping card 3 then does nothing, even though an icon listener
                            // was set on it.
                            if (mHaveCarNum == 1) { //如果只有一辆车的情况下，第三个布局不需要点击事件
                                mLlCar3.setClickable(false);
                            }

                            mTvPromptMessage.setText(bean.getPromptMessage() + "");
                            // Five columns. PackingTagAdapter receives the whole info reply.
                            mRvTag.setLayoutManager(new GridLayoutManager(context, 5));
                            mRvTag.setAdapter(new PackingTagAdapter(context, bean));

                            //请求停车场信息
                            GetParkingLayoutPlan(DallasPreference.getEmpNo());
                        } else {
                            // A rejected reply ends the chain: the dialog closes, the server
                            // message shows, and no map is built.
                            mPd.dismiss();
                            Toast.makeText(context, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .failure(new IFailure() {
                    // On a transport failure, closes the dialog and shows the shared server-error
                    // text from the core module.
                    @Override
                    public void onFailure() {
                        mPd.dismiss();
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    // On a server error, closes the dialog and shows the given message; the code
                    // is not used.
                    @Override
                    public void onError(int code, String msg) {
                        mPd.dismiss();
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches the slot layout for the user and builds the map from it. The reply's success field
     * is not checked, so whatever lists it holds are drawn.
     */
    public void GetParkingLayoutPlan(String EmpNo) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppParkingManage-GetParkingLayoutPlan");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Closes the dialog opened by GetParkingInfo before the map is drawn.
                        mPd.dismiss();
                        ParkingLayoutPlanBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ParkingLayoutPlanBean.class);
                        //遍历显示数据
                        addTruckSpace(bean);

                    }
                })
                .failure(new IFailure() {
                    // Both failure paths close the dialog as well, which leaves the map empty.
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

    /**
     * Wires the image of one slot cell. When mIsApply is false the cell gets no listener and only
     * shows its images. IsSelect N makes a tap show the failure toast, which reloads the screen
     * three seconds later. Any other value, null included, makes a tap ask the server about the
     * slot.
     */
    private void setTruckSpaceLisener(final String isSelect, final ImageView iv, final String parkingSlot, final String id) {
        if (!mIsApply) {//没有申请过车位不能点击选中车位
            return;
        }

        if ("N".equals(isSelect)) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toast with a custom view, centered on screen. showMyToast repeats it, then
                    // cancels it, and its end triggers showAgain.
                    Toast toast = new Toast(context);
                    toast.setView(View.inflate(context, R.layout.dialog_parking_choose_fail, null));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    showMyToast(toast, 3000);
                }
            });
        } else {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell's own image view is passed along, so the reply can mark exactly
                    // this cell.
                    getParkingSlotIsfree(id, iv, parkingSlot);
                }
            });
        }

    }

    /**
     * Asks the server whether the slot can be chosen. On Y it makes this the single selected slot
     * and rewires the action button. Each successful pick in mode 1 or 2 replaces the button's
     * listener, so the button acts on the latest pick.
     */
    private void getParkingSlotIsfree(final String id, final ImageView iv, final String parkingSlot) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Id", id);
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Func", "AppParkingManage-GetParkingSlotIsfree");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ParkingSlotIsfreeBean bean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ParkingSlotIsfreeBean.class);
                        // Y is this endpoint's success marker. Anything else, null included, shows
                        // the failure toast and reloads later.
                        if ("Y".equals(bean.getIsOK())) {
                            //获取点击车位后车位的选取状态
                            if (mIVTemPark != null) {
                                Glide.with(context).load(mFreeParUrl).into(mIVTemPark);
                            }
                            mIVTemPark = iv;
                            iv.setImageResource(R.mipmap.parking_select_icon);
                            // Mode 1 shows the picked number and gives the button its active
                            // background. A tap on the button stores the slot number and id in the
                            // static fields, then opens the car-details screen.
                            if (mClickFlag == 1) {    //没有车没有申请车位点击
                                mLlShowNum.setVisibility(View.VISIBLE);
                                mTvParkNum.setText("Park NO." + parkingSlot);
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);

                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both static fields are assigned before start is called.
                                        PARK_NUM = parkingSlot;
                                        PARK_ID = id;
                                        start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));

                                    }
                                });
                            } else if (mClickFlag == 2) { //有车申请车位，改变车位状态后点击确定之后进入的界面
                                mIvArrowParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setVisibility(View.VISIBLE);
                                mTvChooseParkNum.setText("Park NO." + parkingSlot);
                                mBtnApplyOrChange.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                mBtnApplyOrChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        applyParkingSlot(id, DallasPreference.getEmpNo());  //车位已经选好，申请车位
                                    }
                                });
                            }
                        } else {
                            Toast toast = new Toast(context);
                            toast.setView(View.inflate(context, R.layout.dialog_parking_choose_fail, null));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            showMyToast(toast, 3000);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failures here only show a toast. This request has no progress dialog,
                        // and the current selection is left as it is.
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
     * Submits the chosen slot id for the user. A reply of 1 opens PromptInfoDialogFrg with the
     * server message and this fragment. Anything else shows the failure toast, which later reloads
     * the screen.
     */
    private void applyParkingSlot(String ParkingId, String EmpNo) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("ParkingId", ParkingId);//车位id
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppParkingManage-ApplyParkingSlot");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final ApplyParkingSlotBean bean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ApplyParkingSlotBean.class);
                        if ("1".equals(bean.getIsOK())) {
                            // Passes frg rather than this, because this here is the ISuccess
                            // object. The 3 and the nulls are passed through to
                            // PromptInfoDialogFrg unchanged.
                            PromptInfoDialogFrg promptInfoDialogFrg = new PromptInfoDialogFrg(context, null, 3, bean.getMsg(), frg, null);
                            // The cast requires the host activity to be an AppCompatActivity,
                            // whose support fragment manager shows the dialog. Any other host
                            // throws ClassCastException here.
                            promptInfoDialogFrg.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
                        } else {
                            Toast toast = new Toast(context);
                            toast.setView(View.inflate(context, R.layout.dialog_parking_choose_fail, null));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            showMyToast(toast, 3000);
                        }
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
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    //动态添加车位
    private void addTruckSpace(ParkingLayoutPlanBean bean) {
        // Builds the whole map in one pass. i runs from 0 to 51, and each block adds one cell to
        // its own container while i is under that block's cell count. Each container therefore
        // gets a fixed number of cells, whatever the reply holds. A cell shows data when its list
        // is long enough and otherwise stays empty. Every list getter used must return non-null,
        // since size() is called on each.
        for (int i = 0; i < 52; i++) {  //左边第一排
            // Container 1 holds 39 cells from List12, stacked vertically.
            if (i < 39) {
                View truck_space_left = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                // Height 0 with weight 1 splits the container's height evenly among its cells.
                // Horizontal rows below use width 0 instead.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left.setLayoutParams(params);
                if (i < bean.getList12().size()) {
                    ImageView iv_mine = truck_space_left.findViewById(R.id.iv_mine);
                    ImageView iv_truck = truck_space_left.findViewById(R.id.iv_truck);

                    // SlotRemark and SlotStatus are loaded as image sources for the cell's two
                    // images.
                    Glide.with(context).load(bean.getList12().get(i).getSlotRemark()).into(iv_mine);
                    Glide.with(context).load(bean.getList12().get(i).getSlotStatus()).into(iv_truck);

                    // Only the iv_truck image gets the listener; iv_mine just shows SlotRemark.
                    setTruckSpaceLisener(bean.getList12().get(i).getIsSelect(), iv_truck, bean.getList12().get(i).getParkingSlot(), bean.getList12().get(i).getId() + "");
                }

                mLlCarArray1.addView(truck_space_left);
            }
            // This is true for each pass of the loop, so container 2 gets all 52 cells, filled
            // from List13. 52 is also the outer bound of the loop.
            if (i < 52) {
                View truck_space_right = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right.setLayoutParams(params);

                if (i < bean.getList13().size()) {
                    ImageView iv_mine2 = truck_space_right.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_right.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList13().get(i).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList13().get(i).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList13().get(i).getIsSelect(), iv_truck2, bean.getList13().get(i).getParkingSlot(), bean.getList13().get(i).getId() + "");
                }
                mLlCarArray2.addView(truck_space_right);
            }

            // Container 3 holds 24 cells from List14, laid out across.
            if (i < 24) {   //横向第一排
                View truck_space_top = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_top.setLayoutParams(params2);

                if (i < bean.getList14().size()) {
                    ImageView iv_mine3 = truck_space_top.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_top.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList14().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList14().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList14().get(i).getIsSelect(), iv_truck3, bean.getList14().get(i).getParkingSlot(), bean.getList14().get(i).getId() + "");
                }

                mLlCarArray3.addView(truck_space_top);
            }

            // Container 4 holds 29 cells from List15.
            if (i < 29) {   //横向第二排
                View truck_space_top2 = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_top2.setLayoutParams(params3);

                if (i < bean.getList15().size()) {
                    ImageView iv_mine3 = truck_space_top2.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_top2.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList15().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList15().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList15().get(i).getIsSelect(), iv_truck3, bean.getList15().get(i).getParkingSlot(), bean.getList15().get(i).getId() + "");
                }

                mLlCarArray4.addView(truck_space_top2);
            }

            // Container 5 holds 29 cells. Positions 0 and 24 to 28 are INVISIBLE, which keeps
            // their space. Positions 1 to 23 show List16 shifted by one, so at most 23 entries are
            // drawn. Example: i = 1 draws entry 0 and i = 23 draws entry 22.
            if (i < 29) {   //横向第三排
                View truck_space_top3 = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_top3.setLayoutParams(params3);

                if (i == 0 || i == 24 || i == 25 || i == 26 || i == 27 || i == 28) {
                    truck_space_top3.setVisibility(View.INVISIBLE);
                }
                if (i > 0 && i <= 23) {
                    if ((i - 1) < bean.getList16().size()) {
                        ImageView iv_mine3 = truck_space_top3.findViewById(R.id.iv_mine);
                        ImageView iv_truck3 = truck_space_top3.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList16().get(i - 1).getSlotRemark()).into(iv_mine3);
                        Glide.with(context).load(bean.getList16().get(i - 1).getSlotStatus()).into(iv_truck3);
                        setTruckSpaceLisener(bean.getList16().get(i - 1).getIsSelect(), iv_truck3, bean.getList16().get(i - 1).getParkingSlot(), bean.getList16().get(i - 1).getId() + "");
                    }
                }
                mLlCarArray5.addView(truck_space_top3);
            }

            // Containers 6 and 7 share List18. Container 6 shows entries 0 to 3 and hides
            // positions 4 to 8. Container 7 shows entries 4 to 12. Example: i = 0 in container 7
            // draws entry 4.
            if (i < 9) {    //左边第一排
                View truck_space_left0 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left0.setLayoutParams(params2);
                if (i == 8 || i == 7 || i == 6 || i == 5 || i == 4) {
                    truck_space_left0.setVisibility(View.INVISIBLE);
                }
                if (i < 4) {
                    if (i < bean.getList18().size()) {
                        ImageView iv_mine2 = truck_space_left0.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_left0.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList18().get(i).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList18().get(i).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList18().get(i).getIsSelect(), iv_truck2, bean.getList18().get(i).getParkingSlot(), bean.getList18().get(i).getId() + "");
                    }
                }
                mLlCarArray6.addView(truck_space_left0);
            }
            if (i < 9) {    //左边第二排
                View truck_space_right0 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right0.setLayoutParams(params2);
                //初始下标是0，+4正好取到右边第一行的值
                if ((i + 4) < bean.getList18().size()) {
                    ImageView iv_mine2 = truck_space_right0.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_right0.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList18().get(i + 4).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList18().get(i + 4).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList18().get(i + 4).getIsSelect(), iv_truck2, bean.getList18().get(i + 4).getParkingSlot(), bean.getList18().get(i + 4).getId() + "");
                }
                mLlCarArray7.addView(truck_space_right0);
            }

            // Containers 8 and 9 share List19, with 10 cells each: entries 0 to 9, then entries 10
            // to 19.
            if (i < 10) {   //左边第单排
                View truck_space_single = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_single.setLayoutParams(params3);
                if (i < bean.getList19().size()) {
                    ImageView iv_mine3 = truck_space_single.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_single.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList19().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList19().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList19().get(i).getIsSelect(), iv_truck3, bean.getList19().get(i).getParkingSlot(), bean.getList19().get(i).getId() + "");
                }
                mLlCarArray8.addView(truck_space_single);
            }
            if (i < 10) {    //右边单排
                View truck_space_single2 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_single2.setLayoutParams(params3);
                if ((i + 10) < bean.getList19().size()) {
                    ImageView iv_mine3 = truck_space_single2.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_single2.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList19().get(i + 10).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList19().get(i + 10).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList19().get(i + 10).getIsSelect(), iv_truck3, bean.getList19().get(i + 10).getParkingSlot(), bean.getList19().get(i + 10).getId() + "");
                }
                mLlCarArray9.addView(truck_space_single2);
            }

            // Container 10 holds 9 cells from List20.
            if (i < 9) {    //左边第二排
                View truck_space_left1 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left1.setLayoutParams(params2);
                if (i < bean.getList20().size()) {
                    ImageView iv_mine2 = truck_space_left1.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_left1.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList20().get(i).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList20().get(i).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList20().get(i).getIsSelect(), iv_truck2, bean.getList20().get(i).getParkingSlot(), bean.getList20().get(i).getId() + "");
                }

                mLlCarArray10.addView(truck_space_left1);
            }
            // Containers 11 and 12 share List21. Container 11 shows entries 0 to 6 and hides
            // positions 7 and 8. Container 12 shows entries 7 to 15.
            if (i < 9) {    //左边第三排
                View truck_space_left2 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left2.setLayoutParams(params2);

                if (i == 8 || i == 7) {
                    truck_space_left2.setVisibility(View.INVISIBLE);
                }
                if (i < 7) {
                    if (i < bean.getList21().size()) {
                        ImageView iv_mine2 = truck_space_left2.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_left2.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList21().get(i).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList21().get(i).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList21().get(i).getIsSelect(), iv_truck2, bean.getList21().get(i).getParkingSlot(), bean.getList21().get(i).getId() + "");
                    }
                }
                mLlCarArray11.addView(truck_space_left2);
            }
            if (i < 9) {    //左边第四排
                View truck_space_right2 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right2.setLayoutParams(params2);

                //初始下标是0，+7正好取到右边第一行的值
                if ((i + 7) < bean.getList21().size()) {
                    ImageView iv_mine2 = truck_space_right2.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_right2.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList21().get(i + 7).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList21().get(i + 7).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList21().get(i + 7).getIsSelect(), iv_truck2, bean.getList21().get(i + 7).getParkingSlot(), bean.getList21().get(i + 7).getId() + "");
                }

                mLlCarArray12.addView(truck_space_right2);
            }

            // Containers 13 and 14 share List22. Container 13 shows entries 0 to 7 and hides
            // positions 8 and 9. Container 14 shows entries 8 to 17.
            if (i < 10) {   //左边第五排
                View truck_space_left3 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left3.setLayoutParams(params2);
                if (i == 9 || i == 8) {
                    truck_space_left3.setVisibility(View.INVISIBLE);
                }
                if (i < 8) {
                    if (i < bean.getList22().size()) {
                        ImageView iv_mine2 = truck_space_left3.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_left3.findViewById(R.id.iv_truck);  //只有想要修改的内容才会去找控件，不需要的从头到尾都不会存在

                        Glide.with(context).load(bean.getList22().get(i).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList22().get(i).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList22().get(i).getIsSelect(), iv_truck2, bean.getList22().get(i).getParkingSlot(), bean.getList22().get(i).getId() + "");
                    }
                }
                mLlCarArray13.addView(truck_space_left3);
            }
            if (i < 10) {   //左边第六排
                View truck_space_right3 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right3.setLayoutParams(params2);
                //初始下标是0，+8正好取到右边第一行的值
                if ((i + 8) < bean.getList22().size()) {
                    ImageView iv_mine2 = truck_space_right3.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_right3.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList22().get(i + 8).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList22().get(i + 8).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList22().get(i + 8).getIsSelect(), iv_truck2, bean.getList22().get(i + 8).getParkingSlot(), bean.getList22().get(i + 8).getId() + "");
                }
                mLlCarArray14.addView(truck_space_right3);
            }
            // Containers 15 and 16 share List23: entries 0 to 9, then entries 10 to 18, with the
            // last position of container 16 hidden.
            if (i < 10) {   //左边第七排
                View truck_space_left4 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left4.setLayoutParams(params2);
                if (i < bean.getList23().size()) {
                    ImageView iv_mine2 = truck_space_left4.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_left4.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList23().get(i).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList23().get(i).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList23().get(i).getIsSelect(), iv_truck2, bean.getList23().get(i).getParkingSlot(), bean.getList23().get(i).getId() + "");
                }
                mLlCarArray15.addView(truck_space_left4);
            }
            if (i < 10) {   //左边第七排
                View truck_space_right4 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right4.setLayoutParams(params2);

                // The hidden check comes first, so entry 19 of List23 is not drawn even when it is
                // present.
                if (i == 9) {
                    truck_space_right4.setVisibility(View.INVISIBLE);
                } else if ((i + 10) < bean.getList23().size()) {
                    ImageView iv_mine2 = truck_space_right4.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_right4.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList23().get(i + 10).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList23().get(i + 10).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList23().get(i + 10).getIsSelect(), iv_truck2, bean.getList23().get(i + 10).getParkingSlot(), bean.getList23().get(i + 10).getId() + "");
                }

                mLlCarArray16.addView(truck_space_right4);
            }
            // Containers 17 and 18 share List24. Container 17 shows entries 0 to 4 and hides
            // positions 5 to 9. Container 18 shows entries 5 to 8 at positions 0 to 3 and hides 4
            // to 9. Example: position 3 in container 18 draws entry 8.
            if (i < 10) {   //左边第五排
                View truck_space_left5 = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_left5.setLayoutParams(params2);

                if (i != 9 && i != 8 && i != 7 && i != 6 && i != 5) {
                    if (i < bean.getList24().size()) {
                        ImageView iv_mine2 = truck_space_left5.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_left5.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList24().get(i).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList24().get(i).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList24().get(i).getIsSelect(), iv_truck2, bean.getList24().get(i).getParkingSlot(), bean.getList24().get(i).getId() + "");
                    }
                } else {
                    truck_space_left5.setVisibility(View.INVISIBLE);
                }


                mLlCarArray17.addView(truck_space_left5);
            }
            if (i < 10) {   //左边第六排
                View truck_space_right5 = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_right5.setLayoutParams(params2);

                if (i != 9 && i != 8 && i != 7 && i != 6 && i != 5 && i != 4) {
                    if ((i + 5) < bean.getList24().size()) {
                        ImageView iv_mine2 = truck_space_right5.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_right5.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList24().get(i + 5).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList24().get(i + 5).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList24().get(i + 5).getIsSelect(), iv_truck2, bean.getList24().get(i + 5).getParkingSlot(), bean.getList24().get(i + 5).getId() + "");
                    }
                } else {
                    truck_space_right5.setVisibility(View.INVISIBLE);
                }
                mLlCarArray18.addView(truck_space_right5);
            }
            // Container 19 holds 3 cells from List17.
            if (i < 3) {    //第四排单排
                View truck_space_kong = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_kong.setLayoutParams(params2);

                if (i < bean.getList17().size()) {
                    ImageView iv_mine2 = truck_space_kong.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_kong.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList17().get(i).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList17().get(i).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList17().get(i).getIsSelect(), iv_truck2, bean.getList17().get(i).getParkingSlot(), bean.getList17().get(i).getId() + "");
                }
                mLlCarArray19.addView(truck_space_kong);
            }
            // Container 20 holds 37 cells. Positions 0 and 1 are blank, and the rest show List
            // shifted by two, up to 35 entries. Example: i = 2 draws entry 0.
            if (i < 37) {
                View truck_space_extra = LayoutInflater.from(context).inflate(R.layout.truck_space_left, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_extra.setLayoutParams(params2);

                if (i != 0 && i != 1) {
                    if ((i - 2) < bean.getList().size()) {
                        ImageView iv_mine2 = truck_space_extra.findViewById(R.id.iv_mine);
                        ImageView iv_truck2 = truck_space_extra.findViewById(R.id.iv_truck);

                        Glide.with(context).load(bean.getList().get(i - 2).getSlotRemark()).into(iv_mine2);
                        Glide.with(context).load(bean.getList().get(i - 2).getSlotStatus()).into(iv_truck2);

                        setTruckSpaceLisener(bean.getList().get(i - 2).getIsSelect(), iv_truck2, bean.getList().get(i - 2).getParkingSlot(), bean.getList().get(i - 2).getId() + "");
                    }
                } else {
                    truck_space_extra.setVisibility(View.INVISIBLE);
                }

                mLlCarArray20.addView(truck_space_extra);
            }

            // Container 21 holds 37 cells. Positions 0 to 25 show List2, and positions 26 to 36
            // are blank.
            if (i < 37) {   //最下边第一排
                View truck_space_div = LayoutInflater.from(context).inflate(R.layout.truck_space_right, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_div.setLayoutParams(params2);
                if (i >= 26) {
                    truck_space_div.setVisibility(View.INVISIBLE);
                } else if (i < bean.getList2().size()) {
                    ImageView iv_mine2 = truck_space_div.findViewById(R.id.iv_mine);
                    ImageView iv_truck2 = truck_space_div.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList2().get(i).getSlotRemark()).into(iv_mine2);
                    Glide.with(context).load(bean.getList2().get(i).getSlotStatus()).into(iv_truck2);

                    setTruckSpaceLisener(bean.getList2().get(i).getIsSelect(), iv_truck2, bean.getList2().get(i).getParkingSlot(), bean.getList2().get(i).getId() + "");
                }


                mLlCarArray21.addView(truck_space_div);
            }

            // Container 22 holds 30 cells from List7.
            if (i < 30) {   //横向第四排
                View truck_space_top4 = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_top4.setLayoutParams(params3);

                if (i < bean.getList7().size()) {
                    ImageView iv_mine3 = truck_space_top4.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_top4.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList7().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList7().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList7().get(i).getIsSelect(), iv_truck3, bean.getList7().get(i).getParkingSlot(), bean.getList7().get(i).getId() + "");
                }

                mLlCarArray22.addView(truck_space_top4);
            }

            // Container 23 holds 34 cells from List11.
            if (i < 34) {   //竖向第一排
                View truck_space_line_first = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_line_first.setLayoutParams(params3);

                if (i < bean.getList11().size()) {
                    ImageView iv_mine3 = truck_space_line_first.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_line_first.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList11().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList11().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList11().get(i).getIsSelect(), iv_truck3, bean.getList11().get(i).getParkingSlot(), bean.getList11().get(i).getId() + "");
                }

                mLlCarArray23.addView(truck_space_line_first);
            }

            // Container 24 holds 24 cells from List4.
            if (i < 24) {   //竖向第二排
                View truck_space_line_second = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_line_second.setLayoutParams(params3);

                if (i < bean.getList4().size()) {
                    ImageView iv_mine3 = truck_space_line_second.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_line_second.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList4().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList4().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList4().get(i).getIsSelect(), iv_truck3, bean.getList4().get(i).getParkingSlot(), bean.getList4().get(i).getId() + "");
                }

                mLlCarArray24.addView(truck_space_line_second);
            }

            // Container 25 holds 27 cells from List8.
            if (i < 27) {   //竖向第三排
                View truck_space_line_thrid = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_line_thrid.setLayoutParams(params3);

                if (i < bean.getList8().size()) {
                    ImageView iv_mine3 = truck_space_line_thrid.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_line_thrid.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList8().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList8().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList8().get(i).getIsSelect(), iv_truck3, bean.getList8().get(i).getParkingSlot(), bean.getList8().get(i).getId() + "");
                }

                mLlCarArray25.addView(truck_space_line_thrid);
            }

            // Container 26 holds 29 cells from List5.
            if (i < 29) {   //横向第五排
                View truck_space_bottom5 = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_bottom5.setLayoutParams(params3);

                if (i < bean.getList5().size()) {
                    ImageView iv_mine3 = truck_space_bottom5.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_bottom5.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList5().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList5().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList5().get(i).getIsSelect(), iv_truck3, bean.getList5().get(i).getParkingSlot(), bean.getList5().get(i).getId() + "");
                }

                mLlCarArray26.addView(truck_space_bottom5);
            }

            // Container 27 holds 29 cells from List6, using the bottom cell layout.
            if (i < 29) {   //横向第六排
                View truck_space_bottom6 = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_bottom6.setLayoutParams(params3);

                if (i < bean.getList6().size()) {
                    ImageView iv_mine3 = truck_space_bottom6.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_bottom6.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList6().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList6().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList6().get(i).getIsSelect(), iv_truck3, bean.getList6().get(i).getParkingSlot(), bean.getList6().get(i).getId() + "");
                }

                mLlCarArray27.addView(truck_space_bottom6);
            }

            // Container 28 holds 29 cells from List9, back on the top layout.
            if (i < 29) {   //横向第七排
                View truck_space_bottom7 = LayoutInflater.from(context).inflate(R.layout.truck_space_top, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_bottom7.setLayoutParams(params3);

                if (i < bean.getList9().size()) {
                    ImageView iv_mine3 = truck_space_bottom7.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_bottom7.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList9().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList9().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList9().get(i).getIsSelect(), iv_truck3, bean.getList9().get(i).getParkingSlot(), bean.getList9().get(i).getId() + "");
                }

                mLlCarArray28.addView(truck_space_bottom7);
            }

            // Container 29 holds 29 cells from List10, with the bottom layout.
            if (i < 29) {   //最下方第八排
                View truck_space_bottom8 = LayoutInflater.from(context).inflate(R.layout.truck_space_bottom, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                truck_space_bottom8.setLayoutParams(params3);

                if (i < bean.getList10().size()) {
                    ImageView iv_mine3 = truck_space_bottom8.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_bottom8.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList10().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList10().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList10().get(i).getIsSelect(), iv_truck3, bean.getList10().get(i).getParkingSlot(), bean.getList10().get(i).getId() + "");
                }

                mLlCarArray29.addView(truck_space_bottom8);
            }

            // Container 30 holds 7 cells from List3, using the diagonal layout and stacked
            // vertically.
            if (i < 7) {   //最上边斜侧边
                View truck_space_oblique_up = LayoutInflater.from(context).inflate(R.layout.truck_space_diagonal, null);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                truck_space_oblique_up.setLayoutParams(params3);

                if (i < bean.getList3().size()) {
                    ImageView iv_mine3 = truck_space_oblique_up.findViewById(R.id.iv_mine);
                    ImageView iv_truck3 = truck_space_oblique_up.findViewById(R.id.iv_truck);

                    Glide.with(context).load(bean.getList3().get(i).getSlotRemark()).into(iv_mine3);
                    Glide.with(context).load(bean.getList3().get(i).getSlotStatus()).into(iv_truck3);

                    setTruckSpaceLisener(bean.getList3().get(i).getIsSelect(), iv_truck3, bean.getList3().get(i).getParkingSlot(), bean.getList3().get(i).getId() + "");
                }

                mLlCarArray30.addView(truck_space_oblique_up);
            }
        }
    }

    /**
     * Empties all thirty containers, which hold 613 cells after a full build, and returns the
     * action area to its inactive look. The button stays unclickable until a later successful pick
     * sets a new listener, which in Android makes a view clickable again.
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
     * Reload used when a rejected pick's toast ends. Clearing must come first because
     * addTruckSpace appends cells rather than replacing them.
     */
    public void showAgain() {
        removeAllPark();
        GetParkingInfo(DallasPreference.getEmpNo());
    }

    /**
     * Handles clicks sent to the fragment itself; ids other than these two do nothing. The apply
     * branch opens the car-details screen directly and does not touch PARK_NUM or PARK_ID.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) { //点击返回上一级页面
            pop();
        } else if (id == R.id.btn_apply_change) {
            start((ISupportFragment) Fragment.instantiate(context, "com.zentaria.dallas_mo.parkingprocess.CarDetalsFrg"));
        }
    }

    /**
     * Shows the toast at once and again every 3000 ms. After cnt ms it cancels both the toast and
     * the repeat, then reloads the whole screen. Every rejected slot choice therefore ends in a
     * full refresh: with cnt = 3000, the reload is posted about three seconds after the tap or
     * reply. Leaving the screen before then cancels both, and no reload follows. The repeat period
     * is fixed at 3000 and does not follow cnt.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        // Each timer goes into mToastTimers so that onDestroyView can cancel it. Cancelled timers
        // stay in the list until then, and cancelling a Timer a second time has no effect.
        final Timer timer = new Timer();
        mToastTimers.add(timer);
        // Runs at delay 0 and then every 3000 ms, on the timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer stopTimer = new Timer();
        mToastTimers.add(stopTimer);
        // A one-shot task after cnt ms, on a second timer thread.
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops the toast and both timers before the reload is queued, so no further show
                // runs after it.
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
                // Timer tasks run off the main thread, so the reload is posted to the main looper,
                // where view changes are allowed.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showAgain();
                    }
                });
            }
        }, cnt);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending toast timers before the base class tears down the view. The list is then
        // cleared for any later view of this fragment.
        for (Timer t : mToastTimers) {
            t.cancel();
        }
        mToastTimers.clear();
        super.onDestroyView();
    }

}
