/*
 * Builds an employee lookup screen where the user picks a card type, either factory badge "CP" or
 * ID card "SFZ", types a number and taps query. The number is checked and passed to getUserInfo,
 * and the screen is filled only in setUserInfo and cleared in showFail, the ContactsData
 * callbacks. mStateType is the shared mode: it sets the input length limit, the hint, whether door
 * query is visible and whether ID-card validation runs. mImageUrl is set by setUserInfo and read
 * both by the photo loader and by the tap that opens the full-size viewer. setDefaultUI and
 * onClick need initView to have bound the views first.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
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
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 员工信息查询
 */
public class ContactsFragment2 extends BaseFragment implements ContactsData {

    /**
     * Captured in initView and used for toasts, Glide requests and starting the photo viewer.
     */
    private Context mContext;
    private ImageView m证件类型选择Bg;
    private TextView m证件类型选择Tv;
    /**
     * Number input; its length filter and hint change with mStateType: 9 characters for CP, 18
     * otherwise.
     */
    private EditText m证件号Et;
    /**
     * Tapping it opens the full-size viewer, but only while mImageUrl is non-empty.
     */
    private ImageView m照片Iv;
    /**
     * Disabled in initItem, so only setUserInfo ever puts text here.
     */
    private EditText m姓名Et;

    //组级单位
    private TextView m组级单位Tv;
    //组级主管
    private TextView m组级主管Tv;
    //班别信息
    private TextView m班别信息Tv;
    //课级部门
    private TextView m课级部门Tv;
    //部级部门
    private TextView m部级部门Tv;
    //处级部门
    private TextView m处级部门Tv;
    //课级主管
    private TextView m课级主管Tv;
    //部级主管
    private TextView m部级主管Tv;
    //处级主管
    private TextView m处级主管Tv;

    /** 水印时间 */
    private TextView m水印Time1, m水印time2;
    /** 工号跟用户 */
    private TextView m水印User1, m水印User2;

    //证件类型选择
    private List<IDandNameBean> mSelectedDataList;
    //身份证或者厂牌
    private String mStateType = "CP";
    //图片地址
    private String mImageUrl;
    //门禁
    private DoorCompetenceFragment mDoorFragment;
    //门禁查询
    private TextView m门禁查询Tv;
    //照片加载动画
    private ObjectAnimator mPhotoAnim;

