/*
 * Declares the hidden-danger recheck queries. The presenter loads the recheck list from a map of
 * query values, an address list, and two select lists, one chosen by a take-set type. The view
 * receives typed beans, and it has separate setters for three lists of ID-and-name options.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;

import java.util.List;
import java.util.Map;

/**
 * Describe:  HiddenRecheckContract
 */

public class HiddenRecheckContract {

    public interface Presenter {
        void getDataList(String empNo, Map<String,Object> map);
        void getAddressList(String empNo);
        void getSelectedList(String empNo, String takeSetType);
        void getSelectedList2(String empNo);
    }

    public interface View  extends BaseView {
        void setDataList(List<HiddenInfoBean.DataBean> items);
        void setAddressList(List<IDandNameBean> addressList);
        void setJCLBList(List<IDandNameBean> items);
        void setYHLBList(List<IDandNameBean> items);
        void setYHCDList(List<IDandNameBean> items);

    }
}
