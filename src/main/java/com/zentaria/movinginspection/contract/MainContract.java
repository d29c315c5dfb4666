/*
 * The presenter requests the menu icons for an employee number, and the view receives them as a
 * list of menu list entries.
 */
package com.zentaria.movinginspection.contract;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.GetMenuBean;

import java.util.List;

public class MainContract {
    public interface View  extends BaseView {

        /**
         * 菜单icon加载成功
         *
         * @param list 菜单
         */
        void loadMainIconSuccess(List<GetMenuBean.ListBean> list);
    }

    public interface Presenter {

        /**
         * 获取菜单icon
         */
        void getMainIcon(String empNo);
    }
}
