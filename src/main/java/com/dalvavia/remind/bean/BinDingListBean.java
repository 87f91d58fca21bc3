/*
 * Row for a list of peer users: an id, the peer's id, name and head portrait, plus a select flag.
 */
package com.dalvavia.remind.bean;

public class BinDingListBean {
    /**
     * Read-only, since there is no setter, unlike the peer fields below.
     */
    private int id;
    private int userIdPeer;
    private String userNamePeer;
    private String userHeadportraitPeer;
    /**
     * Not part of the peer data: it starts false and changes only through setSelect, so a row can
     * be toggled without touching its peer fields.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public int getUserIdPeer() {
        return userIdPeer;
    }

    public void setUserIdPeer(int userIdPeer) {
        this.userIdPeer = userIdPeer;
    }

    public String getUserNamePeer() {
        return userNamePeer;
    }

    public void setUserNamePeer(String userNamePeer) {
        this.userNamePeer = userNamePeer;
    }

    public String getUserHeadportraitPeer() {
        return userHeadportraitPeer;
    }

    public void setUserHeadportraitPeer(String userHeadportraitPeer) {
        this.userHeadportraitPeer = userHeadportraitPeer;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
