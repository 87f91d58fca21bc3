/*
 * Turns each endpoint of the MyApi interface into a call that reports back through an ACallback
 * instead of returning a value. Each endpoint method gets its request Observable from the proxy
 * that APIRequest.createApi builds and passes it through threadScheduler. The request then runs on
 * an IO thread, while the observer's onNext, onError and onComplete run on the Android main
 * thread. An anonymous Observer then decodes the body with Gson. Nothing is returned and no
 * Disposable is kept, so the callback is the only way a caller learns the outcome. The single
 * instance in InnerHolder is the only state the class holds; Gson objects and observers are
 * created anew for every call.
 */
package com.dalvavia.remind.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.bean.AdverBean;
import com.dalvavia.remind.bean.BaseBean;
import com.dalvavia.remind.bean.BaseStringBean;
import com.dalvavia.remind.bean.BinDingListBean;
import com.dalvavia.remind.bean.FindRecordListBean;
import com.dalvavia.remind.bean.FriendListBean;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.bean.IntegralMallListBean;
import com.dalvavia.remind.bean.LocationHotBean;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.bean.LunarBean;
import com.dalvavia.remind.bean.ResultBean;
import com.dalvavia.remind.bean.SearchUsersBean;
import com.dalvavia.remind.bean.SignListBean;
import com.dalvavia.remind.bean.UpdateInfo;
import com.dalvavia.remind.bean.VipBean;
import com.dalvavia.remind.bean.WeatherCityBean;
import com.dalvavia.remind.bean.WeatherCitySearchBean;
import com.dalvavia.remind.bean.WeatherDetailBean;
import com.dalvavia.remind.bean.WhetherBean;
import com.dalvavia.remind.bean.WxPayBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps each MyApi endpoint so callers get parsed data through ACallback instead of raw JSON.
 * Every method follows the same pattern. The body is read once as a plain BaseBean to check the
 * code. On 200 it is parsed again into the typed shape, and on 400 the server's code and message
 * go to onError. Any other code reaches neither callback. A transport or parse failure in the
 * stream, or a body that is not JSON (safeSubscribe hands what onNext throws on to onError),
 * reaches onError as code 400 with a fixed message.
 */
public class AUMSManager {

    /**
     * The JVM initializes InnerHolder once, on first use, so the instance is created lazily.
     * Concurrent first callers still get the same object without any explicit locking.
     */
    public static final AUMSManager getInstance() {
        return  AUMSManager.InnerHolder.INSTANCE;
    }

    /**
     * 登录
     */
    public void btnLogin(String appId,
                         String telephone,
                         String verificationCode,
                         String registId,
                         String deviceMotorcycleType,
                         final ACallback<LoginBean> callback) {
        // Gets the login request as an Observable<String> from the MyApi proxy. The five values
        // keep their signature order. All of them are Strings, so a swapped pair would still
        // compile, and this order has to be kept in step with MyApi.btnLogin by hand.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).btnLogin(appId,telephone,verificationCode,registId,deviceMotorcycleType);
        // compose applies threadScheduler before subscribing. safeSubscribe wraps the observer so
        // that an exception thrown inside onNext disposes the stream and is routed to onError
        // below instead of escaping onto the main thread. That includes an exception thrown by the
        // caller's own onSuccess.
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            // onSubscribe runs on the thread that called btnLogin, because subscribeOn and
            // observeOn pass it through synchronously. The Disposable is ignored, so neither this
            // class nor the caller can cancel the request, and the callback may still fire after
            // the screen that started it has gone.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // This first parse uses the raw BaseBean type only to read the status. Its data
                // member has no element type here, so Gson fills it with generic maps, lists or
                // primitives that are then discarded.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                // The comparison is exact int equality, so a body whose code is 201 or 500 matches
                // neither branch.
                if (baseBean.getCode() == 200) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseBean<LoginBean> at run time, which Gson needs to build data as a
                    // LoginBean. A plain class literal would lose the type argument through
                    // erasure.
                    BaseBean<LoginBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<LoginBean>>() {
                    }.getType());
                    if (callback != null) {
                        // If the 200 body has no data or a JSON null there, getData returns null
                        // and onSuccess receives null, so the callback has to cope with a null
                        // LoginBean.
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        // Code and message come from the first, untyped parse, so a 400 reply is
                        // reported even when its data member is missing or has an unexpected
                        // shape.
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every Throwable becomes code 400 with an empty message, the same code a
                // server-side 400 uses, so a callback cannot tell a network failure from a
                // rejected login by the code alone. The Throwable itself is dropped and reaches
                // neither the callback nor any log here.
                if (callback != null) callback.onError(400, "");
            }

