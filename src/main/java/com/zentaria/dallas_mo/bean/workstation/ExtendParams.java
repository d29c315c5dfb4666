/*
 * Extends FormCodesApi and overrides the isSupport accessors to use this class's own field, which
 * starts as "Y"; it adds an ActivityId string that stays null until set.
 */
package com.zentaria.dallas_mo.bean.workstation;

import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;

public class ExtendParams extends FormCodesApi {

    private String isSupport = "Y";
    private String ActivityId;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    @Override
    public String getIsSupport() {
        return isSupport;
    }

    @Override
    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

}
