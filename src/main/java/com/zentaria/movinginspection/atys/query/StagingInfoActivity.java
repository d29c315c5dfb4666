/*
 * Lists staging areas received as JSON in the DATA extra, each row showing a bar of used against
 * total area plus the total, used and remaining figures in square metres. initView parses the JSON
 * into a StagingInfoDataBean, sets up the title bar, and binds the bean's data list to a
 * RecyclerView through a BaseQuickAdapter whose convert fills one row at a time.
 */
package com.zentaria.movinginspection.atys.query;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.query.StagingInfoDataBean;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

public class StagingInfoActivity extends BaseActivity {

    private ImageView mGoBack;
    private TextView mTitleTv;
    private RecyclerView mResultRv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staging_info_list_layout;
    }

    @Override
    public void initView() {
        super.initView();

        String strJson = getIntent().getStringExtra("DATA");
        // The whole list arrives as one JSON string, so the screen makes no network call of its
        // own.
        StagingInfoDataBean dataBean = GsonUtils.getGsonData(strJson, StagingInfoDataBean.class);

        mGoBack = findViewById(R.id.base_back_pressed_iv);
        mTitleTv = findViewById(R.id.base_bar_title_tv);
        mResultRv = findViewById(R.id.result_rv);

        /* 1.标题与关闭 */
        mTitleTv.setText("暂存区信息");
        mGoBack.setOnClickListener((v) -> {
            finish();
        });

        /* 2.显示数据 */
        mResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        // convert runs each time a row is bound, once for each item of dataBean.getData() that
        // comes into view.
        mResultRv.setAdapter(new BaseQuickAdapter<StagingInfoDataBean.DataBean, BaseViewHolder>(R.layout.staging_info_item_layout2, dataBean.getData()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StagingInfoDataBean.DataBean info) {

                /* 1.区域 */
                holder.setText(R.id.area_tv,info.getAreaCode());

                /* 2.设置进度条 */
                ProgressBar pb = holder.getView(R.id.area_progress_pb);
                int total = StringUtils.getStrInt(info.getAreaTotal());
                int use = StringUtils.getStrInt(info.getUsed());
                // Used area is clamped into 0..total so the bar stays in range: with total 50,
                // used 70 shows a full bar at 50 and used -3 shows an empty one.
                if (use > total) {
                    use = total;
                } else if (use < 0) {
                    use = 0;
                }
                // Max is set before progress so the clamped value is measured against this row's
                // total; both are set on every bind because row views are reused.
                pb.setMax(total);
                pb.setProgress(use);

                /* 3.设置总量 */
                holder.setText(R.id.all_tv, StringUtils.getStrInt(info.getAreaTotal()) + "m\u00B2");
                // The text shows the unclamped used figure, so a row with a full bar can still
                // read 70m² against a total of 50m².
                holder.setText(R.id.use_tv, StringUtils.getStrInt(info.getUsed()) + "m\u00B2");
                holder.setText(R.id.available_tv, StringUtils.getStrInt(info.getRemain()) + "m\u00B2");
            }

        });
    }


}
