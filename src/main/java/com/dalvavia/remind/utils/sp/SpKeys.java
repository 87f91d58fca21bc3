/*
 * Holds the preference key strings that SpSetting passes to Sp. Each value is the name data is
 * stored under, so changing a string's text means data saved earlier under the old text is no
 * longer read through that constant.
 */
package com.dalvavia.remind.utils.sp;

public class SpKeys {
    //存储key时，需在此静态类中定义
    public static final String VOICE_MSG_HANDFREE = "voiceMsgHandFree";
    public static final String LAST_LOGIN_PHONE = "lastLoginPhone";
    public static final String LAST_LOGIN_PWD = "lastLoginPwd";
    public static final String tokensp = "token";
    public static final String city = "city";
    public static final String LatLong = "LatLong";
    public static final String idcode = "idcode";
    public static final String userid = "userid";
    public static final String tx = "tx";
    public static final String usertype = "usertype";
    public static final String yd = "yd";
    public static final String yuyinyd = "yuyinyd";
    public static final String huaweitoken = "huaweitoken";
    public static final String vip = "vip";
    public static final String voice = "voice";
}
