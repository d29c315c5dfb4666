/*
 * The presenter requests the rectification list for an employee number, and the view receives it
 * as hidden-info data beans.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;

import java.util.List;

public class HiddenRectificationContract {

    public interface Presenter {
        void getDataList(String empNo);
    }

    public interface View extends BaseView {
        void setDataList(List<HiddenInfoBean.DataBean> items);
    }
}
