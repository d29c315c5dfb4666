/*
 * Callbacks through which sign-in and sign-out code reports results to its host.
 */
package com.zentaria.dallas_mo.login;

public interface ILogListener {
    void onLoginError(String msg);
    void onLoginSuccess();

    void onLogoutSuccess();
    void onGoAuthorizeLogin();
    void onLoginToChangePassword(String tips, String emp);
}
