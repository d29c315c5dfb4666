/*
 * Factory contract whose one method returns a view holder.
 */
package com.zentaria.dallas_mo.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 创建View持有对象的接口
     * @return
     */
    public VH createViewHolder();
}
