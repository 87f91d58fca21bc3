/*
 * Read-only set of account values (ids, a token, a role, profile fields and more), all Strings
 * with getters and no setters.
 */
package com.dalvavia.remind.bean;

public class LoginBean {
    private String userId;
    private String appId;
    private String userRedisToken;
    /**
     * isTourist is a String, not a boolean, so any yes-or-no reading of it compares text; calling
     * equals on an unset, null value throws NullPointerException.
     */
    private String isTourist;
    private String roleyType;
    private String name;
    private String headPortrait;
    private String gender;
    private String city;
    private String personalSignature;
    /**
     * Also a String, so any numeric use needs parsing first.
     */
    private String useMemory;

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserRedisToken() {
        return userRedisToken;
    }

    public String getIsTourist() {
        return isTourist;
    }

    public String getRoleyType() {
        return roleyType;
    }

    public String getName() {
        return name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getUseMemory() {
        return useMemory;
    }
}
