/*
 * Base screen that subclasses extend by giving a layout id and, if needed, overriding initView,
 * initData and initListener. onCreate sets the content view, tints the status bar, optionally
 * registers with EventBus and then runs those three hooks in that order. The photo/video picker
 * state is shared across several methods: initImageVideoFile creates the list, adapter and
 * permission helper, the picker dialogs and camera permission callback store the media to put
 * back, and notifyImageVideoList merges them and refreshes the grid. The class also hides the soft
 * keyboard on touch, keeps one loading dialog, throttles double clicks, pins font scale to 1,
 * forwards camera results and pads the top bar below the status bar on newer Android versions.
 */
package com.zentaria.movinginspection.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.GridImageAdapter;
import com.zentaria.movinginspection.adapters.moving_inspect.FullyGridLayoutManager;
import com.zentaria.movinginspection.beans.BeforeRemoveLocalMedias;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.PermissionHelper;
import com.zentaria.movinginspection.utils.PermissionInterface;
import com.zentaria.movinginspection.utils.PicutureSelectorUtil;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.SystemBarsUtils;
import com.zentaria.movinginspection.views.ActionSheetDialog;
import com.zentaria.movinginspection.views.LoadingDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.CameraViewUtil;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PermissionInterface{

    /**
     * Stays -1 until applyWindowInsetsHandling has resized the top bar; after that it holds status
     * bar height plus bar height, and the layout listener returns early on any later run.
     */
    int mHeight = -1;

    protected LoadingDialog progressDialog;
    protected String TAG;
    protected Context mContext;
    protected CameraViewUtil mCameraViewUtil;

    private int mScreenHeight;  //屏幕高度
    private Rect mRect;  //窗口可见区域
    private View mDecorView;  //DecorView

    /*拍照视频相关*/
    public PermissionHelper mPermissionHelper;
    public List<LocalMedia> mSelectImageVideoList = null;// 已选择的照片列表
    public GridImageAdapter mImageVideoAdapter;
    /**
     * Each entry pairs an insert index with a LocalMedia. The picker helpers return this list, and
     * notifyImageVideoList inserts the entries back in list order.
     */
    public List<BeforeRemoveLocalMedias> mBeforeRemoveMedias = null; //更新列表时按原位置重新插入的媒体
    /*拍照视频相关*/

    public long lastClickTime;//上次点击时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // The layout is set before initView so that subclasses can look up their views there.
        setContentView(getLayoutId());
        mContext = this;

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorBlue));
        // Registration happens only when a subclass opts in, but onDestroy calls unregister in
        // every case.
        if (eventBusRegisterState()) {
            EventBusUtils.register(this);
        }
        mDecorView = getWindow().getDecorView();
        // Read before the first layout pass, so isHideInput reads it again at each touch.
        mScreenHeight = mDecorView.getRootView().getHeight();
        mRect = new Rect();
        // The hooks run in this order so that an adapter created in initView or initData, through
        // initImageVideoFile, already exists when initListener attaches its click and delete
        // listeners.
        initView();
        initData();
        initListener();

        /*Android 应用程序必须处理系统栏所使用的空间*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // SystemBarsUtils is initialised first because applyWindowInsetsHandling reads the
            // status bar height from it. Only layouts that contain a view with id ll_top get the
            // extra padding.
            SystemBarsUtils.getInstance().init(this);
            if (mDecorView.findViewById(R.id.ll_top) != null) {
                applyWindowInsetsHandling(mDecorView.findViewById(R.id.ll_top));
            }
        }
    }

    /**
     * 为多媒体列表设置点击预览和删除监听
     */
    public void initListener() {
        if (mImageVideoAdapter != null) {
            // A tap on a video opens it in an external player. A tap on an image opens the preview
            // at that position over the whole selected list.
            mImageVideoAdapter.setOnItemClickListener((position, v) -> {
                if (mSelectImageVideoList != null && !mSelectImageVideoList.isEmpty()) {
                    LocalMedia media = mSelectImageVideoList.get(position);
                    if (PictureMimeType.isHasVideo(media.getMimeType())) {//视频
                        //截取后的路径用逗号隔开，第三段为视频路径
                        String videoRealPath = media.getCutPath();
                        String videoPath = media.getPath();
                        if (!StringUtils.isEmpty(videoRealPath)) {
                            // When a cut path is set but has no comma, neither branch plays
                            // anything.
                            if (videoRealPath.contains(",")) {
                                String realPath = videoRealPath.split(",")[2];
                                PictureSelector.create(this).externalPictureVideo(realPath);
                            }
                        } else {
                            PictureSelector.create(this).externalPictureVideo(videoPath);
                        }
                    } else {
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, mSelectImageVideoList);//预览图片
                    }
                }
            });
            mImageVideoAdapter.setmOnItemDeleteListener((position, v, list) -> {
                // Only items with an empty cut path can be deleted, so items that have a cut path
                // stay in the list.
                if (list != null && !list.isEmpty() && StringUtils.isEmpty(list.get(position).getCutPath())) {
                    list.remove(position);
                    mImageVideoAdapter.notifyItemRemoved(position);
                    // Items after the removed one are rebound so that their stored positions shift
                    // down by one.
                    mImageVideoAdapter.notifyItemRangeChanged(position, list.size());
                    if (list.isEmpty()) {
                        // The view passed in by the adapter is hidden once the last item is
                        // removed.
                        v.setVisibility(View.GONE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 当Activity需要用到EventBus时，需要在该方法中返回true
     *
     * @return
     */
    protected boolean eventBusRegisterState() {
        return false;
    }


    /**
     * 获取布局文件ID的方法,子类必须实现该方法
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件的方法
     */
    public void initView() {
    }

    /**
     * 初始化数据的方法
     */
    public void initData() {

    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // If the dialog is already showing, only its message changes, so show is not called a
        // second time.
        if (isShowProgressDialog()) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * 进度框是否正在显示
     *
     * @return
     */
    public boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 隐藏进度框，仍有排队中的请求时不隐藏
     */
    public void dismissProgressDialog() {
        if (isShowProgressDialog()) {
            // The dialog closes only when OkGo's OkHttp dispatcher has no queued calls; calls that
            // are already running are not counted. With two requests still waiting in the queue,
            // the dialog stays open.
            if (OkGo.getInstance().getOkHttpClient().dispatcher().queuedCalls().size() == 0) {
                progressDialog.dismiss();
                // Setting the field to null makes the next showProgressDialog build a new
                // LoadingDialog.
                progressDialog = null;// 释放资源
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 进度框是否正在显示
         */
        if (isShowProgressDialog()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBusUtils.unregister(this);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. The event is always passed on to super, so the touch itself
        // still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus(); // 获取当前获得焦点的View
            if (isHideInput(v)) { // 判断是否隐藏键盘
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isHideInput(View v) {
        if (v instanceof EditText) {
            mDecorView.getWindowVisibleDisplayFrame(mRect);
            mScreenHeight = mDecorView.getRootView().getHeight();
            // The keyboard counts as open when more than 200 px of the root view lies below the
            // visible frame. For example, a root height of 2400 with a visible bottom of 1500
            // gives 900, so the keyboard is hidden; a visible bottom of 2400 gives 0, so nothing
            // happens.
            return (mScreenHeight - mRect.bottom) > 200;
        }
        return false;
    }

    // 隐藏键盘
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            L.d(TAG, "键盘已隐藏");
        }
    }

    /*相片选择器相关*/

    /**
     * 初始化多媒体列表
     */
    public void initImageVideoFile(RecyclerView mRecyclerView) {
        // This must run before initListener and before any picker dialog, since those read
        // mSelectImageVideoList and mImageVideoAdapter.
        mPermissionHelper = new PermissionHelper(this);
        mBeforeRemoveMedias = new ArrayList<>();
        mSelectImageVideoList = new ArrayList<>();
        //创建适配器
        mImageVideoAdapter = new GridImageAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mImageVideoAdapter);
        // The grid lays out three columns vertically.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    /**
     * 更新列表
     *
     * @param mRecyclerView
     */
    public void notifyImageVideoList(List<LocalMedia> fileList, RecyclerView mRecyclerView) {
        // An empty fileList leaves the current list and the grid unchanged.
        if (!fileList.isEmpty()) {
            int size = fileList.size();
            if (!mBeforeRemoveMedias.isEmpty()) {
                for (BeforeRemoveLocalMedias localMedias : mBeforeRemoveMedias) {
                    // Each index counts the entries inserted before it. For example, fileList
                    // [A,B] with entries (0,X) and then (2,Y) becomes [X,A,B] and then [X,A,Y,B].
                    fileList.add(localMedias.getIndex(),localMedias.getLocalMedia());
                }
            }
            // The passed list object itself becomes the shared selected list that the click and
            // delete listeners read.
            mSelectImageVideoList = fileList;
            if (mSelectImageVideoList.size() > 0) {//更新
                mRecyclerView.setVisibility(View.VISIBLE);
                mImageVideoAdapter.setList(mSelectImageVideoList);
                mImageVideoAdapter.notifyDataSetChanged();
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestPermissionsFail() {
        ToastUtils.showLongToast(mContext, "申请权限失败");
    }

    @Override
    public void requestPermissionsSuccess(int requestType) {
        // Other request types are ignored. The helper's return value replaces any earlier media
        // waiting to be put back.
        if (requestType == 2) {//拍照
            mBeforeRemoveMedias= PicutureSelectorUtil.getInstance().openCameraImage(this, mSelectImageVideoList);
        }
    }

    /**
     * 底层弹窗选择图片和视频
     */
    public void showImageVideoSelectDialog() {
        // Each sheet option saves what the picker helper returns, so that the next
        // notifyImageVideoList can put that media back at its recorded index.
        new ActionSheetDialog(mContext).builder().addSheetItem(mContext.getResources().getString(R.string.choose_image), null, which -> {
            mBeforeRemoveMedias= PicutureSelectorUtil.getInstance().selectGalleryImage(this, mSelectImageVideoList);
        }).addSheetItem(mContext.getResources().getString(R.string.choose_video), null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                mBeforeRemoveMedias= PicutureSelectorUtil.getInstance().selectGalleryVideo(BaseActivity.this, mSelectImageVideoList);
            }
        }).show();
    }

    /**
     * 底层可弹出对话框
     */
    public void showImageCaremaSelectDialog() {
        // This works like showImageVideoSelectDialog, but its two options are gallery images and
        // the camera.
        new ActionSheetDialog(mContext).builder().addSheetItem("从相册中选择", null, which -> {
            mBeforeRemoveMedias= PicutureSelectorUtil.getInstance().selectGalleryImage1(this, mSelectImageVideoList);
        }).addSheetItem("拍照", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                mBeforeRemoveMedias= PicutureSelectorUtil.getInstance().openCameraImage1(BaseActivity.this, mSelectImageVideoList);
            }
        }).show();
    }


    /**
     * 防止控件连续点击，设置减少间隔时间为1000毫秒
     *
     * @return
     */
    public boolean isNotFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as fast only when it comes 1 to 999 ms after the last accepted click.
        // With lastClickTime 5000, a click at 5600 gives 600 and returns false without moving
        // lastClickTime. The initial value 0, a same-millisecond click and a backwards clock jump
        // all return true.
        if (0 < timeD && timeD < 1000L) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
        {
            // The call is made only for its side effect, which resets fontScale to 1 before super
            // handles the new configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every lookup forces fontScale back to 1, so the system font size setting never enlarges
        // the screen's text.
        Resources res = super.getResources();
        if (res != null &&
            res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for REQUEST_CODE_PHOTO are forwarded, and only when a subclass
        // has set mCameraViewUtil.
        if (requestCode == CameraViewUtil.REQUEST_CODE_PHOTO && resultCode == RESULT_OK){
            if (mCameraViewUtil != null) {
                mCameraViewUtil.setPhotoIntentData(data);
            }
        }
    }

    /**
     * 处理系统栏边到边显示导致的覆盖问题
     * @param edgeTopView
     */
    public void applyWindowInsetsHandling(View edgeTopView) {
        // The work waits for a global layout so that getHeight returns the measured bar height
        // instead of 0.
        ViewTreeObserver vto = edgeTopView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // ⚠️ 移除监听，避免多次触发
                edgeTopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Because of the mHeight guard, a second call on the same activity does nothing.
                if (mHeight >= 0) {
                    return; // 防止重复执行
                }

                int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                int contentHeight = edgeTopView.getHeight();

                // For example, a status bar of 80 and a bar of 150 give a height of 230, plus 80
                // extra top padding, so the bar's content keeps its 150 below the status bar.
                mHeight = statusBarHeight + contentHeight;

                // 高度加上状态栏高度，并以状态栏高度作为额外的顶部 padding
                ViewGroup.LayoutParams layoutParams = edgeTopView.getLayoutParams();
                layoutParams.height = mHeight;
                edgeTopView.setLayoutParams(layoutParams);
                edgeTopView.setPadding(
                        edgeTopView.getPaddingLeft(),
                        edgeTopView.getPaddingTop()+ statusBarHeight, // 只改变顶部 padding
                        edgeTopView.getPaddingRight(),
                        edgeTopView.getPaddingBottom()
                );
            }
        });
    }
}
