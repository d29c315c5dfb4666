/*
 * Feedback screen: the user types a message, picks a category and optionally one of five emoji
 * faces, and attaches up to three pictures taken with the camera or picked from the gallery.
 * Tapping a picture slot records the slot and a new file name, asks for permissions and shows a
 * take/pick popup; the result comes back in onActivityResult, which assigns the name to the slot
 * and compresses the picture into the upload directory. Submitting runs a chain: initDataPic
 * uploads the picture for slot `flag`, and each successful upload bumps `flag`, appends the
 * returned address to urlPic and calls initDataPic again. The chain stops at the first slot
 * without a picture, and then submitMessage posts the emoji-prefixed text with the collected
 * addresses. The slot fields, flag and urlPic are shared by these callbacks and by the reset that
 * runs after a successful post.
 */
package com.zentaria.dallas_mo.main.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.database.msgdatabase.util.DateUtil;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.UrlUtil;
import com.zentaria.dallas_core.util.WeiboDialogUtils;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.AppIndiaPhotoUpdateIndiaPhoto;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.bean.SuspendBean;
import com.zentaria.dallas_mo.bean.SuspendMenuBean;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.movinginspection.application.MineApplication;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Fragment backing the feedback layout; it is its own click listener for the buttons, emoji faces,
 * picture slots and the message-record link.
 */
public class UseradviceFragment extends DallasFragment implements View.OnClickListener {

    private EditText et_problem_detail;
    private Button btn_confirm;
    private Button btn_back;
    private RadioGroup feed_radio_group;
    private TextView title;
    /**
     * Tag text such as "[smile]" put in front of the message on submit; empty when no face is
     * selected.
     */
    private String emoji = "";
    private ScrollView sc_view_message_advice;
    private ImageView emoji_radio_one;
    private ImageView emoji_radio_two;
    private ImageView emoji_radio_three;
    private ImageView emoji_radio_four;
    private ImageView emoji_radio_five;
    /**
     * The five face views, in order; emojiScale walks this list to keep at most one face selected.
     */
    private List<ImageView> Emojis;
    /**
     * Category code "1" to "4" sent as ContentType; it is set by the radio group and starts at "1"
     * before any change.
     */
    private String contentType = "1";
    private ImageView img_add_one;//图片1
    private ImageView img_add_two;//图片2
    private ImageView img_add_three;//图片3
    private Dialog mWeiboDialog;
    /**
     * Names of the compressed files for slots 1 to 3, relative to cache_path; each is set from
     * pendingFileName only when that slot receives a picture.
     */
    private String fileName1 = "";
    private String fileName2 = "";
    private String fileName3 = "";
    /**
     * True once the matching slot holds a picture; initDataPic uploads a slot only when its flag
     * is true, and dropSlotPicture clears it when compression or saving fails.
     */
    private boolean fileFlag1 = false;
    private boolean fileFlag2 = false;
    private boolean fileFlag3 = false;
    private TakePhotoPopWindow takePhotoPopWin;
    /**
     * Request code for both gallery pickers; it differs from the camera codes 10 to 12, so
     * onActivityResult uses imageSlot to tell which slot a gallery result belongs to.
     */
    private static final int PICK_IMAGE_REQUEST = 812;
    private RelativeLayout rl_02, rl_03;
    private DisplayImageOptions options;
    /**
     * Request code for the READ_EXTERNAL_STORAGE prompt on devices below API 33.
     */
    private static final int PERMISSION_REQUEST_CODE = 418;
    private Context mContext;
    /**
     * Next slot to upload, 1 to 3; each successful upload increments it, and it goes back to 1
     * only after the message is posted successfully.
     */
    private int flag = 1;
    /**
     * Directory for captured and compressed pictures, taken from FileUtil.UPLOAD_PHOTO_DIR. Paths
     * are built both as new File(cache_path, name) and as cache_path + name, and both point to the
     * same file only when this value ends with a separator.
     */
    private String cache_path = "";
    /**
     * Path of the picture most recently handed to setPicToImageView: the camera file in
     * cache_path, or the gallery's own path.
     */
    private String filePathFront = "";
    private String diviceId = "";
    private String empNo = "";
    /**
     * Uploaded picture addresses, each followed by a comma; after two uploads it reads "a,b,". It
     * is sent as ImgList, or as an empty string when nothing was uploaded.
     */
    private String urlPic = "";
    /**
     * Slot of the last tapped picture button, "1" to "3", or "0" before any tap; gallery results
     * and compression callbacks read it when they run, not when the request was made.
     */
    private String imageSlot = "0";
    /**
     * File name chosen for the last tapped slot. It becomes the slot's name once a picture arrives.
     */
    private String pendingFileName = "";
    private boolean fromGallery = false;
    private String string_commiting;
    private TextView tv_suspend;
    private boolean isShow = false;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();
    private List<SuspendMenuBean> listSuspend;
    /**
     * Second set of slot state read by setPicToImageViewWant, parallel to the fileName, imageSlot
     * and fileFlag fields above.
     */
    private String fileName1_want = "";
    private String fileName2_want = "";
    private String fileName3_want = "";
    private String imageSlot_want = "0";
    private boolean b_want = false;
    private boolean fileFlag1_want = false;
    private boolean fileFlag2_want = false;
    private boolean fileFlag3_want = false;
    private String filePathFront_want = "";
    private int flag_want = 1;

