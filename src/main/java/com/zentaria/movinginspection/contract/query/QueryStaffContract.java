/*
 * Loads backbone data, gatepost data and the address list for an employee. Gatepost data is
 * narrowed by an address item, and the view gets raw JSON for the first two and ID-and-name beans
 * for addresses.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.IDandNameBean;

import java.util.List;

public class QueryStaffContract {
    public interface Presenter {
        void getBackboneData(String empNo, String s_type);
        void getGatepostData(String empNo, String s_type,String addressItem);
        void getAddressData(String empNo);
    }

    public interface View extends BaseView {
        void setBackboneData(String s_type,String json);
        void setGatepostData(String s_type,String json);
        void setAddressData(String s_type,List<IDandNameBean> list);
    }
}
