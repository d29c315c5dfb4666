package com.zentaria.dallas_core.util.msgutil;

/**
 * Values shared across modules for the signed-in session.
 */
public class Constant {
    /**
     * Site of the signed-in employee, set from the login and menu replies.
     */
    public static String D_Site = "";
}
