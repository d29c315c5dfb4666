package com.zentaria.dallas_core.util.callback;

/**
 * @Description : 回调接口
 */
public interface IGlobalCallback<T> {
    /**
     * 回调方法
     */
    void executeCallback(T arg);
}
