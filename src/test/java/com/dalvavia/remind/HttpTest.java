package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;

import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private final String[] error = new String[1];

    @After
    public void restore() {
        TestSupport.server();
    }

    @Test
    public void transportFailureReachesOnErrorAsCode400() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("remind.server", "http://127.0.0.1:" + port + "/");
        AUMSManager.getInstance().btnTouristsLogin("", "", "", "", new ACallback<LoginBean>() {
            public void onSuccess(LoginBean bean) {
                error[0] = "success";
            }

            public void onError(int code, String message) {
                error[0] = code + ":" + message;
            }
        });
        TestSupport.waitFor(() -> error[0] != null);
        assertEquals("400:", error[0]);

        error[0] = null;
        AUMSManager.getInstance().updatePassword("1", "a", "b", "b", new ACallback<String>() {
            public void onSuccess(String s) {
                error[0] = "success";
            }

            public void onError(int code, String message) {
                error[0] = code + ":" + message;
            }
        });
        TestSupport.waitFor(() -> error[0] != null);
        assertEquals("400:服务器维护中！", error[0]);
    }
}
