/*
 * An Android feedback screen where the user writes a theme and detail, picks a category from a
 * radio group, and can tag the message with one of five mood emojis before submitting. Submitting
 * runs a chain. initDataPic uploads pending pictures one at a time through UpdateManualAsync; each
 * success advances flag, appends the server message to urlPic, and calls initDataPic again. When
 * no picture is left, FeedBackAsync builds an encrypted query URL and parses the server reply. On
 * bind, MoreTask fetches a floating-menu configuration that shows an icon or a text entry; tapping
 * the text opens a web page. The confirm button stays unclickable while a submission chain is
 * running and is re-enabled by whichever step ends it.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.UrlUtil;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Emoji;
import com.zentaria.dallas_mo.bean.SuspendBean;
import com.zentaria.dallas_mo.bean.SuspendMenuBean;
import com.zentaria.dallas_mo.main.FrgWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold view references plus submission state that the click handlers, the three async tasks
 * and initDataPic read and write on the main thread.
 */
public class UserAdviceFrg extends DallasFragment implements View.OnClickListener {
    private EditText et_problem_theme, et_problem_detail;
    private RadioGroup feed_radio_group;
    private ImageView emoji_radio_one, emoji_radio_two, emoji_radio_three, emoji_radio_four, emoji_radio_five;
    /**
     * emoji holds the tag text prefixed to the detail on submit, with an empty value meaning no
     * emoji is selected. flag1 holds the category code "1" to "4" set by the radio group listener.
     */
    private String emoji = "", flag1 = "1";
    /**
     * The five emoji views, kept in a list so emojiScale and resetEmoji can enforce a single
     * selection. A view's Integer tag is 1 when selected and 0 otherwise.
     */
    private List<ImageView> Emojis;
    private Button btn_confirm, btn_back;
    private Context mContext;
    private TextView title;
    private ImageView img_add_one, img_add_two, img_add_three;
    private RelativeLayout rl_03, rl_02;
    /**
     * fileFlag1 to fileFlag3 decide whether initDataPic uploads the matching slot. The file names
     * are read from cache_path when a slot is uploaded.
     */
    private String fileName1 = "", fileName2 = "", fileName3 = "";
    private boolean fileFlag1 = false, fileFlag2 = false, fileFlag3 = false;
    /**
     * 1-based index of the next picture slot for initDataPic to examine; each successful upload
     * increments it.
     */
    private int flag = 1;
    private String cache_path = "";
    /**
     * urlPic collects the upload results, each followed by a comma, so two uploads returning a and
     * b give "a,b,". It is sent encrypted as the last argument of the feedback URL.
     */
    private String filePathFront = "", diviceId = "", empNo = "", urlPic = "";
    private Context context;
    private UserAdviceFrg frg;
    private Activity aty;
    private View frgView;
    private String picType = "0";
    private boolean picPending = false;
    private ImageView iv_voice_record;

    //悬浮球
    private TextView tv_suspend;
    private ImageView img_suspend;
    private List<SuspendMenuBean> listSuspend;
    /**
     * isShow, showType and bean are only updated by MoreTask.onPostExecute when the server answers
     * IsOK "1".
     */
    private boolean isShow = false;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();

    @Override
    public Object setLayout() {
        return R.layout.custom_feedback_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // context, frg, aty and frgView must be set before initView runs, because initView reads
        // context for the cache directory and showPopFormBottom later looks up main_view through
        // frgView.
        context = getContext();
        frg = this;
        aty = getActivity();
        frgView = rootView;
        initView(rootView);
        initDataMore();
    }

