/*
 * Screen where an employee enters car details and photos for a parking slot application, then
 * posts them to the server. On bind it fetches the employee's name, department and position,
 * starts a countdown tied to the parent apply fragment, and routes every row and button to the
 * single onClick handler. Up to three photos arrive through a global crop callback and are kept in
 * order in the photos list, while mCar1Num tracks how many slot views are filled. Deleting a photo
 * shifts the remaining ones into the leftmost slots. The apply button sends only the first car's
 * make, model, year, license and state, together with the photo paths.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;
import com.zentaria.dallas_mo.parkingprocess.bean.ApplyParkingSlotSpv2Bean;
import com.zentaria.dallas_mo.parkingprocess.bean.EmpBaseInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The fragment is its own click listener, so every view registered in initView is dispatched by id
 * in onClick.
 */
public class CarDetalsFrg extends DallasFragment implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    /**
     * Parent application fragment, found by tag in onBindView and passed to the countdown and to
     * the success dialog; it is null when no fragment carries that tag.
     */
    private ParkingApplyFrg mParkingApplyFrg;

    /**
     * Busy dialog shown while the apply request runs; each of the three request outcomes dismisses
     * it.
     */
    private ProgressDialog mPd;

    /**
     * Three photo slots for the first car: left, middle and right. Each slot has a placeholder
     * layout, a delete icon, an image view and an add icon, and the slots fill from left to right.
     */
    private RelativeLayout mRlAddCarLeft1;
    private RelativeLayout mRlAddCarMiddle1;
    private RelativeLayout mRlAddCarRight1;
    private ImageView mIvDelCar1Left;
    private ImageView mIvDelCar1Middle;
    private ImageView mIvDelCar1Right;
    private ImageView mIvCar1Left;
    private ImageView mIvCar1Middle;
    private ImageView mIvCar1Right;
    private ImageView mIvCar1AddPicLeft;
    private ImageView mIvCar1AddPicMiddle;
    private ImageView mIvCar1AddPicRigth;
    private EditText mEtLincese1;
    private TextView mTvMake1;
    private TextView mTvModel1;
    private TextView mTvMake2;
    private TextView mTvModel2;
    private TextView mTvMake3;
    private TextView mTvModel3;
    private TextView mTvYear2;
    private TextView mTvState2;
    private TextView mTvYear3;
    private TextView mTvState3;
    private TextView mTvYear1;
    private TextView mTvState1;
    private LinearLayout mLlMake1;
    private LinearLayout mLlModel1;
    private LinearLayout mLlState1;
    private LinearLayout mLlYear1;
    private LinearLayout mLlMake2;
    private LinearLayout mLlModel2;
    private LinearLayout mLlState2;
    private LinearLayout mLlYear2;
    private LinearLayout mLlMake3;
    private LinearLayout mLlModel3;
    private LinearLayout mLlState3;
    private LinearLayout mLlYear3;
    private Button mBtnApplyDetails;

    private LinearLayout mLlAddLayout1;
    private LinearLayout mLlAddLayout2;
    private LinearLayout mLlAddCar1;//第一辆车--添加
    private LinearLayout mLlAddCar2;//第二辆车---添加
    private LinearLayout mLlCarEdit2;//第2辆车编辑
    private LinearLayout mLlCarEdit3;//第3辆车编辑

    private TextView mTvParkNum; //Park 编号
    private TextView mTvTimer; //倒计时

    private TextView mTvFullNameAndEmpid;//员工号和名板
    private TextView mTvDeptcode;//部门代码
    private TextView mTvpostion;//职位

    /**
     * Self reference for use inside anonymous listeners, where this would mean the listener rather
     * than the fragment.
     */
    private CarDetalsFrg frg;
    private PeterTimeCountRefresh mTimer;

    private Context context;
    /**
     * Number of filled photo slots, from 0 to 3. It rises in the crop callback, falls in
     * changeAddCarLayoutNormal, and decides which slot the next photo goes into.
     */
    private int mCar1Num = 0;//第一电车添加图片的数量


    /**
     * Photos in slot order: index 0 is left, 1 is middle, 2 is right. The delete handlers remove
     * by these indexes, and the apply request sends the local paths in this order.
     */
    List<Photo> photos = new ArrayList<>();
    /**
     * Public static counter that the license watcher raises on every edit; when it reaches exactly
     * 5 the apply button is enabled. Because it is static, its value is shared by all instances,
     * so onBindView resets it.
     */
    public static int CAR_ONE_INFO_NUM = 0;
    private Activity aty;

    /**
     * Layout resource the base fragment inflates for this screen.
     */
    @Override
    public Object setLayout() {

        return R.layout.fragment_car_details;
    }

    /**
     * Runs once the layout is inflated. context and aty are set before initView because the
     * progress dialog, watcher and callbacks built there use them.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();//上下文
        aty = getActivity();//上下文
        frg = this;
        // Reset before the watcher is added, so the count toward 5 starts from zero each time the
        // screen is built.
        CAR_ONE_INFO_NUM =0;
        // findFragmentByTag returns null when nothing was added under this tag, and casting null
        // is allowed, so a missing parent leaves the field null instead of throwing here.
        mParkingApplyFrg = (ParkingApplyFrg) getFragmentManager().findFragmentByTag(ParkingApplyFrg.class.getName());
        initView();
        initData();
    }

    private void initView() {

        mRlAddCarLeft1 = $(R.id.rl_add_car_left_1);
        mRlAddCarMiddle1 = $(R.id.rl_add_car_middle_1);
        mRlAddCarRight1 = $(R.id.rl_add_car_right_1);

        mIvDelCar1Left = $(R.id.iv_delete_car1_left);
        mIvDelCar1Middle = $(R.id.iv_delete_car1_middle);
        mIvDelCar1Right = $(R.id.iv_delete_car1_right);

        mIvCar1Left = $(R.id.iv_car_one);
        mIvCar1Middle = $(R.id.iv_car_two);
        mIvCar1Right = $(R.id.iv_car_three);

        mIvCar1AddPicLeft = $(R.id.iv_car1_add_pic_left);
        mIvCar1AddPicMiddle = $(R.id.iv_car1_add_pic_middle);
        mIvCar1AddPicRigth = $(R.id.iv_car1_add_pic_right);

        mEtLincese1 = $(R.id.et_license1);

        mBtnApplyDetails = $(R.id.btn_apply_details);

        mTvMake1 = $(R.id.tv_make1);
        mTvModel1 = $(R.id.tv_model1);
        mTvMake2 = $(R.id.tv_make2);
        mTvModel2 = $(R.id.tv_model2);
        mTvMake3 = $(R.id.tv_make3);
        mTvModel3 = $(R.id.tv_model3);

        mTvYear2 = $(R.id.tv_year2);
        mTvState2 = $(R.id.tv_state2);
        mTvYear3 = $(R.id.tv_year3);
        mTvState3 = $(R.id.tv_state3);
        mTvYear1 = $(R.id.tv_year1);
        mTvState1 = $(R.id.tv_state1);

        mLlMake1 = $(R.id.ll_make);
        mLlModel1 = $(R.id.ll_modle);
        mLlState1 = $(R.id.ll_state);
        mLlYear1 = $(R.id.ll_year);
        mLlMake2 = $(R.id.ll_make2);
        mLlModel2 = $(R.id.ll_modle2);
        mLlState2 = $(R.id.ll_state2);
        mLlYear2 = $(R.id.ll_year2);
        mLlMake3 = $(R.id.ll_make3);
        mLlModel3 = $(R.id.ll_modle3);
        mLlState3 = $(R.id.ll_state3);
        mLlYear3 = $(R.id.ll_year3);
        mLlAddLayout1 = $(R.id.ll_add_layout_1);
        mLlAddLayout2 = $(R.id.ll_add_layout_2);
        mLlCarEdit2 = $(R.id.ll_car_edit2);
        mLlCarEdit3 = $(R.id.ll_car_edit3);
        mLlAddCar1 = $(R.id.ll_add_car);
        mLlAddCar2 = $(R.id.ll_add_car2);


        mTvParkNum = $(R.id.tv_park_num);
        mTvpostion = $(R.id.tv_position);
        mTvDeptcode = $(R.id.tv_deptcode);
        mTvFullNameAndEmpid = $(R.id.tv_fullname_empid);
        mTvTimer = $(R.id.tv_time);

        btn_back = $(R.id.btn_back);
        title = $(R.id.title);

        // All clickable rows and buttons share this fragment's onClick. Of the three add icons,
        // only the left one is registered here; the middle and right icons get listeners later, in
        // the crop callback, once the slot before them is filled.
        btn_back.setOnClickListener(this);
        mLlAddCar1.setOnClickListener(this);
        mLlAddCar2.setOnClickListener(this);


        mLlMake1.setOnClickListener(this);
        mLlModel1.setOnClickListener(this);
        mLlState1.setOnClickListener(this);
        mLlYear1.setOnClickListener(this);

        mLlMake2.setOnClickListener(this);
        mLlModel2.setOnClickListener(this);
        mLlState2.setOnClickListener(this);
        mLlYear2.setOnClickListener(this);

        mLlMake3.setOnClickListener(this);
        mLlModel3.setOnClickListener(this);
        mLlState3.setOnClickListener(this);
        mLlYear3.setOnClickListener(this);

        mBtnApplyDetails.setOnClickListener(this);
        // This comes after setOnClickListener, which makes a view clickable, so the button stays
        // disabled until the license watcher's counter reaches 5.
        mBtnApplyDetails.setClickable(false);
        mIvCar1AddPicLeft.setOnClickListener(this);

        mIvDelCar1Left.setOnClickListener(this);
        mIvDelCar1Middle.setOnClickListener(this);
        mIvDelCar1Right.setOnClickListener(this);

        mPd = new ProgressDialog(context);
        mPd.setTitle("");
        mPd.setMessage("loading...");
        // The back key may dismiss the dialog, but a touch outside it may not.
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(false);

        mEtLincese1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts edits, not characters: typing "ABC" one key at a time fires three times
                // and raises the counter by three. The == 5 test is true only on the edit that
                // reaches 5, so later edits leave the button unchanged.
                CAR_ONE_INFO_NUM++;
                if (CAR_ONE_INFO_NUM == 5) {
                    mBtnApplyDetails.setText("Apply");
                    mBtnApplyDetails.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                    mBtnApplyDetails.setClickable(true);
                }
            }
        });
        // Registered under ON_CROP. Each call delivers the Uri of one finished image, which is
        // turned into a file path and stored in photos before the slots are updated.
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(Uri args) {
                final String path = FileUtil.getRealFilePath(context, args);
                final Photo photo = new Photo();
                photo.setLocalPicUrl(path);
                photos.add(photo);
                // Incrementing first makes the count name the slot this photo fills: the first
                // photo goes left, the second middle, the third right.
                mCar1Num = mCar1Num + 1;
                if (mCar1Num == 1) {
                    Glide.with(context).load(path).into(mIvCar1Left);
                    mRlAddCarLeft1.setVisibility(View.GONE);
                    mIvCar1AddPicLeft.setVisibility(View.GONE);
                    mIvDelCar1Left.setVisibility(View.VISIBLE);
                    // Filling the left slot gives the middle add icon its active image and a
                    // camera listener, so the next photo can only go into the following slot.
                    mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
                    mIvCar1AddPicMiddle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frg.startCameraWithCheck();
                        }
                    });
                } else if (mCar1Num == 2) {
                    Glide.with(context).load(path).into(mIvCar1Middle);
                    mRlAddCarMiddle1.setVisibility(View.GONE);
                    mIvCar1AddPicMiddle.setVisibility(View.GONE);
                    mIvDelCar1Middle.setVisibility(View.VISIBLE);
                    mIvCar1AddPicRigth.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
                    mIvCar1AddPicRigth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frg.startCameraWithCheck();
                        }
                    });
                } else if (mCar1Num == 3) {
                    // The third photo fills the last slot, and no further add icon is enabled
                    // after it.
                    Glide.with(context).load(path).into(mIvCar1Right);
                    mRlAddCarRight1.setVisibility(View.GONE);
                    mIvCar1AddPicRigth.setVisibility(View.GONE);
                    mIvDelCar1Right.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Sets the header texts, starts the countdown and requests the employee info; it runs after
     * initView because it uses the views found there.
     */
    private void initData() {
        title.setText("Apply parking slot");
        mTvParkNum.setText("Park No." + ParkingProcessFrg.PARK_NUM);

        //倒计时刷新Park信息数据
        mTimer = new PeterTimeCountRefresh(1 * 60 * 1000 * 30, 1000, mTvTimer, context, frg, 1, null, mParkingApplyFrg);
        // The countdown was built with 1 * 60 * 1000 * 30 = 1,800,000 and a step of 1000. Read as
        // milliseconds, that is thirty minutes counted per second, written into mTvTimer;
        // onDestroy cancels it.
        mTimer.start();

        //请求Emp基本信息
        GetEmpBaseInfo();

    }

    /**
     * Posts an encrypted request for the AppCommonInfo-GetEmpBaseInfo function with the stored
     * employee number and name, then fills the header views from the reply.
     */
    private void GetEmpBaseInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpId", DallasPreference.getEmpNo());
        params.put("User", DallasPreference.getEmpName());
        params.put("Func", "AppCommonInfo-GetEmpBaseInfo");
        RestClient.builder()
                .params(params)
                .isEncryption(true)//需要加密返回
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted with the default key before fastjson maps it to
                        // EmpBaseInfoBean. Only the first list entry is read, so the reply must
                        // hold at least one entry.
                        EmpBaseInfoBean ebi = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), EmpBaseInfoBean.class);
                        // Shows the full name followed by the employee id in parentheses, as
                        // "FullName (EmpId)".
                        mTvFullNameAndEmpid.setText(ebi.getList().get(0).getFullName() + " (" + ebi.getList().get(0).getEmpId() + ")");
                        // Concatenating with "" turns any value, null included, into a String for
                        // setText.
                        mTvDeptcode.setText("" + ebi.getList().get(0).getDeptCode());
                        mTvpostion.setText("" + ebi.getList().get(0).getPositionCode());
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows the shared server error string; a server error
                        // code shows the server's own message instead.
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
     * Sends one application for the given parking id with the car fields and all photo paths,
     * showing the busy dialog until one of the callbacks runs.
     */
    private void ApplyParkingSlotSpv2(String EmpNo, String ParkingId, String CarMake, String CarModel, String CarYear, String CarLicense, String CarState) {
        mPd.show();

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("ParkingId", ParkingId);
        params.put("CarMake", CarMake);
        params.put("CarModel", CarModel);
        params.put("CarYear", CarYear);
        params.put("CarLicense", CarLicense);
        params.put("CarState", CarState);
        params.put("Func", "AppParkingManage-ApplyParkingSlotSpv2");

        // Paths are gathered in list order, so the server receives them left to right as shown in
        // the slots; an empty list sends no images.
        List<String> PicUrl = new ArrayList<>();
        for (Photo p : photos) {
            PicUrl.add(p.getLocalPicUrl());
        }
        RestClient.builder()
                .params(params)
                .bitmap(PicUrl)
                .isEncryption(true)//需要加密返回
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mPd.dismiss();
                        // Uses the same decrypt-then-parse sequence as the employee request. IsOK
                        // must equal the string "1" for success; any other value, null included,
                        // goes to the toast branch.
                        ApplyParkingSlotSpv2Bean asb = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ApplyParkingSlotSpv2Bean.class);
                        if ("1".equals(asb.getIsOK())) {
                            // On success, a prompt dialog of type 2 shows the server message and
                            // receives the parent fragment. The cast below requires the host
                            // activity to be an AppCompatActivity.
                            PromptInfoDialogFrg dialog = new PromptInfoDialogFrg(context, frg, 2, asb.getMsg(), null, mParkingApplyFrg);
                            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                            dialog.show(fm, "dialog");
                        } else
                            Toast.makeText(context, "" + asb.getMsg(), Toast.LENGTH_SHORT).show();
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null only if onBindView never ran. Cancelling stops its ticks from updating
        // this fragment's views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; each branch handles one of the views registered in initView.
        int i = v.getId();
        // pop removes this fragment from the stack, going back one screen.
        if (i == R.id.btn_back) {//返回--减一个fragment
            pop();

        } else if (i == R.id.ll_add_car) {//操作的是当前显示的View
            // Shows the second car's edit block and hides the add row that opened it; the
            // ll_add_car2 branch does the same for the third car.
            mLlCarEdit2.setVisibility(View.VISIBLE);
            mLlAddLayout1.setVisibility(View.GONE);
        } else if (i == R.id.ll_add_car2) {//操作的是当前显示的View
            mLlCarEdit3.setVisibility(View.VISIBLE);
            mLlAddLayout2.setVisibility(View.GONE);

        }
        //***************************- 第一辆车信息-****************************
        else if (i == R.id.ll_make) {//第一辆车品牌
            // Each field row opens SetCarDataDialogFrg with the field kind, the TextView that
            // receives the chosen value and the apply button. The first, second and third car rows
            // differ only in the TextView they pass.
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MAKE, mTvMake1, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_modle) {//第一辆车型号
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MODEL, mTvModel1, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_state) {//第一辆车 车状态
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.STATE, mTvState1, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_year) {//第一辆车年份
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.YEAR, mTvYear1, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        }
        //***************************- 第二辆车信息-****************************
        else if (i == R.id.ll_make2) {//第二辆车品牌
            // Second-car rows pass the same trailing argument 1 as the first-car rows.
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MAKE, mTvMake2, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_modle2) {//第二辆车型号
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MODEL, mTvModel2, mBtnApplyDetails, null, 1);

            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_state2) {//第二辆车 车状态
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.STATE, mTvState2, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_year2) {//第二辆车年份
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.YEAR, mTvYear2, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        }
        //***************************- 第三辆车信息-****************************
        else if (i == R.id.ll_make3) {//第三辆车品牌
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MAKE, mTvMake3, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_modle3) {//第三辆车型号
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.MODEL, mTvModel3, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_state3) {//第三辆车 车状态
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.STATE, mTvState3, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.ll_year3) {//第三辆车年份
            SetCarDataDialogFrg dialog = new SetCarDataDialogFrg(frg, aty, context, SetCarDataDialogFrg.YEAR, mTvYear3, mBtnApplyDetails, null, 1);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fm, "dialog");

        } else if (i == R.id.btn_apply_details) {//请求申请Parking车位号
            // All five first-car fields must be non-empty. Only length is checked, so a single
            // space counts as filled. Fields of the second and third cars are neither checked nor
            // sent.
            if (mTvMake1.getText().length() == 0 || mTvModel1.getText().length() == 0 || mTvYear1.getText().length() == 0
                    || mEtLincese1.getText().length() == 0 || mTvState1.getText().length() == 0) {
                Toast.makeText(context, "Please complete the car information", Toast.LENGTH_SHORT).show();
                return;
            }
            // The parking id comes from the static ParkingProcessFrg.PARK_ID, and the employee
            // number from stored preferences.
            ApplyParkingSlotSpv2(DallasPreference.getEmpNo(), ParkingProcessFrg.PARK_ID, mTvMake1.getText().toString(), mTvModel1.getText().toString(), mTvYear1.getText().toString(), mEtLincese1.getText().toString(), mTvState1.getText().toString());

        } else if (i == R.id.iv_car1_add_pic_left) {//第1辆车:拍照上传--添加一个车子图片-（最多3张）
            frg.startCameraWithCheck();
        } else if (i == R.id.iv_delete_car1_left) {//第1辆车:删除的左边的图片

            //设置数据
            photos.remove(0);

            // Each delete branch removes the photo at its slot's index and lets
            // changeAddCarLayoutNormal rebuild every slot. Removing index 0 from [A, B, C] leaves
            // [B, C], which is then drawn as B left and C middle.
            changeAddCarLayoutNormal();
        } else if (i == R.id.iv_delete_car1_middle) {//第1辆车:删除的中间的图片

            //设置数据
            photos.remove(1);

            changeAddCarLayoutNormal();
        } else if (i == R.id.iv_delete_car1_right) {//第1辆车:删除的右边的图片
            //设置数据
            photos.remove(2);

            changeAddCarLayoutNormal();

        }
    }

    /**
     * 恢复拍照布局显示为第一次正常状态
     */
    private void changeAddCarLayoutNormal() {
        // Lowered once per delete so the count again matches photos.size().
        mCar1Num = mCar1Num - 1;//一辆车子拍照的数量
        // Every slot is first reset to empty with the middle and right add icons disabled. Then
        // the next add slot is re-enabled and the kept photos are redrawn.
        mRlAddCarRight1.setVisibility(View.VISIBLE);
        mIvCar1AddPicRigth.setVisibility(View.VISIBLE);
        mIvDelCar1Right.setVisibility(View.GONE);
        //右边设置【仅预览】
        mIvCar1AddPicRigth.setBackgroundResource(R.mipmap.cps_icon_addcar_information_disabled);
        // This overrides the clickable flag set by the earlier setOnClickListener, so a disabled
        // add icon ignores taps while keeping its listener.
        mIvCar1AddPicRigth.setClickable(false);

        mRlAddCarMiddle1.setVisibility(View.VISIBLE);
        mIvCar1AddPicMiddle.setVisibility(View.VISIBLE);
        mIvDelCar1Middle.setVisibility(View.GONE);
        //中间设置【仅预览】
        mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_disabled);
        mIvCar1AddPicMiddle.setClickable(false);

        mRlAddCarLeft1.setVisibility(View.VISIBLE);
        mIvCar1AddPicLeft.setVisibility(View.VISIBLE);
        mIvDelCar1Left.setVisibility(View.GONE);

        // With two photos left, the right slot is next to fill, so its add icon is re-enabled;
        // with one, the middle. With none, only the left add icon is usable, and nothing here ever
        // makes it unclickable.
        if (mCar1Num == 2) {//右边设置当【前预览】
            mIvCar1AddPicRigth.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
            mIvCar1AddPicRigth.setClickable(true);
        } else if (mCar1Num == 1) {//中间设置当【前预览】
            mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
            mIvCar1AddPicMiddle.setClickable(true);
        }

        // Skipped at zero so no slot is redrawn from an empty list.
        if (mCar1Num != 0) {//防止全删后，会显示最后一张图片
            restartShowAddCarLayout();
        }

    }

    /**
     * 重新设置添加车的布局---图片数据重新设置
     */
    private void restartShowAddCarLayout() {
        // Redraws from the list rather than from the image views, which is what shifts the kept
        // photos left after a removal. For example, deleting the middle of [A, B, C] leaves [A,
        // C], drawn as A left and C middle.
        if (photos.size() == 2) {

            Glide.with(context).load(photos.get(1).getLocalPicUrl()).into(mIvCar1Middle);
            mRlAddCarMiddle1.setVisibility(View.GONE);
            mIvCar1AddPicMiddle.setVisibility(View.GONE);
            mIvDelCar1Middle.setVisibility(View.VISIBLE);

            Glide.with(context).load(photos.get(0).getLocalPicUrl()).into(mIvCar1Left);
            mRlAddCarLeft1.setVisibility(View.GONE);
            mIvCar1AddPicLeft.setVisibility(View.GONE);
            mIvDelCar1Left.setVisibility(View.VISIBLE);
        } else if (photos.size() == 1) {
            Glide.with(context).load(photos.get(0).getLocalPicUrl()).into(mIvCar1Left);
            mRlAddCarLeft1.setVisibility(View.GONE);
            mIvCar1AddPicLeft.setVisibility(View.GONE);
            mIvDelCar1Left.setVisibility(View.VISIBLE);
        }

    }
}
