package com.zentaria.mfrspush;

/**
 * Handed to PushUtils by the app that gets the FCM token; PushUtils only keeps it.
 */
public interface GetToken {
}
