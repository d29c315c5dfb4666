/*
 * Callback stored by PushUtils that ConnectPush invokes when the gateway selects FCM as the
 * channel.
 */
package com.zentaria.mfrspush;

public interface IResult {
    void onConnectFCM();
}
