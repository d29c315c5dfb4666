/*
 * Shows staging-area records from the DATA extra's JSON as a table, with a fixed header row above
 * a RecyclerView of rows giving number, unit, time, area, material type, applicant, email and
 * phone. initView parses the JSON into a StagingInfoExcelDataBean, looks up the header views,
 * fills their labels through initTitleView, and then binds the rows through a BaseQuickAdapter.
 * The header views use the same ids that convert fills in each row of query_result_item9. Through
 * CustomAdapt the screen is scaled against a 360dp design measured along the height, not the
 * width.
 */
package com.zentaria.movinginspection.atys.query;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.query.StagingInfoExcelDataBean;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import me.jessyan.autosize.internal.CustomAdapt;

public class StagingInfoExcelActivity extends BaseActivity implements CustomAdapt {

    private ImageView mGoBack;
    private TextView mTitleTv;
    private RecyclerView mResultRv;
    /* 标题头部 */
    private ConstraintLayout mItemCl;
    private TextView mNumTv;
    private TextView mTitle1Tv;
    private TextView mTitle2Tv;
    private TextView mTitle3Tv;
    private TextView mTitle4Tv;
    private TextView mTitle5Tv;
    private TextView mTitle6Tv;
    private TextView mTitle7Tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staging_info_excel_list_layout;
    }

    @Override
    public void initView() {
        super.initView();
        String strJson = getIntent().getStringExtra("DATA");
        StagingInfoExcelDataBean dataBean = GsonUtils.getGsonData(strJson, StagingInfoExcelDataBean.class);

        mGoBack = findViewById(R.id.base_back_pressed_iv);
        mTitleTv = findViewById(R.id.base_bar_title_tv);
        mResultRv = findViewById(R.id.result_rv);
        /* 标题头部 */
        mItemCl = findViewById(R.id.item_cl);
        // These ids match the ones convert sets in each row, so the header holds one label per row
        // column, in the same order.
        mNumTv = findViewById(R.id.num_tv);
        mTitle1Tv = findViewById(R.id.content1_tv);
        mTitle2Tv = findViewById(R.id.content2_tv);
        mTitle3Tv = findViewById(R.id.content3_tv);
        mTitle4Tv = findViewById(R.id.content4_tv);
        mTitle5Tv = findViewById(R.id.content5_tv);
        mTitle6Tv = findViewById(R.id.content6_tv);
        mTitle7Tv = findViewById(R.id.content7_tv);

        /* 1.标题与关闭 */
        mTitleTv.setText("暂存区信息");
        mGoBack.setOnClickListener((v) -> {
            finish();
        });
        /* 2.标题头部 */
        initTitleView();
        /* 3.初始化 */
        mResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        mResultRv.setAdapter(new BaseQuickAdapter<StagingInfoExcelDataBean.DataBean, BaseViewHolder>(R.layout.query_result_item9, dataBean.getData()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StagingInfoExcelDataBean.DataBean info) {

                ConstraintLayout cl = holder.getView(R.id.item_cl);
                // Even positions are marked selected and odd ones are not, for example 0 and 2
                // against 1, which gives alternating rows; setting the flag both ways matters
                // because a reused row view keeps its last state.
                cl.setSelected(getItemPosition(info) % 2 == 0);

                // The row number comes from the data as a string rather than from the adapter
                // position.
                holder.setText(R.id.num_tv, info.getRn());
                holder.setText(R.id.content1_tv, info.getDept());
                holder.setText(R.id.content2_tv, info.getUseTime());
                // Only the area column goes through getStrInt and gets the m² suffix; the other
                // columns show the strings as received.
                holder.setText(R.id.content3_tv, StringUtils.getStrInt(info.getUsed()) + "m\u00B2");
                holder.setText(R.id.content4_tv, info.getMaterialType());
                holder.setText(R.id.content5_tv, info.getEmpName());
                holder.setText(R.id.content6_tv, info.getEmail());
                holder.setText(R.id.content7_tv, info.getOfficeTel());
            }
        });
    }

    /**
     * 标题头部
     */
    private void initTitleView() {
        // The header takes its fixed background colour from a colour resource, while the data rows
        // rely on the selected state set in convert.
        mItemCl.setBackgroundColor(getResources().getColor(R.color.colorB7B7B7));

        mNumTv.setText("序号");
        mTitle1Tv.setText("使用单位");
        mTitle2Tv.setText("放置时间");
        mTitle3Tv.setText("需求面积");
        mTitle4Tv.setText("需求种类");
        mTitle5Tv.setText("申请人");
        mTitle6Tv.setText("邮箱");
        mTitle7Tv.setText("电话");

    }

    /**
     * 设计尺寸(dp)
     */
    @Override
    public float getSizeInDp() {
        // The design width unit is 360dp; because isBaseOnWidth returns false, that 360 is matched
        // against the screen height.
        return 360;
    }

    /**
     * 是否以宽度为基准适配
     */
    @Override
    public boolean isBaseOnWidth() {
        // False tells the scaling library to fit the layout by height, using the 360 from
        // getSizeInDp.
        return false;
    }
}
