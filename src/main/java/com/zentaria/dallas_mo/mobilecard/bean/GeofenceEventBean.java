package com.zentaria.dallas_mo.mobilecard.bean;

/**
 * A geofence transition: type "进入围栏" (entered) or "离开围栏" (left), and the fence's id ("-1" when left).
 */
public class GeofenceEventBean {
    private String type;
    private String id;

    public GeofenceEventBean(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }
}
