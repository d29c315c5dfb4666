/*
 * Attaches photos and videos to an event through a collapsible three-column grid. The user adds
 * files by picking from the gallery or shooting with the camera, after a camera permission
 * request. Each result is appended to mFileDataList, which the adapter shares, and the grid is
 * redrawn. An upload starts in setOnUpDataResultCallBack: a worker thread walks a queued copy of
 * the list one file at a time, compressing local files or downloading remote ones into mUpFiles.
 * It posts progress, failure and completion messages to the Handler built in initData, which hands
 * the collected files to uploadAttachment. The AttachmentInterface callbacks then report the
 * outcome to the listener, show a retry button on failure, and apply loaded or deleted attachments
 * to the list.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.FullyGridLayoutManager;
import com.zentaria.movinginspection.adapters.public_ada.AttachmentAdapter;
import com.zentaria.movinginspection.atys.query.ShowPhotoOrVideoActivity;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.listener.OnAddOrDeleteFileListener;
import com.zentaria.movinginspection.listener.OnFileUpLoadListener;
import com.zentaria.movinginspection.presenter.public_interface.AttachmentInterface;
import com.zentaria.movinginspection.utils.GlideEngine;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ActionSheetDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentViewUtil extends BaseViewUtil implements AttachmentInterface {

    /**
     * Files shown in the grid. The adapter is built on this same list instance, so every add or
     * remove here must be followed by notifyDataSetChanged to keep the grid in step.
     */
    private final List<LocalMedia> mFileDataList = new ArrayList<>();
    /**
     * Compressed or downloaded copies collected for the current upload, in processing order.
     * Cleared at the start of each upLoadFile and passed whole to uploadAttachment once the queue
     * drains.
     */
    private final List<File> mUpFiles = new ArrayList<>();
    /**
     * Queue of media still to process. handleFile always takes index 0 and removes it only after
     * that file succeeds, so the 1-based progress number is size minus remaining plus one.
     */
    private final List<LocalMedia> mCacheFile = new ArrayList<>();
    private LinearLayout mAddButton;
    private LinearLayout mCameraButton;
    private LinearLayout mVideoButton;
    private LinearLayout mAllVisible;
    private ImageView mCollapseIv;
    private Button mRetryUploadBtn;
    private AttachmentAdapter mAttachmentAdapter;
    private OnResultCallbackListener mOnFileResult;
    /**
     * Event id for the retry button. While empty the retry click does nothing; setDefaultUI and an
     * empty upload both reset it to "".
     */
    private String mEventId;
    /**
     * Upload flag kept for retries. It travels to the handler as arg1, 1 for true and 2 for false.
     */
    private boolean mIsUpLoad;
    /**
     * Handler message codes: progress text, per-file failure and batch ready for upload. Any other
     * code only dismisses the loading dialog.
     */
    private final int mCompressingCode = 10101;
    private final int mCompressSuccessCode = 20202;
    private final int mCompressFailCode = 30303;
    private Handler mHandler;
    private OnFileUpLoadListener mOnUpLoadResultListener;//跟新上传文件事件状态
    private OnAddOrDeleteFileListener mOnAddOrDeleteFileListener;//新增或删除文件回调
    private boolean againAddImage = false;//为true时表示追加文件模式,上传时一并传给uploadAttachment
    private final PictureWindowAnimationStyle mAnimation = PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);

    /**
     * Views are bound and listeners attached before the Handler exists. Both must finish before
     * any public method runs, because they touch these views and mHandler.
     */
    public AttachmentViewUtil(BaseFragment baseFragment, String tag, View rootView) {
        super(baseFragment, tag);
        initView(rootView);
        initData();
    }

    public AttachmentViewUtil(BaseActivity baseActivity, String tag, View rootView) {
        super(baseActivity, tag);
        initView(rootView);
        initData();
    }

    /**
     * 设置上传数据的结果回调
     *
     * @param onUpLoadResult 上传后任务状态
     */
    public final void setOnUpDataResultCallBack(String eventId, OnFileUpLoadListener onUpLoadResult, boolean isUpLoad) {
        // The listener is stored before branching so the empty-list path, which calls
        // setUploadAttachmentResult right away, can already report success to it.
        mOnUpLoadResultListener = onUpLoadResult;
        // With no files no thread starts. Cache cleanup and a success report happen synchronously,
        // and the blank mEventId keeps the retry button inert.
        if (mFileDataList.isEmpty()) {
            mEventId = "";
            setUploadAttachmentResult("上传成功");
        } else {
            mEventId = eventId;
            mIsUpLoad = isUpLoad;
            upLoadFile(TAG, mEventId, mFileDataList, mIsUpLoad);
        }
    }

    /**
     * 设置新增或删除文件的回调结果
     *
     * @param onAddOrDeleteFileListener {@link OnAddOrDeleteFileListener}
     */
    public final void setOnAddOrDeleteFileListenerCallBack(OnAddOrDeleteFileListener onAddOrDeleteFileListener) {
        mOnAddOrDeleteFileListener = onAddOrDeleteFileListener;
    }

    /**
     * 获取附件数据
     *
     * @param eventId 事件id
     */
    public final void getAttachmentData(String eventId) {
        // setDefaultUI also empties the list and clears mEventId, so the retry button is inert
        // until the next upload call.
        getAttachment(TAG, eventId);
        setDefaultUI();
    }

    /**
     * 设置标题右边收起图标是否显示
     *
     * @param isVisible 是否显示
     */
    public final void setTitleDownIsVisible(boolean isVisible) {
        // INVISIBLE keeps the icon's space in the title row, unlike the GONE used for the buttons.
        mCollapseIv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 隐藏添加文件按钮,参数不起作用
     *
     * @param isVisible 是否显示
     */
    public final void setAddButtonIsVisible(boolean isVisible) {
        mAddButton.setVisibility(View.GONE);
    }

    /**
     * 设置相机按钮是否显示
     *
     * @param isVisible 是否显示
     */
    public final void setCameraButtonIsVisible(boolean isVisible) {
        mCameraButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏视频按钮,参数不起作用
     *
     * @param isVisible 是否显示
     */
    public final void setVideoButtonIsVisible(boolean isVisible) {
        mVideoButton.setVisibility(View.GONE);
    }

    /**
     * 判断文件是否为空
     *
     * @return 是否为空
     */
    public final boolean getFileIsEmpty() {
        return mFileDataList.isEmpty();
    }

    /**
     * 设置成追加文件模式,后续添加文件后就作为上传文件
     */
    public final void set追加文件模式() {
        // Once set it stays true for this instance and is passed as the last argument of every
        // later uploadAttachment call.
        againAddImage = true;
    }

    //region 初始化控件
    private void initView(View rootView) {
        mCollapseIv = rootView.findViewById(R.id.layout_add_file_title_iv);
        mAllVisible = rootView.findViewById(R.id.layout_add_file_ll);
        mRetryUploadBtn = rootView.findViewById(R.id.layout_add_file_upload_again_btn);
        // Toggles the panel and sets the icon's selected state to the new visibility. For example,
        // a visible panel becomes GONE and the icon is deselected, so selected means expanded,
        // matching setDefaultUI.
        mCollapseIv.setOnClickListener(view -> {
            //title右边图片控制整个列表显示或不显示
            boolean isVisible = mAllVisible.getVisibility() == View.VISIBLE;
            mAllVisible.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            mCollapseIv.setSelected(!isVisible);
        });

        //重新上传按钮
        mRetryUploadBtn.setOnClickListener(view -> {
            // A retry reuses the last event id and flag and reprocesses the whole current list
            // from the first file, not only the one that failed.
            if (!StringUtils.isEmpty(mEventId)) {
                upLoadFile(TAG, mEventId, mFileDataList, mIsUpLoad);
            }
        });

        mAddButton = rootView.findViewById(R.id.layout_add_file_dialog);
        // Type 1 opens the image/video chooser, 2 takes a photo and 3 records a video. Any type
        // other than 2 or 3 falls to the chooser.
        mAddButton.setOnClickListener(view -> requestPermissions(1));

        mCameraButton = rootView.findViewById(R.id.layout_add_file_camera);
        mCameraButton.setOnClickListener(view -> requestPermissions(2));

        mVideoButton = rootView.findViewById(R.id.layout_add_file_video);
        mVideoButton.setOnClickListener(view -> requestPermissions(3));

        RecyclerView recyclerView = rootView.findViewById(R.id.layout_add_file_list_rv);
        // Three columns per row, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setVisibility(View.VISIBLE);
        mAttachmentAdapter = new AttachmentAdapter(mFileDataList);
        recyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentAdapter.addChildClickViewIds(R.id.deleted_iv, R.id.content_iv);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores clicks whose position lies past the end of the data, for example a click
            // arriving after the list was shrunk.
            if (position > adapter.getData().size() - 1) {
                return;
            }
            LocalMedia media = (LocalMedia) adapter.getData().get(position);
            // The delete icon removes the item and notifies the add/delete listener. A tap on the
            // content opens a preview.
            if (view.getId() == R.id.deleted_iv) {
                deleteFile(media, position);
                if (mOnAddOrDeleteFileListener != null) {
                    mOnAddOrDeleteFileListener.onAddOrDeleteFile();
                }
            } else {
                showFile(media);
            }
        });

        // Shared by every picker and camera launch. A result appends the chosen media and notifies
        // the listener; a cancel leaves the list untouched.
        mOnFileResult = new OnResultCallbackListener() {
            @Override
            public void onResult(List result) {
                notifyImageVideoList(result);
                if (mOnAddOrDeleteFileListener != null) {
                    mOnAddOrDeleteFileListener.onAddOrDeleteFile();
                }
            }

            @Override
            public void onCancel() {

            }
        };
    }
    //endregion

    private void initData() {
        // For the progress code, obj holds text such as "(2/3)". For the failure code, arg1 is the
        // 1-based number of the failed file. For the success code, obj is the event id and arg1
        // equal to 1 means upload is true. Returning false lets the Handler's own handleMessage
        // run after this callback.
        mHandler = new Handler(msg -> {
            switch (msg.what) {
                case mCompressFailCode: {
                    dismissLoading();
                    ToastUtils.showLongToast(mContext, "第" + msg.arg1 + "个文件处理失败,请更换后重试");
                    break;
                }
                case mCompressingCode: {
                    showLoading("文件处理中\n" + msg.obj);
                    break;
                }
                case mCompressSuccessCode: {
                    // mUpFiles is read here on the handler thread after the worker has finished
                    // adding to it.
                    uploadAttachment(TAG, (String) msg.obj, mUpFiles, msg.arg1 == 1, againAddImage);
                    break;
                }
                default: {
                    dismissLoading();
                    break;
                }
            }
            return false;
        });
    }

    //region 设置文件默认UI
    public void setDefaultUI() {
        // Restores the expanded state, hides the retry button and empties the grid.
        mCollapseIv.setSelected(true);
        mEventId = "";
        if (mRetryUploadBtn.getVisibility() == View.VISIBLE) {
            mRetryUploadBtn.setVisibility(View.GONE);
        }
        if (mAllVisible != null && mAllVisible.getVisibility() == View.GONE) {
            mAllVisible.setVisibility(View.VISIBLE);
        }
        if (mFileDataList != null) {
            mFileDataList.clear();
        }
        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region 文件相关的函数
    private void showFile(LocalMedia media) {
        // Videos play through the picker's external player. Images open in
        // ShowPhotoOrVideoActivity, which falls back to the raw media path when getFilePath yields
        // an empty string.
        String filePath = getFilePath(media);
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            if (mFragment != null) {
                PictureSelector.create(mFragment).externalPictureVideo(filePath);
            } else {
                PictureSelector.create(mActivity).externalPictureVideo(filePath);
            }
        } else {
            Intent intent = new Intent(mContext, ShowPhotoOrVideoActivity.class);
            intent.putExtra("URL", StringUtils.isEmpty(filePath) ? media.getPath() : filePath);
            intent.putExtra("FileType", "IMAGE");
            mContext.startActivity(intent);
        }
    }

    private void deleteFile(LocalMedia media, int position) {
        // Guards against a stale position once the list has already shrunk.
        if (mFileDataList.isEmpty() || position > mFileDataList.size() - 1) {
            return;
        }
        //若视频或图片时长为0,直接从列表删除,否则交给setDeletedAttachmentResult删除并提示
        if (media.getDuration() == 0) {
            mFileDataList.remove(position);
            if (mFileDataList.isEmpty() && mRetryUploadBtn.getVisibility() == View.VISIBLE) {
                mRetryUploadBtn.setVisibility(View.GONE);
            }
            mAttachmentAdapter.notifyDataSetChanged();
        } else {
            setDeletedAttachmentResult(position);
        }
    }

    private void notifyImageVideoList(List<LocalMedia> list) {
        // Appends in order without checking for duplicates or the five-file cap. Each picker
        // checks the cap before it opens.
        mFileDataList.addAll(list);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    private void showImageVideoSelectDialog() {
        // setVideoButtonIsVisible always hides the video button, so this first branch leads to the
        // image gallery. Only when both buttons are shown does the two-item action sheet appear.
        if (mVideoButton.getVisibility() == View.GONE) {
            selectGalleryImage();
        } else if (mCameraButton.getVisibility() == View.GONE) {
            selectGalleryVideo();
        } else {
            new ActionSheetDialog(mContext).builder()
                    .addSheetItem(mContext.getResources().getString(R.string.choose_image), null, which -> selectGalleryImage())
                    .addSheetItem(mContext.getResources().getString(R.string.choose_video), null, which -> selectGalleryVideo()).show();
        }
    }

    /**
     * Both API-level branches request only the camera permission and dispatch the same way. A
     * partial grant asks again with the same type, and a denial shows a toast.
     */
    private void requestPermissions(int type) { // 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            XXPermissions.with(mContext).permission(Permission.CAMERA).request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        switch (type) {
                            case 2:
                                openCameraImage();
                                break;
                            case 3:
                                openCameraVideo();
                                break;
                            default:
                                showImageVideoSelectDialog();
                                break;
                        }
                    } else {
                        requestPermissions(type);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.allow_camera_permission));
                }

            });
        } else {
            XXPermissions.with(mContext).permission(Permission.CAMERA).request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        switch (type) {
                            case 2:
                                openCameraImage();
                                break;
                            case 3:
                                openCameraVideo();
                                break;
                            default:
                                showImageVideoSelectDialog();
                                break;
                        }
                    } else {
                        requestPermissions(type);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.allow_camera_permission));
                }

            });
        }
    }

    //region 选择视频文件
    private void selectGalleryVideo() {
        // Single-video gallery pick, filtered to clips of at most 16 seconds, with no camera tile
        // inside the gallery.
        if (videoIsCanAdd()) {
            if (mFragment != null) {
                PictureSelector.create(mFragment)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isPreviewVideo(true)
                        .isCamera(false)
                        .videoMaxSecond(16)
                        .forResult(mOnFileResult);
            } else {
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isPreviewVideo(true)
                        .isCamera(false)
                        .videoMaxSecond(16)
                        .forResult(mOnFileResult);
            }
        }
    }
    //endregion

    private boolean videoIsCanAdd() {
        // At most five files in total and at most one video. For example, 2 images plus 1 video
        // passes the first check but is refused by the second, since videoNum is 1.
        if (mFileDataList.size() >= 5) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.over_the_maximum_file_number), "最多支持5个文件");
            return false;
        }
        int videoNum = 0;
        for (LocalMedia media : mFileDataList) {
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                videoNum++;
            }
        }
        if (videoNum >= 1) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.over_the_maximum_file_number), mContext.getResources().getString(R.string.choose_up_to_one_video));
            return false;
        }
        return true;
    }

    private void selectGalleryImage() {
        // The gallery limit is the room left under five. With 3 files already attached, at most 2
        // more can be picked.
        if (mFileDataList.size() >= 5) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.over_the_maximum_file_number), "最多支持5个文件");
        } else {
            if (mFragment != null) {
                PictureSelector.create(mFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isPreviewImage(true) // 是否可预览图片
                        .maxSelectNum(5 - mFileDataList.size()) // 最大图片选择数量
                        .minSelectNum(1) // 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .forResult(mOnFileResult);
            } else {
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)//主题
                        .isWeChatStyle(true)//样式
                        .setPictureWindowAnimationStyle(mAnimation)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isPreviewImage(true) // 是否可预览图片
                        .maxSelectNum(5 - mFileDataList.size()) // 最大图片选择数量
                        .minSelectNum(1) // 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .forResult(mOnFileResult);
            }
        }
    }

    //region 打开相机
    private void openCameraImage() {
        // Only the five-file cap is checked here; a photo may be added whatever mix of files is
        // already attached.
        if (mFileDataList.size() >= 5) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.over_the_maximum_file_number), "最多支持5个文件");
        } else {
            if (mFragment != null) {
                PictureSelector.create(mFragment)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(mOnFileResult);
            } else {
                PictureSelector.create(mActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(mOnFileResult);
            }
        }
    }

    /**
     * Recording is capped at 15 seconds and passes through the same one-video rule as the gallery
     * path.
     */
    private void openCameraVideo() {
        if (videoIsCanAdd()) {
            if (mFragment != null) {
                PictureSelector.create(mFragment)
                        .openCamera(PictureMimeType.ofVideo())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .recordVideoSecond(15)//最大录制15秒
                        .forResult(mOnFileResult);
            } else {
                PictureSelector.create(mActivity)
                        .openCamera(PictureMimeType.ofVideo())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .setPictureWindowAnimationStyle(mAnimation)
                        .recordVideoSecond(15)//最大录制15秒
                        .forResult(mOnFileResult);
            }
        }
    }
    //endregion

    //region 上传文件相关
    private void upLoadFile(String tag, String eventId, List<LocalMedia> list, boolean isUpLoad) {
        // The tag given here replaces TAG, which is later used in log lines, the OkGo request tag
        // and the uploadAttachment call.
        TAG = tag;
        mUpFiles.clear();
        mCacheFile.clear();
        // The queue is a separate list, so files added to or removed from the grid during
        // processing do not change this batch. Its size is fixed now for the progress text.
        mCacheFile.addAll(list);
        int size = list.size();
        // Compression is blocking work, so the whole chain runs on a new thread. It continues
        // either recursively on that thread or on a fresh thread after each download.
        new Thread(() -> handleFile(eventId, isUpLoad, size)).start();
    }

    private void handleFile(String id, boolean isUpLoad, int size) {
        // For example, size 3 with 2 entries still queued gives currentNum 2, shown as "(2/3)".
        int currentNum = size - mCacheFile.size() + 1;
        Message message = new Message();
        message.what = mCompressingCode;
        message.obj = "(" + currentNum + "/" + size + ")";
        mHandler.sendMessage(message);

        LocalMedia media = mCacheFile.get(0);
        String filePath = getFilePath(media);

        // An empty path, or one without an accepted extension, fails this file and ends the batch.
        // Files already processed stay in mUpFiles and no upload message is sent.
        if (filePathIsEmpty(filePath)) {
            handleErrorFile(currentNum);
            return;
        }
        try {
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                // Remote files are downloaded instead of compressed, and the download callback
                // continues the chain.
                if (filePath.startsWith("http")) {
                    downloadFile(filePath, id, isUpLoad, size, currentNum);
                } else {
                    // For the first file only, a second progress message is scheduled 200 ms
                    // later. removeMessages below clears every pending progress message, so if
                    // compression finishes within 200 ms the delayed one never shows.
                    if (currentNum == 1) {
                        Message message2 = new Message();
                        message2.what = mCompressingCode;
                        message2.obj = "(" + currentNum + "/" + size + ")";
                        mHandler.sendMessageDelayed(message2, 200);
                    }
                    File targetFile;
                    File dir = new File(PictureFileUtils.getVideoDiskCacheDir(mContext));
                    // mkdirs returns false when the folder already exists, so isDirectory lets an
                    // existing cache folder pass.
                    if (dir.mkdirs() || dir.isDirectory()) {
                        String videoPath = SiliCompressor.with(mContext).compressVideo(filePath, dir.getPath());
                        targetFile = new File(videoPath);
                        if (currentNum == 1) {
                            mHandler.removeMessages(mCompressingCode);
                        }
                        // Logs the size in KB. For example, 2048 bytes logs 2.0KB.
                        L.d(TAG, "视频文件压缩后大小为 : " + (targetFile.length() / 1024f) + "KB");
                    } else {
                        handleErrorFile(currentNum);
                        return;
                    }
                    mUpFiles.add(targetFile);
                    // The file is added to mUpFiles before it leaves the queue, which keeps the
                    // progress count aligned with what has been collected.
                    mCacheFile.remove(0);
                    onCompressSuccess(id, isUpLoad, size, currentNum);
                }
            } else {
                if (filePath.startsWith("http")) {
                    downloadFile(filePath, id, isUpLoad, size, currentNum);
                } else {
                    if (currentNum == 1) {
                        Message message1 = new Message();
                        message1.what = mCompressingCode;
                        message1.obj = "(" + currentNum + "/" + size + ")";
                        mHandler.sendMessageDelayed(message1, 200);
                    }
                    File dir = new File(PictureFileUtils.getDiskCacheDir(mContext));
                    String imgPath = SiliCompressor.with(mContext).compress(filePath, dir);
                    File targetFile = new File(imgPath);
                    if (currentNum == 1) {
                        mHandler.removeMessages(mCompressingCode);
                    }
                    L.d(TAG, "图片文件压缩后大小为 : " + (targetFile.length() / 1024f) + "KB");
                    mUpFiles.add(targetFile);
                    mCacheFile.remove(0);
                    onCompressSuccess(id, isUpLoad, size, currentNum);
                }
            }
        } catch (URISyntaxException e) {
            // A URISyntaxException from the compressor counts as a failure of the current file and
            // stops the batch.
            L.e(TAG, "handleFile()-" + e);
            handleErrorFile(currentNum);
        }
    }

    /**
     * The failure message is delayed by 500 ms. Its arg1 carries the 1-based file number that the
     * toast shows to the user.
     */
    private void handleErrorFile(int currentNum) {
        Message message = new Message();
        message.what = mCompressFailCode;
        message.arg1 = currentNum;
        mHandler.sendMessageDelayed(message, 500);
    }

    private void downloadFile(String url, String id, boolean isUpLoad, int size, int currentNum) {//从服务器下载视频或图片时
        // The file is saved into the picture cache folder. The null file name leaves naming to
        // FileCallback, and the request carries TAG as its OkGo tag.
        OkGo.<File>get(url).tag(TAG)
                .execute(new FileCallback(PictureFileUtils.getDiskCacheDir(mContext), null) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File targetFile = response.body();
                        mUpFiles.add(targetFile);
                        mCacheFile.remove(0);
                        // The rest of the chain may compress, so it moves to a new worker thread
                        // instead of running inside the download callback.
                        new Thread(() -> onCompressSuccess(id, isUpLoad, size, currentNum)).start();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // A download error fails this file the same way a bad path does, ending
                        // the batch without an upload.
                        handleErrorFile(currentNum);
                    }
                });
    }

    private void onCompressSuccess(String id, boolean isUpLoad, int size, int currentNum) {
        // When the queue is empty the batch goes to the handler for upload. Otherwise the next
        // file is processed on the same thread, or on a new worker thread after a download, by
        // recursion, one level per file with at most 5 files.
        if (mCacheFile.isEmpty()) {
            Message message = new Message();
            message.what = mCompressSuccessCode;
            // The handler only tests for 1, so any other value means upload is false.
            message.arg1 = isUpLoad ? 1 : 2;
            message.obj = id;
            mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = mCompressingCode;
            message.obj = "(" + currentNum + "/" + size + ")";
            mHandler.sendMessage(message);
            handleFile(id, isUpLoad, size);
        }
    }

    private String getFilePath(LocalMedia media) {
        // Candidates are tried in order: AndroidQToPath, original path, path, then real path. Each
        // one is used only if the previous failed filePathIsEmpty. The last candidate is returned
        // even when it fails too, and callers check it again.
        String path = media.getAndroidQToPath();
        L.d(TAG, "AndroidQ路径:" + path);
        if (filePathIsEmpty(path)) {
            path = media.getOriginalPath();
            if (filePathIsEmpty(path)) {
                path = media.getPath();
            }
            if (filePathIsEmpty(path)) {
                path = media.getRealPath();
            }
        }
        return path;
    }

    private boolean filePathIsEmpty(String path) {
        // A path also counts as empty when it lacks an accepted extension, in any letter case. For
        // example, "a/b.jpeg" is usable, while "a/b.gif" and "a/b.mov" are treated as empty.
        if (StringUtils.isEmpty(path)) {
            return true;
        }

        String pathString = path.toUpperCase();
        return !pathString.endsWith(".MP4") &&
                !pathString.endsWith(".JPG") &&
                !pathString.endsWith(".JPEG") &&
                !pathString.endsWith(".BMP") &&
                !pathString.endsWith(".PNG");
    }
    //endregion

    @Override
    public final void setAttachmentResult(List<LocalMedia> result) {
        // An empty result leaves the grid as it is and skips the redraw.
        if (!result.isEmpty()) {
            notifyImageVideoList(result);
        }
    }

    @Override
    public final void setUploadAttachmentResult(String result) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // With an empty array, isPermissionsGranted returns true, so on Android 13 and newer
            // the cache is always cleared.
            permissions = new String[]{};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The picture cache, which holds the compressed and downloaded copies, is cleared only
        // when write permission is held, which Android 13 and newer do not require. Success is
        // reported either way, and the result text is not used.
        if (isPermissionsGranted(mContext, permissions)){
            PictureFileUtils.deleteAllCacheDirFile(mContext);
        }
        dismissLoading();
        if (mOnUpLoadResultListener != null) {
            mOnUpLoadResultListener.onUpLoadResult(true);
        }
    }

    public static boolean isPermissionsGranted(@NonNull final Context context,
                                               @NonNull final String[] permissions) {
        // Returns false at the first permission not granted, and true for an empty array.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setDeletedAttachmentResult(int position) {
        // The toast appears before the guard, so it also shows when the position is out of range
        // and nothing is removed.
        ToastUtils.showLongToast(mContext, "删除成功");
        if (mFileDataList.isEmpty() || position > mFileDataList.size() - 1) {
            return;
        }
        mFileDataList.remove(position);
        if (mFileDataList.isEmpty() && mRetryUploadBtn.getVisibility() == View.VISIBLE) {
            mRetryUploadBtn.setVisibility(View.GONE);
        }
        mAttachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showFail(String str, String Message) {
        // mEventId is left as it was, so the retry button shown here can resend the same event's
        // files.
        dismissLoading();
        ToastUtils.showLongToast(mContext, "File upload failed", "Please check the file and upload it again separately");
        if (mRetryUploadBtn.getVisibility() == View.GONE) {
            mRetryUploadBtn.setVisibility(View.VISIBLE);
        }
        if (mOnUpLoadResultListener != null) {
            mOnUpLoadResultListener.onUpLoadResult(false);
        }
    }
}
