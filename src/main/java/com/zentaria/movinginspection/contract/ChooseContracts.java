/*
 * Declares a presenter that requests the contract select list for an employee number, and a view
 * that receives the resulting select beans when the call succeeds.
 */
package com.zentaria.movinginspection.contract;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;

import java.util.List;

public class ChooseContracts {

    public interface Presenter {

        /**
         * 获取合约select
         *
         * @param empNo 工号
         */
        void getContractsList(String empNo);
    }
    public interface View  extends BaseView {

        /**
         * 调用select接口成功
         *
         * @param list 数据
         */
        void loadContractsListSuccess(List<ChooseContractsSelectBean> list);
    }

}
