/*
 * Adds a no-network report to the callbacks of BaseView.
 */
package com.zentaria.publics.base;

public interface BaseData extends BaseView {
    /**
     * 没有网络时调用
     */
    void showNoNet();
}
