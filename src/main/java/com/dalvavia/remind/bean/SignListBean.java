/*
 * Read-only summary of profile values, counters and a list of day entries, each holding day,
 * month_day, sign_up and a dayNow flag.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class SignListBean {
    private String name;
    private String headPortrait;
    private String roleyType;
    private int integral;
    /**
     * totalCount and loopDay are ints, while consecutiveSign and share are Strings, so those two
     * need parsing before any arithmetic.
     */
    private int totalCount;
    private int loopDay;
    private String consecutiveSign;
    private String share;
    private List<SignListDataBean> signList;

    public String getName() {
        return name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRoleyType() {
        return roleyType;
    }

    public int getIntegral() {
        return integral;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getLoopDay() {
        return loopDay;
    }

    public String getConsecutiveSign() {
        return consecutiveSign;
    }

    public String getShare() {
        return share;
    }

    /**
     * Returns the stored list itself, not a copy; null when no list was set.
     */
    public List<SignListDataBean> getSignList() {
        return signList;
    }

    public static class SignListDataBean {
        private String day;
        private String month_day;
        /**
         * sign_up is a String, not a boolean, and is null when unset.
         */
        private String sign_up;
        private boolean dayNow;

        public String getDay() {
            return day;
        }

        public String getMonth_day() {
            return month_day;
        }

        public String getSign_up() {
            return sign_up;
        }

        public boolean isDayNow() {
            return dayNow;
        }
    }
}
