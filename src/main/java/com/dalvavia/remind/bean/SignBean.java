/*
 * Wraps a list of day entries, each with a date, a sign_up string, an int integral and a dayNow
 * flag; the outer list has no getter.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class SignBean {
    private List<DataBean> data;

    public static class DataBean {
        private String date;
        private String sign_up;
        private int integral;
        private boolean dayNow;

        public String getDate() {
            return date;
        }

        public String getSign_up() {
            return sign_up;
        }

        public int getIntegral() {
            return integral;
        }

        public boolean isDayNow() {
            return dayNow;
        }
    }
}
