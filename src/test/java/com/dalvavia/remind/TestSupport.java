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
    /**
     * One server serves every caller in this JVM. It is created lazily under the class lock.
     */
    private static Server server;

    private TestSupport() {
    }

    public static synchronized Server server() {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = Server.start(0);
        }
        // The property is set on every call, not only on the first start, so each caller sees the
        // URL.
        System.setProperty("remind.server", server.url());
        // ButterKnife's click debouncer is static; a click at a test's end leaves it off for the next test.
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Idles the main looper until the condition holds, while the IO threads answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time: 10 seconds for the IO threads to answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs what the IO threads have posted to the main thread so far.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the deadline, so a result that arrived during
        // the last sleep still passes.
        assertTrue("timed out", condition.call());
    }

    /** Lets the IO threads answer, then runs what they posted and the delayed messages. */
    public static void settle(long millis) throws Exception {
        // This always waits the full time, even when everything has already answered.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Advances the looper clock by 3 seconds, so messages posted with a delay of up to that
        // long also run.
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

    /** The view in the dialog that shows this text. */
    public static android.view.View button(android.app.Dialog dialog, String text) {
        // Returns null when no TextView in the dialog shows exactly this text.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static android.view.View find(android.view.View v, String text) {
        // contentEquals compares against the CharSequence as is, so styled text matches too. The
        // first match in depth-first order wins.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String userId() {
        return SpSetting.getUserid(RuntimeEnvironment.getApplication());
    }

    /** Logs in as a tourist through the launcher, as a returning user who agreed already. */
    public static void touristLogin() throws Exception {
        server();
        grantPermissions();
        // This is stored before the launcher is built, so the launcher reads it during setup.
        com.dalvavia.remind.activity.LauncherActivity.save(RuntimeEnvironment.getApplication(), "type", "1");
        org.robolectric.Robolectric.buildActivity(com.dalvavia.remind.activity.LauncherActivity.class).setup();
        // isEmpty also treats a null user id as not yet logged in.
        waitFor(() -> !android.text.TextUtils.isEmpty(userId()));
    }

    /**
     * Keeps numbers generated within the same millisecond distinct.
     */
    private static int phones;

    /** Logs in by SMS code through AUMSManager (a new phone when null), stored as LoginActivity does; returns the phone. */
    public static String phoneLogin(String number) throws Exception {
        final android.content.Context c = RuntimeEnvironment.getApplication();
        // The result is 137 followed by 8 zero-padded digits. For example, millis 123456789 with
        // counter 1 gives 1234567891 mod 10^8 = 34567891, so the phone is 13734567891.
        final String phone = number != null ? number : String.format("137%08d", (System.currentTimeMillis() * 10 + ++phones) % 100000000L);
        cn.smssdk.SMSSDK.getVerificationCode("86", phone);
        // Waits for the backend to issue a code for this phone, then logs in with that code.
        waitFor(() -> Server.lastCode(phone) != null);
        // A one-slot array lets the anonymous callback hand its result back to this method.
        final com.dalvavia.remind.bean.LoginBean[] in = new com.dalvavia.remind.bean.LoginBean[1];
        com.dalvavia.remind.http.AUMSManager.getInstance().btnLogin(SpSetting.getIdCode(c), phone, Server.lastCode(phone), "", "",
                new com.dalvavia.remind.http.ACallback<com.dalvavia.remind.bean.LoginBean>() {
                    public void onSuccess(com.dalvavia.remind.bean.LoginBean b) {
                        SpSetting.setToken(c, b.getUserRedisToken());
                        SpSetting.setIdCode(c, b.getAppId());
                        SpSetting.setUserid(c, b.getUserId());
                        SpSetting.setTx(c, b.getHeadPortrait());
                        SpSetting.setUserType(c, b.getIsTourist());
                        // Any other role type, including null, stores "2".
                        SpSetting.setVip(c, "普通用户".equals(b.getRoleyType()) ? "1" : "2");
                        SpSetting.setLastLoginPhone(c, phone);
                        in[0] = b;
                    }

                    public void onError(int code, String message) {
                        throw new AssertionError(message);
                    }
                });
        waitFor(() -> in[0] != null);
        return phone;
    }

    /**
     * Holds every server call the app starts from now on (its Rx IO work) until the returned gate
     * is counted down; the calls started before go on as usual. RxJavaPlugins.reset() ends it.
     */
    public static java.util.concurrent.CountDownLatch holdServerCalls() {
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // A cached pool gives each held call its own thread, so all of them can run at once when
        // the gate opens.
        java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool();
        // This only affects Schedulers.io() lookups made after this point.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(r -> pool.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the held call still runs.
                Thread.currentThread().interrupt();
            }
            r.run();
        })));
        return gate;
    }
}
