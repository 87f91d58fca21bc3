/*
 * Read-only search result with five Strings (id, name, adm2, adm1 and country), each with a getter
 * and no setter.
 */
package com.dalvavia.remind.bean;

public class WeatherCitySearchBean {
    private String id;
    private String name;
    private String adm2;
    private String adm1;
    private String country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdm2() {
        return adm2;
    }

    public String getAdm1() {
        return adm1;
    }

    public String getCountry() {
        return country;
    }
}
