/*
 * Carries a remind id, a name, an int remindTimeType and a time string.
 */
package com.dalvavia.remind.bean;

public class EvAddDetailsBean {
    private String remindId;
    private String name;
    /**
     * Settable, as is time; remindId and name have getters only.
     */
    private int remindTimeType;
    /**
     * Kept as a String, so any parsing of it is left to the caller.
     */
    private String time;

    public String getRemindId() {
        return remindId;
    }

    public String getName() {
        return name;
    }

    public int getRemindTimeType() {
        return remindTimeType;
    }

    public void setRemindTimeType(int remindTimeType) {
        this.remindTimeType = remindTimeType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
