/*
 * Serializable chat account with no serialVersionUID, so changing its fields changes the
 * serialized form. The two-argument constructor leaves the nickname null until setNickname runs.
 */
package com.zentaria.dallas_core.bean.msgbean;

import java.io.Serializable;

/**
 * A chat account: the user name (lower-cased employee number), its password and the nickname.
 */
public class User implements Serializable {
    /**
     * DBQueryHelper uses the signed-in user's name as the "me" part of ChatUser uuids and to
     * filter the conversation list.
     */
    private String username;
    private String password;
    private String nickname;

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
