package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for Tencent's map SDK (not served by any registry; a map renderer is not rebuilt):
 * a point by latitude and longitude.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
