package com.zentaria.dallas_core.ui.view;

import java.util.List;

/**
 * The items and row layout of a NestFullListView; onBind fills one row.
 */
public abstract class NestFullListViewAdapter<T> {

    private final int mLayoutId;
    private List<T> mDatas;

    public NestFullListViewAdapter(int layoutId, List<T> datas) {
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);

    public int getLayoutId() {
        return mLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }
}
