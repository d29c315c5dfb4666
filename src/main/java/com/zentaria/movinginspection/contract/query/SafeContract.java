/*
 * Loads paged safety data filtered by date, contract, group, event, case and user. It also loads
 * event types, group types for an event class, and lessons types. Every result reaches a view
 * setter as two strings.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;

public class SafeContract {
    public interface Presenter {
        void getData(String s_cdate ,String contract,String s_group,String s_evce,String s_case,String s_user_no,String page);
        void getEventType(String empNo);
        void getGroupType(String empNo,String sEventClass);
        void getLessonsType(String empNo);
    }
    public interface View extends BaseView {
        void setData(String json, String s_type);
        void setEventType(String code, String response);
        void setGroupType(String empNo, String s_type);
        void setLessonsType(String code, String response);
    }
}