    @Override
    public Object setLayout() {
        // Layout resource inflated for this fragment.
        return R.layout.aty_custom_feedback_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
        // Universal Image Loader options: falls back to life_default_bg for an empty or failed
        // load, caches on disk, and decodes to RGB_565, which uses two bytes per pixel instead of
        // the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Binds the views, reads the device id and employee number, creates the upload directory and
     * wires all click listeners; onBindView calls it before the image options are built.
     */
    private void initView(){
        mContext = getContext();
        string_commiting = mContext.getResources().getString(R.string.commiting);
        title = $(R.id.title);
        btn_back = $(R.id.btn_back);
        btn_confirm = $(R.id.btn_confirm);
        et_problem_detail = $(R.id.et_problem_detail);
        feed_radio_group = $(R.id.feed_radio_group);
        emoji_radio_one = $(R.id.emoji_radio_one);
        emoji_radio_two = $(R.id.emoji_radio_two);
        emoji_radio_three = $(R.id.emoji_radio_three);
        emoji_radio_four = $(R.id.emoji_radio_four);
        emoji_radio_five = $(R.id.emoji_radio_five);
        img_add_one = $(R.id.img_add_one);
        img_add_two = $(R.id.img_add_two);
        img_add_three = $(R.id.img_add_three);
        rl_03 = $(R.id.rl_03);
        rl_02 = $(R.id.rl_02);
        tv_suspend = $(R.id.tv_suspend);
        // The header's right-hand text is reused as a "message record" link that onClick opens in
        // a web view.
        tv_suspend.setVisibility(View.VISIBLE);
        tv_suspend.setText(mContext.getResources().getString(R.string.Message_record));
        sc_view_message_advice = $(R.id.sc_view_message_advice);

        tv_suspend.setOnClickListener(this);
        // Rows two and three start hidden; onActivityResult reveals rl_02 when slot 1 receives a
        // picture and rl_03 when slot 2 does.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        cache_path = FileUtil.UPLOAD_PHOTO_DIR;
        File dir = new File(cache_path);
        // mkdir creates only the last directory level, so it does nothing if the parent of
        // UPLOAD_PHOTO_DIR is missing.
        if (!dir.exists()) {
            dir.mkdir();
        }
        diviceId = AppUtil.getIMEI();
        empNo = DallasPreference.getEmpNo();
        initEmojiView();
        sc_view_message_advice.setVisibility(View.VISIBLE);

        // Maps the four radio buttons to category codes "1" to "4"; any other checked id leaves
        // contentType unchanged.
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.feed_radio_one) {
                    contentType = "1";
                } else if (checkedId == R.id.feed_radio_two) {
                    contentType = "2";
                } else if (checkedId == R.id.feed_radio_three) {
                    contentType = "3";
                } else if (checkedId == R.id.feed_radio_four) {
                    contentType = "4";
                }
            }

        });

        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        emoji_radio_one.setOnClickListener(this);
        emoji_radio_two.setOnClickListener(this);
        emoji_radio_three.setOnClickListener(this);
        emoji_radio_four.setOnClickListener(this);
        emoji_radio_five.setOnClickListener(this);
        img_add_one.setOnClickListener(this);
        img_add_two.setOnClickListener(this);
        img_add_three.setOnClickListener(this);
        title.setText(getContext().getResources().getString(R.string.onlineuser));
        sc_view_message_advice = $(R.id.sc_view_message_advice);
        Drawable imgNote_yellows = getResources().getDrawable(R.drawable.ic_write_want_fun);
        imgNote_yellows.setBounds(0, 0, imgNote_yellows.getMinimumWidth(), imgNote_yellows.getMinimumHeight());

        sc_view_message_advice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: submit, back, one of the three picture slots, one of the five
        // faces, or the message-record link.
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            feedBack();
        } else if (id == R.id.btn_back) {
            // Back pops this fragment from the fragment stack.
            getSupportDelegate().pop();
        } else if (id == R.id.img_add_one) {//上传图片1
            // File names are a 14-digit yyyyMMddHHmmss timestamp followed by the employee number
            // and ".jpg". The name is chosen when the slot is tapped and is given to the slot
            // once a picture arrives.
            pendingFileName = DateUtil.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            imageSlot = "1";
            fromGallery = false;
            // Request codes 10, 11 and 12 belong to slots 1, 2 and 3; onActivityResult uses them
            // to know which slot a camera result fills.
            showPopFormBottom(pendingFileName, 10);
        } else if (id == R.id.img_add_two) {//上传图片2
            pendingFileName = DateUtil.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            imageSlot = "2";
            fromGallery = false;
            showPopFormBottom(pendingFileName, 11);
        } else if (id == R.id.img_add_three) {//上传图片3
            pendingFileName = DateUtil.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            imageSlot = "3";
            fromGallery = false;
            showPopFormBottom(pendingFileName, 12);
        } else if (id == R.id.emoji_radio_one) {
            // Each face sets its tag text first; emojiScale then clears it again if the tap turned
            // this face off.
            emoji = "[smile]";
            emojiScale(v);
        } else if (id == R.id.emoji_radio_two) {
            emoji = "[angry]";
            emojiScale(v);
        } else if (id == R.id.emoji_radio_three) {
            emoji = "[crazy]";
            emojiScale(v);
        } else if (id == R.id.emoji_radio_four) {
            emoji = "[distrust]";
            emojiScale(v);
        } else if (id == R.id.emoji_radio_five) {
            emoji = "[crying]";
            emojiScale(v);
        }else if (id == R.id.tv_suspend) {
            // Opens the message-record page in FrgWebView, passing the address inside a
            // GridViewItemInfo under the "itemInfo" key.
            FrgWebView fragWeb = new FrgWebView();
            Bundle bundle = new Bundle();
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setWebUrl("https://cdn.example/indiaH5/India/xiaoaiFeedBack.html");
            bundle.putSerializable("itemInfo", itemInfo);
            fragWeb.setArguments(bundle);
            getSupportDelegate().start(fragWeb);
        }
    }

    /**
     * 配置Emoji
     */
    private void initEmojiView() {
        // Tag 0 marks a face as unselected and tag 1 as selected; emojiScale and resetEmoji
        // compare tags against these Integer values.
        Emojis = new ArrayList<>();
        Emojis.add(emoji_radio_one);
        Emojis.add(emoji_radio_two);
        Emojis.add(emoji_radio_three);
        Emojis.add(emoji_radio_four);
        Emojis.add(emoji_radio_five);
        emoji_radio_one.setTag(0);
        emoji_radio_two.setTag(0);
        emoji_radio_three.setTag(0);
        emoji_radio_four.setTag(0);
        emoji_radio_five.setTag(0);
    }

    /**
     * 切换Emoji的选中与放大状态
     *
     * @param v v
     */
    private void emojiScale(View v) {
        // Toggles the tapped face between normal size with tag 0 and 1.5x size with tag 1, then
        // returns every other face to normal. If no face is left at tag 1, emoji is cleared.
        // Example: tap smile, and emoji becomes "[smile]"; tap smile again, its tag goes back to 0
        // and emoji becomes ""; tap angry after smile, and only angry stays enlarged.
        boolean selected = false;
        Object t = v.getTag();
        if (t.equals(1)) {
            v.setScaleX((float) 1);
            v.setScaleY((float) 1);
            v.setTag(0);
        } else {
            v.setScaleX((float) 1.5); //脸谱放大
            v.setScaleY((float) 1.5);
            v.setTag(1);
        }
        // Resets the other faces so at most one face is enlarged and tagged 1 at any time.
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(v)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX((float) 1);
                Emojis.get(i).setScaleY((float) 1);
            }
        }

        // A second pass over all five faces decides whether any face is still selected after the
        // toggle.
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                selected = true;
            }
        }
        if (!selected) {
            emoji = "";
        }
    }

    /**
     * Shrinks enlarged faces back to normal size and clears emoji; the tags are left unchanged.
     */
    private void resetEmoji() {
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX((float) 1);
                Emojis.get(i).setScaleY((float) 1);
            }
        }
        emoji = "";
    }

    /**
     * Starts a submission. The text, with single quotes removed and trimmed, must not be empty;
     * otherwise only a toast is shown.
     */
    private void feedBack() {
        if (TextUtils.isEmpty(et_problem_detail.getText().toString().replace("'", "").trim())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog opens and the submit button is disabled before any request, so a
            // second tap cannot start a parallel chain. Every path that ends the chain closes the
            // dialog and re-enables the button.
            mWeiboDialog =WeiboDialogUtils.createLoadingDialog(mContext,string_commiting);
            btn_confirm.setClickable(false);
            boolean networkstate = getNetworkstate();
            // When getNetworkstate returns false, the dialog closes and the button is re-enabled
            // without sending anything.
            if (!networkstate) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                return;
            }
            initDataPic();
        }
    }

    /**
     * One step of the upload chain. It uploads the slot named by flag if that slot has a picture,
     * or else posts the message. Example: slots 1 and 2 filled; flag 1 uploads slot 1, flag 2
     * uploads slot 2, and at flag 3 fileFlag3 is false, so the message goes out with two
     * addresses. If slot 1 is empty, the message goes out with no pictures at all.
     */
    private void initDataPic() {
        if (this.flag == 1 && fileFlag1) {
            // Decodes the compressed copy that setPicToImageView saved under cache_path for this
            // slot, which is a file in cache_path for both camera and gallery pictures.
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName1));
        } else if (this.flag == 2 && fileFlag2) {
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName2));
        } else if (this.flag == 3 && fileFlag3) {
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName3));
        } else {
            // The message text is cleaned the same way as in feedBack's empty check.
            String content = et_problem_detail.getText().toString().replace("'", "").trim();
            //上传意见
            submitMessage(emoji+content);
        }

    }

    /**
     * Uploads one bitmap through RestClient. A success reply is AES-decoded with the default key
     * and parsed, and counts only when IsOK is "1" and Msg is not the empty string; Msg is then
     * taken as the picture's address.
     */
    private void scvApiUpload(Bitmap photoInfo1) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "APPFrame-SvcApi-Upload");
        params.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_UPLOAD_API_ID")
                .params(params)
                .img(photoInfo1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);

                        AppIndiaPhotoUpdateIndiaPhoto uploadResult = JSONObject.parseObject(json, AppIndiaPhotoUpdateIndiaPhoto.class);
                        if (uploadResult != null) {
                            if ("1".equals(uploadResult.getIsOK())) {
                                String msg = uploadResult.getMsg();
                                if (!"".equals(msg)) {
                                    // Moving flag forward before recursing makes the next
                                    // initDataPic look at the following slot.
                                    flag++;
                                    urlPic += uploadResult.getMsg() + ",";
                                    initDataPic();
                                    return;
                                } else {
                                    // On failure, flag and urlPic are kept, so the next submit
                                    // starts again at the failed slot and still sends the
                                    // addresses already uploaded.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    btn_confirm.setClickable(true);
                                    ToastUtils.show(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                                }
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btn_confirm.setClickable(true);
                                ToastUtils.show(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils.show(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils.show(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        // Transport errors show the message text passed to the error callback
                        // instead of the generic server error.
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * 底部弹出选择拍照或相册选取
     *
     * @param name 拍摄的照片名字
     */
    public void showPopFormBottom(String name, int requestCode) {
        // On API 33 and above only CAMERA is requested, because WRITE_EXTERNAL_STORAGE is no
        // longer granted to apps there; below that, both permissions are requested together.
        String[] permissionsList;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionsList = new String[] { Manifest.permission.CAMERA};
        } else {
            permissionsList = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        new TedPermission(mContext)
                .setPermissions(permissionsList)
                .setDeniedMessage(mContext.getResources().getString(com.zentaria.dallas_core.R.string.rationale_storage))
                .setDeniedCloseButtonText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.cancel))
                .setGotoSettingButtonText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.setting))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The popup is created once and reused, but its click interface is
                        // replaced on every call, so its callbacks use this call's name and
                        // requestCode.
                        if (takePhotoPopWin == null) {
                            takePhotoPopWin = new TakePhotoPopWindow(mContext);
                        }
                        // The popup is anchored on the activity's main_view, so the hosting
                        // activity layout must contain that id.
                        takePhotoPopWin.showAtLocation((View) getActivity().findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
                        takePhotoPopWin.setClickInterfacelistener(new TakePhotoPopWindow.ClickInterface() {
                            @Override
                            public void take_photo() {
                                //使用拍照
                                File file = new File(cache_path, name);
                                try {
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri imageUri;
                                //增加判断手机系统版本
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    imageUri = Uri.fromFile(file);
                                } else {
                                    imageUri = FileProvider.getUriForFile(mContext, "com.zentaria.dallas.camera.fileprovider", file);
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // The result returns to onActivityResult with this slot's request
                                // code of 10, 11 or 12.
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void pick_photo() {
                                //使用相册
                                fromGallery = true;
                                takePhoto();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        ToastUtils.showShort(mContext, "permission denied！");
                    }
                })
                .check();
    }

    /**
     * API 33 and above use the system photo picker, which needs no storage permission; older
     * versions first need READ_EXTERNAL_STORAGE.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openPhotoPicker();
        } else {
            checkAndRequestPermissions();
        }
    }

    private void checkAndRequestPermissions() {
        // The permission is checked and requested through the host activity, under
        // PERMISSION_REQUEST_CODE.
        int permissionCheck = ContextCompat.checkSelfPermission(this.getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getActivity(), new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            openLegacyImagePicker();
        }
    }

    private void openLegacyImagePicker() {
        // ACTION_PICK over the external images collection, used below API 33; its result returns
        // under PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    private void openPhotoPicker() {
        // System photo picker limited to a single image; it shares PICK_IMAGE_REQUEST with the
        // legacy picker, so onActivityResult handles both the same way.
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission was requested, so only the first result is checked; an empty
            // array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予
                openLegacyImagePicker();
            } else {
                // 权限被拒绝
                Toast.makeText(getActivity(), MineApplication.getContext().getString(R.string.tip_QXBJJ), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Camera results use request codes 10 to 12 and pictures already written to cache_path;
     * gallery results use PICK_IMAGE_REQUEST and a path resolved from the returned URI. Any result
     * that is not RESULT_OK leaves every slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点击图片回调
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The pending name becomes the slot's name only now, so a cancelled capture never
            // replaces the slot's earlier name.
            fileName1 = pendingFileName;
            fileFlag1 = true;
            rl_02.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName1;
            try {
                File f = new File(filePathFront);
                // setPicToImageView compresses the camera file and writes the smaller copy back to
                // the same cache_path name.
                setPicToImageView(img_add_one, f);
            } catch (Exception e) {
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            fileName2 = pendingFileName;
            fileFlag2 = true;
            rl_03.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName2;
            try {
                File f = new File(filePathFront);
                setPicToImageView(img_add_two, f);
            } catch (Exception e) {
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            fileName3 = pendingFileName;
            fileFlag3 = true;
            // Slot 3 is the last slot, so no further row is revealed here.
            filePathFront = cache_path + fileName3;
            try {
                File f = new File(filePathFront);
                setPicToImageView(img_add_three, f);
            } catch (Exception e) {
            }
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Resolves a file path by reading the MediaStore DATA column of the returned URI.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    // When the DATA column is null, QRCodeUtils.getPath tries to resolve the URI
                    // to a path instead.
                    if (picturePath == null) {
                        picturePath = QRCodeUtils.getPath(Dallas.getApplicationContext(), data.getData());
                    }
                    // A gallery result carries no slot in its request code, so imageSlot, set by
                    // the last picture-slot tap, chooses the slot. The picture stays at its
                    // gallery path, and only the compressed copy is saved under the slot's name in
                    // cache_path.
                    if (imageSlot.equals("1")) {
                        fileName1 = pendingFileName;
                        fileFlag1 = true;
                        filePathFront = picturePath;
                        rl_02.setVisibility(View.VISIBLE);
                        File f = new File(filePathFront);
                        setPicToImageView(img_add_one, f);
                    } else if (imageSlot.equals("2")) {
                        fileName2 = pendingFileName;
                        fileFlag2 = true;
                        filePathFront = picturePath;
                        rl_03.setVisibility(View.VISIBLE);
                        File f = new File(filePathFront);
                        setPicToImageView(img_add_two, f);
                    } else if (imageSlot.equals("3")) {
                        fileName3 = pendingFileName;
                        fileFlag3 = true;
                        filePathFront = picturePath;
                        File f = new File(filePathFront);
                        setPicToImageView(img_add_three, f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(mContext, "Picture could not be loaded");
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 提交意见
     *
     * @param content content
     */
    private void submitMessage(String content) {
        // Posts the feedback through RestClient. Content already carries the emoji prefix,
        // ContentType is the radio group's code and ImgList is the comma-terminated urlPic.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", new UrlUtil().APPFrame_InsMessageOnline);
        params.put("AccountNo", DallasPreference.getEmpNo());
        params.put("Subject", "");
        params.put("Content", content);
        params.put("DeviceNo", AppUtil.getIMEI());
        params.put("ContentType", contentType);
        params.put("NewBigId", "");
        params.put("NewSmallId", "");
        params.put("ImgList", urlPic);
        params.put("AppId", "1");
        params.put("AccountId", DallasPreference.getAccountId());
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_MESSAGE_API_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is AES-decoded with the default key and parsed; only IsOK "1"
                        // counts as success.
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        UpbaoxiaoPicBean bean = JSON.parseObject(json, UpbaoxiaoPicBean.class);
                        if (bean != null && "1".equals(bean.getIsOK())) {
                            // On success the slot images, urlPic, flag, the slot flags and the
                            // extra rows are reset so the next submit starts empty. The selected
                            // emoji, the category and the fileName fields are left as they are.
                            et_problem_detail.setText("");
                            img_add_one.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_two.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_three.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            urlPic = "";
                            flag = 1;
                            fileFlag1 = false;
                            fileFlag2 = false;
                            fileFlag3 = false;
                            rl_02.setVisibility(View.GONE);
                            rl_03.setVisibility(View.GONE);
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            // A reply that cannot be parsed falls back to the generic server
                            // error; otherwise the server's own message is shown.
                            ToastUtils.showShort(mContext, bean != null ? bean.getMsg() : mContext.getResources().getString(R.string.server_error));
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * 设置图片到ImageView 自动压缩
     *
     * @param imageView imageView
     * @param file      file
     */
    private void setPicToImageView(final ImageView imageView, File file) {
        // Compresses the picture with Luban (files under 600 KB are left uncompressed) and, on
        // success, saves the result to cache_path under the file name of the slot in imageSlot,
        // which is the file initDataPic later uploads, and shows it in the given view.
        Luban.with(mContext)
                .load(file)
                .ignoreBy(600)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        String mPath = file.getPath();
                        // The slot is read from imageSlot when compression finishes, so the copy
                        // is saved under the name of whichever slot was last tapped at that
                        // moment.
                        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                        try {
                            if (imageSlot.equals("1")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName1);
                            } else if (imageSlot.equals("2")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName2);
                            } else if (imageSlot.equals("3")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName3);
                            }
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        } catch (Exception e) {
                            // A failure while saving or showing the picture clears the slot as if
                            // no picture had been chosen.
                            dropSlotPicture(imageView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dropSlotPicture(imageView);
                    }
                }).launch();
    }

    /**
     * Marks the current slot as empty and puts back the add icon, so the upload chain skips this
     * slot; rows already revealed stay visible.
     */
    private void dropSlotPicture(ImageView imageView) {
        if (imageSlot.equals("1")) {
            fileFlag1 = false;
        } else if (imageSlot.equals("2")) {
            fileFlag2 = false;
        } else if (imageSlot.equals("3")) {
            fileFlag3 = false;
        }
        imageView.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
        ToastUtils.showShort(mContext, "Picture could not be loaded");
    }

    /**
     * 设置图片到ImageView 自动压缩
     *
     * @param imageView imageView
     * @param file      file
     */
    private void setPicToImageViewWant(final ImageView imageView, File file) {
        // Same compression and save as setPicToImageView, but it uses imageSlot_want and the _want
        // file names. Failures are swallowed here, so no slot flag is cleared and no message
        // appears.
        Luban.with(mContext)
                .load(file)
                .ignoreBy(600)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        String mPath = file.getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                        try {
                            // Slot values other than "1" to "3" save nothing, but the compressed
                            // bitmap is still shown in the view.
                            if (imageSlot_want.equals("1")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName1_want);
                            } else if (imageSlot_want.equals("2")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName2_want);
                            } else if (imageSlot_want.equals("3")) {
                                AppUtil.saveBitmapToSDCard(bitmap, cache_path + fileName3_want);
                            }
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }
}
