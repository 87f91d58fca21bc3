/*
 * Nests an empty RemindLastBean inside DataBean; no getter reaches either level.
 */
package com.dalvavia.remind.bean;

public class HomeInfoBean {
    private DataBean data;

    public static class DataBean {
        private RemindLastBean remindLast;

        public static class RemindLastBean {
        }
    }
}
