package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent's location SDK (not served by any registry): what a caller asks for. The
 * stand-in keeps the request level (admin area adds province, city and district names).
 */
public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    int level = REQUEST_LEVEL_GEO;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.level = level;
        return this;
    }

    /** The stand-in always answers from the last known fix. */
    public TencentLocationRequest setAllowCache(boolean allow) {
        return this;
    }

    /** The stand-in answers once. */
    public TencentLocationRequest setInterval(long millis) {
        return this;
    }

    /** The stand-in gives no direction. */
    public TencentLocationRequest setAllowDirection(boolean allow) {
        return this;
    }
}
