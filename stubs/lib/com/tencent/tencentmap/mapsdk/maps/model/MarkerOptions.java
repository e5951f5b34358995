package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for Tencent's map SDK (not served by any registry): a marker's place and title.
 */
public class MarkerOptions {
    public final LatLng position;
    public String title = "";

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
