// Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient): reports the system properties amap.lat/amap.lng/amap.city(/amap.address), else a failure.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here; the real client takes its mode and interval from it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Gives one report per call, unlike the real client, which by default keeps reporting until
     * stopped.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        String lat = System.getProperty("amap.lat");
        String lng = System.getProperty("amap.lng");
        Location fix = new Location("lbs");
        fix.setTime(System.currentTimeMillis());
        if (lat == null || lng == null) {
            AMapLocation failed = new AMapLocation(fix);
            failed.errorCode = 13;
            failed.errorInfo = "定位失败，未设置位置";
            return failed;
        }
        fix.setLatitude(Double.parseDouble(lat));
        fix.setLongitude(Double.parseDouble(lng));
        AMapLocation location = new AMapLocation(fix);
        location.setCity(System.getProperty("amap.city", ""));
        location.address = System.getProperty("amap.address", location.getCity());
        return location;
    }
}
