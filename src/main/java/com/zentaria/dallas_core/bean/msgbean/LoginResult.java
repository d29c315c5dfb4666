package com.zentaria.dallas_core.bean.msgbean;

/**
 * Outcome of the chat login: success with the user, or the error text.
 */
public class LoginResult {
    private boolean success;
    private String errorMsg;
    private User user;

    public LoginResult(User user, boolean success) {
        this.user = user;
        this.success = success;
    }

    public LoginResult(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public User getUser() {
        return user;
    }
}
