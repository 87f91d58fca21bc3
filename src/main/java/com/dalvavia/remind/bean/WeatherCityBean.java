/*
 * Read-only city entry with code, name, tmp and cond_txt as Strings, and an int location.
 */
package com.dalvavia.remind.bean;

public class WeatherCityBean {
    private String cityCode;
    private String cityName;
    private String tmp;
    private String cond_txt;
    /**
     * An int, while WeatherDetailBean.NowBean keeps location as a String.
     */
    private int location;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTmp() {
        return tmp;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public int getLocation() {
        return location;
    }
}