    private void initView(View view) {
        mContext = getContext();
        title = view.findViewById(R.id.title);
        btn_back = view.findViewById(R.id.btn_back);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        et_problem_theme = view.findViewById(R.id.et_problem_theme);
        et_problem_detail = view.findViewById(R.id.et_problem_detail);
        feed_radio_group = view.findViewById(R.id.feed_radio_group);
        emoji_radio_one = view.findViewById(R.id.emoji_radio_one);
        emoji_radio_two = view.findViewById(R.id.emoji_radio_two);
        emoji_radio_three = view.findViewById(R.id.emoji_radio_three);
        emoji_radio_four = view.findViewById(R.id.emoji_radio_four);
        emoji_radio_five = view.findViewById(R.id.emoji_radio_five);
        img_add_one = view.findViewById(R.id.img_add_one);
        img_add_two = view.findViewById(R.id.img_add_two);
        img_add_three = view.findViewById(R.id.img_add_three);
        rl_03 = view.findViewById(R.id.rl_03);
        rl_02 = view.findViewById(R.id.rl_02);
        iv_voice_record = view.findViewById(R.id.iv_voice_record);
        iv_voice_record.setOnClickListener(this);
        tv_suspend = view.findViewById(R.id.tv_name_suspend);
        tv_suspend.setVisibility(View.VISIBLE);
        img_suspend = view.findViewById(R.id.img_suspend);
        tv_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        // The second and third picture rows start hidden and are hidden again after a successful
        // submission.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        // Directory used as the prefix of every picture path in initDataPic.
        cache_path = context.getExternalCacheDir().getAbsolutePath();
        // The decoded device id and employee number are sent with each picture upload in
        // UpdateManualAsync.
        diviceId = AES256Cipher.AES_Decode_Default_Key(AppUtil.getIMEI());
        empNo = AES256Cipher.AES_Decode_Default_Key(DallasPreference.getEmpNo());
        // Must run after the five emoji views are looked up, since it stores them and sets the
        // tags that emojiScale compares.
        initEmojiView();
        // Maps the checked button to a category code. An id outside the four known buttons leaves
        // the previous code in place.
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
    }

    @Override
    public void onClick(View v) {
        int view = v.getId();
        if (view == R.id.btn_confirm) {
            feedBack();
        } else if (view == R.id.btn_back) {
            this.pop();
        } else if (view == R.id.img_add_one) {
            // The name is the current time as yyyyMMddHHmmss, then the employee number, then
            // ".jpg". Two taps in the same second on different slots therefore get the same name.
            fileName1 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            picType = "1";
            picPending = false;
            showPopFormBottom(fileName1, 10);
        } else if (view == R.id.img_add_two) {
            fileName2 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            picType = "2";
            picPending = false;
            showPopFormBottom(fileName2, 11);
        } else if (view == R.id.img_add_three) {
            fileName3 = DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + DallasPreference.getEmpNo() + ".jpg";
            picType = "3";
            picPending = false;
            showPopFormBottom(fileName3, 12);
        } else if (view == R.id.emoji_radio_one) {
            // The tag text is set before emojiScale runs. If the tap deselects the view,
            // emojiScale clears emoji again.
            emoji = "[smile]";
            emojiScale(v);
        } else if (view == R.id.emoji_radio_two) {
            emoji = "[angry]";
            emojiScale(v);
        } else if (view == R.id.emoji_radio_three) {
            emoji = "[crazy]";
            emojiScale(v);
        } else if (view == R.id.emoji_radio_four) {
            emoji = "[distrust]";
            emojiScale(v);
        } else if (view == R.id.emoji_radio_five) {
            emoji = "[crying]";
            emojiScale(v);
        } else if (view == R.id.iv_voice_record) {
            // The RECORD_AUDIO callback is registered before getRecordAudioCheck is called.
            CallbackManager.getInstance().addCallback(CallbackType.RECORD_AUDIO, new IGlobalCallback<CallbackType>() {
                @Override
                public void executeCallback(CallbackType args) {
                }
            });
            getRecordAudioCheck();
        } else if (view == R.id.tv_name_suspend) {
            toClass();
        }
    }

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
     * Toggles the tapped view between 1.5x scale with tag 1 and normal scale with tag 0, then
     * forces every other view back to normal, so at most one is selected. For example, tapping
     * smile selects it and keeps "[smile]". Tapping smile again leaves no view tagged 1, so the
     * field emoji becomes "". The parameter shadows the field, hence this.emoji.
     */
    private void emojiScale(View emoji) {
        Boolean hasSelected = false;
        if (emoji.getTag().equals(1)) {
            emoji.setScaleX(1.0f);
            emoji.setScaleY(1.0f);
            emoji.setTag(0);
        } else {
            emoji.setScaleX(1.5f);
            emoji.setScaleY(1.5f);
            emoji.setTag(1);
        }
        for (int i = 0; i < Emojis.size(); i++) {
            // View does not override equals, so this compares identity and skips only the tapped
            // view.
            if (!Emojis.get(i).equals(emoji)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                hasSelected = true;
            }
        }
        if (!hasSelected) {
            this.emoji = "";
        }
    }

    /**
     * Deselects any scaled emoji and clears the tag text. It is called after every feedback
     * response, whatever the outcome.
     */
    private void resetEmoji() {
        for (int x = 0; x < Emojis.size(); x++) {
            if (Emojis.get(x).getTag().equals(1)) {
                Emojis.get(x).setScaleX(1.0f);
                Emojis.get(x).setScaleY(1.0f);
                Emojis.get(x).setTag(0);
            }
        }
        emoji = "";
    }

