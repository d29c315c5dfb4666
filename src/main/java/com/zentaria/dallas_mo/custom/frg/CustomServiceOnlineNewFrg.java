/*
 * Runs a customer-service chat screen: on bind it picks a user id, opens two WebSocket connections
 * to the chat server and loads the earlier conversation in a background task. Incoming socket text
 * is parsed into CustomServiceChatContent beans on socket threads and passed to MessageHandler.
 * The handler appends them to contentList and refreshes ChatAdapter. Typed text goes straight out
 * on the talk socket. Images appear at once as a pending bubble, are compressed and uploaded on
 * executorService, and only after a successful upload is the returned value sent on the socket;
 * the field flag ties the pending bubble to its upload result.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.BaseFragment;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.ChatBottomMenuView;
import com.zentaria.dallas_core.ui.view.HtmlTextView;
import com.zentaria.dallas_core.ui.view.UrlImageGetter;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.RandomUtils;
import com.zentaria.dallas_core.util.UrlUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUploadUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.img.ImageUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.ChatHistoryMessage;
import com.zentaria.dallas_mo.custom.bean.ChatHistoryMessage.HistoryMessage;
import com.zentaria.dallas_mo.custom.bean.CustomServiceChatContent;
import com.zentaria.dallas_mo.custom.view.CommonDialog;
import com.zentaria.dallas_mo.custom.view.CustomDialog;
import com.zentaria.dallas_mo.custom.view.FacePopupWindow;
import com.zentaria.dallas_mo.custom.view.FrgFullImage;
import com.zentaria.dallas_mo.custom.view.IatRecognizeDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the chat list, both sockets, the image pipeline and the back-navigation
 * rules. It is also the click listener for the back, add, send, voice and shortcut views
 * registered in initView.
 */
public class CustomServiceOnlineNewFrg extends DallasFragment implements View.OnClickListener {
    private static final String TAG = CustomServiceOnlineNewFrg.class.getSimpleName();
    /**
     * Handler what-codes: MSG_IMG adds an outgoing image bubble, MSG_TEXT adds a parsed socket
     * message, and MSG_IMG_REFRESH applies an upload result to the bubble at index flag.
     */
    private static final int MSG_IMG = 273;
    private static final int MSG_TEXT = 274;
    private static final int MSG_IMG_REFRESH = 275;
    private static final int TEXT_INPUT = 0;
    private static final int VOICE_INPUT = 1;
    /**
     * Both socket templates take host:port from chatServer(), empNo as user and the URL-encoded
     * who argument. The inform socket only logs what it receives, while the talk socket carries
     * the conversation.
     */
    private static final String uri_inform = "ws://%s/inform?user=%s&who=%s";
    private static final String uri_talk = "ws://%s/talk?user=%s&who=%s";
    /**
     * Filled with the AES-encoded empNo and the app version name before HistoryMessageTask fetches
     * it.
     */
    private static final String history_message = "http://203.0.113.10:9008/api/chat/history?userid=%s&get_more=0&v=%s";
    private static final String BASE_URL = "203.0.113.10:9008/";

    /**
     * String.format with no arguments returns the pattern unchanged, so this is the upload
     * endpoint exactly as UrlUtil holds it.
     */
    private final static String UPLOAD_IMAGE_URL = String.format(new UrlUtil().CUSTOM_SERVICE_UPLOAD_IMAGE);
    private static final int PICK_IMAGE_REQUEST = 812;
    private static final int PERMISSION_REQUEST_CODE = 418;

    private Bundle bundle = new Bundle();
    private Bundle tempBundle = new Bundle();
    /**
     * Backing list shared by ChatAdapter and MessageHandler. Items are appended only by
     * MessageHandler and by HistoryMessageTask.onPostExecute, never directly from socket or
     * executor threads.
     */
    private List<CustomServiceChatContent> contentList;

    private Button btn_back;
    private TextView title;
    private EditText et_input_text;
    private ChatAdapter adapter;
    private ListView dialogue_list;
    /**
     * webSocketClient is the talk connection: every send goes through it, and its isOpen() check
     * gates every send path. socket_inform is a second connection opened just before it.
     */
    private WebSocketClient webSocketClient, socket_inform;
    private MessageHandler messageHandler;
    private Context context;
    private SimpleDateFormat sdf;
    private int input_type = TEXT_INPUT;
    private boolean CAN_WRITE_EXTERNAL_STORAGE = true;
    private boolean mTranslateEnable = false;
    private Map<String, String> mIatResults = new LinkedHashMap<>();
    private int ret = 0;
    private String voicer = "xiaoyan";
    private Toast mToast;
    /**
     * Four worker threads shared by the history task and every image upload. onDestroy shuts them
     * down, so no work can be queued after that.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    private ProgressDialog pDialog;
    private HistoryMessageTask historyMessageTask;
    /**
     * Maintained by globalLayoutListener; pop() reads it to dismiss the keyboard before leaving
     * the screen.
     */
    private boolean showKeyBoard = false;
    private int yPosition;
    private CustomServiceOnlineNewFrg frg;
    private Activity aty;
    private IatRecognizeDialog iatDialog;
    private boolean isHaveRecordPermission = true;
    private String empNo;
    private ImageView iv_voice_record, btn_send, btn_add;
    private String accountId;

    /**
     * Index into contentList of the image bubble whose upload result is awaited. MSG_IMG sets it
     * to the newest item and a retry click sets it to the retried row. MSG_IMG_REFRESH applies the
     * result to whatever index it holds when the result arrives.
     */
    private int flag;
    private String empName;
    /**
     * Identifier taken from the fragment arguments, or empty when there are none. It goes
     * URL-encoded into both socket URLs and is passed to CustomDialog.
     */
    private String who;
    private String role;
    private RelativeLayout rlMainLayout;
    private LinearLayout bottomInput;
    private LinearLayout ly_01;
    private LinearLayout ly_02;
    private LinearLayout ly_03;
    private LinearLayout ly_04;
    private ChatBottomMenuView bottomMenuView;
    private View frgView;

