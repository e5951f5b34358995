package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Tencent's location SDK (not served by any registry; a location service is not
 * rebuilt). It reports the location that Android's LocationManager last knew, with the place names
 * that Android's Geocoder gives for it at the admin-area level, and an error when no fix is known.
 */
public class TencentLocationManager {

    private static TencentLocationManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TencentLocationListener listener;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        this.listener = listener;
        // This stub answers once, with a single posted task, whereas the Tencent SDK keeps sending
        // fixes at the request's interval until removeUpdates is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TencentLocationManager.this.listener == listener) {
                    report(request, listener);
                }
            }
        });
        // This stub returns 0 whatever happens afterwards, including with no permission or no
        // known fix; the Tencent SDK reports setup failures with other codes.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    private void report(TencentLocationRequest request, TencentLocationListener listener) {
        Location known = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (known == null || location.getTime() > known.getTime())) {
                    known = location;
                }
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location permission");
            return;
        }
        if (known == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no known location");
            return;
        }
        Address address = null;
        if (request.level == TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(known.getLatitude(), known.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (Exception ignored) {
            }
        }
        listener.onLocationChanged(new Fix(known, address), TencentLocation.ERROR_OK, "OK");
    }

    private static class Fix implements TencentLocation {
        private final Location location;
        private final Address address;

        Fix(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        private static String text(String value) {
            return value == null ? "" : value;
        }

        public String getProvince() {
            return address == null ? "" : text(address.getAdminArea());
        }

        public String getCity() {
            return address == null ? "" : text(address.getLocality());
        }

        public String getDistrict() {
            return address == null ? "" : text(address.getSubLocality());
        }

        public String getTown() {
            return address == null ? "" : text(address.getSubAdminArea());
        }

        public String getVillage() {
            // This stub never gives a village name, whereas the Tencent SDK can fill it at the
            // admin-area level.
            return "";
        }

        public String getStreet() {
            return address == null ? "" : text(address.getThoroughfare());
        }

        public double getLatitude() {
            return location.getLatitude();
        }

        public double getLongitude() {
            return location.getLongitude();
        }
    }
}
