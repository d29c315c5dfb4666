/*
 * Callbacks a screen implements to show failures, loading state and network errors.
 */
package com.zentaria.movinginspection.base;

/**
 * 描述      ：View基础类
 */
public interface BaseView {
    void showFail(String status, String msg);

    void showLoading(String msg);

    void dismissLoading();

    void showNetError();
}
