package com.zentaria.dallas_core.util.msgutil;

import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.util.storage.DallasPreference;

/**
 * Keeps the signed-in chat user (user name and nickname) in the preferences.
 */
public class LoginHelper {
    private static final String KEY_USER = "msg_login_user";

    public static void saveUser(User user) {
        DallasPreference.put(KEY_USER, user);
    }

    public static User getUser() {
        User user = (User) DallasPreference.get(KEY_USER);
        return user == null ? new User() : user;
    }
}
