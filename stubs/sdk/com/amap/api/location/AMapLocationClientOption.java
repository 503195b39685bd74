// Stand-in for the AMap location options (com.amap.api.location.AMapLocationClientOption): the mode changes nothing here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
