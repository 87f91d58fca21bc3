/*
 * Holds a name plus two URL strings, picture and advertise, all read-only through getters with no
 * setters.
 */
package com.dalvavia.remind.bean;

public class AdverBean {
    private String name;
    private String pictureUrl;
    private String advertiseUrl;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAdvertiseUrl() {
        return advertiseUrl;
    }
}
