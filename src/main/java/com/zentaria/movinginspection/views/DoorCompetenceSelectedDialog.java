/*
 * Dialog that lets the user toggle options in three fixed groups, each shown as a three-column
 * grid, and passes the chosen IDandNameBean items of every group to OnSelectedListener when OK is
 * pressed. The option lists are hard-coded and held by three adapters created in onCreate; each
 * bean's tag flag is its selection state, flipped by item clicks and reset by clear. show sizes
 * the window and clears every toggle, so each opening starts with nothing selected. For each
 * group, choosing nothing or everything is reported as one bean with an empty id and the name 全部.
 */
package com.zentaria.movinginspection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.IDandNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门权限选择弹窗
 */
public class DoorCompetenceSelectedDialog extends Dialog {

    /**
     * Used for the grid layout managers and for the window service when sizing the dialog.
     */
    private Context mContext;

    /**
     * Result lists reused across OK presses: the listener receives these same objects, and the
     * next OK clears and refills them, so a caller that keeps the references sees them change.
     */
    private List<IDandNameBean> mList1 = new ArrayList<>();
    private List<IDandNameBean> mList2 = new ArrayList<>();
    private List<IDandNameBean> mList3 = new ArrayList<>();

    private OnSelectedListener mListener;

    public DoorCompetenceSelectedDialog(Context context, OnSelectedListener listener) {
        super(context, R.style.MyDialogTheme);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_door_competence_selected_layout, null);
        setContentView(view);

        RecyclerView list1Rv = findViewById(R.id.list1_rv);
        RecyclerView list2Rv = findViewById(R.id.list2_rv);
        RecyclerView list3Rv = findViewById(R.id.list3_rv);

        // The OK and cancel handlers both read the adapters, so these must exist before either
        // button can be used.
        initRv(list1Rv, list2Rv, list3Rv);

        // Cancel only resets all toggles; it neither closes the dialog nor calls the listener.
        view.findViewById(R.id.cancle).setOnClickListener((v) -> clear());

        // OK rebuilds the three result lists from the current tags and reports them; it does not
        // close the dialog.
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            mList1.clear();
            mList2.clear();
            mList3.clear();

            List<IDandNameBean> data1 = mAdapter1.getData();
            List<IDandNameBean> data2 = mAdapter2.getData();
            List<IDandNameBean> data3 = mAdapter3.getData();

            for (IDandNameBean bean : data1) {
                if (bean.isTag()) {
                    mList1.add(bean);
                }
            }

            for (IDandNameBean bean : data2) {
                if (bean.isTag()) {
                    mList2.add(bean);
                }
            }

            for (IDandNameBean bean : data3) {
                if (bean.isTag()) {
                    mList3.add(bean);
                }
            }

            // An empty and a full selection are treated alike: with both options of the first
            // group tagged (2 of 2), or with none, the list becomes one bean with id "" and name
            // 全部.
            if (mList1.isEmpty() || mList1.size() == data1.size()) {
                mList1.clear();
                mList1.add(new IDandNameBean("", "全部"));
            }

            if (mList2.isEmpty() || mList2.size() == data2.size()) {
                mList2.clear();
                mList2.add(new IDandNameBean("", "全部"));
            }

            if (mList3.isEmpty() || mList3.size() == data3.size()) {
                mList3.clear();
                mList3.add(new IDandNameBean("", "全部"));
            }

