/*
 * Wraps a list of task records, each a mutable, serializable DataBean; the outer list has no
 * getter. DataBean has the same fields as HomeDetailsBean.DataBean plus fileSize, but offers
 * setters for most members, which that class does not.
 */
package com.dalvavia.remind.bean;

import java.io.Serializable;
import java.util.List;

public class TaskListBean {
    private List<DataBean> data;

    /**
     * Serializable with no serialVersionUID, so the runtime derives one from the class shape, and
     * changing the members stops objects saved earlier from loading. Its fields are primitives and
     * Strings, so it serializes fully, while the outer TaskListBean does not implement
     * Serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int type;
        private String userId;
        private String title;
        private String content;
        private String remindTime;
        /**
         * An int, whereas HomeDetailsBean.DataBean keeps remindType as a String, so copying
         * between the two needs a conversion.
         */
        private int remindType;
        private int remindId;
        private String remindName;
        private String remindHeadPortrait;
        private String myselfHeadPortrait;
        private String audioFileUrl;
        /**
         * A String with a getter only; to use it as a number, parse it, which throws
         * NumberFormatException on non-numeric text.
         */
        private String fileSize;
        /**
         * A boolean here, while HomeOneListBean.RemindListBean stores everyDay as an int.
         */
        private boolean everyDay;
        private int played;
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * type can be set but has no getter, so the code here only writes it.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }

        public int getRemindId() {
            return remindId;
        }

        public void setRemindId(int remindId) {
            this.remindId = remindId;
        }

        public String getRemindName() {
            return remindName;
        }

        public void setRemindName(String remindName) {
            this.remindName = remindName;
        }

        public String getRemindHeadPortrait() {
            return remindHeadPortrait;
        }

        public void setRemindHeadPortrait(String remindHeadPortrait) {
            this.remindHeadPortrait = remindHeadPortrait;
        }

        public String getMyselfHeadPortrait() {
            return myselfHeadPortrait;
        }

        public void setMyselfHeadPortrait(String myselfHeadPortrait) {
            this.myselfHeadPortrait = myselfHeadPortrait;
        }

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        public String getFileSize() {
            return fileSize;
        }

        public boolean isEveryDay() {
            return everyDay;
        }

        public void setEveryDay(boolean everyDay) {
            this.everyDay = everyDay;
        }

        public int getPlayed() {
            return played;
        }

        public void setPlayed(int played) {
            this.played = played;
        }

        /**
         * date likewise has a setter and no getter.
         */
        public void setDate(String date) {
            this.date = date;
        }
    }
}
