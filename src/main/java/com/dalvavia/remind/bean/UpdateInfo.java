/*
 * Read-only update notice: a version code, a title, content, a URL and two flags.
 */
package com.dalvavia.remind.bean;

public class UpdateInfo {
    /**
     * A String, so String.compareTo orders "10" before "9"; a numeric comparison needs parsing
     * first.
     */
    private String versionCode;
    private String title;
    private String content;
    private String url;
    private boolean mustUpdate;
    private boolean inreview;

    public String getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public boolean isInreview() {
        return inreview;
    }
}
