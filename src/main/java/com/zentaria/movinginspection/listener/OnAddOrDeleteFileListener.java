/*
 * A single no-argument callback, so listeners receive no details about the change.
 */
package com.zentaria.movinginspection.listener;

/**
 * 附件删除成功
 * 恢复状态
 */
public interface OnAddOrDeleteFileListener {

    void onAddOrDeleteFile();
}
