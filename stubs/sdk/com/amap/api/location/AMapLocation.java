// Stand-in for the AMap location fix (com.amap.api.location.AMapLocation).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "";
    /**
     * Filled only by this package's client; the real class has public setters.
     */
    String address = "";
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
