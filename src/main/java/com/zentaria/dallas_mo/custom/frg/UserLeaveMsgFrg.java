/*
 * Runs a leave-message form: the user writes a detail text, can choose a category and one mood
 * emoji, and can attach up to three pictures taken with the camera or picked from the gallery.
 * Each picture is shown as a preview and, on a background thread, saved as a downscaled copy under
 * its slot's file name in the upload directory. On confirm, filled picture slots are uploaded one
 * after another; each success appends the server's image name to urlPic and re-enters initDataPic.
 * When no next picture remains, FeedBackAsync sends the message through a query-string URL. The
 * confirm button stays disabled while this chain runs and is made clickable again on each failure
 * or when the send finishes.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.HttpClientUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.UrlUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.IdeaResult;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.movinginspection.application.MineApplication;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Fragment that owns the form's views and the state shared by its click, permission,
 * activity-result, upload and AsyncTask callbacks; that state lives in fields because each step
 * finishes in a separate callback.
 */
public class UserLeaveMsgFrg extends DallasFragment implements View.OnClickListener {

    /**
     * Filled by String.format in FeedBackAsync with eight encoded values in this order: sysNum
     * empty, sourceId empty, chatUserId "1", content as emoji plus detail, imgUrls as urlPic,
     * messagetype empty, emp_no encrypted, v as the app version name.
     */
    private static final String leave_message_url = "http://app.example:8007/api/chat_robot/leavemsg?sysNum=%s&sourceId=%s&chatUserId=%s&content=%s&imgUrls=%s&messagetype=%s&emp_no=%s&v=%s";
    private View frgview;
    private TextView title;
    private EditText et_problem_theme;
    private EditText et_problem_detail;
    private RadioGroup feed_radio_group;
    private Button btn_confirm;
    private Button btn_back;
    /**
     * Tag prepended to the detail text when sent, such as "[smile]"; emojiScale and resetEmoji set
     * it back to "" when no face is selected.
     */
    private String emoji = "";//emoji表情

    private ImageView emoji_radio_one, emoji_radio_two, emoji_radio_three,
            emoji_radio_four, emoji_radio_five;
    private List<ImageView> Emojis;

    /**
     * Category from the radio group, "1" to "4"; it holds "1" until the group reports a change.
     */
    private String flag1 = "1";
    private TextView tv_suspend;

    /**
     * Per-slot file names, made fresh on each tap of a slot as a yyyyMMddHHmmss timestamp, then
     * the employee number, then ".jpg"; the camera writes to cache_path plus this name, the
     * downscaled copy is saved over it, and uploadImg reads that same path.
     */
    private String fileName1 = "", fileName2 = "", fileName3 = "";
    /**
     * True once the slot holds a picture from the camera or gallery, false again only after a
     * successful send; initDataPic uploads a slot only while its flag is true.
     */
    private boolean fileFlag1 = false;
    private boolean fileFlag2 = false;
    private boolean fileFlag3 = false;
    /**
     * Next slot to upload, 1 to 3, or 4 after the third; it advances only when an upload succeeds,
     * so pressing confirm after a failed upload starts again at the failed slot.
     */
    private int flag = 1;
    /**
     * Paths elsewhere are built as cache_path + fileName, so they match the camera's
     * File(cache_path, name) only if this directory string ends with a separator.
     */
    private String cache_path = "";
    /**
     * Path of the latest picture put into any slot; it is only used to build the File handed to
     * setPicToImageView.
     */
    private String filePathFront = "";
    private String diviceId = "";
    private String empNo = "";
    /**
     * Server image names, each followed by a comma: two uploads named a.jpg and b.jpg give
     * "a.jpg,b.jpg,". It is sent as imgUrls.
     */
    private String urlPic = "";
    private ImageView img_add_one;
    private ImageView img_add_two;
    private ImageView img_add_three;
    private RelativeLayout rl_03;
    private RelativeLayout rl_02;
    private ImageView iv_voice_record;

