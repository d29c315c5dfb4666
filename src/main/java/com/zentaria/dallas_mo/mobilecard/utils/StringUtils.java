package com.zentaria.dallas_mo.mobilecard.utils;

/**
 * The attendance screens' string helpers: the app's common ones (isEmpty).
 */
public class StringUtils extends com.zentaria.publics.util.StringUtils {
}
