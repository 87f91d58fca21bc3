/*
 * Checks how AUMSManager requests report failures to an ACallback. The remind.server system
 * property aims each request at an address the test picks. One test points it at a port where
 * nothing listens. The other points it at a local HttpServer that answers with HTML. Both expect
 * onError with code 400, read from the shared error slot that recorder() fills and
 * TestSupport.waitFor polls.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * A one-element array lets the anonymous callback and the waitFor lambdas write and read the
     * same value; JUnit makes a new instance per test, so it starts null each time.
     */
    private final String[] error = new String[1];

    @After
    public void restore() {
        // Runs after each test because both tests repoint remind.server, so TestSupport.server()
        // is called again for whatever runs next.
        TestSupport.server();
    }

    @Test
    public void transportFailureReachesOnErrorAsCode400() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves
        // nothing listening there, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("remind.server", "http://127.0.0.1:" + port + "/");
        AUMSManager.getInstance().btnTouristsLogin("", "", "", "", recorder());
        TestSupport.waitFor(() -> error[0] != null);
        assertEquals("400:", error[0]);

        // Cleared so that the next wait sees only the result of updatePassword, not the earlier
        // login's.
        error[0] = null;
        AUMSManager.getInstance().updatePassword("1", "a", "b", "b", recorder());
        TestSupport.waitFor(() -> error[0] != null);
        assertEquals("400:服务器维护中！", error[0]);
    }

    @Test
    public void bodyThatIsNotJsonReachesOnErrorAlsoWithoutCallback() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", x -> {
            byte[] body = "<html>busy</html>".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        busy.start();
        List<Throwable> undelivered = new ArrayList<>();
        // Collects errors that RxJava cannot hand to any subscriber; the finally block resets it
        // so later tests get the default handler.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            System.setProperty("remind.server", "http://127.0.0.1:" + busy.getAddress().getPort() + "/");
            // With no callback, the failed parse must still not escape to RxJava; the settle below
            // gives this call time to finish before undelivered is checked to be empty.
            AUMSManager.getInstance().btnTouristsLogin("", "", "", "", null);
            AUMSManager.getInstance().btnTouristsLogin("", "", "", "", recorder());
            TestSupport.waitFor(() -> error[0] != null);
            TestSupport.settle(300);
            assertEquals("400:", error[0]);
            assertTrue(undelivered.toString(), undelivered.isEmpty());
        } finally {
            RxJavaPlugins.reset();
            busy.stop(0);
        }
    }

    /** A callback that writes "success" or "code:message" into error[0]. */
    private <T> ACallback<T> recorder() {
        return new ACallback<T>() {
            public void onSuccess(T data) {
                error[0] = "success";
            }

            public void onError(int code, String message) {
                error[0] = code + ":" + message;
            }
        };
    }
}
