/*
 * Holds the context, user ID and icon captured by ConnectClientBuilder and forwards connect and
 * disconnect to the static ConnectPush entry points.
 */
package com.zentaria.connectpush;

import android.content.Context;

public class ConnectClient {
    private Context mContext;
    private String mUserId;
    private String mAtyName;
    private IResult mResult;
    private int mIcon;

    /**
     * Package-private, so callers get instances through builder().build(); no argument is checked,
     * and a null context goes on to ConnectPush unchanged.
     */
    ConnectClient(Context context, String userId, int icon, IResult result){
        mContext = context;
        mUserId = userId;
        mIcon = icon;
        mResult = result;
    }

    public static ConnectClientBuilder builder() {
        return new ConnectClientBuilder();
    }


    public final void connect() {
        ConnectPush.connect(mContext, mUserId, mIcon);
    }
    public final void disconnect() {
        ConnectPush.logOut(mContext, mUserId);
    }
}
