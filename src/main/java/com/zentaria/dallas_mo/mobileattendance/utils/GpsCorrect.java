/*
 * Shifts a GPS latitude and longitude into the offset coordinates used by maps in China. Points
 * outside a rough bounding box pass through unchanged. Others get offsets from transformLat and
 * transformLon, which are then converted from metres to degrees with the ellipsoid constants.
 */
package com.zentaria.dallas_mo.mobileattendance.utils;

public class GpsCorrect {
    // 长半轴
    final static double semiMajorAxis = 6378245.0;
    // 偏心率平方
    final static double eccentricitySquared = 0.00669342162296594323;
    // 圆周率
    final static double pi = 3.14159265358979324;

    /**
     * GPS转高德
     *
     * @param wgLat 纬度
     * @param wgLon 经度
     */
    public static void transform(double wgLat, double wgLon, Double[] latLng) {
        // Results go into latLng[0] (latitude) and latLng[1] (longitude) instead of a return
        // value, so the caller must pass an array of at least two elements.
        if (outOfChina(wgLat, wgLon)) {
            latLng[0] = wgLat;
            latLng[1] = wgLon;
            return;
        }
        // Offsets depend on the distance from longitude 105, latitude 35. At exactly that point
        // transformLat gives -100 and transformLon gives 300, which the lines below turn into
        // about -0.0009 degrees of latitude and +0.0033 degrees of longitude.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat), and magic·sqrtMagic is its 1.5 power. These give the meridian
        // radius used for dLat, while semiMajorAxis/sqrtMagic·cos(lat) gives the parallel radius
        // used for dLon.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        latLng[0] = wgLat + dLat;
        latLng[1] = wgLon + dLon;
    }

    private static double transformLat(double x, double y) {
        // Math.abs keeps the square root defined west of longitude 105, where x is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    // 判断是否在国内，不在国内则不做偏移
    private static boolean outOfChina(double wgLat, double wgLon) {
        // The bounds are exclusive comparisons, so a point lying exactly on an edge counts as
        // inside and is shifted.
        if (wgLon < 72.004 || wgLon > 137.8347 || wgLat < 0.8293 || wgLat > 55.8271) {
            return true;
        }
        return false;
    }
}