    /**
     * The list is created here so initData can append to it; initData adds without clearing, so
     * each call adds two more entries.
     */
    public ContactsFragment2() {
        mSelectedDataList = new ArrayList<>();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts2;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    /**
     * Binds all views through initItem and the watermark lookups, then focuses the number field so
     * typing can start at once.
     */
    @Override
    public void initView(View view) {
        //呼出键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mContext = getContext();
        initItem(view);
        m水印Time1 = view.findViewById(R.id.time1_tv);
        m水印time2 = view.findViewById(R.id.time2_tv);
        m水印User1 = view.findViewById(R.id.user1_tv);
        m水印User2 = view.findViewById(R.id.user2_tv);

        // Asks for the keyboard to stay visible while focus moves to the number field below.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        m证件号Et.setFocusable(true);
        m证件号Et.setFocusableInTouchMode(true);
        m证件号Et.requestFocus();
    }

    /**
     * Returns the screen to badge mode: fresh watermark, a 9-character limit, badge hint, visible
     * door query, a delayed keyboard and empty fields.
     */
    @Override
    protected void setDefaultUI() {
        initWatermark();
        mStateType = "CP";
        m证件类型选择Tv.setText("厂牌");
        // setFilters replaces the whole filter array, so afterwards the 9-character length filter
        // is the only one on this field.
        m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        m证件号Et.setHint("请输入厂牌号");
        m门禁查询Tv.setVisibility(View.VISIBLE);
        show键盘();
        //设置默认ui
        clearUI();
    }

    /**
     * Shows the keyboard after a 300 ms delay, when the field can take focus reliably after the
     * layout changes.
     */
    private void show键盘() {
        //进入页面显示键盘
        Timer timer = new Timer();
        // The task runs once on the Timer's own thread; cancelling the timer inside run ends that
        // thread after this single task.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Focus and keyboard calls touch views, so they are posted to the main thread; the
                // null check skips them if the fragment was detached during the 300 ms wait.
                HttpUtils.runOnUiThread(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    m证件号Et.setFocusable(true);
                    m证件号Et.setFocusableInTouchMode(true);
                    m证件号Et.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(m证件号Et,0);
                });
            }
        };
        timer.schedule(timerTask,300);
    }

    /**
     * 清除ui
     */
    private void clearUI() {
        // mImageUrl is cleared too, so a photo tap does nothing until the next successful result.
        m证件号Et.setText("");
        m姓名Et.setText("");
        mImageUrl = null;
        m照片Iv.setImageDrawable(null);
        m组级单位Tv.setText("");
        m组级主管Tv.setText("");
        m班别信息Tv.setText("");
        m课级部门Tv.setText("");
        m部级部门Tv.setText("");
        m处级部门Tv.setText("");
        m课级主管Tv.setText("");
        m部级主管Tv.setText("");
        m处级主管Tv.setText("");
    }

    /**
     * 初始化水印
     */
    private void initWatermark() {
        // Both watermark pairs show today's date and the stored employee number, or the fallback
        // text when none is saved.
        String time = TimeUtil.getTimeYMD();
        String user = (String) SPUtils.get("user_empno", "用户工号为空");
        m水印Time1.setText(time);
        m水印time2.setText(time);
        m水印User1.setText(user);
        m水印User2.setText(user);
    }

    /**
     * The ids of these two entries are the values mStateType takes when the user picks from the
     * type dialog.
     */
    @Override
    public void initData() {
        IDandNameBean bean = new IDandNameBean();
        bean.setId("CP");
        bean.setName("厂牌");
        mSelectedDataList.add(bean);

        IDandNameBean bean2 = new IDandNameBean();
        bean2.setId("SFZ");
        bean2.setName("身份证");
        mSelectedDataList.add(bean2);
    }

    /**
     * Routes every click set up in initItem: back, clear, query, door query, type selection and
     * photo enlargement.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base2_back_pressed_iv) {
            onBackPressed();
        } else if (id == R.id.base2_text1_tv) {
            clearUI();
        } else if (id == R.id.base2_text2_tv) {
            // Query uses the trimmed text; an empty entry only shows a toast that names the
            // current card type.
            String empno = m证件号Et.getText().toString().trim();
            if (StringUtils.isEmpty(empno)){
                if (StringUtils.equals(mStateType,"CP")){
                    ToastUtils.showLongToast(mContext, "請輸入厂牌号");
                }else {
                    ToastUtils.showLongToast(mContext, "請輸入身份证号");
                }
            }else {
                // Uppercasing turns a trailing lowercase x into X before validation; badge numbers
                // go through without any format check.
                String number = empno.toUpperCase();
                if (StringUtils.equals(mStateType,"SFZ")){
                    if (!IDCardUtil.validateEffective(number)){
                        ToastUtils.showLongToast(mContext, "請輸入正确的身份证号");
                        return;
                    }
                }
                // Type and uppercased number are passed on; nothing on screen changes here, the
                // fields are filled or cleared only in setUserInfo or showFail.
                getUserInfo(TAG, mStateType, number);
            }

        } else if (id == R.id.door_query_tv) {
            // Unlike the query button this reads the untrimmed text; the button is only visible in
            // CP mode.
            String emp = m证件号Et.getText().toString();
            if (StringUtils.isEmpty(emp)) {
                ToastUtils.showShortToast(mContext, "请输入工号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Parameter", emp);
            // One DoorCompetenceFragment is reused, and each tap replaces its arguments with the
            // current number under the key "Parameter".
            if (mDoorFragment == null) {
                mDoorFragment = new DoorCompetenceFragment();
            }
            mDoorFragment.setArguments(bundle);
            changeFragment(mDoorFragment);

        } else if (id == R.id.selected2_content_tv || id == R.id.selected2_iv) {
            //证件类型选择
            show证件类型Dialog();

        } else if (id == R.id.photo_iv) {
            //放大照片

            if (StringUtils.isEmpty(mImageUrl)) {
                return;
            }
            // The viewer gets the stored URL plus the type "IMAGE" as extras.
            Intent intent = new Intent(mContext, ShowPhotoOrVideoActivity.class);
            intent.putExtra("URL",mImageUrl);
            intent.putExtra("FileType", "IMAGE");
            mContext.startActivity(intent);
        }

    }

    /**
     * 初始化item
     */
    private void initItem(View view) {

        // Wires the title bar: the left text clears and the right text queries, both handled in
        // onClick.
        view.findViewById(R.id.base2_back_pressed_iv).setOnClickListener(this);
        TextView 标题Tv = view.findViewById(R.id.base2_bar_title_tv);
        TextView r1Tv = view.findViewById(R.id.base2_text1_tv);
        TextView r2Tv = view.findViewById(R.id.base2_text2_tv);
        标题Tv.setText("员工信息查询");
        r1Tv.setText("清除");
        r2Tv.setText("查询");
        r1Tv.setOnClickListener(this);
        r2Tv.setOnClickListener(this);

        //证件类型选择
        TextView 证件类型选择TitleTv = view.findViewById(R.id.selected2_title_tv);
        m证件类型选择Tv = view.findViewById(R.id.selected2_content_tv);
        m证件类型选择Bg = view.findViewById(R.id.selected2_iv);
        证件类型选择TitleTv.setText("证件类型");
        m证件类型选择Tv.setOnClickListener(this);
        m证件类型选择Bg.setOnClickListener(this);

        //证件号
        TextView 证件号TitleTv = view.findViewById(R.id.input_emp_title_tv);
        m证件号Et = view.findViewById(R.id.input_emp_content_et);
        // Later setFilters calls in setDefaultUI and setCardType replace this field's filter
        // array.
        EditTextUtils.getInstance().setInputEmpOrNumber(m证件号Et, 11);
        证件号TitleTv.setText("证件号");

        //门禁权限
        m门禁查询Tv = view.findViewById(R.id.door_query_tv);
        m门禁查询Tv.setOnClickListener(this);

        //姓名
        TextView 姓名TitleTv = view.findViewById(R.id.input_text_title_tv);
        姓名TitleTv.setText("姓名");
        // The name row is display-only, so its required marker is hidden.
        view.findViewById(R.id.text_must_tv).setVisibility(View.INVISIBLE);
        m姓名Et = view.findViewById(R.id.input_text_content_et);
        m姓名Et.setEnabled(false);

        //照片
        m照片Iv = view.findViewById(R.id.photo_iv);
        m照片Iv.setOnClickListener(this);

        // 课级部门
        LinearLayout ll3 = view.findViewById(R.id.show_ll6);
        // Every info row reuses the same child ids, so each lookup starts from its own row layout;
        // searching from the root view would return the first row's views every time.
        TextView keTitle = ll3.findViewById(R.id.show_title_tv);
        m课级部门Tv = ll3.findViewById(R.id.show_content_tv);
        keTitle.setText("课级部门");

        // 部级部门
        LinearLayout ll4 = view.findViewById(R.id.show_ll7);
        TextView buTitle = ll4.findViewById(R.id.show_title_tv);
        m部级部门Tv = ll4.findViewById(R.id.show_content_tv);
        buTitle.setText("部级部门");


        // 处级部门
        LinearLayout ll5 = view.findViewById(R.id.show_ll8);
        TextView chuTitle = ll5.findViewById(R.id.show_title_tv);
        m处级部门Tv = ll5.findViewById(R.id.show_content_tv);
        chuTitle.setText("处级部门");


        // 班别信息
        LinearLayout ll9 = view.findViewById(R.id.show_ll9);
        TextView banTitle = ll9.findViewById(R.id.show_title_tv);
        m班别信息Tv = ll9.findViewById(R.id.show_content_tv);
        banTitle.setText("班别信息");

        // 课级主管
        LinearLayout ll17 = view.findViewById(R.id.show_ll17);
        TextView keZhuguanTitle = ll17.findViewById(R.id.show_title_tv);
        m课级主管Tv = ll17.findViewById(R.id.show_content_tv);
        keZhuguanTitle.setText("课级主管");

        // 部级主管
        LinearLayout ll18 = view.findViewById(R.id.show_ll18);
        TextView buZhuguanTitle = ll18.findViewById(R.id.show_title_tv);
        m部级主管Tv = ll18.findViewById(R.id.show_content_tv);
        buZhuguanTitle.setText("部级主管");

        // 处级主管
        LinearLayout ll19 = view.findViewById(R.id.show_ll19);
        TextView chuZhuguanTitle = ll19.findViewById(R.id.show_title_tv);
        m处级主管Tv = ll19.findViewById(R.id.show_content_tv);
        chuZhuguanTitle.setText("处级主管");

        // 组级单位
        LinearLayout ll20 = view.findViewById(R.id.show_ll20);
        TextView zuDanweiTitle = ll20.findViewById(R.id.show_title_tv);
        m组级单位Tv = ll20.findViewById(R.id.show_content_tv);
        zuDanweiTitle.setText("组级单位");

        // 组级主管
        LinearLayout ll21 = view.findViewById(R.id.show_ll21);
        TextView zuZhuguanTitle = ll21.findViewById(R.id.show_title_tv);
        m组级主管Tv = ll21.findViewById(R.id.show_content_tv);
        zuZhuguanTitle.setText("组级主管");

    }

    /**
     * 证件类型选择
     */
    private void show证件类型Dialog() {
        // The arrow stays selected while the dialog is open; setCardType clears it when a choice
        // comes back.
        m证件类型选择Bg.setSelected(true);
        OneSelectedDialog.getInstance(getActivity(), mSelectedDataList, bean -> setCardType(bean)).show();
    }

    /**
     * 设置类型
     */
    private void setCardType(IDandNameBean bean) {
        // Deselects first so the arrow resets even on a null or unchanged choice; choosing the
        // current type returns early and keeps the typed number.
        m证件类型选择Bg.setSelected(false);
        if (bean == null)
            return;
        if (StringUtils.equals(bean.getId(),mStateType))
            return;
        // Switching type wipes any earlier result, since it belongs to the other card type.
        clearUI();
        mStateType = bean.getId();
        m证件类型选择Tv.setText(bean.getName());
        m证件号Et.setText("");
        if (StringUtils.equals("CP",mStateType)){
            // For CP the label is set to the fixed text, overriding the bean's name; other types
            // keep the name from the bean.
            m证件类型选择Tv.setText("厂牌");
            m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            m证件号Et.setHint("请输入厂牌号");
            m门禁查询Tv.setVisibility(View.VISIBLE);
        }else {
            // Non-badge types allow 18 characters and hide door query, which is only offered for
            // badge numbers.
            m证件号Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            m证件号Et.setHint("请输入证件号");
            m门禁查询Tv.setVisibility(View.INVISIBLE);
        }
        show键盘();
    }

    /**
     * 返回员工信息
     * @param bean 员工信息数据
     */
    @Override
    public void setUserInfo(UserDataBean.DataBean bean) {
        // The URL is stored before setImageView, which reads it; the number field is overwritten
        // with the returned employee number.
        mImageUrl = bean.getImage();
        m证件号Et.setText(bean.getEmpNo());
        m姓名Et.setText(bean.getEmpName());
        // Clears the previous person's photo so it never shows during the new load.
        m照片Iv.setImageDrawable(null);
        setImageView();

        m组级单位Tv.setText(bean.getZu());
        m组级主管Tv.setText(bean.getBoss0());
        m课级部门Tv.setText(bean.getKe());
        m部级部门Tv.setText(bean.getBu());
        m处级部门Tv.setText(bean.getJinengchu());
        m班别信息Tv.setText(bean.getHwtType());
        m课级主管Tv.setText(bean.getBoss1());
        m部级主管Tv.setText(bean.getBoss2());
        m处级主管Tv.setText(bean.getBoss3());
    }

    /**
     * 更新照片
     */
    private void setImageView() {
        // Cancels the previous loading animation so only one endless animator runs at a time.
        if (mPhotoAnim != null) {
            mPhotoAnim.cancel();
        }
        if (StringUtils.isEmpty(mImageUrl)) {
            m照片Iv.setImageDrawable(null);
        } else {
            // Animates the image level from 0 to 10000, the full drawable level range, every 800
            // ms, driving the loading placeholder until Glide reports back.
            ObjectAnimator anim = ObjectAnimator.ofInt(m照片Iv, "ImageLevel",
                    new int[]{0, 10000});
            anim.setDuration(800);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.start();
            mPhotoAnim = anim;
            // The listener stops the animator it captured locally, not mPhotoAnim, so a later
            // request cannot stop the wrong one.
            Glide.with(mContext).load(mImageUrl)
                    .placeholder(R.drawable.loadinggif)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            anim.cancel();
                            // Returning false lets Glide still show the error image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            anim.cancel();
                            // Returning false lets Glide still set the loaded drawable into the
                            // view.
                            return false;
                        }
                    })
                    .error(R.mipmap.image_error)
                    .into(m照片Iv);
        }
    }

    /**
     * @param code    状态码
     * @param message 信息
     */
    @Override
    public void showFail(String code, String message) {
        // A failed lookup shows the code and message, then clears every field, including the typed
        // number.
        ToastUtils.showLongToast(mContext, code, message);
        clearUI();
    }

    @Override
    public void onDestroyView() {
        // The animator repeats forever, so it is stopped before the view goes away.
        if (mPhotoAnim != null) {
            mPhotoAnim.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Part of ContactsData; this screen shows a single employee, so list results are ignored.
     */
    @Override
    public void setUsersInfo(List<UsersListBean.DataBean> data) {

    }
}
