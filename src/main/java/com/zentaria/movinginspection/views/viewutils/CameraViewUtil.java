/*
 * Drives a QR-code scan screen on a ZXingView. It asks for camera permission on construction and
 * starts scanning once permission is granted. The user can toggle the torch, or pick a gallery
 * image to decode. A paged, horizontally scrolling list of scan functions is shown under the
 * preview. The selected function's RoleId and AndroidUrl are shared state: they come from the
 * saved preference or the list, change on item clicks, are saved under "save_scan_func" and go
 * with the decoded text to OnResultOrFinishListener.onResult on a successful scan.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.public_ada.FuncListAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.gsonbean.GetMobileInspectionScanPermitBean;
import com.zentaria.movinginspection.listener.OnResultOrFinishListener;
import com.zentaria.movinginspection.presenter.public_interface.CameraINterface;
import com.zentaria.movinginspection.views.ViewPagerAdapter;
import com.zentaria.publics.util.APPUtils;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.publics.util.ScreenUtils;
import com.zentaria.publics.util.StringUtils;
import com.zentaria.publics.util.ToastUtils;
import com.zentaria.publics.view.AutoWidthTextView;
import com.zentaria.publics.view.MyRecyclerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class CameraViewUtil extends BaseViewUtil implements CameraINterface {

    /**
     * Request code for the gallery picker; a host that receives this result can pass its Intent to
     * setPhotoIntentData.
     */
    public static final int REQUEST_CODE_PHOTO=2;

    private AutoWidthTextView tv_select;
    private ZXingView zxingview;
    private ImageView iv_torch;
    private ImageView iv_photo;

    private RelativeLayout rl_funclist;
    /**
     * One adapter per pager page; a click on any page refreshes every adapter so the selection
     * shows the same across pages.
     */
    private final List<FuncListAdapter>funcListAdapter=new ArrayList<>();
    private int curIndex=0;//选择的轮播图指示器

    private OnResultOrFinishListener mOnResultOrFinishListener;
    /**
     * Empty until read from the "save_scan_func" preference or set from the list; written back to
     * that preference on a successful scan.
     */
    private String RoleId;//选中的功能id
    private String AndroidUrl;

    /**
     * initView runs here and already requests camera permission, so set the listener right after
     * construction; a denial reported before that finds no listener and onFinish is not called.
     */
    public CameraViewUtil(BaseFragment fragment, String tag, View view){
        super(fragment, tag);

        initView(view);
    }
    public CameraViewUtil(BaseActivity activity, String tag, View view){
        super(activity, tag);
        initView(view);
    }



    public void setOnResultOrFinishListener(OnResultOrFinishListener onResultOrFinishListener){
        mOnResultOrFinishListener=onResultOrFinishListener;
    }


    /**
     * 开启摄像头扫码
     */
    public final void startScan(){
        if (zxingview!=null){
            zxingview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            zxingview.showScanRect(); // 显示扫描框
            zxingview.startSpot(); // 开始识别
        }


    }

    /**
     * 停止摄像头
     */
    public final void stopCamera(){
        if (zxingview!=null){
            zxingview.stopCamera();
        }
    }

    /**
     * 生命周期方法
     */
    public final void onDestroy(){
        if (zxingview!=null){
            zxingview.onDestroy();
        }
    }


    /**
     * 默认加载获取扫描功能列表
     */
    public void getMoreFuncDefault(){
        // Unlike getMoreFunc, keeps the current RoleId instead of reloading the saved one.
        GetMobileInspectionScanPermit(TAG);
    }




    /**
     * 获得扫描功能列表
     */
    public void getMoreFunc(){
        // Reloads the saved function id, "" if none, before asking for the list.
        RoleId= (String) SPUtils.get("MovingAPP", "save_scan_func","");
        GetMobileInspectionScanPermit(TAG);
    }
    /**
     * 获得扫描功能列表
     */
    public void getMoreFunc(String roleId){
        // An empty argument falls back to the saved id, so a given id wins over the preference.
        if (StringUtils.isEmpty(roleId)){
            RoleId= (String) SPUtils.get("MovingAPP", "save_scan_func","");
        }else {
            RoleId=roleId;
        }
        GetMobileInspectionScanPermit(TAG);
    }
    /**
     * 初始化视图
     * @param view
     */
    private void initView(View view) {

        zxingview = view.findViewById(R.id.zxingview);
        tv_select= view.findViewById(R.id.tv_select);
        iv_torch = view.findViewById(R.id.iv_torch);
        iv_photo = view.findViewById(R.id.iv_photo);
        rl_funclist=view.findViewById(R.id.rl_funclist);

        // The icon's selected state doubles as the torch on/off flag, so each tap flips both
        // together.
        iv_torch.setOnClickListener((v)->{
            if (iv_torch.isSelected()){
                zxingview.closeFlashlight();
                iv_torch.setSelected(false);
            }else {
                zxingview.openFlashlight();
                iv_torch.setSelected(true);
            }
        });
        iv_photo.setOnClickListener((v)->{
            getReadSDPermissions();
        });



        zxingview.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                vibrator();
                // Vibration happens on every decode, but the selection is saved and the result
                // delivered only when a listener is set.
                if (mOnResultOrFinishListener!=null){
                    //扫码成功,保存选择的功能
                    SPUtils.put("MovingAPP","save_scan_func",RoleId);
                    mOnResultOrFinishListener.onResult(RoleId,tv_select.getText().toString(),result,AndroidUrl);
                }
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showLongToast(mContext, "相机打开失败");
            }


        });
        // Asked last, after the delegate is set, because a grant calls startScan, whose
        // recognition reports through that delegate.
        requestPermissions();
    }

    /**
     * 申请读取图片权限后打开系统相册
     */
    private void getReadSDPermissions() {
        // Asks for the permission to read the pictures (the media one from Android 13), then opens
        // the gallery picker.
        XXPermissions.with(mContext)
                // 申请单个权限
                .permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant opens the picker; a partial grant asks again.
                        if (all) {

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // 设置数据类型
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // The picker is started from the host activity, either the one passed
                            // in or the fragment's, so the result arrives in that activity with
                            // REQUEST_CODE_PHOTO.
                            if (mActivity!=null){
                                mActivity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
                            }else if (mFragment!=null){
                                if (mFragment.getActivity()!=null){
                                    mFragment.getActivity().startActivityForResult(intent, REQUEST_CODE_PHOTO);
                                }else {
                                    ToastUtils.showLongToast(mContext, "打开失败，请联系系统管理员");
                                }
                            }else {
                                ToastUtils.showLongToast(mContext,"打开失败，请联系系统管理员!");
                            }


                        } else {
                            getReadSDPermissions();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        // A denial opens the app's permission settings page instead of the picker.
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }
    public void setPhotoIntentData(Intent intent) {
        // An empty path asks the user to pick again; otherwise the file is decoded and the text
        // comes back through the same onScanQRCodeSuccess as a live scan.
        String path = APPUtils.getImagePath(mContext, intent);
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showLongToast(mContext,"请重新选择图片");
        }else {
            zxingview.decodeQRCode(path);
        }
    }

    /**
     * 判断相机权限
     */
    private void requestPermissions() {

        XXPermissions.with(mContext)
                // 申请单个权限
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions_public, boolean all) {
                        // A full grant starts scanning; otherwise the request repeats.
                        if (all) {
                            startScan();
                        }else {
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions_public, boolean never) {

                        // On denial the settings page is opened and the listener's onFinish is
                        // called as well.
                        XXPermissions.startPermissionActivity(mContext, permissions_public);

                        if (mOnResultOrFinishListener!=null){
                            mOnResultOrFinishListener.onFinish();
                        }


                    }


                });

    }

    /**
     * 震动
     */
    private void vibrator() {
        Vibrator vibrator = (Vibrator)mContext. getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms.
        vibrator.vibrate(200);
    }



    /**
     * 设置更多功能列表
     * @param ListBean
     */
    @Override
    public void setMobileInspectionScanPermit(List<GetMobileInspectionScanPermitBean.ListBean> ListBean) {

        // Inserts the built-in entry with id "-1" at index 0 of the caller's list, so the list is
        // never empty and index 0 is the fallback selection.
        ListBean.add(0,new GetMobileInspectionScanPermitBean.ListBean("-1","扫一扫",""));
        rl_funclist.setVisibility(View.VISIBLE);
        int size=3;//每页显示的功能个数
        //获取页数
        int pageCount = (int) Math.ceil(ListBean.size() *1.0 / size);
       // viewPager的页面
        List<View> views = new ArrayList<>();
        ViewPager view_pager= rl_funclist.findViewById(R.id.viewpager);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With a saved RoleId, the matching entry becomes the selection. Without one, or when it is
        // not in the list, entry 0 (the default entry) is used.
        int poisition=0;//默认位置为0
        if (!StringUtils.isEmpty(RoleId)) {
            for (GetMobileInspectionScanPermitBean.ListBean bean : ListBean) {
                if (bean.getRoleId().equals(RoleId)) {
                    poisition = ListBean.indexOf(bean);
                    tv_select.setText(bean.getRoleName());
                    RoleId = bean.getRoleId();
                    AndroidUrl=bean.getAndroidUrl();
                    break;
                }
            }
        }
        // Also reached when the saved RoleId matches the entry at index 0, which just sets the
        // same values again.
        if (poisition==0) {
            tv_select.setText(ListBean.get(poisition).getRoleName());
            RoleId=ListBean.get(poisition).getRoleId();
            AndroidUrl=ListBean.get(poisition).getAndroidUrl();
        }

        for (int j = 0; j < pageCount; j++) {

            MyRecyclerView myRecyclerView=new MyRecyclerView(mContext);

            myRecyclerView.setLayoutParams(params);
            myRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

            // Each adapter gets the whole list with its page index j, the page size and the
            // selected position.
            FuncListAdapter funcListAdapter=new FuncListAdapter(mContext,ListBean,j,size,poisition);
            // A click updates the highlight on every page, the title, the label, and the
            // RoleId/AndroidUrl that the next successful scan saves and reports.
            funcListAdapter.setRefreshClick((position,item)->{
                //刷新所有列表上item状态
                for (FuncListAdapter adapter:this.funcListAdapter){
                    adapter.refreshClickItem(position);
                }
                if (mOnResultOrFinishListener!=null){
                    mOnResultOrFinishListener.onSetTitle(item.getRoleName());//设置标题
                }
                tv_select.setText(item.getRoleName());

                RoleId=item.getRoleId();
                AndroidUrl=item.getAndroidUrl();


            });
            myRecyclerView.setAdapter(funcListAdapter);
            this.funcListAdapter.add(funcListAdapter);
            views.add(myRecyclerView);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rl_funclist.getLayoutParams();
        // Height is a third of the screen width scaled by 138/197, plus 10dp; a width of 1080
        // gives 360/197.0*138 ≈ 252.2, cast to 252, plus dp2px(10).
        lp.height=(int)((ScreenUtils.getScreenWidth(mContext)/3 / 197.0) * 138)+ DensityUtils.dp2px(10);

        view_pager.setAdapter(new ViewPagerAdapter(views));

        LinearLayout  ll_dot=rl_funclist.findViewById(R.id.ll_dot);
        // Dots are built only when there is more than one page.
        if (pageCount>1){
            ll_dot.setVisibility(View.VISIBLE);
            setOvalLayout(ll_dot,view_pager,pageCount);
        }else {
            ll_dot.setVisibility(View.GONE);
        }
        // Opens the page holding the selected entry: position 4 / 3 = page 1. setOvalLayout has
        // already set the page listener, so the dot highlight follows this jump.
        view_pager.setCurrentItem(poisition/size);//跳转到选中功能所在的页
    }


    /**
     * 圆点的轮播图
     * @param ll_mine_dot  装点的布局
     * @param view_pager 轮播图控件
     * @param page_Count 页数
     */
    public void setOvalLayout(LinearLayout ll_mine_dot, ViewPager view_pager, int page_Count) {

        // Clears old dots and resets curIndex so the highlight starts on page 0, where the pager
        // starts.
        ll_mine_dot.removeAllViews();
        curIndex=0;

        for (int i = 0; i < page_Count; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dot_white, null);
            ll_mine_dot.addView(inflate);
        }
        // The first dot is drawn active, 10dp wide with the theme background; inactive dots are
        // 4dp white circles.
        LinearLayout.LayoutParams cur_params = (LinearLayout.LayoutParams) ll_mine_dot.getChildAt(curIndex).findViewById(R.id.v_dot).getLayoutParams();
        cur_params.width = DensityUtils.dp2px( 10);
        ll_mine_dot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.bg_theme_5);

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // Restores the previous dot to 4dp with the white circle, widens the new one to
                // 10dp with the theme background, then records it as curIndex for the next change.
                LinearLayout.LayoutParams params_pre = (LinearLayout.LayoutParams) ll_mine_dot.getChildAt(curIndex).findViewById(R.id.v_dot).getLayoutParams();
                params_pre.width =  DensityUtils.dp2px( 4);
                ll_mine_dot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.circle_white_bg);
                ll_mine_dot.getChildAt(curIndex).findViewById(R.id.v_dot).setLayoutParams(params_pre);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_mine_dot.getChildAt(arg0).findViewById(R.id.v_dot).getLayoutParams();
                params.width = DensityUtils.dp2px( 10);
                ll_mine_dot.getChildAt(arg0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.bg_theme_5);
                ll_mine_dot.getChildAt(arg0).findViewById(R.id.v_dot).setLayoutParams(params);
                curIndex = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }



    @Override
    public void showFail(String tag, String message) {
        // A failed request only hides the loading dialog; the function list is left as it was.
        dismissLoading();
    }
}
