/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentaria.dallas_mo.custom.utils;

public class SpeechRecognizerUtil {
}
