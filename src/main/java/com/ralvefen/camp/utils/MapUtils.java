/*
 * Converts coordinates between two offset map systems using a fixed offset plus small sine and
 * cosine corrections to radius and angle. Each method builds a two-element array in longitude,
 * latitude order, and each reverses the other's steps approximately.
 */
package com.ralvefen.camp.utils;

public class MapUtils {
    /**
     * xPi is π·3000/180. Returns {lon, lat}, element 0 from cos and element 1 from sin.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Arguments are latitude first here but longitude first in gaoDeToBaidu, while both
        // methods return longitude at index 0.
        double[] gd_lon_lat = new double[2];
        double xPi = 52.35987755982988;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        gd_lon_lat[0] = z * Math.cos(theta);
        gd_lon_lat[1] = z * Math.sin(theta);
        return gd_lon_lat;
    }

    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lon_lat = new double[2];
        double xPi = 52.35987755982988;
        double x = gd_lon;
        double y = gd_lat;
        // The corrections are added here and subtracted in bdToGaoDe, and the fixed offsets are
        // added after rotation rather than subtracted before it.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        bd_lon_lat[0] = z * Math.cos(theta) + 0.0065;
        bd_lon_lat[1] = z * Math.sin(theta) + 0.006;
        return bd_lon_lat;
    }
}
