/*
 * Wraps one settable String type and nothing else.
 */
package com.dalvavia.remind.bean;

public class FragmentUpdataBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
