package com.dalvavia.remind.bean;

import java.io.Serializable;
import java.util.List;

public class LunarBean {
    private LunarBeanX lunar;
    private List<RemindBean> remind;
    private List<StampBean> stamp;

    public LunarBeanX getLunar() {
        return lunar;
    }

    public List<RemindBean> getRemind() {
        return remind;
    }

    public List<StampBean> getStamp() {
        return stamp;
    }

    public static class LunarBeanX {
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

    public static class RemindBean implements Serializable {
        private int id;
        private int userId;
        private String userName;
        private String userHeadPortrait;
        private int remindId;
        private String remindUserName;
        private String remindUserHeadPortrait;
        private String remindTitle;
        private long remindTime;
        private int remindType;
        private int everyDay;
        private int stamp;
        private int played;
        private String textContent;
        private String audioFileUrl;
        private int audioFileSize;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadPortrait() {
            return userHeadPortrait;
        }

        public int getRemindId() {
            return remindId;
        }

        public String getRemindUserName() {
            return remindUserName;
        }

        public String getRemindUserHeadPortrait() {
            return remindUserHeadPortrait;
        }

        public String getRemindTitle() {
            return remindTitle;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public int getRemindType() {
            return remindType;
        }

        public int getEveryDay() {
            return everyDay;
        }

        public int getStamp() {
            return stamp;
        }

        public int getPlayed() {
            return played;
        }

        public String getTextContent() {
            return textContent;
        }

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public int getAudioFileSize() {
            return audioFileSize;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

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
