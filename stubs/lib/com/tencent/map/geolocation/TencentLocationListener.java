package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent's location SDK (not served by any registry): hears the fix or the error.
 */
public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