    /**
     * Apostrophes are stripped and whitespace is trimmed. Only the detail is required, and an
     * empty detail shows a toast without submitting.
     */
    private void feedBack() {
        String talktheme = et_problem_theme.getText().toString().replace("'", "").trim();
        String talktheme_detail = et_problem_detail.getText().toString().replace("'", "").trim();
        if (TextUtils.isEmpty(talktheme_detail)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling the button blocks a second submission. Every path that ends the chain (no
            // network, upload failure or error, feedback response) makes it clickable again.
            btn_confirm.setClickable(false);
            if (getNetworkstate()) {
                initDataPic();
            } else {
                btn_confirm.setClickable(true);
                ToastUtils.showShort(context, context.getResources().getString(R.string.network_error));
            }
        }
    }

    /**
     * Walks the picture slots in order, starting from the current flag. For example, with flag 1,
     * fileFlag1 true and fileFlag2 false, picture one is uploaded. Its success sets flag to 2, and
     * the next call finds slot two without a picture and sends the feedback. The chain stops at
     * the first slot whose file flag is false, so later slots are not checked.
     */
    private void initDataPic() {
        if (flag == 1 && fileFlag1) {
            // The path is cache_path joined directly to the file name. BitmapFactory.decodeFile
            // returns null when the file cannot be decoded, and that value is passed on to the
            // task.
            Bitmap image = BitmapFactory.decodeFile(cache_path + fileName1);
            new UpdateManualAsync().execute(image);
        } else if (flag == 2 && fileFlag2) {
            Bitmap image = BitmapFactory.decodeFile(cache_path + fileName2);
            new UpdateManualAsync().execute(image);
        } else if (flag == 3 && fileFlag3) {
            Bitmap image = BitmapFactory.decodeFile(cache_path + fileName3);
            new UpdateManualAsync().execute(image);
        } else {
            String talktheme = et_problem_theme.getText().toString().replace("'", "").trim();
            String talktheme_detail = et_problem_detail.getText().toString().replace("'", "").trim();
            // The selected tag goes in front of the detail, so "[smile]" and "slow login" become
            // "[smile]slow login".
            talktheme_detail = emoji + talktheme_detail;
            Map<String, String> map = new HashMap<>();
            map.put("theme", talktheme);
            map.put("detail", talktheme_detail);
            map.put("flag", flag1);
            new FeedBackAsync().execute(map);
        }
    }

    /**
     * Shows TakePhotoPopWindow centered over the main_view of the fragment's root view and
     * attaches its pick and take handlers.
     */
    public void showPopFormBottom(String filePath, int imgCode) {
        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(context);
        menuWindow.showAtLocation((View) frgView.findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
        menuWindow.setClickInterfacelistener(new TakePhotoPopWindow.ClickInterface() {
            @Override
            public void pick_photo() {
            }

            @Override
            public void take_photo() {
            }
        });
    }


    /**
     * Runs on the FeedBackAsync background thread. Every value except flag is AES-encrypted with
     * the default key and then URL-encoded. The results fill url.feedBack in this order: user id,
     * theme, detail, device id, flag, device id again, urlPic. The format string must take seven
     * arguments in that order.
     */
    private String getFeedBackURL(String userid, String theme, String detail, String flag) {
        UrlUtil url = new UrlUtil();
        String adviceDetail = String.format(url.feedBack, URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(userid)), URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(theme)),
                URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(detail)), URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(AppUtil.getIMEI())), flag, URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(AppUtil.getIMEI())), URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(urlPic)));
        return adviceDetail;
    }


    /**
     * 在内容开头插入表情图片，并替换已有的表情
     *
     * @param resId Drawable
     * @param emoji 表情文字
     */
    public void replaceText(int resId, String emoji) {
        // The image span covers only the first emoji.length() characters, so only the prefixed tag
        // text is drawn as the drawable. For example, "[angry]late bus" with "[smile]" becomes
        // "[smile]late bus", with the image over its first 7 characters.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Trimming drops any leading or trailing whitespace of the current text before the tag is
        // prepended.
        String oldMessage = et_problem_detail.getText().toString().trim();
        // containsEmoji reports just one tag in its fixed check order. If the text holds both
        // "[angry]" and "[smile]", only every "[smile]" is removed and "[angry]" stays.
        Emoji hasEmoji = containsEmoji(oldMessage);
        if (hasEmoji == null) {
            SpannableString ss = new SpannableString(emoji + oldMessage);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_problem_detail.setText(ss);
        } else {
            String hasEmojiText = oldMessage.replace(hasEmoji.getText(), "");
            SpannableString ss = new SpannableString(emoji + hasEmojiText);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_problem_detail.setText(ss);
        }
        // Moves the cursor to the end of the rebuilt text, because setText would otherwise leave
        // it at the start.
        Editable editable = et_problem_detail.getText();
        int len = editable.length();
        Selection.setSelection(editable, len);
    }

    /**
     * 搜索字符串中是否包含表情
     *
     * @param text String
     * @return Emoji
     */
    public static Emoji containsEmoji(String text) {
        // Tags are checked in the order smile, angry, crazy, distrust, crying, and the first match
        // wins. It returns null when no tag occurs. The text must not be null, since
        // String.contains throws on null.
        if (text.contains("[smile]")) {//[smile]
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_01);
            emoji.setText("[smile]");
            return emoji;
        } else if (text.contains("[angry]")) {//[angry]
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_02);
            emoji.setText("[angry]");
            return emoji;
        } else if (text.contains("[crazy]")) {//[crazy]
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_03);
            emoji.setText("[crazy]");
            return emoji;
        } else if (text.contains("[distrust]")) {//[distrust]
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_04);
            emoji.setText("[distrust]");
            return emoji;
        } else if (text.contains("[crying]")) {//[crying]
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_05);
            emoji.setText("[crying]");
            return emoji;
        }
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment, then still returns the base class's answer for the back press.
        this.pop();
        return super.onBackPressedSupport();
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
     * Uploads one bitmap with the decoded employee number and device id, then either continues the
     * chain through initDataPic or ends it. On failure, flag and urlPic keep whatever earlier
     * uploads in the same chain added.
     */
    protected class UpdateManualAsync extends AsyncTask<Bitmap, Integer, CommonResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            JsonAccount account = new JsonAccount();
            return account.submitLifePic(params[0], empNo, diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (TextUtils.equals(result.getIsOK(), "1")) {
                    // flag must be incremented before initDataPic is called again, or the same
                    // slot would be uploaded repeatedly.
                    flag++;
                    urlPic += result.getMsg() + ",";
                    initDataPic();
                } else {
                    // A non-"1" result ends the chain and shows the server's message.
                    btn_confirm.setClickable(true);
                    ToastUtils.show(context, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                btn_confirm.setClickable(true);
                ToastUtils.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
        }
    }


    protected class FeedBackAsync extends AsyncTask<Map<String, String>, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(Map<String, String>... maps) {
            // Building the URL here keeps the encryption work off the main thread.
            String url = getFeedBackURL(DallasPreference.getEmpNo(), maps[0].get("theme"), maps[0].get("detail"), maps[0].get("flag"));
            return getFeedBackResult(url);
        }


        /**
         * Expects an object under "InsertMessageResult" with string fields IsOK and Msg. It
         * returns null only when initData yields null. On a JSONException, the result created
         * before parsing is still returned with whatever fields were set.
         */
        public CommonResult getFeedBackResult(String url) {
            CommonResult feedBack = null;
            JsonAccount allowance = new JsonAccount();
            String json = allowance.initData(url);
            if (json != null) {
                feedBack = new CommonResult();
                try {
                    JSONObject j = new JSONObject(json);
                    j = j.getJSONObject("InsertMessageResult");
                    feedBack.setIsOK(j.getString("IsOK"));
                    feedBack.setMsg(j.getString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return feedBack;
        }

        @Override
        protected void onPostExecute(CommonResult feedBack) {
            super.onPostExecute(feedBack);
            // Re-enabling the button and resetting the emoji happen on every outcome, including a
            // null result.
            btn_confirm.setClickable(true);
            resetEmoji();
            if (feedBack != null) {
                // Codes "0" and "5" only show the server message, "1" also clears the form, and
                // any other code shows nothing.
                if (feedBack.getIsOK().equals("0")) {
                    Toast.makeText(mContext, feedBack.getMsg(), Toast.LENGTH_LONG).show();
                } else if (feedBack.getIsOK().equals("1")) {
                    et_problem_detail.setText("");
                    et_problem_theme.setText("");
                    // Only the first picture slot gets its add placeholder back, while the other
                    // two rows are hidden.
                    img_add_one.setImageBitmap(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.btn_add))).getBitmap());
                    rl_02.setVisibility(View.GONE);
                    rl_03.setVisibility(View.GONE);
                    Toast.makeText(mContext, feedBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (feedBack.getIsOK().equals("5")) {
                    Toast.makeText(mContext, feedBack.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens FrgWebView through the fragment delegate with a title and a page address. The address
     * carries the plain, unencrypted employee number as a query parameter.
     */
    private void toClass() {
        FrgWebView frg = new FrgWebView();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Answer Record");
        bundle.putString("WEB_URL", "http://portal.example/h5/Dallas/messageLog.html?empid=" + DallasPreference.getEmpNo());
        frg.setArguments(bundle);
        getSupportDelegate().start(frg);
    }


    /**
     * Builds the floating-menu query from the encrypted device id, app version name, employee
     * number and the literal "MenuID". It starts MoreTask only when the network check passes and
     * otherwise shows the network error toast.
     */
    private void initDataMore() {
        UrlUtil url = new UrlUtil();
        String suspendUrl = String.format(url.SUSPEND_MORE_S, URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(AppUtil.getIMEI())),
                URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(AppUtil.getVersionName())),
                URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key("MenuID")));
        boolean isNetwork = getNetworkstate();
        if (isNetwork) {
            new MoreTask().execute(suspendUrl);
        } else {
            ToastUtils.showShort(context, context.getResources().getString(R.string.network_error));
        }
    }

    class MoreTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... strs) {
            // An empty URL returns null, which onPostExecute ignores.
            if (TextUtils.isEmpty(strs[0])) {
                return null;
            }
            JsonAccount allowance = new JsonAccount();
            String json = allowance.initData(strs[0]);
            return getSuspendMore_S(json);
        }


        /**
         * Reads the object under "GetMoreList3Result" and converts each "Menu" entry into a
         * SuspendMenuBean, turning class names through AppUtil.classNameToClass. On a
         * JSONException, the bean is returned with the fields read so far. IsOK is set first, so a
         * later missing key can still leave IsOK "1".
         */
        public SuspendBean getSuspendMore_S(String json) {
            SuspendBean menu = null;
            if (json != null) {
                menu = new SuspendBean();
                try {
                    JSONObject j = new JSONObject(json);
                    j = j.getJSONObject("GetMoreList3Result");
                    menu.setIsOK(j.getString("IsOK"));
                    menu.setMsg(j.getString("Msg"));
                    menu.setIconName(j.getString("IconName"));
                    menu.setIsShow(j.getString("IsShow"));
                    menu.setName(j.getString("Name"));
                    menu.setLinkType(j.getString("LinkType"));
                    menu.setAndroidClassName(AppUtil.classNameToClass(j.getString("AndroidClassName")));
                    menu.setLinkUrl(j.getString("LinkUrl"));
                    menu.setShowType(j.getString("ShowType"));
                    menu.setMenuId(j.getString("MenuId"));
                    menu.setaDImg(j.getString("ADImg"));
                    menu.setaDUrl(j.getString("ADUrl"));
                    JSONArray menuArray = j.getJSONArray("Menu");
                    List<SuspendMenuBean> list = new ArrayList<>();
                    for (int i = 0; i < menuArray.length(); i++) {
                        JSONObject mJson = menuArray.getJSONObject(i);
                        SuspendMenuBean bean = new SuspendMenuBean();
                        bean.setIconName(mJson.getString("IconName"));
                        bean.setMenuName(mJson.getString("MenuName"));
                        bean.setMenuType(mJson.getString("LinkType"));
                        bean.setWebURL(mJson.getString("LinkUrl"));
                        bean.setMenuId(mJson.getString("MenuId"));
                        bean.setAndroidClassName(AppUtil.classNameToClass(mJson.getString("AndroidClassName")));
                        list.add(bean);
                    }
                    menu.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return menu;
        }




        @Override
        protected void onPostExecute(SuspendBean item) {
            super.onPostExecute(item);
            // Only IsOK "1" replaces bean, and only IsShow "Y" turns the entry on. A non-empty
            // icon takes precedence over the name.
            if (item != null && TextUtils.equals(item.getIsOK(), "1")) {
                bean = item;
                if (item.getIsShow().equals("Y")) {
                    showType = item.getShowType();
                    isShow = true;
                    if (!TextUtils.isEmpty(item.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getIconName()).into(img_suspend);
                        ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
                    } else if (!TextUtils.isEmpty(item.getName())) {
                        tv_suspend.setVisibility(View.VISIBLE);
                        tv_suspend.setText(item.getName());
                        ((RelativeLayout.LayoutParams) tv_suspend.getLayoutParams()).rightMargin = 25;
                    }
                    // The menu list is replaced only when non-empty, so an empty list keeps any
                    // earlier listSuspend.
                    if (item.getList() != null && item.getList().size() > 0) {
                        listSuspend = item.getList();
                    }
                }
            }
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
