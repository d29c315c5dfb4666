/*
 * Two-level selection callback that passes a SelectedBean together with a nested
 * SelectedBean.TwoBean.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.query.SelectedBean;

public interface OnSelected2Listener {
    void onSelected(SelectedBean selectedBean, SelectedBean.TwoBean twoBean);
}
