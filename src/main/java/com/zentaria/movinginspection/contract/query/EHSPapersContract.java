/*
 * The presenter looks up a user by employee number for the signed-in user number; the view accepts
 * raw user info with a type, and a list of paper entries.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.EHSPapersBean;

import java.util.List;

public class EHSPapersContract {
    public interface Presenter {
        void getUserInfoByEmpNo(String empNo, String s_user_no);

    }

    public interface View extends BaseView {
        void setUserInfo(String data, String s_type);
        void setDataList(List<EHSPapersBean.ListBean> list);




    }
}
