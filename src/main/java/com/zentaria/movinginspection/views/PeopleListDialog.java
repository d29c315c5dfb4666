/*
 * A dialog listing users by business unit, employee number and name, which shows itself as soon as
 * it is constructed. Tapping a row closes the dialog and hands that user's employee number and
 * name to the OnSelectedListener. The size is taken as a fraction of the default display.
 */
package com.zentaria.movinginspection.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.UsersListBean;
import com.zentaria.movinginspection.listener.OnSelectedListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;

import java.util.List;

public class PeopleListDialog extends Dialog {
    private BaseQuickAdapter mAdapter;

    public PeopleListDialog(Context context, List<UsersListBean.DataBean> dataList, OnSelectedListener selectedListener) {
        super(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.people_list_dialog_layout, null);
        setContentView(view);

        initView(view, dataList, selectedListener);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //获取宽高
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // On a 1080 x 1920 screen the dialog becomes 810 x 1152 pixels.
        params.width = (int) (display.getWidth() * 0.75);
        params.height = (int) (display.getHeight() * 0.6);

        // The dialog is shown here, before the size is applied, so callers need not call show()
        // themselves.
        show();
        window.setAttributes(params);
    }

    private void initView(View view, List<UsersListBean.DataBean> dataList, OnSelectedListener listener) {
        RecyclerView peopleRv = view.findViewById(R.id.people_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        peopleRv.setLayoutManager(layoutManager);

        peopleRv.setAdapter(mAdapter = new BaseQuickAdapter<UsersListBean.DataBean, BaseViewHolder>(R.layout.people_list_dialog_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, UsersListBean.DataBean item) {
                int mPosition = getItemPosition(item);
                LinearLayout mItemLL = helper.getView(R.id.item_ll);
                // Even positions are marked selected, which gives alternating row styles: rows 0,
                // 2 and 4 differ from rows 1 and 3.
                mItemLL.setSelected(mPosition % 2 == 0);

                helper.setText(R.id.item_tv1, item.getBuName());
                helper.setText(R.id.item_tv2, item.getEmpNo());
                helper.setText(R.id.item_tv3, item.getEmpname());
            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The user at the clicked position is read from the list given to the constructor, and
            // the dialog closes before the listener runs.
            UsersListBean.DataBean dataBean = dataList.get(position);
            dismiss();
            if(listener != null){
                listener.onSelected(dataBean.getEmpNo(),dataBean.getEmpname());
            }
        });
    }

    @Override
    public void show() {
        // The soft keyboard is hidden and the rows are rebound each time the dialog is shown.
        KeyBordUtils.hideSoft(getCurrentFocus());
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        super.show();
    }
}
