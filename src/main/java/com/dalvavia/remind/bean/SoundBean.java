/*
 * Mutable record of four Strings (name, voice, isVip and isMr), each with a getter and a setter.
 */
package com.dalvavia.remind.bean;

public class SoundBean {
    private String name;
    private String voice;
    /**
     * isVip and isMr are Strings, so they can hold any text or null, and their setters do no
     * checking.
     */
    private String isVip;
    private String isMr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsMr() {
        return isMr;
    }

    public void setIsMr(String isMr) {
        this.isMr = isMr;
    }
}
