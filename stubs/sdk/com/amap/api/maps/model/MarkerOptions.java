// Stand-in for AMap marker options (com.amap.api.maps.model.MarkerOptions): nothing is drawn, so they are not kept.
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
