/*
 * Looks up one employee either by a card number of the chosen type or by name, and fills a photo
 * and a grid of read-only fields with the result. The query button sends non-empty card input to
 * getUserInfo with mStateType as the type, and otherwise sends the name to getUserList. Results
 * come back through the ContactsData callbacks setUserInfo, setUsersInfo and showFail. A name
 * search hands its matches to a PeopleListDialog, and picking a person runs a second lookup by
 * card number with type CP. mStateType is the shared state behind the input length limit, the
 * hint, the door-query button's visibility and the lookup type, while clearUI resets the inputs
 * and results and brings the soft keyboard back.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.atys.query.ShowPhotoOrVideoActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.UserDataBean;
import com.zentaria.movinginspection.beans.query.UsersListBean;
import com.zentaria.movinginspection.presenter.query.ContactsData;
import com.zentaria.movinginspection.utils.EditTextUtils;
import com.zentaria.movinginspection.utils.IDCardUtil;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.PeopleListDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContactsFragment extends BaseFragment implements ContactsData {

    /**
     * Filled by initWatermark with today's date and the stored employee number, the same value on
     * both of each pair.
     */
    private TextView m水印Time1, m水印time2;
    private TextView m水印User1, m水印User2;

    private Context mContext;

    /**
     * Kept in a field so afterTextChanged can detach and reattach this same watcher around its own
     * setText call.
     */
    private TextWatcher mListener;

    private EditText m姓名Et, m证件号Et;

    private ImageView m照片Iv;
    private TextView m在职状况Tv, m联系方式Tv;
    private TextView m厂区Tv, m入职日期Tv;
    private TextView m资位Tv, m职位Tv;
    private TextView m鞋柜信息Tv, m住宿信息Tv;
    private TextView m上班考勤Tv, m下班考勤Tv;
    private TextView m一线刷卡Tv, m二线刷卡Tv, m三线刷卡Tv, m班别信息Tv;
    private TextView m课级部门Tv, m部级部门Tv, m处级部门Tv;
    private TextView m课级主管Tv, m部级主管Tv, m处级主管Tv;

    /**
     * Holds "CP" or "SFZ", the id of the chosen IDandNameBean; it is the type sent to getUserInfo
     * and gates the SFZ number check.
     */
    private String mStateType = "CP";
    private TextView m证件类型选择Tv;
    private ImageView m证件类型选择Bg;
    /**
     * Options for OneSelectedDialog, filled once by initData in display order.
     */
    private List<IDandNameBean> mSelectedDataList = new ArrayList<>();

    /**
     * Set by setUserInfo and cleared by clearUI; while it is empty, tapping the photo does
     * nothing.
     */
    private String mImageUrl;
    /**
     * Keeps the latest loading animator so a new photo load or onDestroyView can cancel it, since
     * it repeats forever.
     */
    private ObjectAnimator mLoadingAnim;
    private PeopleListDialog mPeopleListDialog;
    /**
     * Cleared and refilled in place rather than reassigned, so the list instance given to the
     * dialog when it was built stays the same.
     */
    private final List<UsersListBean.DataBean> mUsersList = new ArrayList<>();

    private TextView m门禁查询Tv;
    /**
     * Created on first use and reused; each door query replaces its arguments before it is shown.
     */
    private DoorCompetenceFragment mDoorFragment;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void initView(View rootView) {
        mContext = getContext();

        // Has to run first, because it assigns m证件号Et and the other views used below and in later
        // lifecycle calls.
        initItem(rootView);

        m水印Time1 = rootView.findViewById(R.id.time1_tv);
        m水印time2 = rootView.findViewById(R.id.time2_tv);
        m水印User1 = rootView.findViewById(R.id.user1_tv);
        m水印User2 = rootView.findViewById(R.id.user2_tv);

        m证件号Et.setFocusable(true);
        m证件号Et.setFocusableInTouchMode(true);
        m证件号Et.requestFocus();
    }

    @Override
    protected void setDefaultUI() {
        initWatermark();

        mStateType = "CP";
        m证件类型选择Tv.setText("厂牌");
        m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        m证件号Et.setHint("请输入厂牌号");
        m门禁查询Tv.setVisibility(View.VISIBLE);

        // Runs last; besides emptying the fields it schedules the keyboard to pop up on the card
        // input.
        clearUI();
    }

    /**
     * Empties both inputs and every result field and drops mImageUrl. Focus goes to the name input
     * first, but show键盘 moves it back to the card input 300 ms later. mStateType is left
     * unchanged.
     */
    private void clearUI() {
        m证件号Et.setText("");

        m姓名Et.setText("");
        m姓名Et.setFocusable(true);
        m姓名Et.setFocusableInTouchMode(true);
        m姓名Et.requestFocus();

        mImageUrl = null;
        m照片Iv.setImageDrawable(null);
        m在职状况Tv.setText("");
        m联系方式Tv.setText("");
        m厂区Tv.setText("");
        m入职日期Tv.setText("");
        m资位Tv.setText("");
        m职位Tv.setText("");
        m鞋柜信息Tv.setText("");
        m住宿信息Tv.setText("");
        m上班考勤Tv.setText("");
        m下班考勤Tv.setText("");
        m一线刷卡Tv.setText("");
        m二线刷卡Tv.setText("");
        m三线刷卡Tv.setText("");
        m班别信息Tv.setText("");
        m课级部门Tv.setText("");
        m部级部门Tv.setText("");
        m处级部门Tv.setText("");
        m课级主管Tv.setText("");
        m部级主管Tv.setText("");
        m处级主管Tv.setText("");

        // 软键盘自动弹出
        show键盘();
    }

    // 软键盘自动弹出
    private void show键盘() {
        // The 300 ms delay gives the view time to be laid out and focusable before the soft
        // keyboard is asked to show. Each call starts its own Timer, which ends after its task runs.
        final Timer timer = new Timer();
        // TimerTask.run executes on the Timer's own background thread, so all view work is posted
        // through HttpUtils.runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the Timer thread end once this single run is
                // done.
                timer.cancel();
                HttpUtils.runOnUiThread(() -> {
                    Context activity = getActivity();
                    // The fragment may have been detached during the delay; getActivity then
                    // returns null and nothing is touched.
                    if (activity == null) return;
                    m证件号Et.setFocusable(true);
                    m证件号Et.setFocusableInTouchMode(true);
                    m证件号Et.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(m证件号Et, 0);
                });
            }
        }, 300);
    }

    private void initWatermark() {
        // Read fresh on each setDefaultUI call, so the watermark shows the date at that moment.
        // The employee number is read under the key user_empno with a literal default.
        String now = TimeUtil.getTimeYMD();
        String empNo = (String) SPUtils.get("user_empno", "用户工号为空");

        m水印Time1.setText(now);
        m水印time2.setText(now);

        m水印User1.setText(empNo);
        m水印User2.setText(empNo);
    }

    @Override
    public void initData() {
        IDandNameBean idAndName = new IDandNameBean();
        idAndName.setId("CP");
        idAndName.setName("厂牌");
        mSelectedDataList.add(idAndName);

        idAndName = new IDandNameBean();
        idAndName.setId("SFZ");
        idAndName.setName("身份证");
        mSelectedDataList.add(idAndName);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initItem is routed here by its id.
        switch (v.getId()) {
            case R.id.base2_back_pressed_iv:
                onBackPressed();
                break;
            case R.id.base2_text1_tv:
                clearUI();
                break;
            case R.id.base2_text2_tv:
                // Card input wins when both are filled. Examples: card empty and name empty gives
                // a prompt that depends on mStateType; card empty and a one-character name gives a
                // name prompt; card empty and a two-character name calls getUserList.
                String cardNo = m证件号Et.getText().toString().trim();
                String name = m姓名Et.getText().toString().trim();
                if (StringUtils.isEmpty(cardNo)) {
                    // The nesting has no braces: the first else pairs with the mStateType test,
                    // and the braced else pairs with the empty-name test.
                    if (StringUtils.isEmpty(name))
                        if (StringUtils.equals(mStateType,"CP"))
                            ToastUtils.showLongToast(mContext, "請輸入厂牌号");
                        else
                            ToastUtils.showLongToast(mContext, "請輸入身份证号");
                    else {
                        if (name.length() <= 1)
                            ToastUtils.showLongToast(mContext, "請輸入正确的姓名");
                        else
                            getUserList(TAG, name);
                    }
                } else {
                    // Upper-cased before validation, so a trailing lowercase x in an 18-character
                    // SFZ number is checked and sent as X. CP numbers skip validation and are sent
                    // after trim and upper-casing.
                    cardNo = cardNo.toUpperCase();
                    if(StringUtils.equals(mStateType,"SFZ") && !IDCardUtil.validateEffective(cardNo)){
                        ToastUtils.showLongToast(mContext,"請輸入正确的身份证号");
                        return;
                    }
                    getUserInfo(TAG, mStateType, cardNo);
                }
                break;
            case R.id.door_query_tv:
                // Uses the card input exactly as typed, without trim or upper-casing, and passes
                // it to DoorCompetenceFragment under the key Parameter.
                cardNo = m证件号Et.getText().toString();
                if (StringUtils.isEmpty(cardNo))
                    ToastUtils.showShortToast(mContext, "请输入工号");
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Parameter", cardNo);

                    if (mDoorFragment == null) mDoorFragment = new DoorCompetenceFragment();
                    mDoorFragment.setArguments(bundle);
                    changeFragment(mDoorFragment);
                }
                break;
            case R.id.selected2_content_tv:
            case R.id.selected2_iv:
                show证件类型Dialog();
                break;
            case R.id.photo_iv:
                // No photo URL means there is nothing to enlarge, so the tap is ignored.
                if (StringUtils.isEmpty(mImageUrl)) return;

                // Opens the full-size viewer with the URL and FileType IMAGE as extras.
                Intent intent = new Intent(mContext, ShowPhotoOrVideoActivity.class);
                intent.putExtra("URL", mImageUrl);
                intent.putExtra("FileType", "IMAGE");
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public String setTitleText() {
        return null;
    }

    /**
     * Binds the shared header, selector and input layouts and registers this fragment as their
     * click listener, so every tap ends up in onClick.
     */
    private void initItem(View view) {
        view.findViewById(R.id.base2_back_pressed_iv).setOnClickListener(this);
        TextView barTitleTv = view.findViewById(R.id.base2_bar_title_tv);
        TextView text1 = view.findViewById(R.id.base2_text1_tv);
        TextView text2 = view.findViewById(R.id.base2_text2_tv);
        barTitleTv.setText("员工信息查询");
        text1.setText("清除");
        text2.setText("查询");
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);

        // 选择证件类型
        TextView selectedTitle = view.findViewById(R.id.selected2_title_tv);
        m证件类型选择Tv = view.findViewById(R.id.selected2_content_tv);
        m证件类型选择Bg = view.findViewById(R.id.selected2_iv);
        selectedTitle.setText("证件类型");
        m证件类型选择Tv.setOnClickListener(this);
        m证件类型选择Bg.setOnClickListener(this);

        // 证件号
        TextView empTitleTv = view.findViewById(R.id.input_emp_title_tv);
        m证件号Et = view.findViewById(R.id.input_emp_content_et);
        EditTextUtils.getInstance().setInputEmpOrNumber(m证件号Et, 11);
        empTitleTv.setText("证件号");

        // 门禁权限查询
        m门禁查询Tv = view.findViewById(R.id.door_query_tv);
        m门禁查询Tv.setOnClickListener(this);

        //设置姓名样式
        TextView tv_inputTextContent = view.findViewById(R.id.input_text_title_tv);
        tv_inputTextContent.setText("姓名");
        view.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m姓名Et = view.findViewById(R.id.input_text_content_et);
        m姓名Et.setHint("请输入繁体姓名");
        m姓名Et.setInputType(InputType.TYPE_CLASS_TEXT);
        // Limits the name input to 5 characters; the query needs at least 2 after trimming.
        m姓名Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)}); // 5位
        m照片Iv = view.findViewById(R.id.photo_iv);
        m照片Iv.setOnClickListener(this);
        // Rewrites the whole name after every edit with StringUtils.changeTraditional, so the text
        // in the field is always the converted form.
        mListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field never triggers a conversion round.
                if (m姓名Et.length() > 0) {
                    String srt = StringUtils.changeTraditional(m姓名Et.getText().toString());
                    // Without removing the watcher, setText below would call afterTextChanged
                    // again and start an endless rewrite loop.
                    m姓名Et.removeTextChangedListener(mListener);
                    m姓名Et.setText(srt);
                    // Puts the cursor back at the end so that typing goes on after the rewritten
                    // text.
                    m姓名Et.setSelection(m姓名Et.length()); // 设置输出字符在末尾
                    m姓名Et.addTextChangedListener(mListener);
                }
            }
        };
        m姓名Et.addTextChangedListener(mListener);

        // 在职状况
        LinearLayout show_ll22 = view.findViewById(R.id.show_ll22);
        // Every row reuses the same child ids, so each lookup is scoped to its row's LinearLayout;
        // a search from the root would return the first row's views.
        TextView show_title_tv22 = show_ll22.findViewById(R.id.show_title_tv);
        m在职状况Tv = show_ll22.findViewById(R.id.show_content_tv);
        show_title_tv22.setText("在职状况");
        // 联系方式
        LinearLayout show_ll1 = view.findViewById(R.id.show_ll1);
        TextView show_title_tv1 = show_ll1.findViewById(R.id.show_title_tv);
        m联系方式Tv = show_ll1.findViewById(R.id.show_content_tv);
        show_title_tv1.setText("联系方式");
        // 厂区
        LinearLayout show_ll2 = view.findViewById(R.id.show_ll2);
        TextView show_title_tv2 = show_ll2.findViewById(R.id.show_title_tv);
        m厂区Tv = show_ll2.findViewById(R.id.show_content_tv);
        show_title_tv2.setText("厂区");
        // 入职日期
        LinearLayout show_ll3 = view.findViewById(R.id.show_ll3);
        TextView show_title_tv3 = show_ll3.findViewById(R.id.show_title_tv);
        m入职日期Tv = show_ll3.findViewById(R.id.show_content_tv);
        show_title_tv3.setText("入职日期");
        // 资位
        LinearLayout show_ll4 = view.findViewById(R.id.show_ll4);
        TextView show_title_tv4 = show_ll4.findViewById(R.id.show_title_tv);
        m资位Tv = show_ll4.findViewById(R.id.show_content_tv);
        show_title_tv4.setText("资位");
        // 职位
        LinearLayout show_ll5 = view.findViewById(R.id.show_ll5);
        TextView show_title_tv5 = show_ll5.findViewById(R.id.show_title_tv);
        m职位Tv = show_ll5.findViewById(R.id.show_content_tv);
        show_title_tv5.setText("职位");
        // 课级部门
        LinearLayout show_ll6 = view.findViewById(R.id.show_ll6);
        TextView show_title_tv6 = show_ll6.findViewById(R.id.show_title_tv);
        m课级部门Tv = show_ll6.findViewById(R.id.show_content_tv);
        show_title_tv6.setText("课级部门");
        // 部级部门
        LinearLayout show_ll7 = view.findViewById(R.id.show_ll7);
        TextView show_title_tv7 = show_ll7.findViewById(R.id.show_title_tv);
        m部级部门Tv = show_ll7.findViewById(R.id.show_content_tv);
        show_title_tv7.setText("部级部门");
        // 处级部门
        LinearLayout show_ll8 = view.findViewById(R.id.show_ll8);
        TextView show_title_tv8 = show_ll8.findViewById(R.id.show_title_tv);
        m处级部门Tv = show_ll8.findViewById(R.id.show_content_tv);
        show_title_tv8.setText("处级部门");
        // 班别信息
        LinearLayout show_ll9 = view.findViewById(R.id.show_ll9);
        TextView show_title_tv9 = show_ll9.findViewById(R.id.show_title_tv);
        m班别信息Tv = show_ll9.findViewById(R.id.show_content_tv);
        show_title_tv9.setText("班别信息");
        // 鞋柜信息
        LinearLayout show_ll10 = view.findViewById(R.id.show_ll10);
        TextView show_title_tv10 = show_ll10.findViewById(R.id.show_title_tv);
        m鞋柜信息Tv = show_ll10.findViewById(R.id.show_content_tv);
        show_title_tv10.setText("鞋柜信息");
        // 住宿信息
        LinearLayout show_ll11 = view.findViewById(R.id.show_ll11);
        TextView show_title_tv11 = show_ll11.findViewById(R.id.show_title_tv);
        m住宿信息Tv = show_ll11.findViewById(R.id.show_content_tv);
        show_title_tv11.setText("住宿信息");
        // 上班考勤
        LinearLayout show_ll12 = view.findViewById(R.id.show_ll12);
        TextView show_title_tv12 = show_ll12.findViewById(R.id.show_title_tv);
        m上班考勤Tv = show_ll12.findViewById(R.id.show_content_tv);
        show_title_tv12.setText("上班考勤");
        // 下班考勤
        LinearLayout show_ll13 = view.findViewById(R.id.show_ll13);
        TextView show_title_tv13 = show_ll13.findViewById(R.id.show_title_tv);
        m下班考勤Tv = show_ll13.findViewById(R.id.show_content_tv);
        show_title_tv13.setText("下班考勤");
        // 一线刷卡
        LinearLayout show_ll14 = view.findViewById(R.id.show_ll14);
        TextView show_title_tv14 = show_ll14.findViewById(R.id.show_title_tv);
        m一线刷卡Tv = show_ll14.findViewById(R.id.show_content_tv);
        show_title_tv14.setText("一线刷卡");
        // 二线刷卡
        LinearLayout show_ll15 = view.findViewById(R.id.show_ll15);
        TextView show_title_tv15 = show_ll15.findViewById(R.id.show_title_tv);
        m二线刷卡Tv = show_ll15.findViewById(R.id.show_content_tv);
        show_title_tv15.setText("二线刷卡");
        // 三线刷卡
        LinearLayout show_ll16 = view.findViewById(R.id.show_ll16);
        TextView show_title_tv16 = show_ll16.findViewById(R.id.show_title_tv);
        m三线刷卡Tv = show_ll16.findViewById(R.id.show_content_tv);
        show_title_tv16.setText("三线刷卡");
        // 课主管
        LinearLayout show_ll17 = view.findViewById(R.id.show_ll17);
        TextView show_title_tv17 = show_ll17.findViewById(R.id.show_title_tv);
        m课级主管Tv = show_ll17.findViewById(R.id.show_content_tv);
        show_title_tv17.setText("课级主管");
        // 部主管
        LinearLayout show_ll18 = view.findViewById(R.id.show_ll18);
        TextView show_title_tv18 = show_ll18.findViewById(R.id.show_title_tv);
        m部级主管Tv = show_ll18.findViewById(R.id.show_content_tv);
        show_title_tv18.setText("部级主管");
        // 处主管
        LinearLayout show_ll19 = view.findViewById(R.id.show_ll19);
        TextView show_title_tv19 = show_ll19.findViewById(R.id.show_title_tv);
        m处级主管Tv = show_ll19.findViewById(R.id.show_content_tv);
        show_title_tv19.setText("处级主管");

    }

    private void show证件类型Dialog() {
        // Shows the selector arrow as selected while the dialog is open; setCardType clears the
        // state on the result.
        m证件类型选择Bg.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mSelectedDataList, this::setCardType).show();
    }

    /**
     * A null choice, or the type already active, only resets the arrow state and keeps the inputs.
     * A new type clears the screen first, then applies its limits: CP allows 9 characters and
     * shows door query; SFZ allows 18 and hides it.
     */
    private void setCardType(IDandNameBean idAndName) {
        m证件类型选择Bg.setSelected(false);
        if (idAndName != null && !StringUtils.equals(idAndName.getId(), mStateType)) {
            clearUI();

            mStateType = idAndName.getId();
            m证件类型选择Tv.setText(idAndName.getName());
            m证件号Et.setText("");

            if (StringUtils.equals("CP", mStateType)) {
                // For CP the label is set a second time here, after the label from the chosen bean
                // was written above.
                m证件类型选择Tv.setText("厂牌");
                m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                m证件号Et.setHint("请输入厂牌号");
                m门禁查询Tv.setVisibility(View.VISIBLE);
            } else {
                m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                m证件号Et.setHint("请输入证件号");
                m门禁查询Tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setUserInfo(UserDataBean.DataBean bean) {
        mImageUrl = bean.getImage();

        m证件号Et.setText(bean.getEmpNo());

        m姓名Et.setText(bean.getEmpName());// 姓名
        // Clears the old picture first, so the previous person's photo is not shown while the new
        // one loads.
        m照片Iv.setImageDrawable(null);
        setImageView();// 照片
        m在职状况Tv.setText(bean.getEmpState());// 在职状况
        m联系方式Tv.setText(bean.getMobile());// 联系方式
        m厂区Tv.setText(bean.getFactory());// 厂区
        m入职日期Tv.setText(bean.getInZentariaDate());// 入职日期
        m资位Tv.setText(bean.getPostLevelId());// 资位
        m职位Tv.setText(bean.getHeadShipId());// 职位
        m鞋柜信息Tv.setText(bean.getBoxCode());// 鞋柜信息
        m住宿信息Tv.setText(bean.getLiveInfo());// 住宿信息
        m上班考勤Tv.setText(bean.getHwstart());// 上班考勤
        m下班考勤Tv.setText(bean.getHwtend());//下班考勤
        m一线刷卡Tv.setText(bean.getCardinfo1());// 一线刷卡
        m二线刷卡Tv.setText(bean.getCardinfo2());// 二线刷卡
        m三线刷卡Tv.setText(bean.getCardinfo3());// 三线刷卡
        m课级部门Tv.setText(bean.getKe());// 课级部门
        m部级部门Tv.setText(bean.getBu());// 部级部门
        m处级部门Tv.setText(bean.getJinengchu());// 处级部门
        m班别信息Tv.setText(bean.getHwtType());// 班别信息
        m课级主管Tv.setText(bean.getBoss1());//课级主管
        m部级主管Tv.setText(bean.getBoss2());//部级主管
        m处级主管Tv.setText(bean.getBoss3());//处级主管
    }

    @Override
    public void setUsersInfo(List<UsersListBean.DataBean> usersList) {
        mUsersList.clear();
        mUsersList.addAll(usersList);
        if (mPeopleListDialog == null) {
            mPeopleListDialog = new PeopleListDialog(mContext, mUsersList, (faceCardNo, empNo) -> {
                getUserInfo(TAG, "CP", faceCardNo);
            });
        } else
            mPeopleListDialog.show();
    }

    /**
     * 照片
     */
    private void setImageView() {
        if (StringUtils.isEmpty(mImageUrl)) {
            m照片Iv.setImageDrawable(null);
            return;
        }
        if (mLoadingAnim != null) mLoadingAnim.cancel();
        // Steps the view's drawable level from 0 to 10000, the top of Android's level range, every
        // 800 ms. This drives the placeholder through its levels.
        ObjectAnimator anim = ObjectAnimator.ofInt(m照片Iv, "ImageLevel", 0, 10000);
        mLoadingAnim = anim;

        anim.setDuration(800);
        // RotateAnimation.INFINITE is -1, the same value ObjectAnimator treats as infinite, so the
        // loop runs until cancel is called.
        anim.setRepeatCount(RotateAnimation.INFINITE);
        anim.start();
        //加载数据

        Glide.with(mContext)
                .load(String.valueOf(mImageUrl))
                .placeholder(R.drawable.loadinggif)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide go on to set the loaded
                        // image or the error drawable; the listener only stops the animator.
                        anim.cancel();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        anim.cancel();
                        return false;
                    }
                }).error(R.mipmap.image_error).into(m照片Iv);
    }

    @Override
    public void onDestroyView() {
        // Stops the endless animator before the views go away, so it no longer updates a view that
        // is being torn down.
        if (mLoadingAnim != null) mLoadingAnim.cancel();
        super.onDestroyView();
    }

    @Override
    public void showFail(String msg, String statusValue) {
        ToastUtils.showLongToast(mContext, msg, statusValue);
        clearUI();
    }

}
