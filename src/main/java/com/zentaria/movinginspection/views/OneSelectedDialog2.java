/*
 * A bottom sheet dialog, full width and 250dp high, that lists HiddenDangerListBean.DataBean items
 * by remark and lets the user pick exactly one. The current choice is held in mBean and mirrored
 * in each item's tag flag, which the adapter turns into the row's selected state. The first item
 * starts selected. OK reports mBean to the listener and closes the dialog, cancel just closes it,
 * and show() will not open on an empty list.
 */
package com.zentaria.movinginspection.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.HiddenDangerListBean;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

/**
 * @描述 自定义选择弹框
 */

public class OneSelectedDialog2 extends Dialog {
    private BaseQuickAdapter mAdapter;
    private HiddenDangerListBean.DataBean mBean;

    public OneSelectedDialog2(Context context, List<HiddenDangerListBean.DataBean> dataList, OnSelectedBeanListener listener) {
        super(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.one_selected_dialog_layout, null);
        setContentView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        if (dataList != null && !dataList.isEmpty()) {
            mBean = dataList.get(0);
            // Preselecting the first item gives OK a choice to report whenever the list is
            // non-empty; for an empty list mBean stays null.
            mBean.setTag(true);
        }

        initView(view, dataList);

        View cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });

        View okTv = view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(v -> {
            if (listener != null) {
                // mBean is one of the list's own objects, so the listener receives the item
                // currently tagged true.
                listener.onSelected(mBean);
            }
            dismiss();
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(250);

        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initView(View view, List<HiddenDangerListBean.DataBean> dataList) {
        RecyclerView itemRv = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemRv.setLayoutManager(layoutManager);

        itemRv.setAdapter(mAdapter = new BaseQuickAdapter<HiddenDangerListBean.DataBean, BaseViewHolder>(R.layout.one_selected_dialog_item_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, HiddenDangerListBean.DataBean item) {
                TextView itemTv = helper.getView(R.id.item_tv);
                itemTv.setText(item.getRemark());
                // The tag flag set in the click handler becomes the row's selected state, which
                // the item layout can style.
                itemTv.setSelected(item.isTag());
            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<HiddenDangerListBean.DataBean> data = (List<HiddenDangerListBean.DataBean>) adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Finds the row of the current choice by ID. Clicking it again changes nothing;
                // otherwise its tag is cleared, the clicked item is tagged, and only those two
                // rows are redrawn. For example, with row 0 chosen, clicking row 3 clears row 0,
                // sets row 3 and notifies positions 0 and 3.
                if (StringUtils.equals(data.get(i).getId(), mBean.getId())) {
                    if (position == i) {
                        return;
                    } else {
                        //取消之前选中的
                        mBean.setTag(false);
                        mAdapter.notifyItemChanged(i);
                        //选中现在点击的
                        mBean = data.get(position);
                        mBean.setTag(true);
                        mAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        // An empty list shows a "no data" toast instead of the dialog.
        if (mAdapter != null && mAdapter.getData().isEmpty()) {
            ToastUtils.showShortToast(getContext(), "暂无数据");
        } else {
            KeyBordUtils.hideSoft(getCurrentFocus());
            if (mAdapter != null) {
                // Rows are rebound before showing, so they reflect the current tags.
                mAdapter.notifyDataSetChanged();
            }
            super.show();
        }
    }

    public interface OnSelectedBeanListener {
        void onSelected(HiddenDangerListBean.DataBean selectedBean);
    }
}
