/*
 * Read-only pair of a city code and a city name, both Strings.
 */
package com.dalvavia.remind.bean;

public class LocationHotBean {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
