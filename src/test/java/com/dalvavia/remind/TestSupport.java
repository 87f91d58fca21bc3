package com.dalvavia.remind;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvavia.remind.utils.sp.SpSetting;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Server;

/** Starts the backend replacement once per JVM and waits for the app's Rx calls. */
public final class TestSupport {
    private static Server server;

    private TestSupport() {
    }

    public static synchronized Server server() {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("remind.server", server.url());
        return server;
    }

    /** Idles the main looper until the condition holds, while the IO threads answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets the IO threads answer, then runs what they posted and the delayed messages. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Grants the four permissions that the launcher asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
    }

    public static String userId() {
        return SpSetting.getUserid(RuntimeEnvironment.getApplication());
    }
}
