/*
 * Read-only entry with peer id, name, head portrait, verification info and a creation time string.
 */
package com.dalvavia.remind.bean;

public class FriendListBean {
    /**
     * Ids are Strings here, while BinDingListBean keeps userIdPeer as an int, so values from the
     * two need converting before they are compared.
     */
    private String id;
    private String userIdPeer;
    private String userNamePeer;
    private String userHeadportraitPeer;
    private String verificationInfo;
    private String createTimeString;

    public String getId() {
        return id;
    }

    public String getUserIdPeer() {
        return userIdPeer;
    }

    public String getUserNamePeer() {
        return userNamePeer;
    }

    public String getUserHeadportraitPeer() {
        return userHeadportraitPeer;
    }

    public String getVerificationInfo() {
        return verificationInfo;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }
}
