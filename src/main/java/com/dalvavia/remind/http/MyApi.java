/*
 * Declares the backend endpoints for Retrofit. Every method is a form-encoded POST to a path
 * relative to the base URL that APIRequest sets, and every reply arrives as an Observable of the
 * unparsed body string. Each @Field value is the exact form key sent. The RxJava2 call adapter
 * sends a request only when the Observable is subscribed, and each new subscription sends it
 * again. All parameters are Strings, so only the order of the Java parameters ties a value to its
 * key.
 */
package com.dalvavia.remind.http;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls, one per AUMSManager method. Each posts its arguments as form fields and
 * yields the raw JSON body.
 */
public interface MyApi {

    @FormUrlEncoded
    @POST("user/btnLogin")
    Observable<String> btnLogin(@Field("appId") String appId,
                                  @Field("telephone") String telephone,
                                  @Field("verificationCode") String verificationCode,
                                  @Field("registId") String registId,
                                  @Field("deviceMotorcycleType") String deviceMotorcycleType);

    /**
     * Sends a userId field in place of btnLogin's telephone and verificationCode; both calls send
     * registId and deviceMotorcycleType.
     */
    @FormUrlEncoded
    @POST("user/btnTouristsLogin")
    Observable<String> btnTouristsLogin(@Field("appId") String appId,
                                  @Field("userId") String userId,
                                  @Field("registId") String registId,
                                  @Field("deviceMotorcycleType") String deviceMotorcycleType);

    /**
     * Unlike the two calls above, this one sends no appId field.
     */
    @FormUrlEncoded
    @POST("user/btnLoginpass")
    Observable<String> btnLoginpass(@Field("telephone") String telephone,
                                  @Field("password") String password,
                                  @Field("registId") String registId,
                                  @Field("deviceMotorcycleType") String deviceMotorcycleType);

    /**
     * Key case differs between calls: this one sends userid, while searchUsers and updNotation
     * send userId, and the server receives the key exactly as written.
     */
    @FormUrlEncoded
    @POST("user/setPassword")
    Observable<String> setPassword(@Field("userid") String userid,
                                  @Field("password") String password,
                                  @Field("confirm_password") String confirm_password);

    /**
     * Sends the old password once and the new one twice, under password and confirm_password.
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<String> updatePassword(@Field("userid") String userid,
                                  @Field("old_password") String old_password,
                                  @Field("password") String password,
                                  @Field("confirm_password") String confirm_password);

    /**
     * The order telephone, verificationCode, password differs from btnLogin's, so arguments must
     * follow this declaration.
     */
    @FormUrlEncoded
    @POST("user/forgetPassword")
    Observable<String> forgetPassword(@Field("userid") String userid,
                                  @Field("telephone") String telephone,
                                  @Field("verificationCode") String verificationCode,
                                  @Field("password") String password,
                                  @Field("confirm_password") String confirm_password);

