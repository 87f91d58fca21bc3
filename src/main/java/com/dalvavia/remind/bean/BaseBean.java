/*
 * Reply envelope of an int code, a String message and a payload whose type T the caller picks;
 * getters only.
 */
package com.dalvavia.remind.bean;

public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