    @Override
    public Object setLayout() {
        return R.layout.custom_service_online_new_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View parentView) {
        // context is assigned inside initView, so initView must run before the toast below is
        // created.
        aty = getActivity();
        frgView = parentView;
        frg = this;
        initView(parentView);

        // One shared Toast whose text showTip replaces, so rapid tips update a single toast
        // instead of queueing several.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    private void showTip(final String str) {
        // Posted to the UI thread so showTip can be called from HistoryMessageTask or any
        // background thread.
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    private void connectService() {
        // Task runs on a fresh thread, and webSocketClient stays null until that thread assigns
        // it; this is why every send path checks for null before checking isOpen().
        new Thread(new Task()).start();
    }

    private void initView(View parentView) {
        context = getContext();
        // With no stored employee number the user gets a guest id: "guest" followed by five values
        // from RandomUtils.giveRandomNumber(10). accountId below is read again from preferences
        // and does not receive this fallback.
        empNo = DallasPreference.getEmpNo();
        // Hours:minutes:seconds stamp put on each new bubble; history items keep the server's date
        // string instead.
        sdf = new SimpleDateFormat("HH:mm:ss");
        if (TextUtils.isEmpty(empNo)) {
            StringBuilder sb = new StringBuilder("guest");
            for (int i = 0; i < 5; i++) {
                sb.append(RandomUtils.giveRandomNumber(10));
            }
            empNo = sb.toString();
        }
        empName = DallasPreference.getEmpName();
        accountId = DallasPreference.getEmpNo();
        dialogue_list = (ListView) parentView.findViewById(R.id.dialogue_list);
        et_input_text = (EditText) parentView.findViewById(R.id.et_input_text);
        title = (TextView) parentView.findViewById(R.id.title);
        btn_back = (Button) parentView.findViewById(R.id.btn_back);
        btn_add = (ImageView) parentView.findViewById(R.id.btn_add);
        btn_send = (ImageView) parentView.findViewById(R.id.btn_send);
        iv_voice_record = ((ImageView) parentView.findViewById(R.id.iv_voice_record));
        bottomMenuView = parentView.findViewById(R.id.bottom_menu);
        bottomInput = parentView.findViewById(R.id.bottomInput);
        rlMainLayout = parentView.findViewById(R.id.rl_container);
        iatDialog = new IatRecognizeDialog(context, R.style.like_toast_dialog_style);
        ly_01 = parentView.findViewById(R.id.ly_01);
        ly_02 = parentView.findViewById(R.id.ly_02);
        ly_03 = parentView.findViewById(R.id.ly_03);
        ly_04 = parentView.findViewById(R.id.ly_04);

        title.setText("在线客服");

        btn_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        iv_voice_record.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        ly_01.setOnClickListener(this);
        ly_02.setOnClickListener(this);
        ly_03.setOnClickListener(this);
        ly_04.setOnClickListener(this);

        // Runs on every layout pass of the container so showKeyBoard tracks whether the soft
        // keyboard is up.
        rlMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Menu tag 1 opens the camera and tag 2 the image picker; any other tag is ignored.
        bottomMenuView.setOnBottomItemClickListener(new ChatBottomMenuView.OnBottomItemClickListener() {
            @Override
            public void onClick(int tag) {
                switch (tag) {
                    case 1:
                        openCamera();
                        break;
                    case 2:
                        openLocalImages();
                        break;
                }
            }

        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Swaps the add button for the send button as soon as there is text. For example,
                // typing one character shows send, and clearing the field (as sendMessage does
                // after sending) brings add back.
                if (charSequence.length() > 0) {
                    btn_add.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                    btn_add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        et_input_text.addTextChangedListener(watcher);
        dialogue_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down in the list, the keyboard and bottom menu are hidden. Returning
                // false leaves the event to the list, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_input_text.clearFocus();
                    bottomInput.requestFocus();
                    KeyboardUtils.hideSoftInput(et_input_text);
                    bottomMenuView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        et_input_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touching the input field closes the bottom menu so the menu and the keyboard
                    // are not shown together.
                    bottomMenuView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        dialogue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("ChatLog", "listview的第" + position + "项被点击了");
                et_input_text.clearFocus();
                bottomMenuView.setVisibility(View.GONE);
            }
        });
        contentList = new ArrayList<>();
        adapter = new ChatAdapter(context, contentList);
        // The handler is built here on the thread running initView, so messages posted from socket
        // and executor threads are handled on this thread.
        messageHandler = new MessageHandler(frg);
        dialogue_list.setAdapter(adapter);
        // Must be set before connectService, because Task formats who into both socket URLs.
        who = getArguments() == null ? "" : getArguments().getString("who");

        // Sockets start before the history request, and live messages and history items are
        // appended to the same list in whichever order they arrive.
        connectService();

        //显示自己的消息历史
        if (!TextUtils.isEmpty(empNo)) {
            // Any earlier history task still running is cancelled first. After the guest fallback
            // above empNo is never empty, so this request always runs.
            closeTask(historyMessageTask);
            historyMessageTask = new HistoryMessageTask(frg);
            try {
                // The id is AES-encoded with the default key before it goes into the query string.
                // If encoding throws, the error is only printed and no history is loaded.
                historyMessageTask.executeOnExecutor(executorService, String.format(history_message,
                        AES256Cipher.AES_Encode_Default_Key(empNo), AppUtil.getVersionName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    // 根据可见区域与根视图高度之差判断软键盘是否弹出
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rlMainLayout.getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = getStatusBarHeight(context);
            // Example: a root height of 2000 px with a visible frame from top 60 to bottom 1100
            // gives 2000 − 1040 = 960. Minus a 60 px status bar that is 900, above 150, so the
            // keyboard counts as shown. When the keyboard closes, the frame grows back and the
            // difference falls under 150.
            final int heightDifference = rlMainLayout.getRootView().getHeight() - (rect.bottom - rect.top);

            // Each branch flips the flag in one direction only, and a value of exactly 150 flips
            // neither, so the state changes only on a clear rise or fall.
            if (showKeyBoard) {
                int keyboardHeight = heightDifference - statusBarHeight;
                if (keyboardHeight < 150) {
                    showKeyBoard = false;
                }
            } else {
                int keyboardHeight = heightDifference - statusBarHeight;
                if (keyboardHeight > 150) {
                    showKeyBoard = true;
                }
            }
        }
    };

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure is printed and 0 is returned, in which case the keyboard check uses
     * the whole height difference.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the voice ids fall through with no action.
        int id = v.getId();
        if (id == R.id.btn_back) {
            exit();
        } else if (id == R.id.btn_add) {
            showBottomMenu();
        } else if (id == R.id.btn_send) {
            sendMessage(et_input_text.getText().toString());
        } else if (id == R.id.iv_voice_record || id == R.id.btn_hold_on_speak) {
            // 语音输入暂不处理
        } else if (id == R.id.ly_01) {
            FacePopupWindow fpw = new FacePopupWindow(aty);
            // The popup gets callbacks that return defaults and ignore the returned result, so
            // nothing picked in it reaches the input field.
            fpw.setOnData(new FacePopupWindow.OnGetData() {
                @Override
                public int OnSelectItem() {
                    return 0;
                }

                @Override
                public String UpOrDown() {
                    return null;
                }

                @Override
                public void onDataCallBack(CommonResult commonResult) {
                }
            });
            fpw.showAsDropDown(frgView.findViewById(R.id.ly_01), 0, 0, Gravity.TOP);
        } else if (id == R.id.ly_02) {
            // The three shortcut rows push other fragments onto the same support stack, so going
            // back from them returns here with the sockets still open.
            getSupportDelegate().start(new CustomServiceQuestionFrg());
        } else if (id == R.id.ly_03) {
            getSupportDelegate().start(new CustomServiceIdeaFrg());
        } else if (id == R.id.ly_04) {
            getSupportDelegate().start(new UserAdviceFrg());
        }
    }


    /**
     * Toggles between the attachment menu and the keyboard. If the menu is hidden, it closes the
     * keyboard, shows the menu and moves focus to bottomInput so the field does not raise the
     * keyboard again. Otherwise it hides the menu and refocuses the field with the keyboard.
     */
    private void showBottomMenu() {

        if (bottomMenuView.getVisibility() == View.GONE) {
            KeyboardUtils.hideSoftInput(et_input_text);
            et_input_text.setVisibility(View.VISIBLE);
            bottomMenuView.setVisibility(View.VISIBLE);
            et_input_text.clearFocus();
            bottomInput.requestFocus();
        } else {
            bottomMenuView.setVisibility(View.GONE);
            et_input_text.setVisibility(View.VISIBLE);
            et_input_text.requestFocus();
            KeyboardUtils.showSoftInput(et_input_text);
        }
    }

    /**
     * 切换输入语音和文本信息的方式
     */
    private void switchInputState() {
        // The text case switches the UI to voice mode by hiding the field and showing the keyboard
        // icon. The voice case resets input_type to TEXT_INPUT and restores the field. The tag
        // records the type in effect when the switch happened.
        switch (input_type) {
            case TEXT_INPUT:
                iv_voice_record.setTag(input_type);
                et_input_text.setVisibility(View.GONE);
                iv_voice_record.setImageResource(R.drawable.icon_keyboard);
                KeyboardUtils.hideSoftInput(et_input_text);
                break;
            case VOICE_INPUT:
                input_type = TEXT_INPUT;
                iv_voice_record.setTag(input_type);
                et_input_text.setVisibility(View.VISIBLE);
                iv_voice_record.setImageResource(R.drawable.icon_voice_record);
                KeyboardUtils.showSoftInput(et_input_text);
                break;
        }
        // The menu is closed in both cases so it does not stay open over the new input mode.
        if (bottomMenuView.getVisibility() == View.VISIBLE) {
            bottomMenuView.setVisibility(View.GONE);
        }

    }

    private String local_pic_path;
    private Bitmap localBitmap;

    /**
     * 拍照获取本地图片
     */
    private void openCamera() {
        // One fixed file name in the external cache is reused for every photo. Deleting and
        // recreating it clears the previous capture before the camera writes the new one, and
        // local_pic_path is read back in onActivityResult.
        File outputImage = new File(context.getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            local_pic_path = outputImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Single-element array so the anonymous permission listener can assign the URI; locals
        // captured by inner classes must be effectively final.
        final Uri[] outputImageUri = {null};

        String[] permissions = new String[]{};
        // On API 33 and above only CAMERA is requested; below that, WRITE_EXTERNAL_STORAGE is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // TedPermission shows its own denial dialog with these texts and a settings button, then
        // calls one of the two listener methods.
        new TedPermission(context)
                .setPermissions(permissions)
                .setDeniedMessage(context.getResources().getString(com.zentaria.dallas_core.R.string.rationale_storage))
                .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_core.R.string.cancel))
                .setGotoSettingButtonText(context.getResources().getString(com.zentaria.dallas_core.R.string.setting))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            outputImageUri[0] = FileProvider.getUriForFile(context,
                                    "com.zentaria.dallas.camera.fileprovider", outputImage);
                        } else {
                            outputImageUri[0] = Uri.fromFile(outputImage);
                        }

                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri[0]);
                        // Request code 1 marks a camera result in onActivityResult; the image
                        // lands at local_pic_path rather than in the returned intent.
                        startActivityForResult(imageCaptureIntent, 1);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        ToastUtils.showShort(context, "permission denied！");
                    }
                }).check();
    }

    private void openLocalImages() {
        takePhoto();
    }

    private void takePhoto() {
        // API 33 and above use the system photo picker, which needs no storage permission; older
        // versions need READ_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openPhotoPicker();
        } else {
            checkAndRequestPermissions();

        }
    }

    private void checkAndRequestPermissions() {
        // When the permission is requested, the answer arrives in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE. On grant that calls openLocalImages again, which re-enters this
        // check with the permission now granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，从用户那里请求权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            // 权限已授予，直接打开图片选择器
            openLegacyImagePicker();
        }
    }

    /**
     * Android 13 以下版本打开图片选择器
     */
    private void openLegacyImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Android 13 及以上版本打开图片选择器
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        // Single selection, so data.getData() in onActivityResult holds the one chosen image.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * The photo taken (code 1) or picked (PICK_IMAGE_REQUEST) is sent to the agent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no bubble is added.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            handleImageFromPath(local_pic_path);
        } else if (requestCode == PICK_IMAGE_REQUEST && data != null) {
            // The picker returns a content URI; QRCodeUtils.getPath turns it into a file path that
            // handleImageFromPath can decode.
            handleImageFromPath(QRCodeUtils.getPath(context, data.getData()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 retry the camera or gallery on grant and show a toast on denial.
        // PERMISSION_REQUEST_CODE, used by checkAndRequestPermissions, retries the gallery on
        // grant and does nothing on denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(context, "你拒绝了获取相机的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocalImages();
                } else {
                    Toast.makeText(context, "你拒绝了获取相册的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocalImages();
                }
                break;
            default:
                break;
        }
    }

    private String getSavePicPath() {
        // Example: a call at millisecond 123456 yields SDCARD_DIR + "/image_data/123456.png". The
        // directory is created if needed, and the timestamp name keeps uploads from overwriting
        // each other unless two fall in the same millisecond.
        String dir = FileUtil.SDCARD_DIR + "/image_data/";
        FileUtil.createDir(dir);
        return dir + String.valueOf(System.currentTimeMillis() + ".png");
    }

    /**
     * 发送图片
     *
     * @param imagePath 图片路径
     */
    private void handleImageFromPath(String imagePath) {
        // An image is sent only while the talk socket is open, because the upload result is
        // finally sent over it. Otherwise a toast is shown and nothing is added.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            CustomServiceChatContent imageContent = new CustomServiceChatContent();
            // Type 5 is drawn as an outgoing image (adapter view type 3). State 0 shows the
            // spinner until MSG_IMG_REFRESH sets 1 or 2.
            imageContent.setMessage_type(5);
            imageContent.setState(0);// 发送中
            imageContent.setMessage_time(sdf.format(new Date()));
            // Decoded with sampling bounded by 480×800. The same bitmap is kept in localBitmap,
            // whose presence the retry button checks.
            localBitmap = ImageUtil.decodeSampleBitmapFromPath(imagePath, 480, 800);
            // Content holds the local path; the adapter loads it as a file URI and a retry decodes
            // it again.
            imageContent.setContent(imagePath);
            // Falls back to a fixed display name when no employee name is stored.
            if (TextUtils.isEmpty(empName)) {
                imageContent.setUser_name("爱喝橙汁的monkey");
            } else {
                imageContent.setUser_name(empName);
            }
            imageContent.setHead_path("http://portal.example/PIC/mydefault.png");
            Bundle tempBundle = new Bundle();
            tempBundle.putSerializable("chatImage", imageContent);
            Message message = messageHandler.obtainMessage(MSG_IMG);
            message.setData(tempBundle);
            // The bubble is posted after a 200 ms delay while the upload starts immediately.
            // MSG_IMG sets flag when it runs, and MSG_IMG_REFRESH reads flag when the upload
            // finishes.
            messageHandler.sendMessageDelayed(message, 200);
            sendImage(localBitmap);
        } else {
            Toast.makeText(context, "未与在线客服人员进行连接", Toast.LENGTH_SHORT).show();
        }
    }

    //发送图片
    private void sendImage(final Bitmap bitmap) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs on executorService. It writes a quality-compressed copy to a new file,
                // uploads it with the account id and platform as form fields, and posts the parsed
                // result back as MSG_IMG_REFRESH.
                String filePath = getSavePicPath();
                Bitmap saveBmp = bitmap;
                Map<String, Object> args = new HashMap<>();
                args.put("name", accountId);
                args.put("type", "Android");
                // 350 is the target passed to compressImageByQulity; saveBitmap reports whether
                // the write succeeded.
                boolean flag = ImageUtil.saveBitmap(ImageUtil.compressImageByQulity(saveBmp, 350), filePath);
                File file = new File(filePath);
                // If saving failed nothing is posted, so the bubble keeps state 0 and its spinner.
                if (flag && file.exists()) {
                    String response = FileUploadUtil.uploadFile(UPLOAD_IMAGE_URL, file, args);
                    Bundle tempBundle = new Bundle();
                    // A null or unparsable response becomes a null result, which MSG_IMG_REFRESH
                    // treats as a failed upload (state 2).
                    CommonResult commonResult = jsonConvert(response);
                    tempBundle.putSerializable("uploadResult", commonResult);
                    Message message = messageHandler.obtainMessage(MSG_IMG_REFRESH);
                    message.setData(tempBundle);
                    messageHandler.sendMessage(message);
                } else {
                    LogUtils.i("ChatLog", "你要上传的文件不存在");
                }
            }

            // Expects {"UploadImgResult":{"IsOK":…,"IMG":…}}. IsOK goes to isOK, and IMG, the
            // value later sent on the socket, goes to pro1. Any missing key throws JSONException
            // and yields null.
            private CommonResult jsonConvert(String jsonData) {
                CommonResult result = null;
                if (jsonData != null) {
                    CommonResult parsed = new CommonResult();
                    try {
                        JSONObject completeObj = new JSONObject(jsonData);
                        JSONObject dataObj = completeObj.getJSONObject("UploadImgResult");
                        parsed.setIsOK(dataObj.getString("IsOK"));
                        parsed.setPro1(dataObj.getString("IMG"));
                        result = parsed;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
        };
        executorService.execute(task);
    }

    private void exit() {
        // With an open conversation the user must confirm ending it before the rating dialog
        // appears; otherwise the rating dialog opens directly.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            String msg = "当前你正在与客服进行对话，是否结束对话？";
            showDialog("温馨提示", msg);
        } else {
            evalution();
        }
    }

    /**
     * Shows CustomDialog for who. Only a true result leads to pop(), so closing it with false
     * keeps the screen open.
     */
    private void evalution() {
        CustomDialog cd = new CustomDialog(context, who);
        cd.setOnSignTDKListener(new CustomDialog.OnSignTDKListener() {
            @Override
            public void onSignTDK(boolean state) {
                if (state) {
                    pop();
                }
            }
        });
        cd.show();
    }

    //发送文本消息
    private void sendMessage(String message) {
        // The raw text is sent as is and no bubble is added here. The user's own message appears
        // only when the server echoes it and json2Bean marks it as type 3.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(message);
            // Clearing the field fires the TextWatcher, which swaps send back to add.
            et_input_text.setText("");
        } else {
            Toast.makeText(context, "未与客服进行连线", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog() {
        // The null guard means overlapping calls show one dialog; closeDialog nulls the field so
        // the next call creates a new one.
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage("努力加载中，请稍后");
            pDialog.show();
        }
    }

    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * 关闭AsyncTask
     */
    private void closeTask(AsyncTask task) {
        // cancel(true) may interrupt a running doInBackground; a null or finished task is left
        // alone.
        if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
            task.cancel(true);
        }
    }


    /**
     * The live chat's host:port; the system property dallas.chat.server points it elsewhere.
     */
    private static String chatServer() {
        // System.getProperty returns the default when the property is unset.
        return System.getProperty("dallas.chat.server", "203.0.113.10:9008");
    }

    /**
     * Builds and starts both sockets on the thread started by connectService. connect() returns at
     * once, and the callbacks below run on the socket library's own threads.
     */
    class Task implements Runnable {
        @Override
        public void run() {
            try {
                // who is URL-encoded because it is a query value; empNo is inserted as it is.
                String inform_url = String.format(uri_inform, chatServer(), empNo, URLEncoder.encode(who));
                socket_inform = new WebSocketClient(new URI(inform_url)) {
                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        LogUtils.i("ChatLog", "websocket-inform onOpen");
                    }

                    @Override
                    public void onMessage(String message) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            LogUtils.i("ChatLog", "s = " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                    }

                    @Override
                    public void onError(Exception ex) {
                    }
                };
                socket_inform.connect();
                String format_uri = String.format(uri_talk, chatServer(), empNo, URLEncoder.encode(who));
                webSocketClient = new WebSocketClient(new URI(format_uri)) {
                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        LogUtils.i("ChatLog", "websocket onOpen");
                    }

                    @Override
                    public void onMessage(String message) {
                        final CustomServiceChatContent chatObj;
                        Bundle bundle = new Bundle();
                        chatObj = json2Bean(message);
                        // An image the user sent comes back from the server as "<img" markup under
                        // their own user name. It is dropped because the pending bubble added by
                        // MSG_IMG already shows it.
                        if (chatObj.getContent() != null && chatObj.getContent().startsWith("<img")
                                && empNo.equals(chatObj.getUser_name())) {
                            return;
                        }
                        bundle.putSerializable("chatObj", chatObj);
                        // The bean is parsed on the socket thread and handed to MessageHandler, so
                        // contentList and the adapter change only on the handler's thread.
                        Message msg = Message.obtain(messageHandler, MSG_TEXT);
                        msg.setData(bundle);
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        LogUtils.i("ChatLog", "websocket onClose i = " + code + "s = " + reason + "b = " + remote);
                    }

                    @Override
                    public void onError(Exception ex) {
                        LogUtils.i("ChatLog", "websocket onError = " + ex);
                    }
                };
                LogUtils.i("ChatLog", "websocket 建立连接");
                webSocketClient.connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                LogUtils.i("ChatLog", "出现未知错误");
            }
        }
    }

    /**
     * Copies the five given values into a new bean; state and send-image type keep their defaults.
     */
    private CustomServiceChatContent generateChatBean(String content, int type, String time,
                                                      String userName, String headPath) {
        CustomServiceChatContent contentObj = new CustomServiceChatContent();
        contentObj.setMessage_type(type);
        contentObj.setContent(content);
        contentObj.setMessage_time(time);
        contentObj.setUser_name(userName);
        contentObj.setHead_path(headPath);
        return contentObj;
    }

    /**
     * 判断手指是否在EditText上面
     *
     * @param v     需要判断的View
     * @param event MotionEvent
     * @return 是否需要隐藏Keyboard
     */
    private boolean isShouldHideKeyBoard(View v, MotionEvent event) {
        // Only EditText views are checked; anything else returns false. Example: a field at window
        // position (40, 1800) sized 600×100 spans x 40–640 and y 1800–1900, so a touch at (300,
        // 1500) is outside and returns true. The bounds are exclusive, so a touch exactly on an
        // edge also counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Maps one socket JSON message with message, type and user fields to a bean stamped with the
     * current time. Null input or a JSON error gives null.
     */
    private CustomServiceChatContent json2Bean(String msg) {
        if (msg == null) {
            return null;
        }
        CustomServiceChatContent customServiceChatContent = new CustomServiceChatContent();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            LogUtils.i("ChatLog", "message = " + jsonObject.toString());
            customServiceChatContent.setContent(jsonObject.getString("message"));
            if (jsonObject.getString("type") != null) {
                String type = jsonObject.getString("type");
                // Any type other than "user" becomes a system text (type 0) with the system
                // avatar.
                if (!"user".equals(type)) {
                    customServiceChatContent.setMessage_type(0);
                    customServiceChatContent.setUser_name("系统");
                    customServiceChatContent.setHead_path("drawable://" + R.drawable.sys_head);
                } else {
                    // A user message whose user equals empNo is the local user's own echo and
                    // becomes type 3. Any other user is the agent: type 2 when the text begins
                    // with "<img", type 0 otherwise.
                    if (empNo.equals(jsonObject.getString("user"))) {
                        customServiceChatContent.setMessage_type(3);
                        customServiceChatContent.setUser_name(jsonObject.getString("user"));
                        if (TextUtils.isEmpty(empNo)) {
                            customServiceChatContent.setHead_path("drawable://" + R.drawable.a000063);
                        } else {
                            customServiceChatContent.setHead_path("http://portal.example/PIC/mydefault.png");
                        }
                    } else {
                        if (customServiceChatContent.getContent().startsWith("<img")) {
                            customServiceChatContent.setMessage_type(2);
                        } else {
                            customServiceChatContent.setMessage_type(0);
                        }
                        customServiceChatContent.setUser_name("客服");
                        customServiceChatContent.setHead_path("drawable://" + R.drawable.customer_head);
                    }
                }
            }
            customServiceChatContent.setMessage_time(sdf.format(new Date()));
            return customServiceChatContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the row views. image_content is set only for image rows and loading only for outgoing
     * image rows.
     */
    static class ViewHolder {
        ImageView icon_head;
        TextView user_name;
        TextView tv_message_time;
        ImageView image_content;
        HtmlTextView content;
        ImageView loading;
    }

    /**
     * Renders contentList with four row layouts. The bean's message_type picks the layout, and
     * send_image_type and state drive the outgoing image row.
     */
    class ChatAdapter extends BaseAdapter {
        List<CustomServiceChatContent> contentList;
        LayoutInflater inflater;
        private Animation loadingAnimation;

        public ChatAdapter(Context context, List<CustomServiceChatContent> contentList) {
            this.contentList = contentList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return contentList == null ? 0 : contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the four values getItemViewType returns, so ListView recycles each row
            // only into a layout of the same kind.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Mapping: 3 → 0 (sent text), 0 → 1 (received text), 2 → 2 (received image), anything
            // else, such as 5 for outgoing images, → 3 (sent image).
            CustomServiceChatContent chatObj = contentList.get(position);
            //1.发送的文本消息
            if (chatObj.getMessage_type() == 3) {
                return 0;
            }
            //2.接收的文本消息
            if (chatObj.getMessage_type() == 0) {
                return 1;
            }
            //3.接收的图片
            if (chatObj.getMessage_type() == 2) {
                return 2;
            }
            //4.发出的图片
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row inflates the layout for its type. A recycled row is always of the same
            // type, so its stored holder fits.
            if (convertView == null) {
                holder = new ViewHolder();
                if (getItemViewType(position) == 0) {
                    convertView = inflater.inflate(R.layout.chat_send_to, null);
                } else if (1 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_receive_from, null);
                } else if (2 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_image_receive_from, null);
                    holder.image_content = convertView.findViewById(R.id.image_content);
                } else if (3 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_image_send_to, null);
                    holder.image_content = convertView.findViewById(R.id.image_content);
                    holder.loading = convertView.findViewById(R.id.img_state);
                }
                // Looked up in every layout, because the binding below sets time, name and avatar
                // for all row types and uses content for image rows too.
                holder.content = (HtmlTextView) convertView.findViewById(R.id.htmlContent);
                holder.user_name = (TextView) convertView.findViewById(R.id.user_info);
                holder.icon_head = (ImageView) convertView.findViewById(R.id.icon_head);
                holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CustomServiceChatContent item = (CustomServiceChatContent) getItem(position);


            if (getItemViewType(position) == 0 || 1 == getItemViewType(position)) {
                // Text rows render their content as HTML.
                holder.content.setText(Html.fromHtml(item.getContent()));
            } else if (2 == getItemViewType(position)) {
                // The "<img" markup is parsed by HtmlTextView only to get the image URL from its
                // UrlImageGetter. Glide then loads that URL into image_content, and a tap opens it
                // full screen as a network image.
                holder.content.setHtmlFromString(item.getContent(), false);
                String source = ((UrlImageGetter) holder.content.getImageGetter()).getSource();

                Glide.with(CustomServiceOnlineNewFrg.this.context).load(source).into(holder.image_content);
                LogUtils.i("ChatLog", "<img> = " + item.getContent());
                final Bundle bundle = new Bundle();
                bundle.putString("bitmapPath", source);
                bundle.putString("type", "network");
                final OnImageListener listener = new OnImageListener(bundle);
                holder.image_content.setOnClickListener(listener);
            } else {
                final Bundle bundle = new Bundle();
                // send_image_type 0 is an outgoing image from history, shown from its server URL
                // with no spinner. 1 is an image sent in this session, loaded from its local file,
                // with the spinner showing its upload state.
                if (item.getSend_image_type() == 0) {
                    holder.loading.setVisibility(View.GONE);
                    holder.content.setHtmlFromString(item.getContent(), false);
                    String source = ((UrlImageGetter) holder.content.getImageGetter()).getSource();
                    Glide.with(CustomServiceOnlineNewFrg.this.context).load(source).into(holder.image_content);
                    bundle.putString("bitmapPath", source);
                    bundle.putString("type", "network");
                } else if (1 == item.getSend_image_type()) {
                    holder.loading.setVisibility(View.VISIBLE);
                    //显示正在加载
                    setLoadingState(holder, position);

                    Glide.with(CustomServiceOnlineNewFrg.this.context).load("file:///" + item.getContent()).into(holder.image_content);
                    // The tap bundle for a session image carries local_pic_path, marked as local.
                    bundle.putString("bitmapPath", local_pic_path);
                    bundle.putString("type", "local");
                }
                OnImageListener listener = new OnImageListener(bundle);
                holder.image_content.setOnClickListener(listener);
            }
            holder.tv_message_time.setText(item.getMessage_time());
            holder.user_name.setText(item.getUser_name());
            Glide.with(CustomServiceOnlineNewFrg.this.context).load(item.getHead_path()).into(holder.icon_head);
            return convertView;
        }

        private void setLoadingState(ViewHolder holder, int position) {
            // State 0 (sending) spins the loading icon forever with linear timing, 1 (sent) hides
            // it, and 2 (failed) shows a resend icon whose tap restarts the upload.
            switch (contentList.get(position).getState()) {
                case 0:
                    loadingAnimation = AnimationUtils
                            .loadAnimation(CustomServiceOnlineNewFrg.this.context, R.anim.update_loading_progressbar_anim);
                    LinearInterpolator lir = new LinearInterpolator();
                    loadingAnimation.setInterpolator(lir);
                    loadingAnimation.setRepeatCount(Animation.INFINITE);
                    holder.loading.setImageResource(R.mipmap.chat_loading);
                    holder.loading.startAnimation(loadingAnimation);
                    loadingAnimation.startNow();
                    holder.loading.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.loading.clearAnimation();
                    holder.loading.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.loading.clearAnimation();
                    holder.loading.setImageResource(R.mipmap.msg_state_fail_resend_pressed);
                    holder.loading.setVisibility(View.VISIBLE);
                    holder.loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry needs a session image (local_pic_path and localBitmap set). It
                            // points flag at this row, returns the row to state 0, refreshes only
                            // this row and re-uploads a fresh decode of the row's own file path.
                            if (local_pic_path != null && localBitmap != null) {
                                flag = position;
                                contentList.get(flag).setState(0);
                                updataItem(flag);
                                sendImage(ImageUtil.decodeSampleBitmapFromPath(contentList.get(flag).getContent(), 480, 800));
                            }
                        }
                    });
                    break;
            }
        }

        class OnVoicePlayListener implements View.OnClickListener {
            int position;
            private boolean isPausing = false;

            public OnVoicePlayListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (isPausing) {
                    isPausing = false;
                    return;
                }
                CustomServiceChatContent chatObj = contentList.get(position);
            }
        }

        /**
         * Opens FrgFullImage with the bundle built for the row, which holds bitmapPath and whether
         * the image is network or local.
         */
        class OnImageListener implements View.OnClickListener {
            Bundle imageBundle;

            public OnImageListener(Bundle bundle) {
                this.imageBundle = bundle;
            }

            @Override
            public void onClick(View v) {
                FrgFullImage.newInstance(context, imageBundle).show(
                        aty.getFragmentManager(), "1");

            }
        }

        /**
         * Refreshes one row without rebuilding the list. If the row is off screen nothing happens,
         * and getView applies the state when the row scrolls in. Example: visible rows 5–12 and
         * flag 8 give child index 3.
         */
        public void updataItem(int flag) {
            int firstVisiblePosition = dialogue_list.getFirstVisiblePosition();
            int lastVisiblePosition = dialogue_list.getLastVisiblePosition();
            if (flag >= firstVisiblePosition && flag <= lastVisiblePosition) {
                View view = dialogue_list.getChildAt(flag - firstVisiblePosition);
                final ViewHolder holder = (ViewHolder) view.getTag();
                setLoadingState(holder, flag);

            }
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the fragment alive; the fragment
     * is read back on each message.
     */
    static class MessageHandler extends android.os.Handler {
        WeakReference<BaseFragment> frgWeakReference;

        public MessageHandler(BaseFragment frg) {
            frgWeakReference = new WeakReference<>(frg);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomServiceOnlineNewFrg outer = (CustomServiceOnlineNewFrg) frgWeakReference.get();
            switch (msg.what) {
                case MSG_IMG:
                    Bundle data = msg.getData();
                    CustomServiceChatContent chat = (CustomServiceChatContent) data.getSerializable("chatImage");
                    // send_image_type 1 makes the adapter show the local file with a spinner; flag
                    // records the new row for the coming upload result.
                    chat.setSend_image_type(1);
                    outer.contentList.add(chat);
                    outer.flag = outer.contentList.size() - 1;
                    outer.adapter.notifyDataSetChanged();
                    break;
                case MSG_TEXT:
                    Bundle bundle = msg.getData();
                    CustomServiceChatContent content = (CustomServiceChatContent) bundle.getSerializable("chatObj");
                    outer.contentList.add(content);
                    outer.adapter.notifyDataSetChanged();
                    break;
                case MSG_IMG_REFRESH:
                    // The result is applied only when flag is a valid index. An IsOK of "1" marks
                    // the row sent and sends the returned IMG value over the talk socket; a
                    // missing or any other result marks it failed (state 2).
                    if (outer.flag >= 0 && outer.flag < outer.contentList.size()) {
                        CustomServiceChatContent chatContent = outer.contentList.get(outer.flag);
                        if (msg.getData().getSerializable("uploadResult") != null) {
                            CommonResult result = (CommonResult) msg.getData().getSerializable("uploadResult");
                            if (result != null) {
                                if ("1".equals(result.getIsOK())) {
                                    chatContent.setState(1);
                                    if (outer.webSocketClient != null && outer.webSocketClient.isOpen()) {
                                        outer.webSocketClient.send(result.getPro1());
                                    } else {
                                        Toast.makeText(outer.context, "未与在线客服人员进行连接", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    chatContent.setState(2);
                                }
                            } else {
                                chatContent.setState(2);
                            }
                        } else {
                            chatContent.setState(2);
                        }
                    }
                    // Redraws the affected row so its spinner stops or turns into the resend icon.
                    outer.adapter.updataItem(outer.flag);
                    break;
            }
            // Every handled message scrolls the list to the newest item.
            outer.dialogue_list.setSelection(outer.contentList.size() - 1);
        }
    }

    /**
     * Fetches history on executorService. onPreExecute shows the progress dialog, doInBackground
     * downloads and parses the JSON, and onPostExecute closes the dialog and then appends the
     * items or shows a tip.
     */
    static class HistoryMessageTask extends AsyncTask<String, Void, ChatHistoryMessage> {
        //接收传过来的DallasFragment的引用
        private WeakReference<DallasFragment> frgWeakReference;

        public HistoryMessageTask(DallasFragment frg) {
            frgWeakReference = new WeakReference<>(frg);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CustomServiceOnlineNewFrg outer = (CustomServiceOnlineNewFrg) frgWeakReference.get();
            outer.showDialog();
        }

        @Override
        protected ChatHistoryMessage doInBackground(String... params) {
            JsonAccount jsonAccount = new JsonAccount();
            // params[0] is the history URL formatted in initView; JsonAccount.initData fetches its
            // body.
            String initData = jsonAccount.initData(params[0]);
            return json2HistoryBean(initData);
        }

        /**
         * Expects OnlineHistoryResult holding obj (IsOK, plus history when it is "1" or message
         * otherwise) and list (entries of content, date and user). list is read before IsOK is
         * checked, so a reply without it fails parsing and yields null.
         */
        private ChatHistoryMessage json2HistoryBean(String data) {
            if (data == null) {
                return null;
            }
            try {
                ChatHistoryMessage message = new ChatHistoryMessage();
                JSONObject obj = new JSONObject(data);
                JSONObject jsonObject = obj.getJSONObject("OnlineHistoryResult");
                JSONObject obj1 = jsonObject.getJSONObject("obj");
                JSONArray arr = jsonObject.getJSONArray("list");
                message.setIsOK(obj1.getString("IsOK"));
                if ("1".equals(message.getIsOK())) {
                    message.setHistory(obj1.getString("history"));
                    List<HistoryMessage> messageList = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        HistoryMessage messageBean = new HistoryMessage();
                        JSONObject jObj = arr.getJSONObject(i);
                        messageBean.setContent(jObj.getString("content"));
                        messageBean.setDate(jObj.getString("date"));
                        messageBean.setUser(jObj.getString("user"));
                        messageList.add(messageBean);
                    }
                    message.setMessageList(messageList);
                } else {
                    message.setMsg(obj1.getString("message"));
                }
                return message;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ChatHistoryMessage message) {
            super.onPostExecute(message);
            CustomServiceOnlineNewFrg outer = (CustomServiceOnlineNewFrg) frgWeakReference.get();
            outer.closeDialog();

            // A null result leads to a generic failure tip; an IsOK other than "1" shows the
            // server's message.
            if (message != null) {
                if ("1".equals(message.getIsOK())) {
                    List<HistoryMessage> messageList = message.getMessageList();
                    for (HistoryMessage bean : messageList) {
                        String user = bean.getUser();
                        String content = bean.getContent();
                        String date = bean.getDate();
                        CustomServiceChatContent item = new CustomServiceChatContent();
                        // Entries by empNo become outgoing rows: images as type 5 with
                        // send_image_type 0, so they load from the server URL, and text as type 3.
                        // Other entries become agent rows, type 2 for images and 0 for text.
                        // user_name keeps the raw user value.
                        if (outer.empNo.equals(user)) {
                            if (bean.getContent().startsWith("<img")) {
                                item.setMessage_type(5);
                                item.setSend_image_type(0);
                            } else {
                                item.setMessage_type(3);
                            }
                            item.setHead_path("http://portal.example/PIC/mydefault.png");
                        } else {
                            if (content.startsWith("<img")) {
                                item.setMessage_type(2);
                            } else {
                                item.setMessage_type(0);
                            }
                            item.setHead_path("drawable://" + R.drawable.customer_head);
                        }
                        item.setMessage_time(date);
                        item.setContent(content);
                        item.setUser_name(user);
                        outer.contentList.add(item);
                        // The adapter is notified and the list scrolled after each entry.
                        outer.adapter.notifyDataSetChanged();
                        outer.dialogue_list.setSelection(outer.contentList.size() - 1);
                    }
                } else {
                    outer.showTip(message.getMsg());
                }
            } else {
                outer.showTip("获取历史对话失败");
            }
        }
    }

    private boolean keyCode = false;

    @Override
    public boolean onBackPressedSupport() {
        // While keyCode is false, back runs exit(), so leaving passes through the confirm and
        // rating dialogs; returning true consumes the event.
        if (!keyCode) {
            exit();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void pop() {
        // Each call undoes one layer: first the bottom menu, then the keyboard, and only then the
        // fragment itself. For example, with the menu open, confirming the rating dialog only
        // closes the menu.
        if (bottomMenuView.getVisibility() == View.VISIBLE) {
            bottomMenuView.setVisibility(View.GONE);
        } else if (showKeyBoard) {
            KeyboardUtils.hideSoftInput(et_input_text);
        } else {
            super.pop();
        }
    }

    /**
     * Confirm leads to the rating dialog; cancel does nothing and the chat stays open.
     */
    private void showDialog(String title, String message) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(title);
        dialog.setContent(message);
        dialog.setBtnListener(new CommonDialog.OnBtnClickListener() {
            @Override
            public void confirm(View view) {
                evalution();
            }

            @Override
            public void cancel(View view) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both sockets are closed and cleared before the base class tears down.
        if (webSocketClient != null && !webSocketClient.isClosed()) {
            webSocketClient.close();
            webSocketClient = null;
        }
        if (socket_inform != null && !socket_inform.isClosed()) {
            socket_inform.close();
            socket_inform = null;
        }

        super.onDestroy();
        // The history task is cancelled and the executor stops accepting work. Tasks already
        // running, such as an upload, are not interrupted.
        closeTask(historyMessageTask);
        executorService.shutdown();
    }
}