            // Completion is ignored. If the stream completes without emitting a body, neither
            // callback runs.
            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 游客登录
     */
    public void btnTouristsLogin(String appId,
                         String userId,
                         String registId,
                         String deviceMotorcycleType,
                         final ACallback<LoginBean> callback) {
        // Guest login sends appId, userId, registId and deviceMotorcycleType. Unlike btnLogin, it
        // sends no telephone and no verification code.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).btnTouristsLogin(appId,userId,registId,deviceMotorcycleType);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            // The Disposable is dropped here as in btnLogin, so a guest login cannot be cancelled
            // once it has been started.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a reply with code 400 and a message skips the LoginBean parse and calls
                // onError(400, that message). A reply with code 200 is read again as
                // BaseBean<LoginBean>, and its data goes to onSuccess.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Guest and telephone logins both decode data as LoginBean, so a caller can
                    // handle either result with the same code.
                    BaseBean<LoginBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<LoginBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shares the empty failure message with btnLogin and btnLoginpass; the methods
                // from setPassword onwards send the maintenance notice instead.
                if (callback != null) callback.onError(400, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 密码登录
     */
    public void btnLoginpass(String telephone,
                         String password,
                         String registId,
                         String deviceMotorcycleType,
                         final ACallback<LoginBean> callback) {
        // The password is passed to MyApi exactly as the caller gave it. This method neither
        // validates nor transforms it.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).btnLoginpass(telephone,password,registId,deviceMotorcycleType);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            // As in the other login calls, the subscription handle is not stored, so a second tap
            // starts a second independent request whose callback also fires.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Each parse creates its own Gson with default settings, so a 200 reply is read
                // twice, by two separate Gson objects that share nothing.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    BaseBean<LoginBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<LoginBean>>() {
                    }.getType());
                    // The null check sits inside each branch, so with a null callback the request
                    // is still sent and the body is still parsed; only the delivery is skipped.
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs on the main thread because of observeOn, so the callback may update views
                // here just as it can in onSuccess.
                if (callback != null) callback.onError(400, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 设置密码
     */
    public void setPassword(String userid,
                             String password,
                             String confirm_password,
                             final ACallback<String> callback) {
        // password and confirm_password are both sent unchanged. This method does not compare
        // them, so any mismatch is detected, if at all, outside this method.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).setPassword(userid,password,confirm_password);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 with a text data leads to a second parse as ResultBean and
                // onSuccess with that text. Code 400 leads to onError with the server's message
                // and no second parse.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Plain-result endpoints decode the second time into ResultBean, whose data is
                    // a String. If the server sends data as an object, Gson cannot read it as a
                    // string, the parse throws, and the call ends in onError instead of onSuccess.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        // A number or boolean in data reaches the callback as its text, because
                        // Gson's string reader accepts those tokens; for example, a data value of
                        // 1 arrives as "1".
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // From here on, failures carry the maintenance notice 服务器维护中！ ("server under
                // maintenance") as their message. That is so whatever the real cause, including a
                // parse error on the device or an exception from the callback.
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 修改密码
     */
    public void updatePassword(String userid,
                            String old_password,
                            String password,
                            String confirm_password,
                            final ACallback<String> callback) {
        // Four Strings go out in this order: user id, old password, new password, confirmation. As
        // with every all-String signature here, reordering them would compile and silently send
        // the wrong values.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).updatePassword(userid,old_password,password,confirm_password);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A body that is valid JSON but not an object, such as a bare number, makes this
                // parse throw, and the call ends in onError.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        // Success passes only data, so any message the server attaches to a 200
                        // reply never reaches the caller.
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 忘记密码
     */
    public void forgetPassword(String userid,
                               String telephone,
                               String verificationCode,
                               String password,
                               String confirm_password,
                               final ACallback<String> callback) {
        // userid, telephone, verificationCode, password and confirm_password are forwarded in that
        // order. Unlike setPassword, telephone and verificationCode travel along with the new
        // password.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).forgetPassword(userid,telephone,verificationCode,password,confirm_password);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The reset follows the same two-step reading; a 200 here still hands over nothing
                // but the data text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        // Any data member in a 400 body is ignored; only getCode and getMessage of
                        // the first parse reach the callback.
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 修改个人中心-用户信息
     */
    public void updatePersonalCenterUserInformation(String userid,
                              String icon,
                              String nickName,
                              String gender_name,
                              String city,
                              String synopsis,
                              final ACallback<String> callback) {
        // icon is forwarded as a String like the other profile fields. No file is uploaded here,
        // so the caller must supply the icon already in the string form MyApi expects.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).updatePersonalCenterUserInformation(userid,icon,nickName,gender_name,city,synopsis);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // For code 200 the body is read twice, once here for status and once as
                // ResultBean; for 400 it is read once.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The reply is read only as data text, and the updated profile is not decoded.
                    // findPersonalCenterUserInformation is the call that decodes user data into a
                    // LoginBean.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void findPersonalCenterUserInformation(String userid,
                                                  final ACallback<LoginBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).findPersonalCenterUserInformation(userid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Only userid is sent. A 200 reply with user data is decoded below; any other code
                // yields no LoginBean at all.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // User data is read into the same LoginBean type that the three login calls
                    // produce, so one mapping serves both a fresh login and a later profile fetch.
                    BaseBean<LoginBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<LoginBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }




    /**
     * 好友列表
     */
    public void findFriendsList(String userid,
                                final ACallback<List<BinDingListBean>> callback) {
        // Only userid is sent, and the whole friend list comes back in one reply; this method does
        // no paging.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).findFriendsList(userid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // For code 200 the full body, data array included, is walked twice: once by this
                // raw parse, whose result is discarded, and once by the typed parse below.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The TypeToken nests List inside BaseBean, so Gson builds data as an
                    // ArrayList of BinDingListBean. A JSON null in data gives null rather than an
                    // empty list, so code that iterates the result needs a null check.
                    BaseBean<List<BinDingListBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<BinDingListBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 个人中心-判断是否新消息
     */
    public void whetherRedSpot(String userid,
                             final ACallback<WhetherBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).whetherRedSpot(userid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a 200 reply leads to a WhetherBean parse and onSuccess. A 400 reply leads
                // to onError with the server's code and text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is read as one WhetherBean object. If the server sent an array there,
                    // Gson would throw and the call would end in onError with the maintenance
                    // notice.
                    BaseBean<WhetherBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<WhetherBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询是否有此用户
     */
    public void searchUsers(String userId,
                               String telephone,
                               final ACallback<SearchUsersBean> callback) {
        // userId and telephone are both forwarded. The decoded SearchUsersBean, or null when data
        // is absent, is passed on without inspection.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).searchUsers(userId,telephone);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Whether a user was found is carried inside the decoded data. This method does
                // not treat a successful reply with empty data as an error.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    BaseBean<SearchUsersBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<SearchUsersBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 添加好友
     */
    public void addFriends(String appId,
                           String userIdPeer,
                           String friendNoteToPeer,
                           String friendNoteToMe,
                           final ACallback<String> callback) {
        // This overload takes four Strings before the callback. A five-String overload further
        // down shares the name, and Java picks between them only by argument count, so adding or
        // dropping one argument switches which endpoint is called.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).addFriends(appId,userIdPeer,friendNoteToPeer,friendNoteToMe);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The request outcome is read from the raw status only; a 200 reply passes its
                // data text to onSuccess unchanged.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 好友-更新好友备注
     */
    public void updateRemarks(String userid,
                              String friendListID,
                              String appId,
                              String friendNoteToPeer,
                              final ACallback<String> callback) {
        // All four values are forwarded to MyApi.updateRemarks in signature order; none is checked
        // for null or emptiness here.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).updateRemarks(userid,friendListID,appId,friendNoteToPeer);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Success hands back only the data string; the changed note is not read back
                    // or cached.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 好友-解除绑定
     */
    public void unbund(String userid,
                              String friendListID,
                              String appId,
                              final ACallback<String> callback) {
        // Takes the same userid, friendListID and appId as updateRemarks, in the same order, but
        // sends no note.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).unbund(userid,friendListID,appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to ResultBean and onSuccess with its data text; code 400
                // leads to onError with the server's message. Any other code leaves the callback
                // silent.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据阳历-获取农历-节气等
     */
    public void getLunar(String strDate,
                       String appid,
                       final ACallback<LunarBean> callback) {
        // strDate goes out as text with no format check here, so the date must already be in the
        // form the endpoint accepts.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getLunar(strDate,appid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data becomes a LunarBean. JSON members that Gson has no field for are
                    // skipped, and fields absent from the JSON keep their defaults, so a partial
                    // reply still succeeds.
                    BaseBean<LunarBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<LunarBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 查询当前用户的好友申请列表
     */
    public void queryFriendsApplicationList(String appId,
                         final ACallback<List<FriendListBean>> callback) {
        // Only appId is sent; the decoded list for that id is handed over in one piece.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).queryFriendsApplicationList(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is read as a list of FriendListBean. An empty JSON array yields an
                    // empty list and onSuccess still runs, while a JSON null yields null.
                    BaseBean<List<FriendListBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<FriendListBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 同意或拒绝好友申请
     */
    public void addFriends(String appId,
                             String requestId,
                             String friendNoteToPeer,
                             String userIdPeer,
                             String handleCode,
                           final ACallback<String> callback) {
        // The argument order differs from the four-String overload: requestId sits second,
        // userIdPeer moves to fourth, and handleCode is added last. Values therefore cannot be
        // carried over between the two overloads position by position.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).addFriends(appId,requestId,friendNoteToPeer,userIdPeer,handleCode);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Handling a request reports only the data text on 200. The updated friend list is
                // not fetched here.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 新建-提醒
     */
    public void createRemind(String appId,
                           String remindTitle,
                           String remindTime,
                           String remindType,
                           String remindEveryday,
                           String remindSolarTime,
                           String remindDescription,
                           String advancedPromptType,
                           String advancedRemindTitle,
                             final ACallback<String> callback) {
        // Nine Strings go out in signature order. remindTime, remindEveryday, remindSolarTime and
        // advancedPromptType are neither parsed nor checked here, so their formats are set by the
        // caller and MyApi, not by this method.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).createRemind(appId,remindTitle,remindTime,remindType,remindEveryday,remindSolarTime,remindDescription,advancedPromptType,advancedRemindTitle);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a 200 reply is read again as ResultBean, and its data text goes to
                // onSuccess. A 400 reply goes to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // No typed object is built for a new reminder; the caller gets only the data
                    // text, which may be null.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 修改提醒
     */
    public void modifyRemind(String appId,
                             String id,
                             String remindTitle,
                             String remindTime,
                             String remindId,
                             String everyDay,
                             String createTime,
                             String textContent,
                             String audioFileUrl,
                             String audioFileSize,
                             final ACallback<String> callback) {
        // Ten values are forwarded, among them both id and remindId and the two audio file fields.
        // All are Strings, so their positions must be kept aligned with MyApi.modifyRemind by
        // hand.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).modifyRemind(appId,id,remindTitle,remindTime,remindId,everyDay,createTime,textContent,audioFileUrl,audioFileSize);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Editing follows the same status-first reading as createRemind, and the reply is
                // again only data text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 提醒详情
     */
    public void selRemindDetails(String appId,
                               String remindId,
                             String remindType,
                           final ACallback<HomeOneListBean.RemindListBean> callback) {
        // remindType is forwarded along with appId and remindId; the reply type does not depend on
        // it in this class.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).selRemindDetails(appId,remindId,remindType);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The detail reply is decoded into RemindListBean, the class nested in
                    // HomeOneListBean, so this call and selRemindList work with the same nested
                    // type.
                    BaseBean<HomeOneListBean.RemindListBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<HomeOneListBean.RemindListBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 签到-签到列表
     */
    public void getSignList(String appId,
                            final ACallback<SignListBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getSignList(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a 200 reply is decoded into SignListBean, and its data goes to onSuccess;
                // a 400 reply goes to onError with the server's text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Here data is decoded as a single SignListBean object rather than as a List.
                    BaseBean<SignListBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<SignListBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 签到-签到
     */
    public void signInUp(String appId,
                            String dateCurrent,
                            final ACallback<String> callback) {
        // dateCurrent comes from the caller and not from the device clock, so the date sent is
        // exactly the string passed in.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).signInUp(appId,dateCurrent);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A second sign-in on the same date is not blocked here; whatever the server
                // replies is passed on by code as usual.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 签到-补签
     */
    public void supSignature(String signInTime,
                             String signInDate,
                             String appId,
                         final ACallback<String> callback) {
        // The order is signInTime, signInDate, appId, with appId last, unlike most methods here;
        // the values reach MyApi in that same order.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).supSignature(signInTime,signInDate,appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to onSuccess with the ResultBean data text, and code 400
                // leads to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }





    /**
     * 删除提醒
     */
    public void delRemind(String appId,
                          String id,
                                String type,
                                 final ACallback<String> callback) {
        // id and type are forwarded with appId. This class keeps no cache, so a reminder list
        // shown elsewhere changes only when the caller reloads it, for example with selRemindList.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).delRemind(appId,id,type);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The deletion result is read from status only; on 200 the data text is passed on
                // unchanged.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 删除笔记
     */
    public void delNotation(String appid,
                          String notationId,
                          final ACallback<String> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).delNotation(appid,notationId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // A successful delete yields only the data string; no note list is returned or
                    // refreshed.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 标记提醒
     */
    public void stampRemind(String appId,
                           String remindId,
                           final ACallback<String> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).stampRemind(appId,remindId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to the ResultBean data text in onSuccess; the marked
                // reminder itself is not decoded or returned.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 积分商城列表
     */
    public void getIntegralMallList(String appId,
                                   final ACallback<IntegralMallListBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getIntegralMallList(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to BaseBean<IntegralMallListBean> and onSuccess with its
                // data; code 400 leads to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is one IntegralMallListBean object, not a List as in findRecord or
                    // findAdvertise.
                    BaseBean<IntegralMallListBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<IntegralMallListBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 新增笔记
     */
    public void addNotation(String appId,
                            String notationTitle,
                            String notationContent,
                            String fileSize,
                            String type,
                                   final ACallback<AddWebEditBean> callback) {
        // The order is notationTitle, notationContent, fileSize, type. updNotation puts
        // notationContent last, so the two methods cannot share argument positions.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).addNotation(appId,notationTitle,notationContent,fileSize,type);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a 200 reply is decoded a second time as BaseBean<AddWebEditBean>, and its
                // data goes to onSuccess; a 400 reply goes to onError with the server's text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Success is decoded into an AddWebEditBean rather than a bare string, the
                    // same type that updNotation and selNotationList produce.
                    BaseBean<AddWebEditBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<AddWebEditBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 修改笔记
     */
    public void updNotation(String userId,
                            String id,
                            String notationTitle,
                            String fileSize,
                            String type,
                            String notationContent,
                               final ACallback<AddWebEditBean> callback) {
        // The signature and the call use the same order: userId, id, notationTitle, fileSize,
        // type, notationContent. The first value here is a user id, while addNotation sends appId
        // first.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).updNotation(userId,id,notationTitle,fileSize,type,notationContent);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The edited note comes back as an AddWebEditBean, or as null if the 200 reply has
                // no data.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    BaseBean<AddWebEditBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<AddWebEditBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 天气积分是否够
     */
    public void WeatherIntegralEnough(String appId,String productId,
                            final ACallback<String> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).WeatherIntegralEnough(appId,productId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Only 200 and 400 are handled; the extra BaseStringBean parse happens only after
                // 200 is confirmed.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The second parse uses BaseStringBean, whose data is an object holding the
                    // value that getIsEnough returns, not a plain string. That value is turned
                    // into text before it reaches the callback.
                    BaseStringBean resultBean = new Gson().fromJson(s, BaseStringBean.class);
                    if (callback != null) {
                        // This assumes that a 200 response always carries data. If data were
                        // missing, getData would return null and this line would throw inside
                        // onNext, which safeSubscribe hands on to onError.
                        callback.onSuccess(String.valueOf(resultBean.getData().getIsEnough()));
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 积分兑换商品
     */
    public void RedeemGoods(String appId,String productId,
                             final ACallback<String> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).RedeemGoods(appId,productId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to a ResultBean parse whose data is converted to text for
                // onSuccess; code 400 leads to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        // String.valueOf on String data picks the Object overload, so null data
                        // reaches the callback as the four-letter text "null" rather than null. A
                        // null test in the callback never matches.
                        callback.onSuccess(String.valueOf(resultBean.getData()));
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 将注册ID、设备型号保存到用户信息
     */
    public void updateRegisterInfo(String appId,
                                   String deviceRegisterId,
                                   String deviceModel,
                                final ACallback<String> callback) {
        // deviceRegisterId and deviceModel are sent as given with appId; nothing is stored on the
        // device by this method.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).updateRegisterInfo(appId,deviceRegisterId,deviceModel);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        // As in RedeemGoods, data goes through String.valueOf, so missing data
                        // arrives as the text "null".
                        callback.onSuccess(String.valueOf(resultBean.getData()));
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 兑换核销码
     */
    public void strikeOutConvertInfo(String appId,String verificationCode,
                                     final ACallback<String> callback) {
        // verificationCode is forwarded with appId exactly as given; nothing here trims or
        // validates it.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).strikeOutConvertInfo(appId,verificationCode);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to the data text, passed through String.valueOf, in
                // onSuccess; code 400 leads to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(String.valueOf(resultBean.getData()));
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 我的-意见反馈
     */
    public void referFeedback(String appId,String context,String contactInformation,
                                     final ACallback<String> callback) {
        // context and contactInformation are sent without any length or content check in this
        // method.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).referFeedback(appId,context,contactInformation);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The reply to feedback is used only for its status and its data text; on 200 the
                // text goes through String.valueOf like the other conversion calls.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(String.valueOf(resultBean.getData()));
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询记录列表
     */
    public void findRecord(String appId,
                                   final ACallback<List<FindRecordListBean>> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).findRecord(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: a 200 reply is decoded as BaseBean<List<FindRecordListBean>>, and the
                // list goes to onSuccess; a 400 reply goes to onError with the server's text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // An element that Gson cannot map, such as a string where an object is
                    // expected, makes the whole parse throw. One bad entry therefore turns the
                    // call into onError, and no records are delivered.
                    BaseBean<List<FindRecordListBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<FindRecordListBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询全部提醒
     */
    public void selRemindList(String appId,
                           final ACallback<HomeOneListBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).selRemindList(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to a full HomeOneListBean parse; code 400 leads to
                // onError; any other code leaves the callback silent.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The whole reply is decoded as one HomeOneListBean, the class that also
                    // declares the RemindListBean used by selRemindDetails.
                    BaseBean<HomeOneListBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<HomeOneListBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询笔记列表
     */
    public void selNotationList(String appId,
                           final ACallback<List<AddWebEditBean>> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).selNotationList(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Each note in the list is an AddWebEditBean, the type that addNotation and
                    // updNotation return, so a listed note and a just-saved note have the same
                    // fields.
                    BaseBean<List<AddWebEditBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<AddWebEditBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }





    /**
     * 城市列表
     */
    public void getCityList(String appid,
                                final ACallback<List<WeatherCityBean>> callback) {
        // Only the app id is sent, unlike addCity and deleteCity, which send a cityId first.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getCityList(appid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is decoded as a list of WeatherCityBean and handed on as received, with
                    // no sorting or filtering here.
                    BaseBean<List<WeatherCityBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<WeatherCityBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 城市排序
     */
    public void exchangeCity(String userId,
                            String ids,
                            String targetIds,
                             final ACallback<String> callback) {
        // ids and targetIds are opaque Strings here; if several ids have to go into one value, the
        // caller must join them before this call.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).exchangeCity(userId,ids,targetIds);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // On 200 the data text reaches onSuccess; the reordered city list is not fetched
                // again.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    // On 400 the body is parsed a third time, as ResultBean, and that object's
                    // code and message are reported instead of baseBean's. The branch has already
                    // seen code 400 in the raw parse, so the extra parse only changes where the
                    // values are read from.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onError(resultBean.getCode(),resultBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 详细天气
     */
    public void getWeatherInfo(String cityId,
                               String appid,
                            final ACallback<List<WeatherDetailBean.DataBean>> callback) {
        // cityId comes before appid, the same order that addCity and deleteCity use.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getWeatherInfo(cityId,appid);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to a list of DataBean in onSuccess; code 400 leads to
                // onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is a list of the nested WeatherDetailBean.DataBean; the outer
                    // WeatherDetailBean is never built by this call.
                    BaseBean<List<WeatherDetailBean.DataBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<WeatherDetailBean.DataBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 分享领取积分
     */
    public void receiveShareIntegral(String userId,
                                final ACallback<String> callback) {
        // Only userId is sent, whereas signInUp and circularSignTask send appId.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).receiveShareIntegral(userId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to the ResultBean data text in onSuccess; code 400 leads
                // to onError with the server's text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 登出
     */
    public void logout(String appId,
                                     final ACallback<String> callback) {
        // Sending the request is all this method does. The class keeps no login state, so nothing
        // local is cleared here.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).logout(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A 200 reply delivers only its data text; the caller decides what to clear after
                // a successful logout.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logout failures, network ones included, end here with code 400 and never reach
                // onSuccess.
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 进入会员中心
     */
    public void memberCenterPage(String appId,
                       final ACallback<VipBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).memberCenterPage(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to BaseBean<VipBean> and onSuccess with its data; code 400
                // leads to a ResultBean parse and onError.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The success parse uses the same TypeToken pattern with BaseBean<VipBean>,
                    // and only its data reaches onSuccess.
                    BaseBean<VipBean> sendSmsBeanBaseBean = new Gson().fromJson(s, new TypeToken<BaseBean<VipBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(sendSmsBeanBaseBean.getData());
                    }
                }
                else if (baseBean.getCode() == 400) {
                    // Like exchangeCity and getVersionInfo, this 400 branch re-reads the body as a
                    // ResultBean and reports that object's code and message.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onError(resultBean.getCode(),resultBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询版本信息
     */
    public void getVersionInfo(String versionName,
                                 final ACallback<UpdateInfo> callback) {
        // Only versionName is sent, with no app id or user id.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getVersionInfo(versionName);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The UpdateInfo in data is passed on whole. Nothing here compares versions,
                    // so deciding whether to prompt for an update is left to the callback.
                    BaseBean<UpdateInfo> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<UpdateInfo>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                }
                else if (baseBean.getCode() == 400) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onError(resultBean.getCode(),resultBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400, "服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除城市
     */
    public void deleteCity(String cityId,
                            String appId,
                               final ACallback<String> callback) {
        // cityId goes first and appId second, the same order addCity uses.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).deleteCity(cityId,appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The city list is not fetched again after deletion; the caller gets only the
                    // data text.
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 支付宝购买会员
     */
    public void aliPayZfbVIP(String userId,String appId,String tradeFrom,
                               final ACallback<String> callback) {
        // userId, appId and tradeFrom are forwarded. This method starts no payment itself; it only
        // hands the returned data string to the caller.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).aliPayZfbVIP(userId,appId,tradeFrom);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to the ResultBean data text in onSuccess, passed directly
                // without String.valueOf, so null stays null.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 微信购买会员
     */
    public void aliPayWxVIP(String userId,String appId,String tradeFrom,
                             final ACallback<WxPayBean> callback) {
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).aliPayWxVIP(userId,appId,tradeFrom);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A 400 reply is read from the raw parse here, as in most methods; only the
                // success branch below differs.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // Unlike the other success branches, the whole body is parsed into WxPayBean
                    // and the object itself goes to onSuccess, not a data member. WxPayBean's
                    // fields are therefore matched against the top level of the reply.
                    WxPayBean resultBean = new Gson().fromJson(s, WxPayBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean);
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 循环签到任务
     */
    public void circularSignTask(String appId,
                            final ACallback<String> callback) {
        // Takes only appId and schedules nothing; each call sends one request, so any repetition
        // is up to the caller.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).circularSignTask(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to the ResultBean data text in onSuccess; code 400 leads
                // to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加城市
     */
    public void addCity(String cityId,
                         String appId,
                                   final ACallback<String> callback) {
        // cityId and appId go out in that order; the success data string is passed on, and no
        // updated city list is fetched.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).addCity(cityId,appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                    if (callback != null) {
                        callback.onSuccess(resultBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 搜索城市
     */
    public void searchCity(String location,
                            String appId,
                           final ACallback<List<WeatherCitySearchBean>> callback) {
        // location is forwarded unchanged, with no trimming here. Matches come back as a list of
        // WeatherCitySearchBean, which may be empty.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).searchCity(location,appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to a list of WeatherCitySearchBean in onSuccess; code 400
                // leads to onError with the server's text.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    BaseBean<List<WeatherCitySearchBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<WeatherCitySearchBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 实况天气
     */
    public void refWeather(String appId,
                           String params,
                           final ACallback<WeatherDetailBean.DataBean.NowBean> callback) {
        // Only appId and params come from the caller; the middle argument to MyApi.refWeather is a
        // literal fixed in this call.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).refWeather(appId,"",params);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // data is one NowBean, nested two levels inside WeatherDetailBean, so this
                    // call yields that inner type alone, without any enclosing DataBean or
                    // WeatherDetailBean.
                    BaseBean<WeatherDetailBean.DataBean.NowBean> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<WeatherDetailBean.DataBean.NowBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 广告加载-返回广告
     */
    public void findAdvertise(String appId,
                                 String advertisingType,
                                   final ACallback<List<AdverBean>> callback) {
        // advertisingType is forwarded as given; this class does not filter the reply by it.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).findAdvertise(appId,advertisingType);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // An empty array gives onSuccess an empty list of AdverBean; a JSON null gives
                    // it null.
                    BaseBean<List<AdverBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<AdverBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 热门城市
     */
    public void getHotCity(String appId,
                                         final ACallback<List<LocationHotBean>> callback) {
        // Only appId is sent. The hot-city list is not cached here, so each call makes a new
        // request.
        Observable<String> observable = APIRequest.getInstance().createApi(MyApi.class).getHotCity(appId);
        observable.compose(threadScheduler()).safeSubscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Trace: code 200 leads to a list of LocationHotBean in onSuccess; code 400 leads
                // to onError with the server's message.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    BaseBean<List<LocationHotBean>> typedBean = new Gson().fromJson(s, new TypeToken<BaseBean<List<LocationHotBean>>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(typedBean.getData());
                    }
                } else if (baseBean.getCode() == 400) {
                    if (callback != null) {
                        callback.onError(baseBean.getCode(),baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(400,"服务器维护中！");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 在IO线程订阅，在主线程回调
     */
    public <T> ObservableTransformer<T, T> threadScheduler() {
        // Generic per call, so one method fits any Observable element type; each call returns a
        // new transformer that holds no state.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn(io) starts the request on the IO pool. observeOn(mainThread) moves
                // onNext, onError and onComplete to the Android main thread, which is why every
                // Gson parse in the observers above also runs there. unsubscribeOn(io) keeps
                // disposal of the request off the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());
            }
        };
    }


    /**
     * Not initialized until getInstance first reads INSTANCE, so the manager is built on first use
     * and only once.
     */
    private static class InnerHolder {
        private static final AUMSManager INSTANCE = new AUMSManager();
    }

}
