/*
 * Selection callback that hands the chosen IDandNameBean to the listener.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.query.IDandNameBean;

public interface OnSelectedBeanListener {

    void onSelected(IDandNameBean bean);
}
