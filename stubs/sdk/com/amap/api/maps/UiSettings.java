// Stand-in for the AMap map controls (com.amap.api.maps.UiSettings): nothing is drawn, so the settings change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
