/*
 * Builds a screen where the user scores one team on several items with sliders, then passes the
 * item scores to a write-up dialog for submission. On bind it reads the team id, report name and
 * app id from the arguments, sets up the header and a circular progress view, and posts an
 * activity-info request. That request's success handler starts the score-detail request, then sets
 * the title and banner from the entry whose id matches the app id. The score-detail response fills
 * tdkScoreDetailList, which the pager pages, the page dots, the slider listeners, the running
 * total and the submit check all read, and which the sliders write. The submit button on the last
 * page checks that no item is still zero before it opens the write-up dialog.
 */
package com.zentaria.dallas_mo.ratingsystem;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.ratingsystem.bean.GetTdkActivityInfoBean;
import com.zentaria.dallas_mo.ratingsystem.bean.GetTdkSorceDetailBean;
import com.zentaria.dallas_mo.ratingsystem.bean.TDKScoreDetailList;
import com.zentaria.dallas_mo.ratingsystem.view.AtyTDKScoreDialog;
import com.zentaria.dallas_mo.ratingsystem.view.CircleProgressView;
import com.zentaria.dallas_mo.ratingsystem.view.CustomWriteBookDialogCopy;
import com.zentaria.dallas_mo.ratingsystem.view.TextMoveLayout;
import com.zentaria.dallas_mo.util.T;
import com.zentaria.movinginspection.application.MineApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AtyTDKSystemScore extends DallasFragment implements View.OnClickListener {
    private String teamId;//班组id
    private String ReportName;//班组名称
    private String appid;
    private TextView score_detail_total_score;
    private ImageView score_detail_img;
    private CircleProgressView circleView;
    /**
     * Ratio of screen size to the 720x1184 base set in initView, used to scale the moving label's
     * offsets; a 1080-wide screen gives 1.5.
     */
    private float rateWidth;
    private float rateHeight;
    /**
     * Bottom edge in pixels of each page's moving label, equal to 30dp after initView converts it.
     */
    private int moveTxHeight = 0;
    /**
     * Sum of every item's actual value, rebuilt from zero on each slider change rather than
     * adjusted by the difference.
     */
    private int totalScroe = 0;
    /**
     * Wrap-content params shared by the moving label that each page adds to its TextMoveLayout.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Filled from the score-detail response; page positions index into it, and slider changes
     * write their values back as strings, so the total and the submit check parse them again.
     */
    private List<TDKScoreDetailList> tdkScoreDetailList = new ArrayList<>();
    /**
     * One dot per item, created only after a successful score-detail response with items; the
     * page-change listener that reads it is attached at the same time.
     */
    private ImageView[] imageViews;
    /**
     * Measured once, after the first page's slider has been laid out; until that posted task runs
     * it is zero, so any label placed earlier stays at the 35px left offset.
     */
    private int seekBarWidth;//seekBar的宽度 减去自身一个的宽度  改变后剩下的宽度

    @Override
    public Object setLayout() {
        return R.layout.aty_tdk_score;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // A missing arguments bundle gives empty strings; a bundle without the key makes getString
        // return null.
        teamId = getArguments() == null ? "" : getArguments().getString("TeamId");
        ReportName = getArguments() == null ? "" : getArguments().getString("ReportName");
        appid = getArguments() == null ? "" : getArguments().getString("appid");
        initView();
        // Ring and total start at zero; they change only when a slider moves.
        circleView.setProgress(0);
        score_detail_total_score.setText("0 " + getResources().getString(R.string.branch));
        // Only the activity-info request starts here; the score-detail request is chained from its
        // success handler.
        GetTdkActivityInfo();
    }

    private void initView() {
        ((TextView) $(R.id.title)).setText(getResources().getString(R.string.app_name));
        $(R.id.btn_back).setOnClickListener(this);
        FrameLayout score_detail_frame = (FrameLayout) $(R.id.score_detail_frame);
        score_detail_total_score = (TextView) $(R.id.score_detail_total_score);
        score_detail_img = (ImageView) $(R.id.score_detail_img);
        ((TextView) $(R.id.tv_team_name)).setText(ReportName);

        // The progress ring is created in code and placed inside the frame from the layout.
        circleView = new CircleProgressView(_mActivity);
        circleView.setProgress(0);
        score_detail_frame.addView(circleView);

        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager wm = _mActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Doubles are used so the integer sizes divide without truncation; a 1080x1920 display
        // gives rateWidth 1.5 and rateHeight about 1.62.
        rateWidth = (float) ((double) width / 720);//以720x1184为基准计算缩放比例
        rateHeight = (float) ((double) height / 1184);
        moveTxHeight = dip2px(_mActivity, 30);
    }

    /**
     * 查询活动相关信息 获取活动封面
     */
    private void GetTdkActivityInfo() {
        // Func names the remote function, and EmpNo comes from the stored preference.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "ProjectKeyStone-GetTdkActivityInfo");
        map.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_APIID_GET_TDK_ACTIVITY_INFO")
                .params(map)
                .success(response -> {
                    // The detail request starts before this response is decoded, so it is sent
                    // whatever this response contains.
                    GetTdkSorceDetail();
                    // The response body is AES-decoded with the default key, then fastjson maps
                    // the JSON to the bean.
                    String backContent = AES256Cipher.AES_Decode_Post_Default_Key(response);
                    GetTdkActivityInfoBean getTdkActivityInfoBean = JSONObject.parseObject(backContent, GetTdkActivityInfoBean.class);

                    if (getTdkActivityInfoBean != null) {
                        // Only an IsOK of "1" counts as success; any other value shows the
                        // server's message.
                        if ("1".equals(getTdkActivityInfoBean.getIsOK())) {
                            List<GetTdkActivityInfoBean.ListBean> list = getTdkActivityInfoBean.getList();
                            if (list != null && list.size() != 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // The first entry whose id equals appid wins, because of the
                                    // break; with no match the title stays as the app name and no
                                    // banner loads.
                                    if (list.get(i).getId().equals(appid)) {
                                        ((TextView) $(R.id.title)).setText(list.get(i).getActivityName());
                                        // Glide first shows a 10% size thumbnail, then the full
                                        // banner image.
                                        Glide.with(_mActivity)
                                                .load(list.get(i).getImgBanner02())
                                                .thumbnail(0.1f)
                                                .into(score_detail_img);
                                        break;
                                    }
                                }
                            } else {
                                Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A body that parses to null is reported with the same text as a network
                        // failure.
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(() -> {
                    Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                })
                .error((code, msg) -> {
                    Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                })
                .build().post();
    }

    /**
     * 获取校验项目名称 以及分值 GetTdkSorceDetail
     */
    private void GetTdkSorceDetail() {
        // Same gateway as the activity request, with the team and app ids from the arguments
        // added.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", DallasPreference.getEmpNo());
        map.put("Func", "ProjectKeyStone-GetTdkSorceDetail");
        map.put("TeamId", teamId);
        map.put("AppId", appid);
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_APIID_GET_TDK_SORCE_DETAIL")
                .params(map)
                .success(response -> {
                    // Dismisses the progress dialog if one is showing; each of the three outcomes
                    // calls it.
                    closeDialog();
                    String backContent = AES256Cipher.AES_Decode_Post_Default_Key(response);
                    GetTdkSorceDetailBean getTdkSorceDetailBean = JSONObject.parseObject(backContent, GetTdkSorceDetailBean.class);

                    if (getTdkSorceDetailBean != null) {
                        if ("1".equals(getTdkSorceDetailBean.getIsOK())) {
                            if (getTdkSorceDetailBean.getList() != null && getTdkSorceDetailBean.getList().size() != 0) {
                                List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean> list = getTdkSorceDetailBean.getList();

                                ViewPager score_detail_viewpager = (ViewPager) $(R.id.score_detail_viewpager);
                                for (GetTdkSorceDetailBean.GetTdkSorceDetailItemBean itemBean : list) {
                                    // Each response item becomes one local entry that holds its
                                    // id, title, goal score and reporter sub-list.
                                    tdkScoreDetailList.add(new TDKScoreDetailList(itemBean.getId(), itemBean.getNormTitle(), itemBean.getScore(), itemBean.getList()));
                                }
                                // The adapter is set only after the list is filled, so its first
                                // getCount sees every item.
                                score_detail_viewpager.setAdapter(pagerAdapter);

                                LinearLayout mNumLayout = (LinearLayout) $(R.id.mNumLayout);
                                // One 60x60px dot per item with a 20px left margin; dot 0 starts
                                // selected to match the pager's first page.
                                imageViews = new ImageView[tdkScoreDetailList.size()];
                                for (int j = 0; j < tdkScoreDetailList.size(); j++) {
                                    ImageView imageView = new ImageView(_mActivity);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60);
                                    layoutParams.setMargins(20, 0, 0, 0);
                                    imageView.setLayoutParams(layoutParams);
                                    imageViews[j] = imageView;

                                    if (j == 0) {
                                        imageViews[j].setBackgroundResource(R.drawable.score_select);
                                    } else {
                                        imageViews[j].setBackgroundResource(R.drawable.score_select_not);
                                    }
                                    mNumLayout.addView(imageViews[j]);
                                }
                                score_detail_viewpager.addOnPageChangeListener(new SwitchPageChangeListener());
                            } else {
                                T.showShort(_mActivity, getTdkSorceDetailBean.getMsg());
                            }
                        } else {
                            T.showShort(_mActivity, getTdkSorceDetailBean.getMsg());
                        }
                    } else {
                        T.showShort(_mActivity, _mActivity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(() -> {
                    closeDialog();
                    T.showShort(_mActivity, _mActivity.getResources().getString(R.string.network_connection_abnormal));
                })
                .error((code, msg) -> {
                    closeDialog();
                    T.showShort(_mActivity, _mActivity.getResources().getString(R.string.network_connection_abnormal));
                })
                .build().post();
    }

    /**
     * One page per score item, inflated anew each time; instantiateItem returns the view itself,
     * which is why isViewFromObject compares identity and destroyItem casts the key to a View.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return tdkScoreDetailList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = View.inflate(_mActivity, R.layout.aty_tdk_score_item_five, null);
            LinearLayout ly_score_05 = (LinearLayout) view.findViewById(R.id.ly_score_05);
            TextView tv_score_detale_name = (TextView) view.findViewById(R.id.tv_score_detale_name);
            TextView score_item_tx5 = (TextView) view.findViewById(R.id.score_item_tx5);
            SeekBar score_item_seekBar5 = (SeekBar) view.findViewById(R.id.score_item_seekBar12);
            TextMoveLayout score_item_txMove5 = (TextMoveLayout) view.findViewById(R.id.score_item_txMove12);
            MyListView lv_Reporter = (MyListView) view.findViewById(R.id.lv_Reporter);
            Button btn_submit = (Button) view.findViewById(R.id.btn_submit);

            // Floating label that shows the slider's value; it is placed with layout() at a 35px
            // left offset instead of through layout params.
            TextView textView = new TextView(_mActivity);
            textView.setBackground(getResources().getDrawable(R.drawable.seek_move));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setPadding(0, (int) (5 * rateHeight), 0, 0);
            textView.setText(0 + "");
            // Starting bounds: left 35, right 35 plus 70*rateWidth, top rateHeight, bottom
            // moveTxHeight.
            textView.layout(35, (int) (1 * rateHeight), (int) (70 * rateWidth) + 35, moveTxHeight);
            score_item_txMove5.addView(textView, layoutParams);

            //获取SeekBar宽度
            if (isFirst) {
                // isFirst is cleared on the first page built, so the width is measured once and
                // every page shares it.
                isFirst = false;
                // The post runs after layout, when getWidth is known; a 600px bar with rateWidth
                // 1.5 gives 600 minus 105, which is 495.
                score_item_seekBar5.post(() -> seekBarWidth = score_item_seekBar5.getWidth() - (int) (75 * rateWidth));
            }

            // A stored value other than "0" restores the value text and the label position; "0"
            // leaves the label at its start.
            if (!"0".equals(tdkScoreDetailList.get(position).getActualValue())) {//实际值不为0  初次的
                stringBuffer.delete(0, stringBuffer.length());
                stringBuffer.append(tdkScoreDetailList.get(position).getActualValue()).append(" " + getResources().getString(R.string.branch));
                score_item_tx5.setText(stringBuffer.toString());
                textView.setText(tdkScoreDetailList.get(position).getActualValue());
                // Label left is seekBarWidth times actual/goal plus 35; width 495, actual 5 and
                // goal 10 give 247 plus 35, which is 282, and right is 282 plus 105.
                score_item_seekBar5.post(() -> textView.layout((int) ((seekBarWidth) * (Float.parseFloat(tdkScoreDetailList.get(position).getActualValue()) / (Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue())))) + 35, (int) (1 * rateHeight), (int) ((seekBarWidth) * (Float.parseFloat(tdkScoreDetailList.get(position).getActualValue()) / (Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue())))) + (int) (70 * rateWidth) + 35, moveTxHeight));
            }
            // Goal and actual values must be integer strings here; the change listener is attached
            // below, so this initial setProgress does not recompute the total.
            score_item_seekBar5.setMax(Integer.parseInt(tdkScoreDetailList.get(position).getGoalValue()));
            score_item_seekBar5.setProgress(Integer.parseInt(tdkScoreDetailList.get(position).getActualValue()));
            stringBuffer.delete(0, stringBuffer.length());
            // Heading reads the type name followed by the goal score in parentheses, e.g. "Safety
            // (10 pts)".
            stringBuffer.append(tdkScoreDetailList.get(position).getTypeName()).append(" (").append(tdkScoreDetailList.get(position).getGoalValue()).append(getResources().getString(R.string.branch) + ")");
            tv_score_detale_name.setText(stringBuffer.toString());

            score_item_seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Each move places the label at the same goal-relative offset used for the
                // restored value, then stores the value and refreshes the item text, the total and
                // the ring.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//进度改变
                    //设置位置
                    textView.layout((int) ((seekBarWidth) * (progress / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + 35, (int) (1 * rateHeight), (int) ((seekBarWidth) * (progress / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + (int) (70 * rateWidth) + 35, moveTxHeight);
                    // The stored value is read back from the label text, so it is always a plain
                    // integer string.
                    textView.setText(String.valueOf(progress));
                    //更新数据
                    tdkScoreDetailList.get(position).setActualValue(textView.getText().toString());

                    // Per-item score text under the slider, rebuilt in the shared buffer.
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(progress).append(" " + getResources().getString(R.string.branch));
                    score_item_tx5.setText(stringBuffer.toString());

                    //更新总分
                    totalScroe = 0;
                    // The total covers all items, including pages not yet shown, through their
                    // stored strings.
                    for (TDKScoreDetailList scoreDetailList : tdkScoreDetailList) {
                        totalScroe += Integer.parseInt(scoreDetailList.getActualValue());
                    }
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(totalScroe).append(" " + getResources().getString(R.string.branch));
                    score_detail_total_score.setText(stringBuffer.toString());

                    // The ring takes twice the total; a total of 35 shows progress 70.
                    circleView.setProgress(totalScroe * 2);//总分乘2作为圆形进度
                }

                // Only progress changes matter; the touch start and stop callbacks do nothing.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // The reporter list is filled only when the item has sub-entries; otherwise the list
            // view keeps no adapter.
            List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList = tdkScoreDetailList.get(position).getListBeanList();
            if (listBeanList != null && listBeanList.size() != 0) {
                // Inside this adapter the position parameters shadow the page position and index
                // the sub-list.
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return listBeanList.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return listBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    // Holder cached as the row's tag, so a reused row skips findViewById.
                    ItemHandle ih;

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            ih = new ItemHandle();
                            convertView = View.inflate(_mActivity, R.layout.item_tdk_score, null);
                            ih.tv_Reporter = (TextView) convertView.findViewById(R.id.tv_Reporter);
                            convertView.setTag(ih);
                        } else {
                            ih = (ItemHandle) convertView.getTag();
                        }
                        // Turns literal backslash-n sequences in the reporter text into real line
                        // breaks.
                        ih.tv_Reporter.setText(listBeanList.get(position).getReporter().replace("\\n", "\n"));
                        return convertView;
                    }

                    class ItemHandle {
                        TextView tv_Reporter;
                    }
                };
                lv_Reporter.setAdapter(baseAdapter);
            }

            // Only the last page keeps the submit button; on the others it is removed from layout.
            if (position == tdkScoreDetailList.size() - 1) btn_submit.setOnClickListener(v -> isOrNoOver());
            else btn_submit.setVisibility(View.GONE);


            // Widens the slider's touch area: touches within 100px above or below the slider's hit
            // rect are redirected to it.
            ly_score_05.setOnTouchListener((v, event) -> {
                Rect seekRect = new Rect();
                score_item_seekBar5.getHitRect(seekRect);

                if (event.getY() >= (seekRect.top - 100) && event.getY() <= (seekRect.bottom + 100)) {
                    // The redirected event uses the slider's vertical centre and an x measured
                    // from its left edge.
                    float y = seekRect.top + seekRect.height() / 2;

                    // 偏移量
                    float xOffset = event.getX() - seekRect.left;

                    // Clamps x to the slider's width; a touch 20px left of the bar maps to 0 and
                    // one past the end maps to the full width.
                    if (xOffset < 0) {
                        xOffset = 0;
                    } else if (xOffset > seekRect.width()) {
                        xOffset = seekRect.width();
                    }
                    float x = xOffset;

                    // Copies the time, action and meta state so drags keep working; only the
                    // coordinates change.
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), x, y, event.getMetaState());

                    // The copy is recycled after the slider handles it, and the slider's result
                    // decides whether the page consumes the touch.
                    boolean handled = score_item_seekBar5.onTouchEvent(me);
                    me.recycle();
                    return handled;
                }
                return false;
            });

            // The view is both added to the container and returned as the page key.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    };

    /**
     * Read and cleared by the pager adapter so the slider width is measured only once.
     */
    boolean isFirst = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // The back button leaves this fragment.
            pop();
        }
    }

    /**
     * 判定各选项是否全部选中
     */
    private void isOrNoOver() {
        // Scans items in order; the first item still at "0" gets a named prompt and stops the
        // scan, and reaching the last non-zero item opens the write-up dialog. An empty list does
        // nothing.
        if (tdkScoreDetailList != null && tdkScoreDetailList.size() != 0) {
            for (int j = 0; j < tdkScoreDetailList.size(); j++) {
                if ("0".equals(tdkScoreDetailList.get(j).getActualValue())) {
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(" <").append(tdkScoreDetailList.get(j).getTypeName()).append("> " + _mActivity.getResources().getString(R.string.tip_HYWPFXQJXPF));
                    alertdialog(stringBuffer.toString());
                    break;
                } else {
                    if (j == tdkScoreDetailList.size() - 1) alertWriteBook();//书写评价
                }
            }
        }
    }


    /**
     * 弹出Dialog  若针对某一类 没填写分数
     */
    private void alertdialog(String tv_context) {
        // Prompt naming the unscored item; its callback takes no action, so it only informs.
        AtyTDKScoreDialog atyTDKScoreDialog = new AtyTDKScoreDialog(_mActivity, tv_context);
        atyTDKScoreDialog.setOnSignTDKListener(aBoolean -> {

        });
        atyTDKScoreDialog.show();
    }

    /**
     * 展示主页面书写付出内容
     */
    private void alertWriteBook() {
        // Builds "id,value;" for each item; ids 7 and 8 with scores 4 and 9 give "7,4;8,9;".
        stringBuffer.delete(0, stringBuffer.length());
        for (int i = 0; i < tdkScoreDetailList.size(); i++) {
            stringBuffer.append(tdkScoreDetailList.get(i).getId()).append(",").append(tdkScoreDetailList.get(i).getActualValue()).append(";");
        }
        // The dialog gets the app id, team id, score string and the literal "yes".
        CustomWriteBookDialogCopy cwbd = new CustomWriteBookDialogCopy(_mActivity, appid, teamId, stringBuffer.toString(), "yes");
        cwbd.setOnSignSubmitCompleteListener(isOrNo -> {
            // The fragment closes only when the dialog reports success.
            if (isOrNo) {
                pop();
            }
        });

        cwbd.show();
    }

    /**
     * 滑动监听监听器
     */
    class SwitchPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Marks the chosen page's dot as selected and sets every other dot to not selected.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.score_select);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.score_select_not);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Shared scratch buffer; each user clears it before appending, so the texts never mix.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Non-null only while a progress dialog is showing.
     */
    private ProgressDialog pDialog;

    /**
     * dip转换px
     */
    public static int dip2px(Context ctx, float dip) {
        // Rounds to the nearest pixel: 30dp at density 2.0 gives 60.5, which truncates to 60.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    private void showDialog() {
        // A dialog is created only when none is showing; closeDialog resets the field so the next
        // call makes a new one.
        if (pDialog == null) {
            pDialog = new ProgressDialog(_mActivity, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(_mActivity.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
