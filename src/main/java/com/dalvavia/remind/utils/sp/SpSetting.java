/*
 * Pairs a static getter and setter for each stored user or app setting, each forwarding to Sp with
 * the key from SpKeys. The methods hold no state of their own, so they can be called in any order
 * from anywhere with a Context. Each accessor passes context.getApplicationContext() rather than
 * the caller's context, so an Activity, Service or the Application itself may be handed in. Every
 * value except the hands-free flag is a string; the hands-free flag is a boolean.
 */
package com.dalvavia.remind.utils.sp;

import android.content.Context;

public class SpSetting {


	//语音消息是否开启免提
	public static boolean isVoiceMsgHandFreeEnable(Context context) {
		// Unlike the string getters, this call gives Sp a third argument, true, alongside the key.
		return Sp.getBoolean(context.getApplicationContext(), SpKeys.VOICE_MSG_HANDFREE, true);
	}

	public static void setVoiceMsgHandFreeEnable(Context context, boolean enable){
		Sp.putBoolean(context.getApplicationContext(),  SpKeys.VOICE_MSG_HANDFREE, enable);
	}

	//保存用户最后一次登录的账号
	public static String getLastLoginPhone(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.LAST_LOGIN_PHONE);
	}

	public static void setLastLoginPhone(Context context, String phone){
		Sp.putString(context.getApplicationContext(),  SpKeys.LAST_LOGIN_PHONE, phone);
	}

	/**
	 * Since setLastLoginPwd writes an empty string under this key, what this returns after that
	 * setter has run is never the pwd argument that was passed to it.
	 */
	public static String getLastLoginPwd(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.LAST_LOGIN_PWD);
	}

	/**
	 * The password itself is not kept in the preferences file: a blank value is stored under its
	 * key instead.
	 */
	public static void setLastLoginPwd(Context context, String pwd){
		Sp.putString(context.getApplicationContext(),  SpKeys.LAST_LOGIN_PWD, "");
	}




	public static String getToken(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.tokensp);
	}

	/**
	 * Like every setter here, the value goes to Sp.putString unchecked, so null or empty strings
	 * are passed through as they are.
	 */
	public static void setToken(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.tokensp, value);
	}

	public static String getCity(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.city);
	}

	public static void setCity(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.city, value);
	}



	/**
	 * The value is kept as one string; splitting or parsing it is left to callers.
	 */
	public static String getLatLong(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.LatLong);
	}

	public static void setLatLong(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.LatLong, value);
	}


	public static String getUserid(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.userid);
	}

	public static void setUserid(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.userid, value);
	}


	public static String getIdCode(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.idcode);
	}

	public static void setIdCode(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.idcode, value);
	}


	public static String getTx(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.tx);
	}

	public static void setTx(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.tx, value);
	}


	public static String getUserType(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.usertype);
	}

	public static void setUserType(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.usertype, value);
	}


	public static String getYd(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.yd);
	}

	public static void setYd(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.yd, value);
	}

    /**
     * The getter and setter for this key differ in capitalisation, getyuyinYd against setYuyinYd,
     * so callers must use each name exactly as spelled.
     */
    public static String getyuyinYd(Context context) {
        return Sp.getString(context.getApplicationContext(), SpKeys.yuyinyd);
    }

    public static void setYuyinYd(Context context, String value){
        Sp.putString(context.getApplicationContext(),  SpKeys.yuyinyd, value);
    }



    /**
     * Uses its own key, separate from the one getToken reads, so writing one token leaves the
     * other unchanged.
     */
    public static String getHuaWeiToken(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.huaweitoken);
	}

	public static void setHuaWeiToken(Context context, String value){
		Sp.putString(context.getApplicationContext(),  SpKeys.huaweitoken, value);
	}


	public static String getVip(Context context) {
		return Sp.getString(context.getApplicationContext(), SpKeys.vip);
	}

	/**
	 * The parameter named phone is simply the value stored under the vip key.
	 */
	public static void setVip(Context context, String phone){
		Sp.putString(context.getApplicationContext(),  SpKeys.vip, phone);
	}

    public static String getVoice(Context context) {
        return Sp.getString(context.getApplicationContext(), SpKeys.voice);
    }

    public static void setVoice(Context context, String value){
        Sp.putString(context.getApplicationContext(),  SpKeys.voice, value);
    }

}
