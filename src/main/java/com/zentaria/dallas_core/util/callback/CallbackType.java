/*
 * Names each kind of callback as a fixed constant, so callers pick one distinct value instead of
 * inventing their own keys.
 */
package com.zentaria.dallas_core.util.callback;

/**
 * @Description : 用枚举的方式来标识不同的Callback 防止命名种类过多 防止冲突
 */
public enum CallbackType {
    ON_CROP,
    CHECK_STORAGE,
    CHECK_CAMREA,
    TAG_OPEN_PUSH,
    TAG_STOP_PUSH,
    ON_SCAN,
    PHONE_STATE,
    RECORD_AUDIO,
    ACCESS_FINE_LOCATION,
    STATE_ALLOW,
    STATE_REFUSE,
    RELOAD
}
