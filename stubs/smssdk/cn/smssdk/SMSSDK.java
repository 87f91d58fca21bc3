// Stand-in for MobTech SMSSDK: the backend replacement issues and checks the codes. It POSTs form
// field `phone` to <remind.server>sms/send, and `phone` and `code` to <remind.server>sms/verify
// (system property remind.server, default http://127.0.0.1:8080/), and tells every registered
// EventHandler the answer ({"code":200,...} counts as RESULT_COMPLETE).
package cn.smssdk;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike MobTech's SMSSDK, which talks to its own service, codes go to whatever server the
 * remind.server property names, and the country argument is never sent; a reply that is not JSON
 * becomes an error whose message is just the HTTP status, such as HTTP 502.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        post("sms/send", EVENT_GET_VERIFICATION_CODE, phone, new FormBody.Builder().add("phone", phone).build());
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        post("sms/verify", EVENT_SUBMIT_VERIFICATION_CODE, phone,
                new FormBody.Builder().add("phone", phone).add("code", code).build());
    }

    private static void post(String path, final int event, final String phone, FormBody body) {
        String server = System.getProperty("remind.server", "http://127.0.0.1:8080/");
        Request request = new Request.Builder().url(server + path).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                tell(event, RESULT_ERROR, e);
            }

            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                try {
                    JSONObject json = new JSONObject(text);
                    if (json.optInt("code") == 200) tell(event, RESULT_COMPLETE, phone);
                    else tell(event, RESULT_ERROR, new Throwable(json.optString("message")));
                } catch (Exception e) {
                    tell(event, RESULT_ERROR, new Throwable("HTTP " + response.code()));
                }
            }
        });
    }

    private static void tell(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) handler.afterEvent(event, result, data);
    }
}
