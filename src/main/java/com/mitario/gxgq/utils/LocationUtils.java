/*
 * Keeps the app-wide AMap location in one eagerly created singleton and turns it into display
 * strings. A caller stores a fix with setaMapLocation, and the string getters read that same
 * field. Until a fix is set, the city getter returns "定位中" and the coordinate and address getters
 * return empty strings. The second location field is separate: it has only a plain getter and
 * setter and no effect on the others.
 */
package com.mitario.gxgq.utils;

import com.amap.api.location.AMapLocation;

public class LocationUtils {

    private static final LocationUtils instance = new LocationUtils();

    private LocationUtils(){
    }

    public static LocationUtils getInstance() {
        return instance;
    }

    private AMapLocation aMapLocation = null;

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public String getCity() {
        return aMapLocation == null ? "定位中" : aMapLocation.getCity();
    }

    public String getLongitude() {
        // Longitude and latitude are doubles, so adding "" gives Java's default decimal text; for
        // example, 116.4 becomes "116.4".
        return aMapLocation == null ? "" : aMapLocation.getLongitude() + "";
    }

    public String getLatitude() {
        return aMapLocation == null ? "" : aMapLocation.getLatitude() + "";
    }

    public String getAddress() {
        return aMapLocation == null ? "" : aMapLocation.getAddress();
    }


    private AMapLocation aMapLocation2 = null;

    public AMapLocation getaMapLocation2() {
        return aMapLocation2;
    }

    public void setaMapLocation2(AMapLocation aMapLocation2) {
        this.aMapLocation2 = aMapLocation2;
    }
}
