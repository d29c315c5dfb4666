/*
 * Shows an inspection route: its name in a text view and its sign points in a vertical list whose
 * rows each hold up to four points. initData takes the route from the launching intent and hands
 * it to setViewData, which groups the points and gives the rows to the adapter.
 */
package com.zentaria.movinginspection.atys.moving_inspect;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.InpectLinesInfoAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InspectSignInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspect_sign_in_info;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.icon_left_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_name)).setText(mContext.getResources().getString(R.string.moving_inspection_rote));
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Any failure here, such as a wrong type under "data" or a null bean reaching setViewData,
        // shows a toast and closes the page.
        try {
            InpectLineBean.DataBean bean = (InpectLineBean.DataBean) intent.getSerializableExtra("data");
            setViewData(bean);
        } catch (Exception e) {
            L.e(TAG, "initData()-" + e);
            ToastUtils.showLongToast(mContext, "數據異常,請聯繫管理員或稍後重試");
            finish();
        }
    }

    private void setViewData(InpectLineBean.DataBean bean) {
        TextView nameTv = findViewById(R.id.name_tv);
        RecyclerView rvLineContainer = findViewById(R.id.rv_line_container);
        nameTv.setText(bean.getName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLineContainer.setLayoutManager(linearLayoutManager);
        List<InpectLineBean.DataBean.SignListBean> signList = bean.getSignList();
        // Split the sign points into rows of four
        List<List<InpectLineBean.DataBean.SignListBean>> line = new ArrayList<>();
        List<InpectLineBean.DataBean.SignListBean> container = new ArrayList<>();
        // With 10 points, a full container is flushed at i=4 and at i=8, and the last index adds
        // the rest, giving rows of 4, 4 and 2. An empty list gives no rows.
        for (int i = 0; i < signList.size(); i++) {
            InpectLineBean.DataBean.SignListBean signListBean = signList.get(i);
            if (container.size() == 4) {
                line.add(container);
                container = new ArrayList<>();
            }
            container.add(signListBean);
            if ((signList.size()-1) == i)line.add(container);
        }
        InpectLinesInfoAdapter inpectLinesInfoAdapter = new InpectLinesInfoAdapter(line);
        rvLineContainer.setAdapter(inpectLinesInfoAdapter);
    }
}
