/*
 * Groups a lunar day record, a list of reminders and a list of stamps, each read through a getter.
 * LunarBeanX holds the day's values as Strings plus one settable flag, RemindBean reuses the home
 * list's reminder record unchanged, and StampBean pairs a data string with an int type.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class LunarBean {
    private LunarBeanX lunar;
    private List<RemindBean> remind;
    private List<StampBean> stamp;

    /**
     * The record and both lists are returned as stored, not copied, and are null when unset.
     */
    public LunarBeanX getLunar() {
        return lunar;
    }

    public List<RemindBean> getRemind() {
        return remind;
    }

    public List<StampBean> getStamp() {
        return stamp;
    }

    /**
     * Every field except inreview is a String with a getter only.
     */
    public static class LunarBeanX {
        /**
         * lmonth and lday are Strings, so arithmetic on them needs Integer.parseInt, which throws
         * NumberFormatException on non-digit text.
         */
        private String lmonth;
        private String lday;
        private String tiangandizhiyear;
        private String tiangandizhimonth;
        private String tiangandizhiday;
        private String yi;
        private String ji;
        private String shenwei;
        private String taishen;
        private String chong;
        private String wuxingnayear;
        private String wuxingnamonth;
        private String wuxingnaday;
        private String pengzu;
        /**
         * The only mutable member: it defaults to false and changes only through setInreview.
         */
        private boolean inreview;

        public String getLmonth() {
            return lmonth;
        }

        public String getLday() {
            return lday;
        }

        public String getTiangandizhiyear() {
            return tiangandizhiyear;
        }

        public String getTiangandizhimonth() {
            return tiangandizhimonth;
        }

        public String getTiangandizhiday() {
            return tiangandizhiday;
        }

        public String getYi() {
            return yi;
        }

        public String getJi() {
            return ji;
        }

        public String getShenwei() {
            return shenwei;
        }

        public String getTaishen() {
            return taishen;
        }

        public String getChong() {
            return chong;
        }

        public String getWuxingnayear() {
            return wuxingnayear;
        }

        public String getWuxingnamonth() {
            return wuxingnamonth;
        }

        public String getWuxingnaday() {
            return wuxingnaday;
        }

        public String getPengzu() {
            return pengzu;
        }

        public boolean isInreview() {
            return inreview;
        }

        public void setInreview(boolean inreview) {
            this.inreview = inreview;
        }
    }

    /** A reminder of the day: the same record as the home list's. */
    public static class RemindBean extends HomeOneListBean.RemindListBean {
    }

    /**
     * data is a String and type an int, both read-only with no setters.
     */
    public static class StampBean {
        private String data;
        private int type;

        public String getData() {
            return data;
        }

        public int getType() {
            return type;
        }
    }
}
