/*
 * Read-only holder of one int result, 0 when unset.
 */
package com.dalvavia.remind.bean;

public class WhetherBean {
    private int result;

    public int getResult() {
        return result;
    }
}
