/*
 * Three-level selection callback that passes a SelectedBean, a nested TwoBean, and the deeper
 * ThreeBean.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.query.SelectedBean;

public interface OnSelected3Listener {
    void onSelected(SelectedBean selectedBean, SelectedBean.TwoBean twoBean, SelectedBean.TwoBean.ThreeBean threeBean);
}
