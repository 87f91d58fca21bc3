/*
 * Read-only search hit: an int userIdPeer, a namePeer and a head portrait string.
 */
package com.dalvavia.remind.bean;

public class SearchUsersBean {
    private int userIdPeer;
    private String namePeer;
    private String headPortrait;

    public int getUserIdPeer() {
        return userIdPeer;
    }

    public String getNamePeer() {
        return namePeer;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
