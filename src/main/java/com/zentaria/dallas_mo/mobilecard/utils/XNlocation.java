package com.zentaria.dallas_mo.mobilecard.utils;

/**
 * Codes of the device checks sent with a face punch. The tens digit names the check and the units
 * digit tells the result (1 found, 0 not found), so a list stays readable when an entry is left out.
 */
public class XNlocation {

    /** Checks for a cloned or virtual copy of the app ("doppelganger"). */
    public enum DetectionType {
        FILE_PATH_DETECTION(1), APP_LIST_DETECTION(2), MAPS_DETECTION(3), PS_DETECTION(4), PORT_DETECTION(5);

        private final int code;

        DetectionType(int code) {
            this.code = code;
        }

        public int getDetectionYES() {
            return code * 10 + 1;
        }

        public int getDetectionNO() {
            return code * 10;
        }
    }

    /** Checks of the device itself ("exceptiontype"). */
    public enum AnomalyType {
        ROOT_ACCESS(1), ANDROID_CHARGING_STATUS(2), ANDROID_EXTERNAL_DEVICE(3), XPOSED(4), EMULATOR(5);

        private final int code;

        AnomalyType(int code) {
            this.code = code;
        }

        public int getAnomalyYES() {
            return code * 10 + 1;
        }

        public int getAnomalyNO() {
            return code * 10;
        }
    }
}
