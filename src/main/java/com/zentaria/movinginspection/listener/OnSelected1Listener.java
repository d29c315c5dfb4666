/*
 * One-level selection callback that delivers the chosen SelectedBean to the listener.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.query.SelectedBean;

public interface OnSelected1Listener {
    void onSelected(SelectedBean selectedBean);
}
