/*
 * Loads a result record, then its images, both by ID, and uploads an update with remarks, records,
 * token and JSON. Each view setter receives a type string with raw data.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;

public class QueryResultInfoContract {
    public interface Presenter {
        void getData(String url,String s_type,String s_id);
        void getImages(String url,String s_id);
        void upData(String url, boolean isHidden, String remarks, String s_id, String records, String token, String json);

    }

    public interface View extends BaseView {
        void setData(String s_type,String data);
        void setImages(String s_type,String data);
        void setUpData(String s_type, String data);
    }
}
