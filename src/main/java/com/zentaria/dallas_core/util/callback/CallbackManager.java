package com.zentaria.dallas_core.util.callback;

import java.util.HashMap;
import java.util.List;

/**
 * Holds one callback per CallbackType: screens register what they want done with a permission,
 * camera, crop or scan result, and PermissionCheckFragment looks it up when the result arrives.
 */
public class CallbackManager {

    private static final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();

    private static class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    public IGlobalCallback getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }

    public void removeCallback(List<CallbackType> tags) {
        for (CallbackType tag : tags) {
            CALLBACKS.remove(tag);
        }
    }
}
