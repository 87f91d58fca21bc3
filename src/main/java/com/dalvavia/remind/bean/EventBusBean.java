/*
 * Pairs a settable String type with a read-only int postion, which has no setter and reads 0 by
 * default.
 */
package com.dalvavia.remind.bean;

public class EventBusBean {
    private String type;
    private int postion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }
}
