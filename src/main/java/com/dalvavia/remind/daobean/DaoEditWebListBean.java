/*
 * Holds one note record as a plain mutable bean: a Long _id next to an int id, a title, two time
 * strings, a size string, a text body, two HTML bodies and a first picture path. The full
 * constructor assigns every field in declaration order and the empty one leaves them at Java
 * defaults. Each field has a getter and setter that read or write it directly, with no checks or
 * conversion.
 */
package com.dalvavia.remind.daobean;

public class DaoEditWebListBean {
    /**
     * Boxed, so it can be null, unlike the int id below, which defaults to 0.
     */
    private Long _id;
    private int id;
    private String noteTitle;
    /**
     * Times and size are kept as strings, and nothing here enforces a format.
     */
    private String createTime;
    private String lastUpdateTime;
    private String noteSize;
    private String noteContextText;
    private String noteContextHtml;
    private String noteContextHtmlCopy;
    private String firstPicturePath;

    /**
     * Eight of the ten parameters are String, so swapping two of them still compiles; keep call
     * sites in this exact order.
     */
    public DaoEditWebListBean(Long _id, int id, String noteTitle,
            String createTime, String lastUpdateTime, String noteSize,
            String noteContextText, String noteContextHtml,
            String noteContextHtmlCopy, String firstPicturePath) {
        this._id = _id;
        this.id = id;
        this.noteTitle = noteTitle;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.noteSize = noteSize;
        this.noteContextText = noteContextText;
        this.noteContextHtml = noteContextHtml;
        this.noteContextHtmlCopy = noteContextHtmlCopy;
        this.firstPicturePath = firstPicturePath;
    }

    /**
     * Leaves _id and every String null and id at 0 until setters run.
     */
    public DaoEditWebListBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoteTitle() {
        return this.noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getNoteSize() {
        return this.noteSize;
    }

    public void setNoteSize(String noteSize) {
        this.noteSize = noteSize;
    }

    public String getNoteContextText() {
        return this.noteContextText;
    }

    public void setNoteContextText(String noteContextText) {
        this.noteContextText = noteContextText;
    }

    public String getNoteContextHtml() {
        return this.noteContextHtml;
    }

    public void setNoteContextHtml(String noteContextHtml) {
        this.noteContextHtml = noteContextHtml;
    }

    public String getFirstPicturePath() {
        return this.firstPicturePath;
    }

    public void setFirstPicturePath(String firstPicturePath) {
        this.firstPicturePath = firstPicturePath;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getNoteContextHtmlCopy() {
        return this.noteContextHtmlCopy;
    }

    public void setNoteContextHtmlCopy(String noteContextHtmlCopy) {
        this.noteContextHtmlCopy = noteContextHtmlCopy;
    }
    
}
