/*
 * Base for BaseQuickAdapter lists that makes every row holder an AutoSizeVH. Subclasses supply the
 * layout id, the data and the row binding.
 */
package com.zentaria.dallas_core.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new AutoSizeVH(view);
    }


    class AutoSizeVH extends BaseViewHolder {

        public AutoSizeVH(View view) {
            super(view);
        }

    }

}
