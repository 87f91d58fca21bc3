package com.dalvavia.remind.bean;

import java.util.List;

public class BijiListBean {
    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String noteTitle;
        private String noteSize;
        private String noteContextHtml;
        private String noteContextText;
        private String firstPicturePath;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getNoteTitle() {
            return noteTitle;
        }

        public String getNoteSize() {
            return noteSize;
        }

        public String getNoteContextHtml() {
            return noteContextHtml;
        }

        public String getNoteContextText() {
            return noteContextText;
        }

        public String getFirstPicturePath() {
            return firstPicturePath;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