    private Context context;
    private Activity aty;
    /**
     * Slot "1" to "3" chosen by the last tap; the gallery result and the background save in
     * setPicToImageView both read it to pick the slot and file name.
     */
    private String selectedSlot = "0";
    private boolean fromGallery = false;
    /**
     * Shared by the Android 13+ photo picker and the older ACTION_PICK gallery, so both land in
     * one branch of onActivityResult; the camera instead uses 10, 11 and 12 for slots one to
     * three.
     */
    private static final int PICK_IMAGE_REQUEST = 812;
    /**
     * Request code for the READ_EXTERNAL_STORAGE prompt shown before the legacy gallery.
     */
    private static final int PERMISSION_REQUEST_CODE = 418;
    @Override
    public Object setLayout() {
        return R.layout.frg_user_leave_msg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        context = getContext();
        aty = getActivity();
        frgview = view;
        initView(view);
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        et_problem_theme = (EditText) view.findViewById(R.id.et_problem_theme);
        et_problem_detail = (EditText) view.findViewById(R.id.et_problem_detail);
        feed_radio_group = (RadioGroup) view.findViewById(R.id.feed_radio_group);
        emoji_radio_one = (ImageView) view.findViewById(R.id.emoji_radio_one);
        emoji_radio_two = (ImageView) view.findViewById(R.id.emoji_radio_two);
        emoji_radio_three = (ImageView) view.findViewById(R.id.emoji_radio_three);
        emoji_radio_four = (ImageView) view.findViewById(R.id.emoji_radio_four);
        emoji_radio_five = (ImageView) view.findViewById(R.id.emoji_radio_five);
        img_add_one = (ImageView) view.findViewById(R.id.img_add_one);
        img_add_two = (ImageView) view.findViewById(R.id.img_add_two);
        img_add_three = (ImageView) view.findViewById(R.id.img_add_three);
        rl_03 = (RelativeLayout) view.findViewById(R.id.rl_03);
        rl_02 = (RelativeLayout) view.findViewById(R.id.rl_02);
        tv_suspend = (TextView) view.findViewById(R.id.tv_suspend);
        tv_suspend.setText("Records");
        tv_suspend.setVisibility(View.VISIBLE);
        tv_suspend.setOnClickListener(this);
        iv_voice_record = (ImageView) view.findViewById(R.id.iv_voice_record);
        iv_voice_record.setOnClickListener(this);
        // The second and third slot rows start hidden; onActivityResult reveals them one at a time
        // after slot one and slot two get a picture, and a successful send hides them again.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        cache_path = FileUtil.UPLOAD_PHOTO_DIR;
        // Created up front so the camera and the background save can write into cache_path.
        if (!new File(cache_path).exists())
        {
            new File(cache_path).mkdirs();
        }
        // On failure the exception is only printed and both fields stay empty strings.
        try {
            diviceId= AES256Cipher.AES_Encode_Default_Key(AppUtil.getIMEI());
            empNo= AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Must run before any emoji click, because emojiScale and resetEmoji call getTag().equals
        // and an untagged view returns a null tag.
        initEmojiView();

        // Any checked id other than these four leaves flag1 unchanged.
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.feed_radio_one) {
                    flag1 = "1";
                } else if (checkedId == R.id.feed_radio_two) {
                    flag1 = "2";
                } else if (checkedId == R.id.feed_radio_three) {
                    flag1 = "3";
                } else if (checkedId == R.id.feed_radio_four) {
                    flag1 = "4";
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
        title.setText("Leave message");
    }

    private void toRecord()
    {
        // Opens the message log page in a FrgWebView, passing the title and the URL with the
        // employee number as arguments.
        FrgWebView frgWebView = new FrgWebView();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE","Answer Record");
        bundle.putString("WEB_URL","http://app.example/h5/Dallas/messageLog.html?empid="+DallasPreference.getEmpNo());
        frgWebView.setArguments(bundle);
        getParentFragments().getSupportDelegate().start(frgWebView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_suspend) {
            toRecord();

        } else if (id == R.id.btn_confirm) {
            feedBack();

        } else if (id == R.id.btn_back) {
            getParentFragments().pop();

        } else if (id == R.id.img_add_one) {
            // Two taps in the same second by the same user produce the same name, so the new
            // capture replaces the old file.
            fileName1 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            selectedSlot="1";
            fromGallery=false;
            showPopFormBottom(fileName1, 10);

        } else if (id == R.id.img_add_two) {
            fileName2 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            selectedSlot="2";
            fromGallery=false;
            showPopFormBottom(fileName2, 11);

        } else if (id == R.id.img_add_three) {
            fileName3 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            selectedSlot="3";
            fromGallery=false;
            showPopFormBottom(fileName3,  12);
        } else if (id == R.id.emoji_radio_one) {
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

        } else if (id == R.id.iv_voice_record) {
            // voice record has no action
        }
    }

    /**
     * Collects the five faces for the loops in emojiScale and resetEmoji and tags each with
     * Integer 0, meaning not selected; tag 1 means selected.
     */
    private void initEmojiView() {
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
     * Makes the faces a single choice that can be turned off. The tapped face flips between 1.5x
     * with tag 1 and normal size with tag 0, and every other face is reset to 0. If no face ends
     * with tag 1, the emoji set by onClick is cleared, so tapping [smile] twice leaves emoji as
     * "".
     */
    private void emojiScale(View v) {
        Boolean isCheck = false;
        // Tags hold boxed Integers, and equals(1) compares against Integer 1; this matches because
        // setTag(0) and setTag(1) box to Integer too.
        if (v.getTag().equals(1)) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            v.setTag(0);
        } else {
            v.setScaleX(1.5f);
            v.setScaleY(1.5f);
            v.setTag(1);
        }
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(v)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                isCheck = true;
            }
        }
        if (!isCheck) {
            emoji = "";
        }
    }

    /**
     * Called from onPostExecute whatever the result, so a face choice never carries over to the
     * next message.
     */
    private void resetEmoji() {
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
                Emojis.get(i).setTag(0);
            }
        }
        emoji = "";
    }

    /**
     * Entry point for confirm. Apostrophes are removed and the text trimmed, so a detail of only
     * spaces or quotes counts as empty and nothing is sent. The button is made unclickable before
     * anything else so a second tap cannot start a parallel upload chain.
     */
    private void feedBack() {
        String theme = et_problem_theme.getText().toString().replace("'", "").trim();
        String detail = et_problem_detail.getText().toString().replace("'", "").trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showShort(context, "Please enter content");
            return;
        } else {
            btn_confirm.setClickable(false);
        }

        // Offline: the button is re-enabled here because no later callback will run to do it.
        if (!getNetworkstate()) {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            btn_confirm.setClickable(true);
            return;
        }
        initDataPic();
    }

    /**
     * Recursive step of the send chain: it uploads the slot named by flag if that slot has a
     * picture, and the upload's success callback increments flag and calls back in. Otherwise it
     * sends the message. Example: pictures in slots 1 and 2 give upload 1, upload 2, then a send
     * with flag at 3.
     */
    private void initDataPic() {
        if (flag == 1 && fileFlag1) {
            uploadImg(cache_path + fileName1);
        } else if (flag == 2 && fileFlag2) {
            uploadImg(cache_path + fileName2);
        } else if (flag == 3 && fileFlag3) {
            uploadImg(cache_path + fileName3);
        } else {
            String theme = et_problem_theme.getText().toString().replace("'", "").trim();
            String detail = et_problem_detail.getText().toString().replace("'", "").trim();
            // The emoji tag goes straight in front of the text: "[smile]" and "slow app" give
            // "[smile]slow app".
            String contentMsg = detail;
            if (!("").equals(emoji)) {
                contentMsg = emoji + detail;
            }
            Map<String, String> params = new HashMap<>();
            params.put("theme", theme);
            params.put("detail", contentMsg);
            params.put("flag", flag1);
            // Runs the send off the main thread; the result comes back in onPostExecute.
            new FeedBackAsync().execute(params);
        }
    }

    /**
     * Posts one picture file with the employee number through RestClient with encryption on. The
     * reply is decrypted with AES_Decode_Post_Default_Key and read as CCommonResult, where isOK
     * "1" means stored and obj.imgname is the server's name for the picture.
     */
    private void uploadImg(String filePath) {
        List<String> list = new ArrayList<>();
        list.add(filePath);
        // the builder sends the pictures only with params
        RestClient.builder().isEncryption(true).url(new UrlUtil().UploadImg).params("EmpNo", DallasPreference.getEmpNo()).bitmap(list).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                String decryptText = AES256Cipher.AES_Decode_Post_Default_Key(response);
                CCommonResult result = JSONObject.parseObject(decryptText, CCommonResult.class);
                ToastUtils.showShort(context, result.getMsg());
                // Success continues the chain: flag moves to the next slot and the name is
                // appended with a trailing comma before initDataPic runs again.
                if ("1".equals(result.getIsOK())) {
                    flag++;
                    urlPic += result.getObj().getImgname() + ",";
                    initDataPic();
                } else {
                    // Rejected upload: the chain stops here and flag and urlPic keep their values,
                    // so pressing confirm again resumes at this slot.
                    ToastUtils.showShort(context, result.getMsg());
                    btn_confirm.setClickable(true);
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // Request failure: same as a rejection, the chain stops and the button becomes
                // clickable.
                ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                btn_confirm.setClickable(true);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context, msg);
                btn_confirm.setClickable(true);
            }
        }).build().post();
    }

    /**
     * Asks for CAMERA, plus WRITE_EXTERNAL_STORAGE below Android 13 (TIRAMISU), and shows the
     * take/pick popup only when granted. name is the slot's file name and requestCode the slot's
     * camera code; both are captured by the popup callbacks.
     */
    public void showPopFormBottom(final String name, final int requestCode) {

        String[] requestPermission = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission = new String[]{Manifest.permission.CAMERA};
        } else {
            requestPermission = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        new TedPermission(context)
                .setPermissions(requestPermission)
                .setDeniedMessage(context.getResources().getString(com.zentaria.dallas_core.R.string.rationale_storage))
                .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_core.R.string.cancel))
                .setGotoSettingButtonText(context.getResources().getString(com.zentaria.dallas_core.R.string.setting))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(context);
                        // Anchored on main_view inside frgview, so onBindView must have run first.
                        menuWindow.showAtLocation((View) frgview.findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
                        menuWindow.setClickInterfacelistener(new TakePhotoPopWindow.ClickInterface() {
                            @Override
                            public void take_photo() {
                                // The camera writes its full picture into this empty file through
                                // EXTRA_OUTPUT, and any old file of that name is deleted first. An
                                // IOException is only printed and the capture is still launched.
                                File file = new File(cache_path, name);
                                try {
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri uri;
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    uri = Uri.fromFile(file);
                                } else {
                                    uri = FileProvider.getUriForFile(context, "com.zentaria.dallas.camera.fileprovider", file);
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                // The result returns to onActivityResult under 10, 11 or 12, which
                                // selects the slot.
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void pick_photo() {
                               fromGallery=true;
                                // For gallery picks the slot comes from selectedSlot, not from a
                                // request code, because both pickers report under
                                // PICK_IMAGE_REQUEST.
                                takePhoto();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        ToastUtils.showShort(context, "permission denied！");
                    }

                })
                .check();
    }

    /**
     * From Android 13 the system photo picker needs no storage permission; older versions need
     * READ_EXTERNAL_STORAGE before the ACTION_PICK gallery opens.
     */
    private void takePhoto(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openPhotoPicker();
        } else {
            checkAndRequestPermissions();
        }
    }

    private void checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which opens the gallery if access
            // was granted.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            openLegacyImagePicker();
        }
    }

    private void openLegacyImagePicker() {
        // Lists images in the external MediaStore; onActivityResult resolves the returned Uri to a
        // file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    private void openPhotoPicker() {
        // Single selection, so data.getData() in onActivityResult carries the one chosen image.
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked because exactly one permission is requested; an
            // empty array, as from an interrupted request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openLegacyImagePicker();
            } else {
                Toast.makeText(getActivity(), MineApplication.getContext().getString(R.string.tip_QXBJJ), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Turns a finished capture or pick into a slot picture: it marks the slot's fileFlag,
        // reveals the next slot row and hands the file to setPicToImageView for the preview and
        // the saved copy. Results other than RESULT_OK change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The flag is set before decoding, so the slot counts as filled even if the preview
            // throws; such exceptions are ignored here.
            fileFlag1 = true;
            rl_02.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName1;

            File f = null;
            try {
                f = new File(filePathFront);
                setPicToImageView(img_add_one, f);
            } catch (Exception e) {
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            fileFlag2 = true;
            rl_03.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName2;

            File f = null;
            try {
                f = new File(filePathFront);
                setPicToImageView(img_add_two, f);
            } catch (Exception e) {
            }

        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            fileFlag3 = true;
            // Slot three has no further row to reveal.
            filePathFront = cache_path + fileName3;
            File f = null;
            try {
                f = new File(filePathFront);
                setPicToImageView(img_add_three, f);
            } catch (Exception e) {
            }

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            String image_path = "";
            // The DATA column holds a file path, which setPicToImageView and the background save
            // need because they work on File paths.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        data.getData(), filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    image_path = cursor.getString(columnIndex);
                    // When DATA comes back null, QRCodeUtils.getPath is asked for a path from the
                    // Uri instead.
                    if (image_path == null) {
                        image_path = QRCodeUtils.getPath(context.getApplicationContext(), data.getData());
                    }
                    // The picked file itself is only read; setPicToImageView saves the downscaled
                    // copy under cache_path plus this slot's fileName, and that copy is what
                    // uploadImg sends.
                    if (selectedSlot.equals("1")) {
                        fileFlag1 = true;
                        filePathFront = image_path;
                        rl_02.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_one, new File(filePathFront));
                    } else if (selectedSlot.equals("2")) {
                        fileFlag2 = true;
                        filePathFront = image_path;
                        rl_03.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_two, new File(filePathFront));
                    } else if (selectedSlot.equals("3")) {
                        fileFlag3 = true;
                        filePathFront = image_path;
                        setPicToImageView(img_add_three, new File(filePathFront));
                    }
                }
            } catch (Exception e) {
                // A null Uri or cursor, a missing column, or a failure while decoding ends here
                // with a toast; the finally block still closes the cursor.
                ToastUtils.showShort(context, "Unable to load the selected image");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Decodes the file twice at reduced size: once against the ImageView for the preview, once
     * against the screen for the copy that is saved and later uploaded. Each pass first reads only
     * the bounds, since inJustDecodeBounds true returns no bitmap but fills outWidth and
     * outHeight, then picks inSampleSize from them.
     */
    private void setPicToImageView(ImageView imgId, File f) {

        int widthView = imgId.getWidth();
        int heightView = imgId.getHeight();
        BitmapFactory.Options option = new BitmapFactory.Options();

        int windowWidth, windowHigh;
        // The first entry of getWindowWH is used as width and the second as height; without it a
        // 720x1080 screen is assumed.
        if (AppUtil.getWindowWH() != null && AppUtil.getWindowWH().size() > 0) {
            windowWidth = AppUtil.getWindowWH().get(0);
            windowHigh = AppUtil.getWindowWH().get(1);
        } else {
            windowWidth = 720;
            windowHigh = 1080;
        }
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), option);
        int imageWidth = option.outWidth;
        int imageHeight = option.outHeight;
        // 计算选择比例
        if (imageWidth < imageHeight) {
            // Preview sample size: portrait compares width, otherwise height, with twice the view
            // size, plus 2 so it is at least 2. A 3000x4000 photo in a 200 px wide view gives
            // 3000/400 = 7, plus 2 = 9, which BitmapFactory rounds down to the power of two 8,
            // decoding 375x500. A view not yet laid out has size 0, so this division throws
            // ArithmeticException, caught by the callers.
            option.inSampleSize = ((imageWidth / (2 * widthView)) + 2);// 用途：缩放比例
            option.outWidth = imageWidth / option.inSampleSize;
            option.outHeight = imageHeight / option.inSampleSize;
        } else {
            option.inSampleSize = ((imageHeight / (2 * heightView)) + 2);
            option.outWidth = imageWidth / option.inSampleSize;
            option.outHeight = imageHeight / option.inSampleSize;
        }
        option.inPurgeable = true;
        option.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(f.getPath(), option);// 图片被缩放
        imgId.setImageBitmap(bmp);
        // FIT_XY stretches the bitmap to the slot without keeping its aspect ratio.
        imgId.setScaleType(ImageView.ScaleType.FIT_XY);


        /*-----通常此bitmap 仅用作上传时缩略图-----*/
        // 新建options实例
        BitmapFactory.Options headOption = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true
        headOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), headOption);
        int imageWidthHead = headOption.outWidth;
        int imageHeightHead = headOption.outHeight;
        // 计算选择比例
        if (imageWidthHead < imageHeightHead) {
            // Saved-copy sample size: half the screen width for portrait, a third of the screen
            // height otherwise, plus 1. A 3000x4000 photo on a 720 px wide screen gives 3000/360 =
            // 8, plus 1 = 9, rounded down to 8 for a 375x500 copy; a landscape 4000x3000 on a 1080
            // px high screen also gives 3000/360 = 8, so 9.
            headOption.inSampleSize = (imageWidthHead / (windowWidth / 2)) + 1;// 用途：缩放比例
            headOption.outWidth = imageWidthHead / headOption.inSampleSize;
            headOption.outHeight = imageHeightHead / headOption.inSampleSize;
        } else {
            headOption.inSampleSize = (imageHeightHead / (windowHigh / 3)) + 1;
            headOption.outWidth = imageWidthHead / headOption.inSampleSize;
            headOption.outHeight = imageHeightHead / headOption.inSampleSize;
        }
        headOption.inPurgeable = true;
        headOption.inJustDecodeBounds = false;

        // Decoded on the calling thread; only the write to disk moves to the executor.
        final Bitmap bitmap2 = BitmapFactory.decodeFile(f.getPath(), headOption);// 图片被缩放

        // The target file is chosen from selectedSlot when the task runs. For camera pictures the
        // copy overwrites the camera's full-size file.
        HttpClientUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (selectedSlot.equals("1")) {
                        AppUtil.saveBitmapToSDCard(bitmap2, cache_path + fileName1);
                    } else if (selectedSlot.equals("2")) {
                        AppUtil.saveBitmapToSDCard(bitmap2, cache_path + fileName2);
                    } else if (selectedSlot.equals("3")) {
                        AppUtil.saveBitmapToSDCard(bitmap2, cache_path + fileName3);
                    }
                } catch (IOException e) {
                    // A failed save pops the parent fragment, leaving the form.
                    getParentFragments().pop();
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the filled leave_message_url through JsonAccount.initData on a background thread and
     * parses the reply into an IdeaResult; onPostExecute then runs on the main thread and either
     * resets or keeps the form.
     */
    protected class FeedBackAsync extends AsyncTask<Map<String, String>, Integer, IdeaResult> {
        @Override
        protected IdeaResult doInBackground(Map<String, String>... params) {
            String url = "";
            try {
                // Each value is URL-encoded so spaces, the commas in urlPic and the cipher output
                // each stay one query value; if formatting throws, url stays "" and is still
                // logged and passed on.
                url = String.format(leave_message_url,
                        (URLEncoder.encode("")),
                        (URLEncoder.encode("")),
                        (URLEncoder.encode("1")),
                        (URLEncoder.encode(params[0].get("detail"))),
                        (URLEncoder.encode(urlPic)),
                        (URLEncoder.encode("")),
                        (URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo()))),
                        (URLEncoder.encode(AppUtil.getVersionName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("FeedBackAsync", url);
            JsonAccount jsonAccount = new JsonAccount();
            String str = jsonAccount.initData(url);
            return json2IdeaResult(str);
        }

        /**
         * Expects {"result":{"message":…,"data":…,"status":…,"time":…}}. A null reply, a missing
         * key or a parse error gives null, which onPostExecute treats as nothing to show.
         */
        private IdeaResult json2IdeaResult(String result) {
            if (result == null) {
                return null;
            }
            try {
                IdeaResult ideaResult = new IdeaResult();
                org.json.JSONObject resultObj = new org.json.JSONObject(result);
                org.json.JSONObject jsonResult = resultObj.getJSONObject("result");
                ideaResult.setMessage(jsonResult.getString("message"));
                ideaResult.setData(jsonResult.getString("data"));
                ideaResult.setStatus(jsonResult.getString("status"));
                ideaResult.setTime(jsonResult.getString("time"));
                return ideaResult;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(IdeaResult ideaResult) {
            super.onPostExecute(ideaResult);
            // The button and the emoji choice are reset for every outcome, null included.
            btn_confirm.setClickable(true);
            resetEmoji();
            if (ideaResult != null) {
                // Status "0" means accepted: the texts are cleared, the add icon goes back into
                // all three slots, and urlPic, flag, the fileFlags and the extra rows are reset so
                // the next message starts empty.
                if (ideaResult.getStatus().equals("0")) {
                    et_problem_detail.setText("");
                    et_problem_theme.setText("");
                    Bitmap bitmapAdd = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.btn_add)).getBitmap();
                    img_add_one.setImageBitmap(bitmapAdd);
                    img_add_two.setImageBitmap(bitmapAdd);
                    img_add_three.setImageBitmap(bitmapAdd);
                    urlPic = "";
                    flag = 1;
                    fileFlag1 = false;
                    fileFlag2 = false;
                    fileFlag3 = false;
                    rl_02.setVisibility(View.GONE);
                    rl_03.setVisibility(View.GONE);
                    Toast.makeText(context, ideaResult.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status, or a null result, keeps urlPic and flag, so pressing
                    // confirm again sends the same image names without uploading those pictures
                    // again.
                    Toast.makeText(context, ideaResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Upload reply as read by fastjson: the CommonResult fields read through getIsOK and getMsg,
     * plus obj.imgname, the stored picture's name that uploadImg appends to urlPic.
     */
    private static class CCommonResult extends CommonResult {
        private Obj obj;

        public Obj getObj() {
            return obj;
        }

        public void setObj(Obj obj) {
            this.obj = obj;
        }

        private static class Obj {
            private String imgname;

            public String getImgname() {
                return imgname;
            }

            public void setImgname(String imgname) {
                this.imgname = imgname;
            }
        }
    }
}