    /**
     * All six fields are sent in one request; any null argument is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<String> updatePersonalCenterUserInformation(@Field("userid") String userid,
                                  @Field("icon") String icon,
                                  @Field("nickName") String nickName,
                                  @Field("gender_name") String gender_name,
                                  @Field("city") String city,
                                  @Field("synopsis") String synopsis);

    /**
     * Takes only userid; findFriendsList and whetherRedSpot below have the same shape on other
     * paths.
     */
    @FormUrlEncoded
    @POST("user/findInfo")
    Observable<String> findPersonalCenterUserInformation(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("friend/list")
    Observable<String> findFriendsList(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("user/whetherRedSpot")
    Observable<String> whetherRedSpot(@Field("userid") String userid);

    /**
     * Posts userId with a capital I, unlike the userid of findPersonalCenterUserInformation.
     */
    @FormUrlEncoded
    @POST("user/searchUsers")
    Observable<String> searchUsers(@Field("userId") String userId,
                                  @Field("telephone") String telephone);

    /**
     * One of two overloads named addFriends: this four-argument one posts to friend/add and the
     * five-argument one further down posts to friend/handle, so the argument count alone picks the
     * endpoint.
     */
    @FormUrlEncoded
    @POST("friend/add")
    Observable<String> addFriends(@Field("appId") String appId,
                                  @Field("userIdPeer") String userIdPeer,
                                  @Field("friendNoteToPeer") String friendNoteToPeer,
                                  @Field("friendNoteToMe") String friendNoteToMe);

    /**
     * updateRemarks and unbund both send userid, friendListID and appId; updateRemarks adds
     * friendNoteToPeer.
     */
    @FormUrlEncoded
    @POST("friend/updateRemarks")
    Observable<String> updateRemarks(@Field("userid") String userid,
                                  @Field("friendListID") String friendListID,
                                  @Field("appId") String appId,
                                  @Field("friendNoteToPeer") String friendNoteToPeer);

    @FormUrlEncoded
    @POST("friend/unbund")
    Observable<String> unbund(@Field("userid") String userid,
                                  @Field("friendListID") String friendListID,
                                  @Field("appId") String appId);

    /**
     * Uses the lowercase key appid, as do delNotation, getCityList and getWeatherInfo; most other
     * calls send appId.
     */
    @FormUrlEncoded
    @POST("calendar/getLunar")
    Observable<String> getLunar(@Field("strDate") String strDate,
                                  @Field("appid") String appid);

    @FormUrlEncoded
    @POST("friend/applications")
    Observable<String> queryFriendsApplicationList(@Field("appId") String appId);

    /**
     * In this five-argument addFriends, userIdPeer comes fourth, after requestId and
     * friendNoteToPeer, whereas in the friend/add overload it comes second.
     */
    @FormUrlEncoded
    @POST("friend/handle")
    Observable<String> addFriends(@Field("appId") String appId,
                                  @Field("requestId") String requestId,
                                  @Field("friendNoteToPeer") String friendNoteToPeer,
                                  @Field("userIdPeer") String userIdPeer,
                                  @Field("handleCode") String handleCode);

    /**
     * Nine String fields, including remindEveryday and advancedPromptType; the Java argument order
     * must match this list.
     */
    @FormUrlEncoded
    @POST("remind/create")
    Observable<String> createRemind(@Field("appId") String appId,
                                  @Field("remindTitle") String remindTitle,
                                  @Field("remindTime") String remindTime,
                                  @Field("remindType") String remindType,
                                  @Field("remindEveryday") String remindEveryday,
                                  @Field("remindSolarTime") String remindSolarTime,
                                  @Field("remindDescription") String remindDescription,
                                  @Field("advancedPromptType") String advancedPromptType,
                                  @Field("advancedRemindTitle") String advancedRemindTitle);

    /**
     * Sends both id and remindId, plus content fields that createRemind does not have, so the two
     * calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("remind/modify")
    Observable<String> modifyRemind(@Field("appId") String appId,
                                  @Field("id") String id,
                                  @Field("remindTitle") String remindTitle,
                                  @Field("remindTime") String remindTime,
                                  @Field("remindId") String remindId,
                                  @Field("everyDay") String everyDay,
                                  @Field("createTime") String createTime,
                                  @Field("textContent") String textContent,
                                  @Field("audioFileUrl") String audioFileUrl,
                                  @Field("audioFileSize") String audioFileSize);

    /**
     * Sends remindType together with remindId; delRemind below uses id and type instead.
     */
    @FormUrlEncoded
    @POST("remind/details")
    Observable<String> selRemindDetails(@Field("appId") String appId,
                                  @Field("remindId") String remindId,
                                  @Field("remindType") String remindType);

    @FormUrlEncoded
    @POST("sign/list")
    Observable<String> getSignList(@Field("appId") String appId);

    /**
     * signInUp and supSignature both take their dates as Strings; supSignature lists appId last.
     */
    @FormUrlEncoded
    @POST("sign/signInUp")
    Observable<String> signInUp(@Field("appId") String appId,
                                  @Field("dateCurrent") String dateCurrent);

    @FormUrlEncoded
    @POST("sign/supSignature")
    Observable<String> supSignature(@Field("signInTime") String signInTime,
                                  @Field("signInDate") String signInDate,
                                  @Field("appId") String appId);

    /**
     * Deletes by id and type, not by remindId.
     */
    @FormUrlEncoded
    @POST("remind/delete")
    Observable<String> delRemind(@Field("appId") String appId,
                                  @Field("id") String id,
                                  @Field("type") String type);

    /**
     * Lowercase appid, unlike the appId of addNotation.
     */
    @FormUrlEncoded
    @POST("notation/delete")
    Observable<String> delNotation(@Field("appid") String appid,
                                  @Field("notationId") String notationId);

    @FormUrlEncoded
    @POST("remind/stamp")
    Observable<String> stampRemind(@Field("appId") String appId,
                                  @Field("remindId") String remindId);

    @FormUrlEncoded
    @POST("mall/list")
    Observable<String> getIntegralMallList(@Field("appId") String appId);

    /**
     * addNotation sends appId; updNotation below sends userId and id instead, and lists
     * notationContent last.
     */
    @FormUrlEncoded
    @POST("notation/add")
    Observable<String> addNotation(@Field("appId") String appId,
                                  @Field("notationTitle") String notationTitle,
                                  @Field("notationContent") String notationContent,
                                  @Field("fileSize") String fileSize,
                                  @Field("type") String type);

    @FormUrlEncoded
    @POST("notation/update")
    Observable<String> updNotation(@Field("userId") String userId,
                                  @Field("id") String id,
                                  @Field("notationTitle") String notationTitle,
                                  @Field("fileSize") String fileSize,
                                  @Field("type") String type,
                                  @Field("notationContent") String notationContent);

    /**
     * Both mall calls here post the same pair, appId and productId, to different paths.
     */
    @FormUrlEncoded
    @POST("mall/enough")
    Observable<String> WeatherIntegralEnough(@Field("appId") String appId,
                                  @Field("productId") String productId);

    @FormUrlEncoded
    @POST("mall/redeem")
    Observable<String> RedeemGoods(@Field("appId") String appId,
                                  @Field("productId") String productId);

    @FormUrlEncoded
    @POST("user/updateRegisterInfo")
    Observable<String> updateRegisterInfo(@Field("appId") String appId,
                                  @Field("deviceRegisterId") String deviceRegisterId,
                                  @Field("deviceModel") String deviceModel);

    @FormUrlEncoded
    @POST("mall/strikeOut")
    Observable<String> strikeOutConvertInfo(@Field("appId") String appId,
                                  @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<String> referFeedback(@Field("appId") String appId,
                                  @Field("context") String context,
                                  @Field("contactInformation") String contactInformation);

    @FormUrlEncoded
    @POST("mall/records")
    Observable<String> findRecord(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("remind/list")
    Observable<String> selRemindList(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("notation/list")
    Observable<String> selNotationList(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("city/list")
    Observable<String> getCityList(@Field("appid") String appid);

    /**
     * ids and targetIds are single String fields, so any list must be joined into one string by
     * the caller.
     */
    @FormUrlEncoded
    @POST("city/exchange")
    Observable<String> exchangeCity(@Field("userId") String userId,
                                  @Field("ids") String ids,
                                  @Field("targetIds") String targetIds);

    /**
     * getWeatherInfo posts cityId with lowercase appid; refWeather posts appId, cityId and params.
     */
    @FormUrlEncoded
    @POST("weather/info")
    Observable<String> getWeatherInfo(@Field("cityId") String cityId,
                                  @Field("appid") String appid);

    @FormUrlEncoded
    @POST("sign/share")
    Observable<String> receiveShareIntegral(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<String> logout(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("vip/page")
    Observable<String> memberCenterPage(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("app/version")
    Observable<String> getVersionInfo(@Field("versionName") String versionName);

    @FormUrlEncoded
    @POST("city/delete")
    Observable<String> deleteCity(@Field("cityId") String cityId,
                                  @Field("appId") String appId);

    /**
     * aliPayZfbVIP and aliPayWxVIP send the same three fields to different paths, vip/alipay and
     * vip/wxpay.
     */
    @FormUrlEncoded
    @POST("vip/alipay")
    Observable<String> aliPayZfbVIP(@Field("userId") String userId,
                                  @Field("appId") String appId,
                                  @Field("tradeFrom") String tradeFrom);

    @FormUrlEncoded
    @POST("vip/wxpay")
    Observable<String> aliPayWxVIP(@Field("userId") String userId,
                                  @Field("appId") String appId,
                                  @Field("tradeFrom") String tradeFrom);

    @FormUrlEncoded
    @POST("sign/task")
    Observable<String> circularSignTask(@Field("appId") String appId);

    /**
     * addCity and deleteCity share the field pair cityId and appId, in the same order.
     */
    @FormUrlEncoded
    @POST("city/add")
    Observable<String> addCity(@Field("cityId") String cityId,
                                  @Field("appId") String appId);

    @FormUrlEncoded
    @POST("city/search")
    Observable<String> searchCity(@Field("location") String location,
                                  @Field("appId") String appId);

    @FormUrlEncoded
    @POST("weather/now")
    Observable<String> refWeather(@Field("appId") String appId,
                                  @Field("cityId") String cityId,
                                  @Field("params") String params);

    /**
     * advertisingType is passed through as a String.
     */
    @FormUrlEncoded
    @POST("app/advertise")
    Observable<String> findAdvertise(@Field("appId") String appId,
                                  @Field("advertisingType") String advertisingType);

    /**
     * Like most of the single-field calls here, it sends only appId.
     */
    @FormUrlEncoded
    @POST("city/hot")
    Observable<String> getHotCity(@Field("appId") String appId);
}
