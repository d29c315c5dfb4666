/*
 * Fluent builder for ConnectClient: each setter stores one value and returns this so the calls
 * chain, and build() passes the stored context, user ID, icon and result into a new client.
 */
package com.zentaria.connectpush;

import android.content.Context;

public final class ConnectClientBuilder {
    private Context mContext = null;
    private String mUserId;
    private String mAtyName;
    private IResult mResult;
    private int mIcon;

    public final ConnectClientBuilder setContext(Context ctx){
        this.mContext = ctx;
        return this;
    }

    public final ConnectClientBuilder setUserId(String userID) {
        this.mUserId = userID;
        return this;
    }

    public final ConnectClientBuilder setAtyName(String atyName) {
        this.mAtyName = atyName;
        return this;
    }
    public final ConnectClientBuilder setIcon(int icon) {
        this.mIcon = icon;
        return this;
    }

    /**
     * Values never set go through as null, or as 0 for the icon.
     */
    public final ConnectClient build() {
        return new ConnectClient(mContext, mUserId, mIcon, mResult);
    }


}
