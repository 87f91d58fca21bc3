package com.dalvavia.remind.bean;

import java.util.List;

public class EditWebListBean {
    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String noteTitle;
        private String noteSize;
        private String noteContextHtml;
        private String noteContextText;
        private String firstPicturePath;
        private String createTime;
        private String lastUpdateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNoteTitle() {
            return noteTitle;
        }

        public void setNoteTitle(String noteTitle) {
            this.noteTitle = noteTitle;
        }

        public String getNoteSize() {
            return noteSize;
        }

        public void setNoteSize(String noteSize) {
            this.noteSize = noteSize;
        }

        public String getNoteContextHtml() {
            return noteContextHtml;
        }

        public void setNoteContextHtml(String noteContextHtml) {
            this.noteContextHtml = noteContextHtml;
        }

        public String getNoteContextText() {
            return noteContextText;
        }

        public void setNoteContextText(String noteContextText) {
            this.noteContextText = noteContextText;
        }

        public String getFirstPicturePath() {
            return firstPicturePath;
        }

        public void setFirstPicturePath(String firstPicturePath) {
            this.firstPicturePath = firstPicturePath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
