/*
 * Edits one car in the parking record of the employee whose number is stored in DallasPreference.
 * It loads the car's license, make, model, year, state and up to three pictures from the server,
 * lets the user change them through picker dialogs and a crop callback, and saves or deletes the
 * car through encrypted RestClient posts. The car is chosen by the CarLicense argument. Its
 * position and the total car count come from static fields on ParkingProcessFrg, copied in from
 * whichever parking screen opened this one. Two picture states must stay in step: the photos list,
 * in slot order, and mCar1Num, the number of filled slots; together they drive the left, middle
 * and right picture views.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.zentaria.dallas_mo.parkingprocess.bean.CarInfoFromEditSpv2Bean;
import com.zentaria.dallas_mo.parkingprocess.bean.UpdateCarInfoSp2Bean;
import com.zentaria.dallas_mo.parkingprocess.bean.UpdateCarInfoSp3;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Handles its own clicks. The middle and right add-picture buttons get separate listeners only
 * once the slot before them is filled.
 */
public class EditCarFrg extends DallasFragment implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private Context context;
    private Activity aty;
    private EditCarFrg frg;
    private TextView mTvCarName;
    private EditText mEtLincese1;
    private LinearLayout mLlMake1;
    private TextView mTvMake1;
    private LinearLayout mLlModel1;
    private TextView mTvModel1;
    private LinearLayout mLlYear1;
    private TextView mTvYear1;
    private LinearLayout mLlState1;
    private TextView mTvState1;
    /**
     * Also sent as OldCarLicense on save and delete, so it stays the license the car had on entry
     * even if the user edits the license field.
     */
    private String carLicense;//车牌号
    private ProgressDialog mPd;//加载提示框
    private ImageView mIvCar1Left;
    private ImageView mIvDelCar1Left;
    private ImageView mIvCar1AddPicLeft;
    private ImageView mIvCar1Middle;
    private ImageView mIvDelCar1Middle;
    private ImageView mIvCar1AddPicMiddle;
    private ImageView mIvCar1Right;
    private ImageView mIvDelCar1Right;
    private ImageView mIvCar1AddPicRigth;
    private RelativeLayout mRlAddCarLeft1;
    private RelativeLayout mRlAddCarMiddle1;
    private RelativeLayout mRlAddCarRight1;
    /**
     * Picture URLs from the server, split from one semicolon-separated value; zero-length when the
     * server returns no pictures.
     */
    private String[] mPhotoUrls;
    /**
     * Number of filled picture slots. It picks the slot for the next cropped picture and decides
     * which add button is enabled after a delete.
     */
    private int mCar1Num = 0;
    /**
     * Pictures in slot order: index 0 is left, 1 is middle and 2 is right. Delete buttons remove
     * by these indexes, and every save and delete uploads their local paths.
     */
    List<Photo> photos = new ArrayList<>();
    private TextView mTvDelete;
    /**
     * Opening screens found by fragment tag. The first one that is not null, checked in the order
     * of showAgainParking, is refreshed after a save or delete.
     */
    private ParkingProcessFrg ParkingProcessFrg_2;
    private ParkingApplyFrg mParkingApplyFrg;
    private ParkingManagerFrg mParkingManagerFrg;


    @Override
    public Object setLayout() {
        return R.layout.fragment_edit_car;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // context and aty both hold the host activity. The dialogs cast context to
        // AppCompatActivity to reach its support fragment manager.
        context = getActivity();
        aty = getActivity();
        frg = this;
        // Looks up the process screen by its fully qualified class name used as a tag. It is null
        // when this fragment was opened from another screen.
        ParkingProcessFrg_2 = (ParkingProcessFrg)getFragmentManager().
                findFragmentByTag("com.zentaria.dallas_mo.parkingprocess.ParkingProcessFrg");
        // Opened from the apply or the layout screen instead: that screen's tapped car and car
        // count are taken over, and that screen is the one refreshed.
        mParkingApplyFrg = (ParkingApplyFrg) getFragmentManager().findFragmentByTag(ParkingApplyFrg.class.getName());
        mParkingManagerFrg = (ParkingManagerFrg) getFragmentManager().findFragmentByTag(ParkingManagerFrg.class.getName());
        // This must run before initView and initData, which read only ParkingProcessFrg's statics
        // for the delete button and the "Car N" title. When the process screen is present, its
        // statics are already set and nothing is copied.
        if (ParkingProcessFrg_2 == null && mParkingApplyFrg != null) {
            ParkingProcessFrg.CLICK_CAR_INDEX = ParkingApplyFrg.CLICK_CAR_INDEX;
            ParkingProcessFrg.ALL_CAR_NUM = ParkingApplyFrg.ALL_CAR_NUM;
        } else if (ParkingProcessFrg_2 == null && mParkingManagerFrg != null) {
            ParkingProcessFrg.CLICK_CAR_INDEX = ParkingManagerFrg.CLICK_CAR_INDEX;
            ParkingProcessFrg.ALL_CAR_NUM = ParkingManagerFrg.ALL_CAR_NUM;
        }
        // The caller must supply a CarLicense argument. It may be a placeholder value, which
        // initData checks.
        carLicense = (String) getArguments().get("CarLicense");
        // initView runs first because it creates mPd and binds the views, and the lookup started
        // in initData shows that dialog and fills those views in its callback.
        initView();
        initData();
    }

    private void initData() {
        title.setText("Car Information");
        mTvCarName.setText("Car "+ ParkingProcessFrg.CLICK_CAR_INDEX);//车的第几辆
        // Comparing on the literal keeps a null license from throwing. Any value that is not a
        // placeholder, null included, goes to the server lookup.
        if ("havanot2".equals(carLicense)||"havanot3".equals(carLicense)){
            //车牌号为占位值时不回显车数据
        }else {
            //请求网络，根据车牌号回显车数据
            getCarInfoFromEditSpv2(carLicense);
        }
    }

    /**
     * Binds views and listeners, sets the delete button's visibility and registers the crop
     * callback. It relies on onBindView having already settled ParkingProcessFrg's statics.
     */
    private void initView() {
        btn_back = (Button) $(R.id.btn_back);
        title = (TextView) $(R.id.title);
        //删除车
        mTvDelete = (TextView) $(R.id.tv_delete);
        //车辆1
        mTvCarName = (TextView) $(R.id.tv_car_name);
        mEtLincese1 = (EditText) $(R.id.et_license1);
        mLlMake1 = (LinearLayout) $(R.id.ll_make);
        mTvMake1 = (TextView) $(R.id.tv_make1);
        mLlModel1 = (LinearLayout) $(R.id.ll_modle);
        mTvModel1 = (TextView) $(R.id.tv_model1);
        mLlYear1 = (LinearLayout) $(R.id.ll_year);
        mTvYear1 = (TextView) $(R.id.tv_year1);
        mLlState1 = (LinearLayout) $(R.id.ll_state);
        mTvState1 = (TextView) $(R.id.tv_state1);
        //左边图片相关view
        mIvCar1Left = (ImageView) $(R.id.iv_car_one);
        mIvDelCar1Left = (ImageView) $(R.id.iv_delete_car1_left);
        mRlAddCarLeft1 = (RelativeLayout) $(R.id.rl_add_car_left_1);
        mIvCar1AddPicLeft = (ImageView) $(R.id.iv_car1_add_pic_left);
        //中间图片相关view
        mIvCar1Middle = (ImageView) $(R.id.iv_car_two);
        mIvDelCar1Middle = (ImageView) $(R.id.iv_delete_car1_middle);
        mRlAddCarMiddle1 = (RelativeLayout) $(R.id.rl_add_car_middle_1);
        mIvCar1AddPicMiddle = (ImageView) $(R.id.iv_car1_add_pic_middle);
        //右边图片相关view
        mIvCar1Right = (ImageView) $(R.id.iv_car_three);
        mIvDelCar1Right = (ImageView) $(R.id.iv_delete_car1_right);
        mRlAddCarRight1 = (RelativeLayout) $(R.id.rl_add_car_right_1);
        mIvCar1AddPicRigth = (ImageView) $(R.id.iv_car1_add_pic_right);


        // The middle and right add buttons get no listener here. They become active only when the
        // slot before them fills, either in the crop callback or in showUrlPic.
        btn_back.setOnClickListener(this);
        mLlMake1.setOnClickListener(this);
        mLlModel1.setOnClickListener(this);
        mLlState1.setOnClickListener(this);
        mLlYear1.setOnClickListener(this);
        mIvCar1AddPicLeft.setOnClickListener(this);
        mIvDelCar1Left.setOnClickListener(this);
        mIvDelCar1Middle.setOnClickListener(this);
        mIvDelCar1Right.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        // One dialog is shared by the load and save requests. The back key can cancel it, but a
        // touch outside cannot.
        mPd = new ProgressDialog(context);
        mPd.setTitle("");
        mPd.setMessage("loading...");
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(false);

        //车的数目大于1，即有两辆或者三辆车，才能删除车
        if (ParkingProcessFrg.ALL_CAR_NUM>1){
            // Example: with three cars and car 2 tapped, the button stays visible. With two cars
            // and slot 3 tapped it is hidden, and with a single car it is hidden too.
            mTvDelete.setVisibility(View.VISIBLE);
            //点击的车超出已有车的数目时，不能删除
            if (ParkingProcessFrg.ALL_CAR_NUM<ParkingProcessFrg.CLICK_CAR_INDEX){
                mTvDelete.setVisibility(View.GONE);
            }
        }else {
            mTvDelete.setVisibility(View.GONE);
        }

        //获取到裁剪过的图片
        CallbackManager.getInstance()
                .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(Uri args) {
                        //获取到图片
                        String imgPath = FileUtil.getRealFilePath(context,args);
                        // Each crop appends one Photo holding the local file path and raises the
                        // count, so the new count names the slot it fills: 1 is left, 2 is middle,
                        // 3 is right.
                        Photo photoLocal = new Photo();
                        photoLocal.setLocalPicUrl(imgPath);
                        photos.add(photoLocal);
                        mCar1Num++;
                        if (mCar1Num == 1) {//第一次添加图片
                            Glide.with(context).load(imgPath).into(mIvCar1Left);
                            mRlAddCarLeft1.setVisibility(View.GONE);
                            mIvCar1AddPicLeft.setVisibility(View.GONE);
                            mIvDelCar1Left.setVisibility(View.VISIBLE);
                            // Filling a slot switches the next slot's add icon to its normal look
                            // and gives it a listener, so slots fill strictly from left to right.
                            mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
                            mIvCar1AddPicMiddle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    frg.startCameraWithCheck();
                                }
                            });

                        } else if (mCar1Num == 2) {//第二次添加图片
                            Glide.with(context).load(imgPath).into(mIvCar1Middle);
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

                        } else if (mCar1Num == 3) {//第三次添加图片
                            Glide.with(context).load(imgPath).into(mIvCar1Right);
                            mRlAddCarRight1.setVisibility(View.GONE);
                            mIvCar1AddPicRigth.setVisibility(View.GONE);
                            mIvDelCar1Right.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {//返回按钮
            // The back button does not leave directly. It reads the five form fields and leaves
            // only through a successful save.
            String make = mTvMake1.getText().toString().trim();
            String model = mTvModel1.getText().toString().trim();
            String year = mTvYear1.getText().toString().trim();
            String state = mTvState1.getText().toString().trim();
            String license = mEtLincese1.getText().toString().trim();

            //传递参数，弹出提示框，提示哪个参数没填
            if (make == null||make.equals("")||
                    model == null||model.equals("")||
                    year == null||year.equals("")||
                    state == null||state.equals("")||
                    license == null||license.equals("")){
                // Any blank field opens EditInfoDialog for this fragment and stops here, so no
                // request is sent.
                FragmentManager manager1 = ((AppCompatActivity)context).
                        getSupportFragmentManager();
                EditInfoDialog dialog = new EditInfoDialog(context,frg);
                dialog.show(manager1,"dialog");
                return;
            }

            //请求网络，更新数据
            String empno1 = DallasPreference.getEmpNo();
            //更新数据
            updateCarInfoSp2(empno1,carLicense,make,model,year,license,state);
        } else if (id == R.id.ll_make) {//车辆款式
            FragmentManager manager11 = ((AppCompatActivity)context).getSupportFragmentManager();
            // Each picker dialog gets its kind constant and the TextView it writes into. Chosen
            // values land straight in the fields that are read at save time.
            SetCarDataDialogFrg dialog11 = new SetCarDataDialogFrg(null,aty,context,SetCarDataDialogFrg.MAKE,mTvMake1,null,frg,2);
            dialog11.show(manager11, "dialog");
        } else if (id == R.id.ll_modle) {//型号
            FragmentManager manager21 = ((AppCompatActivity)context).getSupportFragmentManager();
            SetCarDataDialogFrg dialog21 = new SetCarDataDialogFrg(null,aty,context,SetCarDataDialogFrg.MODEL,mTvModel1,null,frg,2);
            dialog21.show(manager21, "dialog");
        } else if (id == R.id.ll_state) {//州
            FragmentManager manager31 = ((AppCompatActivity)context).getSupportFragmentManager();
            SetCarDataDialogFrg dialog31 = new SetCarDataDialogFrg(null,aty,context,SetCarDataDialogFrg.STATE,mTvState1,null,frg,2);
            dialog31.show(manager31, "dialog");
        } else if (id == R.id.ll_year) {//年
            FragmentManager manager41 = ((AppCompatActivity)context).getSupportFragmentManager();
            SetCarDataDialogFrg dialog41 = new SetCarDataDialogFrg(null,aty,context,SetCarDataDialogFrg.YEAR,mTvYear1,null,frg,2);
            dialog41.show(manager41, "dialog");
        //*************照片*********************
        } else if (id == R.id.iv_car1_add_pic_left) {//添加照片
            frg.startCameraWithCheck();
        } else if (id == R.id.iv_delete_car1_left) {
            // Removing by index shifts later photos down, so deleting the left picture makes the
            // middle one index 0. changeAddCarLayoutNormal then redraws the slots from the list.
            photos.remove(0);//前端删除第一张图片
            changeAddCarLayoutNormal();
        } else if (id == R.id.iv_delete_car1_middle) {
            photos.remove(1);//前端删除第二张图片
            changeAddCarLayoutNormal();
        } else if (id == R.id.iv_delete_car1_right) {
            photos.remove(2);//前端删除第三张图片
            changeAddCarLayoutNormal();
        } else if (id == R.id.tv_delete) {//删除车
            // Deletes by the license the car had on entry. The visibility rule in initView decides
            // whether this button can be tapped at all.
            delCar(DallasPreference.getEmpNo(),carLicense);
        }
    }
    // Refreshes the parking screen that opened this one.
    private void showAgainParking() {
        // Checks the screens in the same priority as onBindView, so only one screen is refreshed.
        if (ParkingProcessFrg_2 != null) {
            ParkingProcessFrg_2.showAgain();
        } else if (mParkingApplyFrg != null) {
            mParkingApplyFrg.showAgain();
        } else if (mParkingManagerFrg != null) {
            mParkingManagerFrg.showAgain();
        }
    }

    //删除车接口
    private void delCar(String empno, String carLicense_del) {

        // The params travel in an encrypted post, and the Func value selects the server action. No
        // progress dialog is shown for this request.
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", empno);
        map.put("OldCarLicense", carLicense_del);//旧车牌号
        // 新车牌号为空，则代表删除车
        map.put("CarMake", "");//车款式
        map.put("CarModel", "");//车型号
        map.put("CarYear", "");//年份
        map.put("CarLicense", "");//新车牌号
        map.put("CarState", "");//新车牌号发放州
        map.put("Func", "AppParkingManage-UpdateCarInfoSp3");


        // The local paths of the current pictures are attached as the bitmap list, in the same way
        // as for a save.
        List<String> list = new ArrayList<>();
        for (Photo p:photos) {
            list.add(p.getLocalPicUrl());
        }
        RestClient.builder()
                .params(map)
                .bitmap(list)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解密返回结果
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        UpdateCarInfoSp3 delBean = JSON.parseObject(json, UpdateCarInfoSp3.class);

                        // An IsOK of "1" means success: the fragment pops first and the opening
                        // screen then reloads. Any other value shows the server's message and
                        // keeps this screen open.
                        if ("1".equals(delBean.getIsOK())){
                            pop();//返回车信息首页
                            showAgainParking();//刷新车信息首页
                        }else {
                            Toast.makeText(context, ""+delBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failure shows the core module's generic server-error string, while an
                        // error shows the message that came with its code.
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
    //改变置为初始状态
    private void changeAddCarLayoutNormal() {
        // Runs after one photo has left the list, so the count drops by one to stay equal to the
        // list size.
        mCar1Num--;//修改上传图片计数器
        //右边图片复位
        mRlAddCarRight1.setVisibility(View.VISIBLE);
        mIvCar1AddPicRigth.setVisibility(View.VISIBLE);
        mIvDelCar1Right.setVisibility(View.GONE);
        // setClickable(false) disables both later add buttons even though listeners were set on
        // them earlier. The left add button keeps its listener from initView.
        mIvCar1AddPicRigth.setBackgroundResource(R.mipmap.cps_icon_addcar_information_disabled);
        mIvCar1AddPicRigth.setClickable(false);
        //中间图片复位
        mRlAddCarMiddle1.setVisibility(View.VISIBLE);
        mIvCar1AddPicMiddle.setVisibility(View.VISIBLE);
        mIvDelCar1Middle.setVisibility(View.GONE);
        mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_disabled);
        mIvCar1AddPicMiddle.setClickable(false);
        //左边图片复位
        mRlAddCarLeft1.setVisibility(View.VISIBLE);
        mIvCar1AddPicLeft.setVisibility(View.VISIBLE);
        mIvDelCar1Left.setVisibility(View.GONE);

        if (mCar1Num == 2) {//在总共三张图片被删为两张，点击开放第三张
            mIvCar1AddPicRigth.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
            mIvCar1AddPicRigth.setClickable(true);
        } else if (mCar1Num == 1) {//只剩一张图片，点击开放第二张
            mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);
            mIvCar1AddPicMiddle.setClickable(true);
        }

        // Example: with three pictures and the middle one deleted, the count becomes 2, the right
        // add button is enabled, and photos 0 and 1 are redrawn into left and middle. With no
        // pictures left, every slot stays in its empty state.
        if (mCar1Num != 0) {//有图片存在时，重新显示图片
            restartShowAddCarLayout();
        }

    }
    //在删除一张图片后，同时重新显示图片
    private void restartShowAddCarLayout() {

        // Handles two or one remaining pictures. The right slot keeps the empty state set by
        // changeAddCarLayoutNormal.
        if (photos.size()==2){
            Glide.with(context).load(photos.get(1).getLocalPicUrl()).into(mIvCar1Middle);
            mRlAddCarMiddle1.setVisibility(View.GONE);
            mIvCar1AddPicMiddle.setVisibility(View.GONE);
            mIvDelCar1Middle.setVisibility(View.VISIBLE);
            Glide.with(context).load(photos.get(0).getLocalPicUrl()).into(mIvCar1Left);
            mRlAddCarLeft1.setVisibility(View.GONE);
            mIvCar1AddPicLeft.setVisibility(View.GONE);
            mIvDelCar1Left.setVisibility(View.VISIBLE);
        }else if (photos.size() == 1){
            Glide.with(context).load(photos.get(0).getLocalPicUrl()).into(mIvCar1Left);
            mRlAddCarLeft1.setVisibility(View.GONE);
            mIvCar1AddPicLeft.setVisibility(View.GONE);
            mIvDelCar1Left.setVisibility(View.VISIBLE);
        }
    }


    //根据车牌号获取车辆信息
    private void getCarInfoFromEditSpv2(String carLicense) {
        // The dialog is dismissed in each of the three callbacks below.
        mPd.show();

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", DallasPreference.getEmpNo());
        map.put("CarLicense", carLicense);
        map.put("Func", "AppParkingManage-GetCarInfoFromEditSpv2");

        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {//成功回调数据为参数
                        mPd.dismiss();
                        //解密返回结果
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        CarInfoFromEditSpv2Bean bean = JSON.parseObject(json, CarInfoFromEditSpv2Bean.class);
                        if (bean.getIsOK().equals("1")){//解析返回值，更新ui

                            // Fields are read by position from the first group's list: 0 license,
                            // 1 make, 2 model, 3 year, 4 state, 5 picture URLs. The response needs
                            // at least six entries in that order.
                            String license = bean.getList().get(0).getList().get(0).getValue();
                            mEtLincese1.setText(license);

                            String make = bean.getList().get(0).getList().get(1).getValue();
                            mTvMake1.setText(make);

                            String model = bean.getList().get(0).getList().get(2).getValue();
                            mTvModel1.setText(model);

                            String year = bean.getList().get(0).getList().get(3).getValue();
                            mTvYear1.setText(year);

                            String state = bean.getList().get(0).getList().get(4).getValue();
                            mTvState1.setText(state);

                            String picUrls = bean.getList().get(0).getList().get(5).getValue();
                            // An empty value gives no URLs, because splitting an empty string
                            // would yield one empty element. A value of "a;b" gives two URLs.
                            mPhotoUrls = picUrls.isEmpty() ? new String[0] : picUrls.split(";");
                            //显示网络上的照片
                            showUrlPic();
                        }else {
                            // When IsOK is not "1", the form is left unchanged and only the
                            // message is shown.
                            Toast.makeText(context, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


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

    //请求服务器，进行更新数据操作
    private void updateCarInfoSp2(String empno, String oldCarLicense, String make, String model, String year, String license, String state) {

        mPd.show();

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", empno);
        // OldCarLicense names the car on the server and the Car* fields carry its new values, so
        // the license itself can change in the same call.
        map.put("OldCarLicense", oldCarLicense);
        map.put("CarMake", make);
        map.put("CarModel", model);
        map.put("CarYear", year);
        map.put("CarLicense", license);
        map.put("CarState", state);
        map.put("Func", "AppParkingManage-UpdateCarInfoSp2");

        // Every current picture's local path is uploaded, including the server pictures that
        // showUrlPic added to this list.
        List<String> list = new ArrayList<>();
        for (Photo p:photos) {
            list.add(p.getLocalPicUrl());
        }

        RestClient.builder()
                .params(map)
                .bitmap(list)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mPd.dismiss();
                        //解密返回结果
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        UpdateCarInfoSp2Bean bean = JSON.parseObject(json, UpdateCarInfoSp2Bean.class);

                        // On success the server's message is shown, then the fragment pops and the
                        // opening screen reloads. On any other IsOK the message is shown and the
                        // screen stays.
                        if ("1".equals(bean.getIsOK())){
                            Toast.makeText(context, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                            pop();//返回车信息首页
                            showAgainParking();//刷新车信息首页
                        }else {
                            Toast.makeText(context, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
    public void onResume() {
        super.onResume();
        // The root view is made focusable and focused on every resume so that the key listener
        // below receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press triggers one save. Returning
                // true consumes that event, and other keys return false and pass through.
                if(event.getAction()==KeyEvent.ACTION_UP && keyCode== KeyEvent.KEYCODE_BACK)
                {
                    String make = mTvMake1.getText().toString().trim();
                    String model = mTvModel1.getText().toString().trim();
                    String year = mTvYear1.getText().toString().trim();
                    String state = mTvState1.getText().toString().trim();
                    String license = mEtLincese1.getText().toString().trim();

                    //传递参数，弹出提示框，提示哪个参数没填
                    if (make == null||make.equals("")||
                            model == null||model.equals("")||
                            year == null||year.equals("")||
                            state == null||state.equals("")||
                            license == null||license.equals("")){
                        // Same blank-field check, dialog and save as the back button in onClick.
                        FragmentManager manager1 = ((AppCompatActivity)context).
                                getSupportFragmentManager();
                        EditInfoDialog dialog = new EditInfoDialog(context,frg);
                        dialog.show(manager1,"dialog");
                        return true;
                    }

                    //请求网络，更新数据
                    String empno1 = DallasPreference.getEmpNo();
                    updateCarInfoSp2(empno1,carLicense,make,model,year,license,state);

                    return true;
                }
                return false; //默认返回 false
            }
        });



    }
    //显示网络上的照片
    private void showUrlPic() {

        // The count is set from the number of URLs, and the cascading checks fill slots from left
        // to right. For example, two URLs fill left and middle and enable the right add button.
        mCar1Num = mPhotoUrls.length;
        if (mCar1Num >= 1) {//一张图片
            Glide.with(context)
                    .load(mPhotoUrls[0])
                    .into(mIvCar1Left);
            // Each shown URL is also turned into a Photo through DonwloadSaveImg and appended, so
            // photos keeps the slot order that delete and upload depend on.
            Photo p = new DonwloadSaveImg().donwloadImg(context,mPhotoUrls[0]);
            photos.add(p);

            mRlAddCarLeft1.setVisibility(View.GONE);
            mIvCar1AddPicLeft.setVisibility(View.GONE);
            mIvDelCar1Left.setVisibility(View.VISIBLE);
            mIvCar1AddPicMiddle.setBackgroundResource(R.mipmap.cps_icon_addcar_information_normal);

            mIvCar1AddPicMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frg.startCameraWithCheck();
                }
            });
        }
        if (mCar1Num >= 2) {//两张图片
            Glide.with(context)
                    .load(mPhotoUrls[1])
                    .into(mIvCar1Middle);
            Photo p = new DonwloadSaveImg().donwloadImg(context,mPhotoUrls[1]);
            photos.add(p);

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
        }
        if (mCar1Num >= 3) {//三张图片
            Glide.with(context)
                    .load(mPhotoUrls[2])
                    .into(mIvCar1Right);
            Photo p = new DonwloadSaveImg().donwloadImg(context,mPhotoUrls[2]);
            photos.add(p);
            mRlAddCarRight1.setVisibility(View.GONE);
            mIvCar1AddPicRigth.setVisibility(View.GONE);
            mIvDelCar1Right.setVisibility(View.VISIBLE);
        }
    }

}
