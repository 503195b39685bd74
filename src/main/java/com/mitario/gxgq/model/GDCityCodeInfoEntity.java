/*
 * Mutable city record of six strings, name, name_py, adcode, citycode, latitude and longitude,
 * each with a getter and setter.
 */
package com.mitario.gxgq.model;

public class GDCityCodeInfoEntity {

    private String name;
    private String name_py;
    private String adcode;
    private String citycode;
    /**
     * latitude and longitude are strings, so numeric use needs parsing first.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_py() {
        return name_py;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
