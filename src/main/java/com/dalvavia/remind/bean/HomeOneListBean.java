/*
 * Holds a friend count and the list of reminder records, each a mutable, serializable
 * RemindListBean. The getters hand back the stored int and list as they are, giving 0 or null when
 * unset. RemindListBean is also the base of LunarBean.RemindBean, so any member added or changed
 * here changes that type too.
 */
package com.dalvavia.remind.bean;

import java.io.Serializable;
import java.util.List;

public class HomeOneListBean {
    /**
     * Separate from the friendSize on each RemindListBean; nothing here keeps the two in step.
     */
    private int friendSize;
    private List<RemindListBean> remindList;

    public int getFriendSize() {
        return friendSize;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object;
     * null when no list was set.
     */
    public List<RemindListBean> getRemindList() {
        return remindList;
    }

    /**
     * Serializable with no serialVersionUID, so the runtime derives one from the class shape;
     * adding, removing or retyping a field changes it, and objects saved earlier then fail to
     * load. Every field is a primitive or a String, so the whole record serializes.
     */
    public static class RemindListBean implements Serializable {
        private int id;
        private int userId;
        private String userName;
        private String userHeadPortrait;
        private int remindId;
        private String remindUserName;
        private String remindUserHeadPortrait;
        private String remindTitle;
        /**
         * A long, so it holds values beyond int's maximum of 2147483647, such as 1700000000000,
         * without overflow.
         */
        private long remindTime;
        private int remindType;
        /**
         * everyDay, stamp and played are ints, not booleans, so their setters accept any int with
         * no range check and reads return exactly what was stored.
         */
        private int everyDay;
        private int stamp;
        private int played;
        private String textContent;
        private String audioFileUrl;
        /**
         * An int, so a size above 2147483647 cannot be stored.
         */
        private int audioFileSize;
        private String createTime;
        private int friendSize;
        /**
         * select and bfSelect are two independent flags, both false by default and changed only
         * through their setters.
         */
        private boolean select;
        private boolean bfSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadPortrait() {
            return userHeadPortrait;
        }

        public void setUserHeadPortrait(String userHeadPortrait) {
            this.userHeadPortrait = userHeadPortrait;
        }

        public int getRemindId() {
            return remindId;
        }

        public void setRemindId(int remindId) {
            this.remindId = remindId;
        }

        public String getRemindUserName() {
            return remindUserName;
        }

        public void setRemindUserName(String remindUserName) {
            this.remindUserName = remindUserName;
        }

        public String getRemindUserHeadPortrait() {
            return remindUserHeadPortrait;
        }

        public void setRemindUserHeadPortrait(String remindUserHeadPortrait) {
            this.remindUserHeadPortrait = remindUserHeadPortrait;
        }

        public String getRemindTitle() {
            return remindTitle;
        }

        public void setRemindTitle(String remindTitle) {
            this.remindTitle = remindTitle;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(long remindTime) {
            this.remindTime = remindTime;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }

        public int getEveryDay() {
            return everyDay;
        }

        public void setEveryDay(int everyDay) {
            this.everyDay = everyDay;
        }

        public int getStamp() {
            return stamp;
        }

        public void setStamp(int stamp) {
            this.stamp = stamp;
        }

        public int getPlayed() {
            return played;
        }

        public void setPlayed(int played) {
            this.played = played;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        public int getAudioFileSize() {
            return audioFileSize;
        }

        public void setAudioFileSize(int audioFileSize) {
            this.audioFileSize = audioFileSize;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFriendSize() {
            return friendSize;
        }

        public void setFriendSize(int friendSize) {
            this.friendSize = friendSize;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isBfSelect() {
            return bfSelect;
        }

        public void setBfSelect(boolean bfSelect) {
            this.bfSelect = bfSelect;
        }
    }
}
