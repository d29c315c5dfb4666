/*
 * Runs a question-and-answer chat screen: the fragment loads past exchanges, sends typed or picked
 * questions to a chat service, and shows each reply as a list row. Every question-sending path
 * follows the same steps. It appends a user row to chatList, stores a request URL in the shared
 * url field, cancels the previous GetAnswerTask and starts a new one, whose parsed result is
 * appended when it succeeds. Typing starts a 500 ms debounce timer that fetches suggestions into
 * an overlay list above the input bar. Answer rows can be rated through priceResult, can offer
 * follow-up options handled by ItemClickListener, or can hand off to a live agent via toDesignate.
 * Entry and exit are reported through inOut("0") and inOut("1").
 */
package com.zentaria.dallas_mo.custom.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.NestFullListView;
import com.zentaria.dallas_core.ui.view.NestFullListViewAdapter;
import com.zentaria.dallas_core.ui.view.NestFullViewHolder;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.RandomUtils;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.AutoAnswerBean;
import com.zentaria.dallas_mo.custom.bean.AutoAnswerResult;
import com.zentaria.dallas_mo.custom.bean.DesignateBean;
import com.zentaria.dallas_mo.custom.bean.QuestionBean;
import com.zentaria.dallas_mo.custom.bean.QuestionItemBean;
import com.zentaria.dallas_mo.custom.bean.TypeaheadBean;
import com.zentaria.dallas_mo.custom.view.IatRecognizeDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and send buttons. All network work either goes through
 * RestClient callbacks or through a single GetAnswerTask held in task.
 */