            if (mListener != null) {
                mListener.selected(mList1, mList2, mList3);
            }
        });
    }

    /**
     * Created in initRv during onCreate, so they are null until the dialog has been created; clear
     * and the OK handler depend on them.
     */
    private BaseQuickAdapter<IDandNameBean, BaseViewHolder> mAdapter1, mAdapter2, mAdapter3;

    private void initRv(RecyclerView list1Rv, RecyclerView list2Rv, RecyclerView list3Rv) {
        // Each call builds fresh bean lists, so all tags start false and no bean is shared with
        // another dialog object.
        List<IDandNameBean> data1 = setData1(), data2 = setData2(), data3 = setData3();

        // Three columns per grid; e.g. the nine options of the third group fill three rows.
        list1Rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        list2Rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        list3Rv.setLayoutManager(new GridLayoutManager(mContext, 3));

        list1Rv.setAdapter(mAdapter1 = new BaseQuickAdapter<IDandNameBean, BaseViewHolder>(R.layout.dialog_door_competence_selected_item_layout, data1) {
            @Override
            protected void convert(BaseViewHolder helper, IDandNameBean item) {
                TextView door_dialog_item_tv = helper.getView(R.id.door_dialog_item_tv);
                door_dialog_item_tv.setText(item.getName());
                // The view's selected state mirrors the tag, so it follows each toggle once the
                // row is bound again.
                door_dialog_item_tv.setSelected(item.isTag());
            }
        });

        list2Rv.setAdapter(mAdapter2 = new BaseQuickAdapter<IDandNameBean, BaseViewHolder>(R.layout.dialog_door_competence_selected_item_layout, data2) {
            @Override
            protected void convert(BaseViewHolder helper, IDandNameBean item) {
                TextView door_dialog_item_tv = helper.getView(R.id.door_dialog_item_tv);
                door_dialog_item_tv.setText(item.getName());
                door_dialog_item_tv.setSelected(item.isTag());
            }
        });

        list3Rv.setAdapter(mAdapter3 = new BaseQuickAdapter<IDandNameBean, BaseViewHolder>(R.layout.dialog_door_competence_selected_item_layout, data3) {
            @Override
            protected void convert(BaseViewHolder helper, IDandNameBean item) {
                TextView door_dialog_item_tv = helper.getView(R.id.door_dialog_item_tv);
                door_dialog_item_tv.setText(item.getName());
                door_dialog_item_tv.setSelected(item.isTag());
            }
        });

        // All three grids use the same handler, which flips the clicked bean's tag.
        mAdapter1.setOnItemClickListener((adapter, view, position) -> setOnClick(mAdapter1, position));
        mAdapter2.setOnItemClickListener((adapter, view, position) -> setOnClick(mAdapter2, position));
        mAdapter3.setOnItemClickListener((adapter, view, position) -> setOnClick(mAdapter3, position));
    }

    private void setOnClick(BaseQuickAdapter<IDandNameBean, BaseViewHolder> adapter, int position) {
        IDandNameBean data = adapter.getData().get(position);
        data.setTag(!data.isTag());
        // Rebinding only the clicked row runs convert again, which re-applies setSelected with the
        // new tag.
        adapter.notifyItemChanged(position);
    }

    /**
     * Fixed options for each group: the ids are what the listener receives, the names are what the
     * grid shows.
     */
    private List<IDandNameBean> setData1() {
        List<IDandNameBean> list = new ArrayList<>();
        list.add(new IDandNameBean("9587", "一般区域"));
        list.add(new IDandNameBean("9588", "专案区域"));
        return list;
    }

    private List<IDandNameBean> setData2() {
        List<IDandNameBean> list = new ArrayList<>();
        list.add(new IDandNameBean("N", "有效"));
        list.add(new IDandNameBean("Y", "禁用"));
        return list;
    }

    private List<IDandNameBean> setData3() {
        List<IDandNameBean> list = new ArrayList<>();
        list.add(new IDandNameBean("3515", "MLB"));
        list.add(new IDandNameBean("3516", "FATP"));
        list.add(new IDandNameBean("10709", "CSD"));
        list.add(new IDandNameBean("21133", "MDP"));
        list.add(new IDandNameBean("21134", "DP3"));
        list.add(new IDandNameBean("21135", "周边门岗"));
        list.add(new IDandNameBean("27462", "VMI"));
        list.add(new IDandNameBean("27463", "iPEG"));
        list.add(new IDandNameBean("28068", "NPI"));
        return list;
    }

    @Override
    public void show() {
        // super.show() must come first because Dialog.show runs onCreate on the first showing, and
        // clear needs the adapters that onCreate makes.
        super.show();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // getWidth gives the display width in pixels, so e.g. a 1080 px wide display gives a 918
        // px wide dialog.
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度为屏幕的0.85
        window.setAttributes(lp);

        // Resets the toggles on every opening; the result lists from the last OK are left as they
        // were.
        clear();
    }

    private void clear() {
        // Clears every tag in each group and refreshes the whole grid, unlike an item click, which
        // refreshes one row.
        for (IDandNameBean bean : mAdapter1.getData()) {
            bean.setTag(false);
        }
        mAdapter1.notifyDataSetChanged();

        for (IDandNameBean bean : mAdapter2.getData()) {
            bean.setTag(false);
        }
        mAdapter2.notifyDataSetChanged();

        for (IDandNameBean bean : mAdapter3.getData()) {
            bean.setTag(false);
        }
        mAdapter3.notifyDataSetChanged();
    }

    /**
     * Each list holds at least one bean: either the tagged options in grid order or the single 全部
     * placeholder.
     */
    public interface OnSelectedListener {
        void selected(List<IDandNameBean> list, List<IDandNameBean> list2, List<IDandNameBean> list3);
    }
}
