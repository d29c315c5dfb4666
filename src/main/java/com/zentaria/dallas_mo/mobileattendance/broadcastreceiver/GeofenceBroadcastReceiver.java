/*
 * Turns geofence transition broadcasts from Google Play services location into GeofenceEventBean
 * messages on the default EventBus, so subscribers learn of entering or leaving a fence without
 * handling the Intent. Errors are logged and dropped, and transitions other than enter and exit
 * post nothing.
 */
package com.zentaria.dallas_mo.mobileattendance.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zentaria.dallas_mo.mobilecard.bean.GeofenceEventBean;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // An error event has no usable transition, so the method logs the readable status text and
        // returns before posting.
        if(event.hasError()) {
            String errorMessage = GeofenceStatusCodes
                    .getStatusCodeString(event.getErrorCode());
            Log.d("vcxvwefds", "errorMessage:" + errorMessage);
            return;
        }

        int gfTransition = event.getGeofenceTransition();
        if(gfTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                || gfTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            List<Geofence> triggeringGeofences = event
                    .getTriggeringGeofences();
            if (gfTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // When several fences trigger together, only the first one's request id is
                // reported.
                GeofenceEventBean event1 = new GeofenceEventBean("进入围栏", triggeringGeofences.get(0).getRequestId());
                EventBus.getDefault().post(event1);

                Log.d("vcxvwefds", "进入围栏");
            } else if (gfTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                // An exit carries "-1" instead of a fence id, so subscribers cannot tell which
                // fence was left.
                GeofenceEventBean event2 = new GeofenceEventBean("离开围栏", "-1");
                EventBus.getDefault().post(event2);

                Log.d("vcxvwefds", "离开围栏");
            }
        }
    }
}
