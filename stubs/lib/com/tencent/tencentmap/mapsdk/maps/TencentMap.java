package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * Stand-in for Tencent's map SDK (not served by any registry; a map renderer is not rebuilt):
 * the map keeps one marker and centres on it, and the plain MapView draws them.
 */
public class TencentMap {

    private final MapView view;
    LatLng center;
    MarkerOptions marker;

    TencentMap(MapView view) {
        this.view = view;
    }

    /** Centres the map on the point. */
    public void setCenter(LatLng center) {
        this.center = center;
        view.invalidate();
    }

    /** The centre's place, or null before any is set. */
    public LatLng getCenter() {
        return center;
    }

    /** Shows the marker (one at a time) and centres on it. */
    public void addMarker(MarkerOptions marker) {
        // Unlike the SDK, this drops the earlier marker and moves the centre.
        this.marker = marker;
        center = marker.position;
        view.invalidate();
    }
}