public class CustomServiceAnswerFrg extends DallasFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getName();
    private ListView listView;
    private TextView title;
    private Context context;
    private MessageAdapter adapter;
    private List<AutoAnswerResult> chatList;
    /**
     * Shared by questionDetail, sendMessage, getRecordList and ItemClickListener. Each one
     * overwrites it and then passes it straight to a new GetAnswerTask, so its value only matters
     * up to the execute call.
     */
    private String url;
    /**
     * The stored employee number. If that is empty, initView builds a fallback of "guest" followed
     * by five values from RandomUtils.giveRandomNumber(10). It is encrypted into the emp_no query
     * parameter of most requests.
     */
    private String empNo;
    /**
     * At most one answer request is live at a time, because every sender calls closeTask on this
     * before replacing it.
     */
    private GetAnswerTask task;
    private SimpleDateFormat sdf;
    private Button btn_back;
    private EditText et_input_text;
    private LinearLayout ly_bottom;
    private ImageView iv_voice_record,btn_send_message;

    private ComponentActivity aty;

    private boolean mTranslateEnable = false;

    private RelativeLayout rlMainLayout;

    private ImageView img_suspend;

    private Map<String, String> mIatResults = new LinkedHashMap<String, String>();

    private int ret = 0;

    /**
     * Switched between TEXT_INPUT and VOICE_INPUT by switchInputState, which also swaps the input
     * field's visibility and the voice icon.
     */
    private int input_type = TEXT_INPUT;

    private final static int TEXT_INPUT = 0 ;

    private final static int VOICE_INPUT = 1;

    /**
     * Set once in initView. site is sent as the factory and sysNum parameters, and type_id and
     * content are kept as fixed values.
     */
    private String type_id,content,site;

    /**
     * Sent as the roleId parameter. It holds the stored employee number directly, without the
     * guest fallback that empNo receives.
     */
    private  String role;

    /**
     * The trimmed current input. It is written on every text change and read by
     * ConnectTimeOut.onFinish when the debounce expires.
     */
    String keyword = "";

    ForegroundColorSpan colorSpan;

    SpannableString sp;

    private String[] voicer = new String[]{"xiaoyan", "xiaoyu"};

    /**
     * Cleared and refilled by OnVoicePlayListener with the title, related text and options of the
     * tapped answer before they are joined.
     */
    private List<String> needPlayStrs = new ArrayList<>();

    private Toast mToast;

    private ImageView ivVoicePlayer;
    private AnimationDrawable animationDrawable;

    /**
     * Fragment-wide rejection reason shared by every answer row. The radio group writes it,
     * getView presets it when a row shows the reason panel, sendMessage resets it to "", and the
     * submit button reads it at click time.
     */
    private String priceNoStr = "";

    private boolean isHaveRecordPermission = true;

   /**
    * Debounce timer for suggestions. Each keystroke cancels it and starts it again, so
    * hotWordsSearch runs only after 500 ms without a change.
    */
   ConnectTimeOut keywordCTO;

    /**
     * 实时输入提示
     * */
    ListView pwListView;
    /**
     * Width, margin and anchor rule are set in onTextChanged and applied to the overlay only when
     * suggestions arrive in hotWordsSearch.
     */
    private RelativeLayout.LayoutParams paramsPw;
    private IatRecognizeDialog iatDialog;
    TypeaheadBean typeaheadBean;
    /**
     * Reused on every call to getPredictWords, which clears it and returns this same list
     * instance.
     */
    List<String> predictWords = new ArrayList<>();

    public static final String BASE_URL = "203.0.113.10:9008/";
    public static final String TYPEAHEAD_ADDRESS = "http://203.0.113.20:8007/";
    public static final String BASE_SERVER_ADDRESS = "http://chat.service.example:8007/";
    /**
     * Seven placeholders in order: msg, strAccountNO, roleId, typeid, subtypeid, thirdtypeid,
     * factory. ItemClickListener appends "&v=%s" to make an eighth for the app version.
     */
    private static final String CUSTOMER_SERVICE_ADDRESS = BASE_SERVER_ADDRESS + "api/recruit/test?msg=%s&strAccountNO=%s&roleId=%s&typeid=%s&subtypeid=%s&thirdtypeid=%s&factory=%s";
    private static final String CUSTOMER_TYPEAHEAD_ADDRESS = BASE_SERVER_ADDRESS + "api/chat_robot/typeahead?emp_no=%s&q=%s&v=%s";
    private static final String CUSTOMER_RECORDLIST_ADDRESS = BASE_SERVER_ADDRESS + "api/chat_robot/history?emp_no=%s&pn=%s";

    /**
     * Ten placeholders, filled by priceResult in this order: aId, cluid, sysNum, sourceId,
     * reasonType, content, status, chatUserId, emp_no, v.
     */
    private static final String price = BASE_SERVER_ADDRESS + "api/chat_robot/questionhk?aId=%s&cluid=%s&sysNum=%s&sourceId=%s&reasonType=%s&content=%s&status=%s&chatUserId=%s&emp_no=%s&v=%s";

    /**
     * Six placeholders, filled by inOut: sysNum, sourceId, chatUserId, status, emp_no, v.
     */
    private static final String inOutUrl = BASE_SERVER_ADDRESS + "api/chat_robot/inout?sysNum=%s&sourceId=%s&chatUserId=%s&status=%s&emp_no=%s&v=%s";
    private static final String designate = "http://" + BASE_URL + "api/designate?emp_no=%s&v=%s";

    private int yPosition;

    public static final String MYDEFAULT = "http://chat.service.example/PIC/mydefault.png";

    public static final String IROBOT_ICON = "http://chat.service.example/PIC/mydefault.png";

    @Override
    public Object setLayout() {
        return R.layout.frg_custom_service_answer;
    }

    /**
     * The order matters. initView sets context, empNo and the views that setListeners needs, and
     * initData creates chatList, sdf and the adapter before any question can be sent. Registering
     * with EventBus lets posted QuestionItemBean events reach onQuestionItemBeanEvent, and
     * inOut("0") reports that the screen was entered.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView(rootView);
        setListeners();
        initData();
        EventBus.getDefault().register(this);
        inOut("0");
    }

    /**
     * Captures context and activity, fixes the session constants, resolves empNo, binds views, and
     * builds the suggestion overlay in code.
     */
    private void initView(View view) {
        context = getContext();
        aty = getActivity();
        // A single Toast is kept, so showTip replaces the text of the visible toast instead of
        // queueing new ones.
        mToast = Toast.makeText(aty,"",Toast.LENGTH_SHORT);
        type_id = "4";
        content = "员工关系";
        site = "4466";
        role = DallasPreference.getEmpNo();
        // The assignment inside the condition stores the preference value in empNo and tests it in
        // one step. Only an empty or null value triggers the guest id.
        if (TextUtils.isEmpty(empNo = DallasPreference.getEmpNo())) {
            StringBuilder sb = new StringBuilder("guest");
            for (int i = 0; i < 5; i++) {
                sb.append(RandomUtils.giveRandomNumber(10));
            }
            empNo = sb.toString();
        }
        listView = view.findViewById(R.id.dialogue_list);
        title = view.findViewById(R.id.title);
        title.setText("iRobot");
        btn_back = view.findViewById(R.id.btn_back);
        et_input_text = view.findViewById(R.id.et_input_text);
        ly_bottom = view.findViewById(R.id.ly_bottom);
        iv_voice_record = view.findViewById(R.id.iv_voice_record);
        rlMainLayout = view.findViewById(R.id.rlMainLayout);
        btn_send_message = view.findViewById(R.id.iv_send_message);
        img_suspend = view.findViewById(R.id.img_suspend);
        /**
         * 实时输入提示
         * */
        pwListView = new ListView(context);
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        rlMainLayout.addView(pwListView);
        paramsPw = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwListView.setBackground(getResources().getDrawable(R.drawable.rectangle_card));
        typeaheadBean = new TypeaheadBean();
        // Counts down 500 ms with a 1000 ms tick interval. Only the finish callback does any work.
        keywordCTO = new ConnectTimeOut(500, 1000);
    }

    private void setListeners() {
        btn_back.setOnClickListener(this);
        iv_voice_record.setOnClickListener(this);
        // Lets globalLayoutListener keep showKeyBoard current whenever the layout changes, for
        // example when the soft keyboard opens under adjustResize.
        rlMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        et_input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The overlay spans the window width minus both icons and a 10 px gap. For
                // example, a window 1080 wide with icons 120 and 100 wide gives 1080 - 120 - 100 -
                // 10 = 850.
                paramsPw.width = (int) AppUtil.getWindowWH().get(0)-iv_voice_record.getWidth()-btn_send_message.getWidth() -10;
                paramsPw.addRule(RelativeLayout.ABOVE, ly_bottom.getId());
                // Shifts the overlay right by the voice icon's width less 10 px, so it sits
                // roughly over the text field.
                paramsPw.setMargins(iv_voice_record.getWidth()-10, 0, 0, 0);
                keyword = s.toString().trim();
                // Cancelling before any restart gives the debounce. A new keystroke within 500 ms
                // discards the pending lookup.
                keywordCTO.cancel();
                // Empty or whitespace-only input hides the overlay and leaves the timer stopped,
                // so no lookup is sent.
                if ("".equals(keyword)) {
                    pwListView.setVisibility(View.GONE);
                } else {
                    keywordCTO.start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_send_message.setOnClickListener(this);
    }

    // 搜关键字实现猜你想搜
    private void hotWordsSearch(CharSequence charSequence) {
        String emp = "";
        try {
            // If encryption throws, emp stays "" and the request still goes out with an empty
            // emp_no.
            emp = AES256Cipher.AES_Encode_Default_Key(empNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query text goes through the single-argument URLEncoder.encode, which encodes with
        // the platform default charset.
        String url = String.format(CUSTOMER_TYPEAHEAD_ADDRESS,emp,URLEncoder.encode(charSequence.toString()), AppUtil.getVersionName());
        RestClient.builder()
                .url(url)
                .isEncryption(false)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        // A JSON error stops parsing partway. Fields not yet set keep whatever the
                        // previous lookup left in typeaheadBean.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = jsonObject.getJSONObject("result");
                            typeaheadBean.setMsg(object.getString("Msg"));
                            typeaheadBean.setTime(object.getString("time"));
                            typeaheadBean.setIsOK(object.getString("IsOK"));
                            JSONArray array = object.getJSONArray("list");
                            List<QuestionItemBean> qibs = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                QuestionItemBean qib = new QuestionItemBean();
                                qib.setQuestion(object1.getString("hit_question"));
                                qib.setSolutionId(object1.getString("solution_id"));
                                qibs.add(qib);
                            }
                            typeaheadBean.setList(qibs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only a success flag of "1" updates and shows the overlay. Any other
                        // value leaves it as it was.
                        if (typeaheadBean.getIsOK().equals("1")) {
                            // Applies the width, margin and ABOVE rule that onTextChanged last
                            // computed into paramsPw.
                            pwListView.setLayoutParams(paramsPw);
                            pwListView.setAdapter(new LvAdapter(typeaheadBean.getList()));
                            pwListView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure callbacks only show a toast. The overlay keeps its
                        // previous state.
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .get();
    }

    // 点击问题示例跳转详情
    private void questionDetail(QuestionItemBean dto, String exampleTipStr){
        AutoAnswerResult result = new AutoAnswerResult();
        result.setAnswer(false);
        result.setQuestion(dto.getQuestion());
        result.setMessage_time(sdf.format(new Date()));//设置当前发送的时间
        chatList.add(result);
        adapter.notifyDataSetChanged();
        try {
            // The parts of this URL are not URL-encoded. Only the space replacement below adjusts
            // them.
            url = BASE_SERVER_ADDRESS + "api/chat_robot/details?strAccountNO=" + DallasPreference.getEmpNo() + "&source=db&id="
                    + dto.getSolutionId() + "&roleId=" + role
                    + "&factory=" + site
                    + "&emp_no=" + AES256Cipher.AES_Encode_Default_Key(empNo) + "&v=" + AppUtil.getVersionName()+"&enter="+exampleTipStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Spaces become %20. For example "a b" becomes "a%20b". Other reserved characters in the
        // id or the enter tag pass through unchanged.
        url = url.replaceAll(" ", "%20");
        closeTask(task);
        // Marks the coming answer as a direct detail reply, so its row hides the question title.
        // onPostExecute consumes this flag.
        query = true;
        keywordCTO.cancel();
        // Clearing the field fires onTextChanged with an empty keyword, which hides the suggestion
        // overlay.
        et_input_text.setText("");
        task = new GetAnswerTask();
        task.execute(url);
    }

    /**
     * Set just before detail or option requests. onPostExecute copies it onto the answer and
     * resets it, and only a successful answer resets it.
     */
    boolean query = false;

    /**
     * 提取出特殊字符的容器
     */
    private List<String> getPredictWords(String str) {
        predictWords.clear();
        char[] keywords = str.toCharArray();
        for (int i = 0; i < keywords.length; i++) {
            if (!Character.isWhitespace(keywords[i]) && keywords[i] > 127) {
                predictWords.add(String.valueOf(keywords[i]));
            }
        }
        return predictWords;
    }

    /**
     * Reads the status bar height through reflection. It loads the internal dimen class, reads its
     * status_bar_height field as a resource id and converts that id to pixels. Any exception
     * leaves the result at 0.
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

    /**
     * The adapter holds the same list object as chatList, so appending to chatList and calling
     * notifyDataSetChanged is how every new row appears.
     */
    private void initData() {
        chatList = new ArrayList<>();
        // Times are shown as hours, minutes and seconds only, for example 14:05:09.
        sdf = new SimpleDateFormat("HH:mm:ss");
        adapter = new MessageAdapter(context, chatList);
        listView.setAdapter(adapter);
        getRecordList();
    }

    /**
     * Fetches page 0 of past exchanges while a progress dialog is shown. When there is history,
     * each record becomes a question row followed by an answer row. With no history or a non-OK
     * reply, it sends the entry request through GetAnswerTask so that its reply appears as the
     * first answer.
     */
    private void getRecordList() {
        ProgressDialogUtil.showDialog(context, "Getting record list...");
        String emp = "";
        try {
            emp = AES256Cipher.AES_Encode_Default_Key(empNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pn = 0;
        String baseUrl = String.format(CUSTOMER_RECORDLIST_ADDRESS, emp, pn);
        RestClient.builder()
                .url(baseUrl)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ProgressDialogUtil.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject obj = jsonObject.getJSONObject("CustomServiceResult");
                            // IS_OK_CODE.OK is "1". Any other value takes the same path as an
                            // empty history.
                            if (obj.getString("IsOK").equals(IS_OK_CODE.OK)) {
                                JSONArray jsonArray = obj.getJSONArray("list");
                                if (jsonArray.length() > 0) {
                                    // Walks the array from its last element to its first. With
                                    // three records, rows are added for indexes 2, 1 and 0, each
                                    // as a question row then an answer row.
                                    for (int i = (jsonArray.length()-1); i >= 0; i--) {
                                        AutoAnswerResult q = new AutoAnswerResult();
                                        q.setAnswer(false);
                                        q.setQuestion(jsonArray.getJSONObject(i).getString("question"));
                                        q.setMessage_time(jsonArray.getJSONObject(i).getString("dateTime"));
                                        chatList.add(q);

                                        AutoAnswerResult a = new AutoAnswerResult();
                                        a.setAnswer(true);
                                        AutoAnswerResult.Obj autoAnswerResultObj = new AutoAnswerResult.Obj();
                                        // History answers start unrated and carry no source.
                                        // Because of that, getView's source check ("db") never
                                        // shows the rating bar for them.
                                        autoAnswerResultObj.setPriceStatus("0");
                                        a.setObj(autoAnswerResultObj);
                                        a.getObj().setContent(jsonArray.getJSONObject(i).getString("answer"));
                                        a.setMessage_time(jsonArray.getJSONObject(i).getString("dateTime"));
                                        chatList.add(a);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Selecting the position equal to the size scrolls the list to
                                    // its last row.
                                    listView.setSelection(chatList.size());

                                } else {
                                    try {
                                        // Same endpoint and status as inOut("0"), but built by
                                        // concatenation without URL encoding. The reply goes
                                        // through GetAnswerTask, so it is shown only if it parses
                                        // with IsOK "1".
                                        url = BASE_SERVER_ADDRESS + "api/chat_robot/inout?sysNum="+site+"&sourceId=&chatUserId="+DallasPreference.getEmpNo()+"&status=0&emp_no=" + AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo()) + "&v=" + AppUtil.getVersionName();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    closeTask(task);
                                    task = new GetAnswerTask();
                                    task.execute(url);
                                }
                            }else {
                                try {
                                    url = BASE_SERVER_ADDRESS + "api/chat_robot/inout?sysNum="+site+"&sourceId=&chatUserId="+DallasPreference.getEmpNo()+"&status=0&emp_no=" + AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo()) + "&v=" + AppUtil.getVersionName();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeTask(task);
                                task = new GetAnswerTask();
                                task.execute(url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {

                    @Override
                    public void onError(int code, String msg) {
                        ProgressDialogUtil.hideDialog();
                        ToastUtils.showShort(context, msg);
                    }
                }).failure(new IFailure() {

            @Override
            public void onFailure() {
                ProgressDialogUtil.hideDialog();
                ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
            }
        }).build().get();

    }

    /**
     * Posts to the UI thread so it can be called from any thread. It reuses the single mToast.
     */
    private void showTip(final String str) {
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    /**
     * The back button reports the exit with inOut("1") before popping this fragment. Send passes
     * the raw field text with no icon.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            inOut("1");
            getParentFragments().pop();
        } else if (id == R.id.iv_send_message) {
            sendMessage(et_input_text.getText().toString(),"");
        }
    }

    /**
     * Switching to voice hides the text field and the keyboard. Switching back shows the field,
     * restores the voice icon and opens the keyboard.
     */
    private void switchInputState() {
        switch(input_type) {
            case VOICE_INPUT :
                input_type = TEXT_INPUT ;
                et_input_text.setVisibility(View.VISIBLE);
                iv_voice_record.setImageResource(R.mipmap.icon_voice_record);
                KeyboardUtils.showSoftInput(et_input_text);
                break ;
            case TEXT_INPUT :
                input_type = VOICE_INPUT ;
                et_input_text.setVisibility(View.GONE);
                iv_voice_record.setImageResource(R.mipmap.icon_keyboard);
                KeyboardUtils.hideSoftInput(et_input_text);
                break ;
        }
    }

    /**
     * Rejects only when both the text and the icon name are exactly empty. Whitespace-only text
     * still goes out. It resets the shared rejection reason, adds the user row, clears the input
     * (which also hides the overlay), and starts a query request for the text.
     */
    private void sendMessage(String questionStrr,String iconStr) {
        if("".equals(questionStrr) && "".equals(iconStr)){
            Toast.makeText(context, "Message content cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }
        priceNoStr = "";
        AutoAnswerResult result = new AutoAnswerResult();
        result.setAnswer(false);
        result.setQuestion(questionStrr);
        result.setIconStr(iconStr);
        result.setMessage_time(sdf.format(new Date()));//设置当前发送的时间
        chatList.add(result);
        adapter.notifyDataSetChanged();
        et_input_text.setText("");
        try {
            // msg and emp_no are URL-encoded here, while strAccountNO, roleId and factory are
            // concatenated as they are.
            url = BASE_SERVER_ADDRESS + "api/chat_robot/query?msg=" + URLEncoder.encode(questionStrr) + "&strAccountNO=" + DallasPreference.getEmpNo() + "&roleId=" + role + "&factory=" + site + "&emp_no=" + URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(empNo)) + "&v=" + AppUtil.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // URLEncoder already turns spaces into "+", so this replacement only affects the unencoded
        // parts.
        url = url.replaceAll(" ", "%20");
        closeTask(task);
        task = new GetAnswerTask();
        task.execute(url);
    }

    /**
     * A finished task is left alone. A pending or running one is cancelled with interruption, and
     * AsyncTask then calls onCancelled instead of onPostExecute, so a superseded reply never
     * reaches the list.
     */
    private void closeTask(AsyncTask task) {
        if (task != null) {
            if (!task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                task.cancel(true);
            }
        }
    }

    /**
     * While the keyboard is flagged open, back only hides the keyboard. Otherwise it reports the
     * exit before the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (showKeyBoard) {
            KeyboardUtils.hideSoftInput(et_input_text);
            return false;
        }else{
            inOut("1");
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onResume() {
        // adjustResize shrinks the window above the keyboard, which gives the global layout
        // listener a visible-frame change to measure. onPause sets adjustPan again when this
        // fragment leaves the foreground.
        aty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }

    @Override
    public void onPause() {
        aty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event can reach questionDetail during teardown. Then it cancels
        // the request and the debounce timer, so neither a late answer nor a late hotWordsSearch
        // runs afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        closeTask(task);
        if (keywordCTO != null) {
            keywordCTO.cancel();
        }
    }

    /**
     * Fetches the URL through JsonAccount.initData and parses it on the worker thread. Only
     * onPostExecute touches the list, on the main thread.
     */
    class GetAnswerTask extends AsyncTask<String, Integer, AutoAnswerResult> {
        @Override
        protected AutoAnswerResult doInBackground(String... params) {
            return json2Bean(new JsonAccount().initData(params[0]));
        }

        @Override
        protected void onPostExecute(AutoAnswerResult answer) {
            // A null result or one whose IsOK is not "1" is dropped without a message. The user's
            // question row then stays without an answer.
            if (null != answer && "1".equals(answer.getIsOk())) {
                if(query){
                    answer.setQuery(true);
                }else{
                    answer.setQuery(false);
                }
                query = false;
                chatList.add(answer);
                adapter.notifyDataSetChanged();
                // Scrolls to the newly added answer.
                listView.setSelection(chatList.size());
            }
        }

        /**
         * Returns null for a null body or any JSON error. Otherwise the answer row always carries
         * IsOK, Msg, code and transfer, and obj is filled only when IsOK is "1" and transfer is
         * "0". When transfer is "1", obj stays unset and getView shows the live-agent row instead.
         */
        private AutoAnswerResult json2Bean(String jsonStr) {
            AutoAnswerResult answer = null;
            if (jsonStr != null) {
                answer = new AutoAnswerResult();
                answer.setAnswer(true);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    JSONObject json_result = json.getJSONObject("CustomServiceResult");
                    answer.setIsOk(json_result.getString("IsOK"));
                    answer.setMsg(json_result.getString("Msg"));
                    answer.setCode(json_result.getString("code"));
                    answer.setTransfer(json_result.getString("transfer"));
                    if ("1".equals(answer.getIsOk()) && "0".equals(answer.getTransfer())) {
                        AutoAnswerResult.Obj autoAnswerResultObj = new AutoAnswerResult.Obj();
                        JSONObject jsonObject = json_result.getJSONObject("obj");
                        autoAnswerResultObj.setMessage_type(jsonObject.getString("messageType"));
                        // New answers start unrated. getView reads this to decide whether to show
                        // the rating bar.
                        autoAnswerResultObj.setPriceStatus("0");
                        // The isRoober branch reads content, type, source and id. The title comes
                        // from questionTitle for "list" replies and from question for "text"
                        // replies.
                        if (jsonObject.has("isRoober") && jsonObject.getBoolean("isRoober")) {
                            autoAnswerResultObj.setIs_roober(jsonObject.getBoolean("isRoober"));
                            autoAnswerResultObj.setContent(jsonObject.getString("content"));
                            autoAnswerResultObj.setMessage_type(jsonObject.getString("messageType"));
                            autoAnswerResultObj.setSource(jsonObject.getString("source"));
                            autoAnswerResultObj.setId(jsonObject.getString("id"));
                            if ("list".equals(autoAnswerResultObj.getMessage_type())) {
                                autoAnswerResultObj.setTips(jsonObject.getString("tips"));
                                autoAnswerResultObj.setQuesion_title(jsonObject.getString("questionTitle"));
                            } else if ("text".equals(autoAnswerResultObj.getMessage_type())) {
                                autoAnswerResultObj.setQuesion_title(jsonObject.getString("question"));
                            }
                            List<AutoAnswerBean> answerList = new ArrayList<>();
                            JSONArray jsonArray = json_result.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AutoAnswerBean autoAnswerBean = new AutoAnswerBean();
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                autoAnswerBean.setId(jsonObject2.getString("id"));
                                autoAnswerBean.setContent(jsonObject2.getString("question"));
                                // This overwrites the plain question set just above, adding a
                                // 1-based number. For example the first item "How to apply"
                                // becomes "1、How to apply".
                                autoAnswerBean.setContent((i+1)+"、"+jsonObject2.getString("question"));
                                autoAnswerBean.setSource(jsonObject2.getString("source"));
                                answerList.add(autoAnswerBean);
                            }
                            answer.setAutoAnswerBeanList(answerList);
                        }
                        // The isRecruit branch reads level only for "list" replies. A "thirdtype"
                        // level stores subtype_id and a "largetext" level stores thirdtypeid,
                        // which ItemClickListener later uses to build the next recruit request.
                        if (jsonObject.has("isRecruit")) {
                            if (jsonObject.getBoolean("isRecruit")) {
                                autoAnswerResultObj.setIs_recruit(jsonObject.getBoolean("isRecruit"));
                                if ("list".equals(autoAnswerResultObj.getMessage_type())) {
                                    autoAnswerResultObj.setLevel(jsonObject.getString("level"));
                                }
                                if (autoAnswerResultObj.getLevel()!=null) {
                                    if ("thirdtype".equals(autoAnswerResultObj.getLevel())) {
                                        autoAnswerResultObj.setSubtype_id(jsonObject.getString("subtype_id"));
                                    }else if ("largetext".equals(autoAnswerResultObj.getLevel())) {
                                        autoAnswerResultObj.setThirdtype_id(jsonObject.getString("thirdtypeid"));
                                    }
                                }
                                autoAnswerResultObj.setContent(jsonObject.getString("content"));
                                autoAnswerResultObj.setQuesion_title(jsonObject.getString("questionTitle"));
                                autoAnswerResultObj.setType_id(jsonObject.getString("type_id"));
                                List<AutoAnswerBean> answerList = new ArrayList<>();
                                JSONArray jsonArrayHire = json_result.getJSONArray("list");
                                for (int j = 0; j < jsonArrayHire.length(); j++) {
                                    AutoAnswerBean autoAnswerBean = new AutoAnswerBean();
                                    JSONObject jsonObjectHire = jsonArrayHire.getJSONObject(j);
                                    autoAnswerBean.setId(jsonObjectHire.getString("id"));
                                    autoAnswerBean.setContent(jsonObjectHire.getString("content"));
                                    // Numbers an option only when it does not already start with a
                                    // digit. For example, "Leave" at j = 1 becomes "2、Leave", and
                                    // "2、Leave" stays as it is.
                                    if (!Character.isDigit(autoAnswerBean.getContent().charAt(0))) {
                                        autoAnswerBean.setContent((j+1)+"、"+jsonObjectHire.getString("content"));
                                    }
                                    answerList.add(autoAnswerBean);
                                }
                                // When both flags are true, this recruit list replaces the one set
                                // in the isRoober branch.
                                answer.setAutoAnswerBeanList(answerList);
                            }
                        }
                        answer.setObj(autoAnswerResultObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return answer;
        }

    }

    /**
     * Uses two view types, 0 for answers and 1 for user rows. Because of this, a recycled
     * convertView always matches the layout that the current row expects.
     */
    class MessageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<AutoAnswerResult> mDatas;
        private String user_head_url;

        public MessageAdapter(Context context, List<AutoAnswerResult> mDatas) {
            this.mDatas = mDatas;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mDatas.get(position).isAnswer() ? 0 : 1;
        }

        /**
         * User rows show either an HTML-rendered text bubble or an image named by iconStr. Answer
         * rows show either the live-agent entry or the answer body with rating, option and voice
         * controls.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AutoAnswerResult result = mDatas.get(position);
            if (!result.isAnswer()) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.aty_custom_service_answer_chat_send_to, null);
                    viewHolder.content = (TextView) convertView.findViewById(R.id.htmlContent);
                    viewHolder.user_head = (ImageView) convertView.findViewById(R.id.icon_head);
                    viewHolder.user_info = (TextView) convertView.findViewById(R.id.user_info);
                    viewHolder.message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
                    viewHolder.ly_send = convertView.findViewById(R.id.ly_send);
                    viewHolder.img_send = convertView.findViewById(R.id.img_send);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if(TextUtils.isEmpty(result.getIconStr())){
                    viewHolder.ly_send.setVisibility(View.VISIBLE);
                    viewHolder.img_send.setVisibility(View.GONE);
                    viewHolder.content.setText(Html.fromHtml(result.getQuestion()));
                    viewHolder.content.setTextColor(Color.WHITE);
                }else{
                    viewHolder.ly_send.setVisibility(View.GONE);
                    viewHolder.img_send.setVisibility(View.VISIBLE);
                    // Looks up the drawable by its name in the app package. An unknown name yields
                    // 0.
                    int drawableId=context.getResources().getIdentifier(result.getIconStr(),"drawable", context.getPackageName());
                    Glide.with(context)
                            .load(drawableId)
                            .into(viewHolder.img_send);
                }
                viewHolder.message_time.setText(result.getMessage_time());
                viewHolder.user_info.setText("Self");
                Glide.with(context)
                        .load(MYDEFAULT)
                        .into(viewHolder.user_head);
            } else {
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.aty_custom_service_answer_auto_answer, null);
                    viewHolder = new ViewHolder();
                    viewHolder.question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
                    viewHolder.about_question = (TextView) convertView.findViewById(R.id.tv_about_question);
                    viewHolder.content = (TextView) convertView.findViewById(R.id.answer_content);
                    viewHolder.mWebView = (WebView) convertView.findViewById(R.id.mWebView);
                    viewHolder.listView = (NestFullListView) convertView.findViewById(R.id.listView);
                    viewHolder.btn_voice_play = (ImageView) convertView.findViewById(R.id.btn_voice_play);
                    viewHolder.tv_voice_play = (TextView) convertView.findViewById(R.id.tv_voice_play);
                    viewHolder.back_up = (TextView) convertView.findViewById(R.id.tv_back_up);
                    viewHolder.load_again = (TextView) convertView.findViewById(R.id.tv_load_again);
                    viewHolder.ly_yes = (LinearLayout) convertView.findViewById(R.id.ly_yes);
                    viewHolder.ly_no = (LinearLayout) convertView.findViewById(R.id.ly_no);
                    viewHolder.ly_price = (LinearLayout) convertView.findViewById(R.id.ly_price);
                    viewHolder.ly_no_detail = (LinearLayout) convertView.findViewById(R.id.ly_no_detail);
                    viewHolder.radio_group = (RadioGroup) convertView.findViewById(R.id.radio_group);
                    viewHolder.radio_button_01 = (RadioButton) convertView.findViewById(R.id.radio_button_01);
                    viewHolder.radio_button_02 = (RadioButton) convertView.findViewById(R.id.radio_button_02);
                    viewHolder.radio_button_03 = (RadioButton) convertView.findViewById(R.id.radio_button_03);
                    viewHolder.radio_button_04 = (RadioButton) convertView.findViewById(R.id.radio_button_04);
                    viewHolder.edittext = (EditText) convertView.findViewById(R.id.edittext);
                    viewHolder.btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
                    viewHolder.rl_container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
                    viewHolder.ly_people = (LinearLayout) convertView.findViewById(R.id.ly_people);
                    viewHolder.chat_container = (LinearLayout) convertView.findViewById(R.id.chat_container);
                    viewHolder.robot_head = (ImageView) convertView.findViewById(R.id.robot_head);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Switches the answer text view to software rendering.
                viewHolder.content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if (TextUtils.equals("1", result.getTransfer())) {
                    viewHolder.ly_people.setVisibility(View.VISIBLE);
                    viewHolder.chat_container.setVisibility(View.GONE);
                    // Tapping the live-agent row reaches PriceListener's ly_people branch, which
                    // calls toDesignate.
                    viewHolder.ly_people.setOnClickListener(new PriceListener(position,priceNoStr,viewHolder.edittext.getText().toString().trim(),"1",result,viewHolder.ly_yes,viewHolder.ly_no,viewHolder.btn_submit,viewHolder.ly_people));
                } else {
                    viewHolder.ly_people.setVisibility(View.GONE);
                    viewHolder.chat_container.setVisibility(View.VISIBLE);
                    AutoAnswerResult.Obj obj = result.getObj();
                    // Detail and option replies, marked through query, hide the question title.
                    if(!result.isQuery()){
                        viewHolder.question_title.setVisibility(View.VISIBLE);
                        viewHolder.question_title.setText(Html.fromHtml(TextUtils.isEmpty(obj.getQuesion_title()) ?
                                "" : obj.getQuesion_title()));
                    }else{
                        viewHolder.question_title.setVisibility(View.GONE);
                    }
                    viewHolder.content.setVisibility(View.GONE);
                    viewHolder.mWebView.setVisibility(View.GONE);
                    // A reply with options shows its content as HTML above the option list. A
                    // reply without options renders its content as HTML in the WebView.
                    if (result.getAutoAnswerBeanList() != null && !result.getAutoAnswerBeanList().isEmpty()) {
                        viewHolder.mWebView.setVisibility(View.GONE);
                        viewHolder.listView.setVisibility(View.VISIBLE);
                        viewHolder.about_question.setVisibility(View.VISIBLE);
                        // Substitutes "" so Html.fromHtml always receives a string.
                        if(result.getObj().getContent()==null){
                            result.getObj().setContent("");
                        }
                        viewHolder.about_question.setText(Html.fromHtml(result.getObj().getContent()));
                        // Passing result lets each option's click listener reach the row's level,
                        // type ids and option list.
                        viewHolder.listView.setAdapter(new ItemAdapter1(R.layout.simple_textview_item, result.getAutoAnswerBeanList(), result));
                    }else {
                        viewHolder.listView.setVisibility(View.GONE);
                        viewHolder.about_question.setVisibility(View.GONE);
                        viewHolder.mWebView.setVisibility(View.VISIBLE);
                        viewHolder.mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
                        viewHolder.mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
                        WebSettings webSettings = viewHolder.mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        //默认文字尺寸
                        webSettings.setDefaultFixedFontSize(13);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        //设置默认编码
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        //设置缓存模式
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        viewHolder.mWebView.setDrawingCacheEnabled(false);
                        //自适应屏幕
                        webSettings.setLoadWithOverviewMode(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBlockNetworkImage(false);
                        // Text zoom is a percentage, so 400 renders text at four times its default
                        // size.
                        webSettings.setTextZoom(400);
                        //加载需要显示的网页
                        viewHolder.mWebView.loadDataWithBaseURL(null, result.getObj().getContent(), "text/html","UTF-8",null);

                    }
                    // Rating states: "0" is unrated, "1" is rated and hides both panels, and any
                    // other value (ly_no sets "2") shows the reason panel. The rating bar appears
                    // only for "db" replies of type "text" or "largetext".
                    if(TextUtils.equals(obj.getPriceStatus(),"0")){ // 并未反馈
                        viewHolder.ly_no_detail.setVisibility(View.GONE);
                        if(TextUtils.equals(obj.getSource(),"db")){ // db提问需要反馈
                            if(TextUtils.equals(obj.getMessage_type(),"text") || TextUtils.equals(obj.getMessage_type(),"largetext")){
                                viewHolder.ly_price.setVisibility(View.VISIBLE);
                            }else{
                                viewHolder.ly_price.setVisibility(View.GONE);
                            }
                        }else{
                            viewHolder.ly_price.setVisibility(View.GONE);
                        }
                    }else if(TextUtils.equals(obj.getPriceStatus(),"1")){ // 反馈 有帮助
                        viewHolder.ly_price.setVisibility(View.GONE);
                        viewHolder.ly_no_detail.setVisibility(View.GONE);
                    }else{
                        // Presets the shared reason to the same text that radio_button_01 maps to
                        // below.
                        priceNoStr = "The answer does not match the question";
                        viewHolder.ly_price.setVisibility(View.GONE);
                        viewHolder.ly_no_detail.setVisibility(View.VISIBLE);
                    }
                    // Every row's radio group writes the one fragment-wide priceNoStr, so the last
                    // choice on any row is what submit sends.
                    viewHolder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if(checkedId==R.id.radio_button_01){
                                priceNoStr = "The answer does not match the question";
                            }else if(checkedId==R.id.radio_button_02){
                                priceNoStr = "The answer is vague";
                            }else if(checkedId==R.id.radio_button_03){
                                priceNoStr = "Doesn't solve my problem";
                            }else if(checkedId==R.id.radio_button_04){
                                priceNoStr = "For other reasons, leave a comment below";
                            }
                        }
                    });

                    // Tapping the answer area hides the soft keyboard if it is flagged open.
                    viewHolder.rl_container.setOnClickListener(hideKeyBoardListener);
                    // 播放语音
                    OnVoicePlayListener listener = new OnVoicePlayListener(position, result, viewHolder);
                    viewHolder.btn_voice_play.setOnClickListener(listener);
                    viewHolder.tv_voice_play.setOnClickListener(listener);
                    // When the row that last played is rebound, its animation is stopped.
                    if (lastPos != -1 && lastPos == position) {
                        if (null != animationDrawable) {
                            animationDrawable.stop();
                        }
                    }
                    // The reason and comment arguments are captured at bind time. The ly_yes
                    // branch passes an empty reason, and the submit branch reads the live values
                    // instead of these.
                    viewHolder.ly_yes.setOnClickListener(new PriceListener(position,"",viewHolder.edittext.getText().toString().trim(),"1",result,viewHolder.ly_yes,viewHolder.ly_no,viewHolder.btn_submit,viewHolder.ly_people));
                    viewHolder.ly_no.setOnClickListener(new PriceListener(position,priceNoStr,viewHolder.edittext.getText().toString().trim(),"",result,viewHolder.ly_yes,viewHolder.ly_no,viewHolder.btn_submit,viewHolder.ly_people));
                    viewHolder.btn_submit.setOnClickListener(new PriceListener(position,priceNoStr,viewHolder.edittext.getText().toString().trim(),"0",result,viewHolder.ly_yes,viewHolder.ly_no,viewHolder.btn_submit,viewHolder.ly_people));
                    Glide.with(context)
                            .load(IROBOT_ICON)
                            .into(viewHolder.robot_head);
                }
            }
            return convertView;
        }
    }

    // 答案中的可选问题列表
    class ItemAdapter1 extends NestFullListViewAdapter<AutoAnswerBean> {
        private AutoAnswerResult result;
        StringBuilder sb;

        public ItemAdapter1(int layoutId, List<AutoAnswerBean> datas) {
            super(layoutId, datas);
        }

        public ItemAdapter1(int layoutId, List<AutoAnswerBean> datas, AutoAnswerResult result) {
            super(layoutId, datas);
            this.result = result;
            sb = new StringBuilder();
        }

        @Override
        public void onBind(int pos, AutoAnswerBean autoAnswerBean, NestFullViewHolder viewHolder) {
            TextView tv = (TextView) viewHolder.getView(R.id.textView);
            tv.setPadding(0,10,0,10);
            tv.setTextColor(context.getResources().getColor(R.color.customer_prompt_color));
            viewHolder.setText(tv, autoAnswerBean.getContent());
            // Each option's click passes its index, which selects the option's id, source and text
            // in ItemClickListener.
            viewHolder.setOnClickListener(R.id.textView,new ItemClickListener(result,pos));
        }
    }

    /**
     * Sends the tapped option as the next question. Recruit replies build a
     * CUSTOMER_SERVICE_ADDRESS request with msg "1". At the "thirdtype" level, the option id fills
     * thirdtypeid. At other levels it fills subtypeid and thirdtypeid is empty. Other replies
     * request details with the option's source and id and enter=guide.
     */
    class ItemClickListener implements View.OnClickListener {
        AutoAnswerResult result;
        int position;

        public ItemClickListener(AutoAnswerResult result, int position) {
            this.result = result;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The coming reply is a detail reply, so its row hides the question title.
            query = true;
            if(result.getObj().is_recruit()){
                if (("thirdtype").equals(result.getObj().getLevel())) {
                    try {
                        url = CUSTOMER_SERVICE_ADDRESS
                                +"&v=%s";
                        url = String.format(url,"1",AES256Cipher.AES_Encode_Default_Key(empNo),role,result.getObj().getType_id(),result.getObj().getSubtype_id(),result.getAutoAnswerBeanList().get(position).getId(),site, AppUtil.getVersionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        url = CUSTOMER_SERVICE_ADDRESS
                                +"&v=%s";
                        url = String.format(url,"1",AES256Cipher.AES_Encode_Default_Key(empNo),role,result.getObj().getType_id(),result.getAutoAnswerBeanList().get(position).getId(),"",site, AppUtil.getVersionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                try {
                    // Unlike questionDetail, strAccountNO here is empNo, which may be the guest
                    // fallback.
                    url = BASE_SERVER_ADDRESS + "api/chat_robot/details?strAccountNO=" + empNo+ "&source="
                            + result.getAutoAnswerBeanList().get(position).getSource() + "&id="
                            + result.getAutoAnswerBeanList().get(position).getId() + "&roleId=" + role
                            + "&factory=" + site
                            + "&emp_no=" + AES256Cipher.AES_Encode_Default_Key(empNo) + "&v=" + AppUtil.getVersionName()+"&enter=guide";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AutoAnswerResult question = new AutoAnswerResult();
            question.setMessage_time(sdf.format(new Date()));//设置当前发送的时间
            question.setAnswer(false);
            // The echoed user row shows the numbered option text, for example "1、How to apply".
            question.setQuestion(result.getAutoAnswerBeanList().get(position).getContent());
            chatList.add(question);
            adapter.notifyDataSetChanged();
            closeTask(task);
            task = new GetAnswerTask();
            task.execute(url);
        }
    }

    /**
     * Renders the suggestion overlay's rows and opens the picked question through questionDetail.
     */
    protected class LvAdapter extends BaseAdapter {
        private final List<QuestionItemBean> list;
        public LvAdapter(List<QuestionItemBean> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.one_textview, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(list.get(position), (ViewHolder) convertView.getTag(),position);
            return convertView;
        }

        /**
         * 初始化控件*/
        private void initializeViews(final QuestionItemBean qib, ViewHolder holder, int position) {
            // Reads the live input rather than the keyword field, so highlighting follows what is
            // in the field now.
            String keyWordStr = et_input_text.getText().toString().trim();
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.thin_black));
            holder.tvContent.setGravity(Gravity.LEFT);
            holder.tvContent.setTextSize(16);
            SpannableStringBuilder sbb = new SpannableStringBuilder();
            sbb.append((position+1) + ".");
            char[] k = keyWordStr.toCharArray();
            char[] k2 = qib.getQuestion().toCharArray();
            // Each question character is shown in red if it equals any input character,
            // case-sensitively. Otherwise it is appended plain once the inner loop reaches the
            // last input character. For input "pay" and question "Pay day", the letters a, y, a
            // and y are red, while P, the space and d are plain.
            for (int i = 0; i < k2.length; i++) {
                boolean isRedText = false;
                for (int j = 0; j < k.length; j++) {
                    if (Character.valueOf(k2[i]).equals(k[j])) {
                        isRedText = true;
                        break;
                    }
                    if (j == (k.length - 1)) {
                        sbb.append(k2[i]);
                    }
                }
                if (isRedText) {
                    // A fresh span and a one-character SpannableString are made for each red
                    // character, so every highlighted character has its own span object in the
                    // builder.
                    colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    sp = new SpannableString(Character.valueOf(k2[i]).toString());
                    sp.setSpan(colorSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    sbb.append(sp);
                }
            }
            holder.tvContent.setText(sbb);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a suggestion sends it as a typeahead detail request, then clears the
                    // field and hides the overlay.
                    questionDetail(qib,"typeahead");
                    et_input_text.setText("");
                    pwListView.setVisibility(View.GONE);
                }
            });
        }
        /**
         * 缓存item_view的各控件，减少资源消耗*/
        class ViewHolder {
            TextView tvContent;
            ViewHolder(View v) {
                tvContent = (TextView) v.findViewById(R.id.tvContent);
            }
        }
    }

    /**
     * Shared by both row layouts. Only the fields found in the inflated layout are set, and the
     * rest stay null.
     */
    static class ViewHolder {
        NestFullListView listView;
        TextView question_title,about_question;
        TextView content,back_up,load_again;
        TextView message_time;
        TextView user_info;
        ImageView user_head;
        ImageView btn_voice_play;
        ImageView robot_head;
        TextView tv_voice_play;
        WebView mWebView;
        LinearLayout ly_yes,ly_no,ly_price,ly_no_detail;
        LinearLayout ly_send;
        LinearLayout ly_people;
        ImageView img_send;
        Button btn_submit;
        EditText edittext;
        RadioGroup radio_group;
        RadioButton radio_button_01,radio_button_02,radio_button_03,radio_button_04;
        LinearLayout chat_container;
        RelativeLayout rl_container;

    }

    /**
     * Chooses its action by the clicked view's id. flag is only forwarded to priceResult as the
     * status value: "1" for helpful and "0" for a submitted rejection.
     */
    class PriceListener implements View.OnClickListener{
        private int position;
        private String flag,priceNoStr,priceNoStrContent;
        private AutoAnswerResult item;
        private LinearLayout ly_yes,ly_no,ly_people;
        private Button btn_submit;

        public PriceListener(int position, String priceNoStr, String priceNoStrContent, String flag, AutoAnswerResult item, LinearLayout ly_yes, LinearLayout ly_no, Button btn_submit,LinearLayout ly_people) {
            this.position = position;
            this.priceNoStr = priceNoStr;
            this.priceNoStrContent = priceNoStrContent;
            this.flag = flag;
            this.item = item;
            this.ly_yes = ly_yes;
            this.ly_no = ly_no;
            this.btn_submit = btn_submit;
            this.ly_people = ly_people;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ly_yes) {//直接有帮助
                // Marks the row rated, reports it as helpful, and redraws the row so the rating
                // bar disappears.
                chatList.get(position).getObj().setPriceStatus("1");
                priceResult(flag,item,priceNoStr,priceNoStrContent);
                adapter.notifyDataSetChanged();
            } else if (id == R.id.ly_no) {//选择没帮助
                // Sends no request. It only switches the row to the reason panel, where the user
                // picks a reason and submits.
                chatList.get(position).getObj().setPriceStatus("2");
                adapter.notifyDataSetChanged();
            } else if (id == R.id.btn_submit) {//提交
                chatList.get(position).getObj().setPriceStatus("1");
                // the reason and comment chosen since this row was bound
                EditText comment = ((View) view.getParent()).findViewById(R.id.edittext);
                // Sends the fragment-wide reason as it is at click time, not the value captured
                // when the row was bound.
                priceResult(flag,item,CustomServiceAnswerFrg.this.priceNoStr,comment.getText().toString().trim());
                adapter.notifyDataSetChanged();
            } else if (id == R.id.ly_people) {
                toDesignate();
            }
        }
    }

    // 语音播放按钮的点击处理
    class OnVoicePlayListener implements View.OnClickListener {

        int position;
        ViewHolder viewHolder;
        AutoAnswerResult item;
        StringBuilder sb;
        boolean isPausing = false;

        public OnVoicePlayListener(int position, AutoAnswerResult item, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
            // Each bind points the fragment's ivVoicePlayer at the most recently bound row's
            // button.
            ivVoicePlayer = viewHolder.btn_voice_play;
            this.item = item;
            sb = new StringBuilder();
        }

        @Override
        public void onClick(View v) {
            // A tap on a different row starts the animation and builds the text to play: the title
            // plus the ideographic full stop, then the related text and each option, or the answer
            // content when there are no options. The joined text is logged and the builder is
            // emptied for reuse.
            if (lastPos != position) {
                lastPos = position;
                viewHolder.btn_voice_play.setImageResource(R.drawable.loudspeaker_play);
                // Casting here requires the loudspeaker_play drawable to be an AnimationDrawable.
                animationDrawable = (AnimationDrawable) viewHolder.btn_voice_play.getDrawable();
                animationDrawable.start();

                needPlayStrs.clear();
                needPlayStrs.add(viewHolder.question_title.getText().toString()+"。");

                if (null != item.getAutoAnswerBeanList() && !item.getAutoAnswerBeanList().isEmpty()) {
                    needPlayStrs.add(viewHolder.about_question.getText().toString());
                    for(int j = 0 ; j < item.getAutoAnswerBeanList().size(); j++) {
                        AutoAnswerBean auto = item.getAutoAnswerBeanList().get(j);
                        needPlayStrs.add(auto.getContent() + "。");
                    }
                } else {
                    needPlayStrs.add(item.getObj().getContent());
                }
                for (String s : needPlayStrs) {
                    sb.append(s);
                }
                LogUtils.i("Chou",sb.toString());
                sb.delete(0, sb.length());
            } else if (isPausing) {
                if (null != animationDrawable)  {
                    animationDrawable.start();
                }
                isPausing = false;
            }
        }
    }

    // 客户服务结果反馈接口
    private void priceResult(String flag,AutoAnswerResult item,String priceNoStr,String priceNoStrContent){
        try {
            String url = String.format(price,
                    URLEncoder.encode(item.getObj().getId()),
                    URLEncoder.encode(item.getObj().getId()),
                    URLEncoder.encode(""),
                    URLEncoder.encode(""),
                    URLEncoder.encode(priceNoStr),
                    URLEncoder.encode(priceNoStrContent),
                    URLEncoder.encode(flag),
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                    URLEncoder.encode(AppUtil.getVersionName()));
            RestClient.builder().url(url)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            if(response==null){
                                return;
                            }
                            try {
                                QuestionBean bean = new QuestionBean();
                                JSONObject obj = new JSONObject(response);
                                JSONObject jsonObject = obj.getJSONObject("result");
                                bean.setMessage(jsonObject.getString("message"));
                                bean.setData(jsonObject.getString("data"));
                                bean.setStatus(jsonObject.getString("status"));
                                bean.setTime(jsonObject.getString("time"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(context,msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.data_error));
                        }
                    }).build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 客户服务流程开始同结束的反馈接口
    private void inOut(String flag){
        try {
            String url = String.format(inOutUrl,
                    URLEncoder.encode(site),
                    URLEncoder.encode(""),
                    URLEncoder.encode(DallasPreference.getEmpNo()),
                    URLEncoder.encode(flag),
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                    URLEncoder.encode(AppUtil.getVersionName()));
            RestClient.builder().url(url)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            if(response==null){
                                return;
                            }
                            try {
                                QuestionBean bean = new QuestionBean();
                                JSONObject obj = new JSONObject(response);
                                JSONObject jsonObject = obj.getJSONObject("result");
                                bean.setMessage(jsonObject.getString("message"));
                                bean.setData(jsonObject.getString("data"));
                                bean.setStatus(jsonObject.getString("status"));
                                bean.setTime(jsonObject.getString("time"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(context,msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.data_error));
                        }
                    }).build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转人工客服，有空闲客服时进入在线会话，否则提示
    private void toDesignate() {
        try {
            String url = String.format(designate,
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                    URLEncoder.encode(AppUtil.getVersionName()));
            RestClient.builder().url(url)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            if(response==null){
                                return;
                            }
                            try {
                                DesignateBean bean = new DesignateBean();
                                JSONObject obj = new JSONObject(response);
                                JSONObject jsonObject = obj.getJSONObject("result");
                                bean.setIsOK(jsonObject.getString("IsOK"));
                                bean.setAvailable(jsonObject.getString("available"));
                                bean.setServicename(jsonObject.getString("servicename"));
                                bean.setPrompt(jsonObject.getString("prompt"));
                                if(TextUtils.equals(bean.getIsOK(),"1")){
                                    if(TextUtils.equals(bean.getAvailable(),"1")){
                                        CustomServiceOnlineNewFrg frg = new CustomServiceOnlineNewFrg();
                                        Bundle args = new Bundle();
                                        args.putString("who", bean.getServicename());
                                        frg.setArguments(args);
                                        getSupportDelegate().start(frg);
                                    }else{
                                        ToastUtils.showShort(context, bean.getPrompt());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(context,msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.data_error));
                        }
                    }).build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 10 with a "CONTENT" extra is treated as an FAQ pick and opened through
     * questionDetail. A null intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10){
            if (data != null) {
                QuestionItemBean dto = (QuestionItemBean) data.getSerializableExtra("CONTENT");
                questionDetail(dto,"faq");
            }
        }
    }

    /**
     * Runs on the main thread, so questionDetail can update the list and views directly. Events
     * arrive only between registration in onBindView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionItemBeanEvent (QuestionItemBean qib) {
        questionDetail(qib,"faq");
    }

    /**
     * Tracks whether the soft keyboard looks open. It is used by the back handling and
     * hideKeyBoardListener.
     */
    private boolean showKeyBoard = false;
    /**
     * Offset is the root view height minus the visible frame height, less the status bar. The flag
     * turns on above 150 px and off below 150 px, and exactly 150 changes nothing. For example,
     * root 1920 with a visible frame from 100 to 1000 gives an offset of 1020. Subtracting a 60 px
     * status bar leaves 960, which sets the flag.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rlMainLayout.getWindowVisibleDisplayFrame(r);
            int statusBarH = getStatusBarHeight(context);//状态栏高度
            int screenH = rlMainLayout.getRootView().getHeight();
            int offset = screenH - (r.bottom - r.top);

            if (showKeyBoard) { // 显示键盘状态
                if (offset - statusBarH < 150) {
                    showKeyBoard = false;
                }
                return;
            }
            if (offset - statusBarH > 150) {
                showKeyBoard = true;
            }
        }
    };

    // 点击时收起软键盘
    View.OnClickListener hideKeyBoardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showKeyBoard) {
                KeyboardUtils.hideSoftInput(et_input_text);
            }
        }
    };

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    /**
     * Index of the answer row whose voice button was last tapped. -1 means none has been tapped.
     */
    private int lastPos = -1;


    /**
     * A one-shot debounce timer. onFinish runs on the main thread and looks up suggestions for
     * keyword as it is at that moment.
     */
    class ConnectTimeOut extends CountDownTimer {

        ConnectTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d(getClass(), "left time : " + millisUntilFinished / 100);
        }

        @Override
        public void onFinish() {
            hotWordsSearch(keyword);
        }
    }

    /**
     * Holds the success value compared with IsOK in getRecordList.
     */
    public static class IS_OK_CODE {
        public static final String OK = "1";
    }
}
