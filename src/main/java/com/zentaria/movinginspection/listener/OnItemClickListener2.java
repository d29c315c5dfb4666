/*
 * Click callback that hands over a single InpectLineBean.DataBean for the clicked item.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;

public interface OnItemClickListener2 {
    void onClick(InpectLineBean.DataBean inspectLineBean);
}
