package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent's location SDK (not served by any registry; a location service is not
 * rebuilt): one fix, as TencentLocationManager reports it.
 */
public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    String getProvince();

    String getCity();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    double getLatitude();

    double getLongitude();
}
