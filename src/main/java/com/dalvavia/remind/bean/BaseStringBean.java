/*
 * Reply envelope whose code and message have no getters; only the nested data, holding an int
 * isEnough, is readable.
 */
package com.dalvavia.remind.bean;

public class BaseStringBean {
    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isEnough;

        public int getIsEnough() {
            return isEnough;
        }
    }
}
