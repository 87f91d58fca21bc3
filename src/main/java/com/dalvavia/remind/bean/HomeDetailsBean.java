/*
 * Wraps one reminder detail record in a nested DataBean that can be serialized on its own; the
 * outer class has no getter for it.
 */
package com.dalvavia.remind.bean;

import java.io.Serializable;

public class HomeDetailsBean {
    private DataBean data;

    /**
     * Implements Serializable with no serialVersionUID, so the runtime derives one from the class
     * shape, and adding or removing a member stops objects saved earlier from loading. The outer
     * class is not Serializable, so only DataBean itself can be written.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int type;
        private String userId;
        private String title;
        private String content;
        /**
         * remindTime, remindType and date are Strings here, unlike the long remindTime and int
         * remindType in HomeOneListBean.RemindListBean.
         */
        private String remindTime;
        private String remindType;
        private int remindId;
        private String remindName;
        private String remindHeadPortrait;
        private String myselfHeadPortrait;
        private String audioFileUrl;
        /**
         * A boolean here, while RemindListBean keeps everyDay as an int.
         */
        private boolean everyDay;
        private int played;
        private String date;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public String getRemindType() {
            return remindType;
        }

        public int getRemindId() {
            return remindId;
        }

        public String getRemindName() {
            return remindName;
        }

        public String getRemindHeadPortrait() {
            return remindHeadPortrait;
        }

        public String getMyselfHeadPortrait() {
            return myselfHeadPortrait;
        }

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public boolean isEveryDay() {
            return everyDay;
        }

        public int getPlayed() {
            return played;
        }

        public String getDate() {
            return date;
        }
    }
}
