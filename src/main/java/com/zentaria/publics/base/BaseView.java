package com.zentaria.publics.base;

/**
 * Callbacks a screen implements so that request code can drive its loading state.
 */
public interface BaseView {
    /**
     * showFail
     * 接口返回异常或错误
     *
     * @param url 接口地址
     * @param msg 错误描述
     */
    void showFail(String url, String msg);
    /**
     * showLoadingDialog
     * 显示加载框
     */
    void showLoadingDialog(String tip);
    void showLoadingDialog();
    /**
     * 关闭等待框显示
     */
    void dismissLoadingDialog();
}
