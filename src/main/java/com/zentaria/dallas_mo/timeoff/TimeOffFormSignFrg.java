/*
 * Fetches a set of forms to sign, shows each one as a swipeable card in a ViewPager, and sends an
 * agree or reject action back to the server. onBindView first reads the "id" argument and binds
 * the views. It then posts an encrypted request, and the decrypted reply fills the message line,
 * the button labels and codes, and one card per form. The fields nowPos, nowForm and ids track
 * which forms the next action targets, and the checkbox switches between all forms and the visible
 * one. After a successful action the handled card is removed, or the screen closes when none
 * remain or all were handled.
 */
package com.zentaria.dallas_mo.timeoff;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.CustomTransformer;
import com.zentaria.dallas_core.ui.view.NestScrollView;
import com.zentaria.dallas_core.ui.view.ViewPagerForScrollView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class TimeOffFormSignFrg extends DallasFragment implements View.OnClickListener {

    private Context context;
    private Activity aty;
    private EditText et_form_sugg;
    private TextView tv_form_reject, tv_form_agree, title, tv_remain, form_num;
    private TimeOffFormSignFrg frg;
    private Button btn_back;
    private CheckBox checkbox;
    private ViewPagerForScrollView viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<View> mPagerList;


    /**
     * Taken from the fragment's "id" argument and sent as Type when fetching.
     */
    private String id_2 = "";
    private List<SigningBean.Form> formList;
    private SigningBean.Form nowForm;
    private NestScrollView scrollView;
    /**
     * Index of the selected page. It is kept in step with mPagerList and formList, which are both
     * removed from at this same index.
     */
    private int nowPos;
    /**
     * Comma-terminated list of form ids to act on: "7,9," for forms 7 and 9, or a single id when
     * the checkbox is unchecked.
     */
    private String ids = "";

    @Override
    public Object setLayout() {
        return R.layout.time_off_form_sign_frg;
    }

    @Override
    public void onBindView(Bundle saveInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        frg = this;

        // initData must run first because fetchData sends id_2. initView must also come before
        // fetchData because the success callback writes into the bound views.
        initData();
        initView();
        fetchData();

    }

    private void initData() {
        id_2 = getArguments().getString("id");
    }

    private void initView() {

        btn_back = (Button) $(R.id.btn_back);
        title = (TextView) $(R.id.title);
        scrollView = (NestScrollView) $(R.id.scrollView);
        tv_remain = (TextView) $(R.id.tv_remain);
        checkbox = (CheckBox) $(R.id.checkbox);
        form_num = (TextView) $(R.id.form_num);
        viewPager = (ViewPagerForScrollView) $(R.id.viewPager);
        et_form_sugg = (EditText) $(R.id.et_form_sugg);
        tv_form_reject = (TextView) $(R.id.tv_form_reject);
        tv_form_agree = (TextView) $(R.id.tv_form_agree);

        tv_form_reject.setOnClickListener(this);
        tv_form_agree.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        //限制预加载的页数
        viewPager.setOffscreenPageLimit(3);
        // 设置ViewPager滑入滑出动画间隔（即两个View的间隔）
        viewPager.setPageMargin(-60);
        //PageTransformer 可以实现自定义的View滑入滑出时的动画效果
        viewPager.setPageTransformer(true, new CustomTransformer(1f));

    }

    private void fetchData() {
        final WeakHashMap<String, Object> param = new WeakHashMap<>();
        // EmpNo identifies the current user, Type carries id_2, and Func selects the server
        // operation. The request body is sent encrypted.
        param.put("EmpNo", DallasPreference.getEmpNo());
        param.put("Type", id_2);
        param.put("Func", "AppSigningManage-GetSigning");
        RestClient.builder().params(param).isEncryption(true).success(new ISuccess() {

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    // The reply body is encrypted, so it is decoded with the default key before
                    // fastjson maps it onto SigningBean.
                    String decryption = AES256Cipher.AES_Decode_Post_Default_Key(response);
                    SigningBean signingBean = JSONObject.parseObject(decryption, SigningBean.class);

                    // This overload ignores the index argument and colors whatever follows the
                    // first ':' in the joined message.
                    tvSetParColor(tv_remain, signingBean.getMessage() + signingBean.getMessageValue(), null, signingBean.getMessageColor());

                    et_form_sugg.setHint(signingBean.getApproveMessage());
                    tv_form_reject.setText(signingBean.getRejectBtn());
                    // The codes travel on the button tags so that UpdateSigning can read the right
                    // ActionType from whichever button was pressed.
                    tv_form_reject.setTag(signingBean.getRejectCode());
                    tv_form_agree.setText(signingBean.getAgreeBtn());
                    tv_form_agree.setTag(signingBean.getAgreeCode());


                    mPagerList = new ArrayList<>();
                    formList = signingBean.getList();
                    if (formList != null && formList.size() > 0) {
                        for (SigningBean.Form i : formList) {
                            // Each card gets its own FormInfoAdapter over that form's rows. The
                            // card's tag holds its Form, so a page index can be mapped back to its
                            // data.
                            LinearLayout formCV = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_info_cardview, viewPager, false);
                            ((TextView) formCV.findViewById(R.id.tv_form_name)).setText(i.getTitle());
                            RecyclerView rv_info = formCV.findViewById(R.id.rv_info);

                            FormInfoAdapter adapter = new FormInfoAdapter(context);
                            adapter.setList(i.getList());

                            rv_info.setLayoutManager(new LinearLayoutManager(context));
                            rv_info.setAdapter(adapter);

                            formCV.setTag(i);
                            mPagerList.add(formCV);
                        }

                        // onPageSelected does not fire for the initial page, so the first form is
                        // selected here explicitly.
                        nowForm = (SigningBean.Form) mPagerList.get(0).getTag();
                        viewPagerAdapter = new ViewPagerAdapter(mPagerList);
                        viewPager.setAdapter(viewPagerAdapter);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                nowPos = position;
                                nowForm = (SigningBean.Form) mPagerList.get(position).getTag();
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // ids starts out covering every form, for example "7,9," for ids 7 and 9,
                        // which matches a checked box. checkStatus replaces it with the current id
                        // whenever the box is unchecked.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (SigningBean.Form i : formList) {
                            stringBuffer.append(i.getId()).append(",");
                        }
                        ids = stringBuffer.toString();

                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking rebuilds the full list from formList, which by then may
                                // have lost forms that were handled one at a time. Unchecking
                                // clears the list.
                                if (isChecked) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (SigningBean.Form i : formList) {
                                        stringBuffer.append(i.getId()).append(",");
                                    }
                                    ids = stringBuffer.toString();
                                } else {
                                    ids = "";
                                }
                            }
                        });


                    } else {
                        // No forms came back: show the server's message and leave the screen.
                        ToastUtils.showShort(context, signingBean.getMsg());
                        pop();
                    }

                }
            }

        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(getContext(), R.string.server_error);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(getContext(), msg);
            }
        }).build().post();

    }


    public class ViewPagerAdapter extends PagerAdapter {


        private List<View> mViewList;

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        public ViewPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough here.
            return view == object;
        }

        // 2、移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
        // 这是为了确保在finishUpdate(viewGroup)返回时视图能够被移除
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // 1、创建一个给定位置的页面。适配器有责任把这个页面添加到容器中
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mViewList.get(position));

            return mViewList.get(position);

        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and re-add all pages.
            // That way a card removed from mViewList disappears instead of staying attached.
            return POSITION_NONE;
        }


    }


    // colors the part of value after the first ':'
    private void tvSetParColor(TextView textView, String value, String index, String color) {
        // Example: "Left:5" is shown with the "5" (from index 5 to the end) in color. Text with no
        // ':' is set without color, and the index parameter is never read.
        textView.setText(value);
        SpannableString spanString = new SpannableString(value);

        if (value.contains(":")) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
            spanString.setSpan(span, value.indexOf(":")+1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spanString);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_form_reject) {
            rejectForm();
        } else if (id == R.id.tv_form_agree) {
            agreeForm();
        }
    }

    private void agreeForm() {
        // Agree sends status "1" and reject sends status "0"; checkStatus and UpdateSigning branch
        // on these values.
        checkStatus("1");
    }

    private void rejectForm() {
        checkStatus("0");
    }

    private void checkStatus(String statusCode) {
        // An unchecked box means act on the visible form only, so ids is narrowed to that form's
        // id just before sending.
        if (!checkbox.isChecked() && nowForm != null) {
            ids = nowForm.getId();
        }
        // Nothing is sent while no cards are loaded. Rejecting also requires a non-empty
        // suggestion, while agreeing does not.
        if (mPagerList != null && mPagerList.size() > 0) {
            if ("0".equals(statusCode)) {
                if (TextUtils.isEmpty(et_form_sugg.getText().toString())) {
                    ToastUtils.showShort(context, "Suggest should be input ");
                    return;
                }
            }
            UpdateSigning(ids, statusCode);
        }
    }

    private void UpdateSigning(String formIds, String agreeCode) {
        final WeakHashMap<String, Object> param = new WeakHashMap<>();
        // FormCodes is always sent as this fixed value.
        param.put("FormCodes", "9946");
        param.put("FormId", formIds);
        // The action code comes from the tag of the button matching the status, as set from
        // AgreeCode or RejectCode when the data loaded.
        param.put("ActionType", agreeCode.equals("1") ? tv_form_agree.getTag() : tv_form_reject.getTag());
        param.put("ApproveSuggest", et_form_sugg.getText().toString());
        param.put("User", DallasPreference.getEmpNo());
        param.put("Func", "AppSigningManage-SigningForm");
        RestClient.builder().params(param).isEncryption(true).success(new ISuccess() {

            @Override
            public void onSuccess(String response) {
                String s = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class).getIsOK();
                // Only an IsOK of "1" changes the screen; any other value leaves the cards as they
                // were.
                if (s.equals("1")) {
                    if (!checkbox.isChecked()) {
                        // Single-form mode: the handled card and its form are removed at the same
                        // index, so the two lists stay aligned.
                        mPagerList.remove(nowPos);
                        formList.remove(nowPos);
                        viewPagerAdapter.notifyDataSetChanged();
                        if (mPagerList.size() == 0) {
                            viewPager.setVisibility(View.GONE);
                            pop();
                        } else if (nowPos == mPagerList.size()) {
                            --nowPos;
                            nowForm = (SigningBean.Form) mPagerList.get(nowPos).getTag();
                            viewPager.setCurrentItem(nowPos);
                        } else {
                            // After a middle or first card is removed, nowPos already points at
                            // the card that followed it; removing card 0 of 3 leaves nowPos 0 on
                            // the former card 1. nowForm is set directly so the next action
                            // targets that card without relying on a page-change callback.
                            nowForm = (SigningBean.Form) mPagerList.get(nowPos).getTag();
                            viewPager.setCurrentItem(nowPos);
                        }
                    } else {
                        // All-forms mode: every form was acted on at once, so the pager is hidden
                        // and the screen closes.
                        viewPager.setVisibility(View.GONE);
                        pop();
                    }
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(getContext(), R.string.server_error);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(getContext(), msg);
            }
        }).build().post();

    }
}
