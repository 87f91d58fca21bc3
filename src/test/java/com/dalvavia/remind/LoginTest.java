/*
 * Exercises the login and password screens end to end: SMS-code login, password login, setting,
 * changing and resetting a password, and the refusals for an unknown phone or an empty password.
 * SMS codes are read from backend.Server.lastCode for the phone, so each test works with a fresh
 * number from newPhone(). Screens are driven by typing into EditTexts and clicking, then waiting
 * for the activity to finish and comparing the latest toast.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.dalvavia.remind.activity.ForGetPassActivity;
import com.dalvavia.remind.activity.LoginActivity;
import com.dalvavia.remind.activity.SetPassActivity;
import com.dalvavia.remind.activity.UpdatePassActivity;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.sp.Sp;
import com.dalvavia.remind.utils.sp.SpSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A static counter mixed into newPhone, so numbers made in the same millisecond still differ.
     */
    private static int count;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void logsInByCodeThenByPassword() throws Exception {
        final String phone = newPhone();
        LoginActivity byCode = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(byCode, R.id.edit_login_phone, phone);
        byCode.findViewById(R.id.tx_login_yzm).performClick();
        // The code is sent asynchronously; the wait ends once the backend has recorded one for
        // this phone.
        TestSupport.waitFor(() -> Server.lastCode(phone) != null);
        type(byCode, R.id.edit_login_code, Server.lastCode(phone));
        byCode.findViewById(R.id.tx_login).performClick();
        TestSupport.waitFor(byCode::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A code login stores user type "0", unlike the tourist launch in LaunchTest, which stores
        // "1".
        assertEquals("0", SpSetting.getUserType(app));
        // Kept so the later password login can be checked to return the same user id.
        String user = TestSupport.userId();
        final AtomicReference<String> said = new AtomicReference<>();
        // Sets the password through AUMSManager directly, with the id code the code login stored;
        // both callback paths write into said, so the wait ends either way and the message itself
        // is compared.
        AUMSManager.getInstance().setPassword(SpSetting.getIdCode(app), "abc123", "abc123", new ACallback<String>() {
            public void onSuccess(String data) {
                said.set(data);
            }

            public void onError(int code, String message) {
                said.set(message);
            }
        });
        TestSupport.waitFor(() -> said.get() != null);
        assertEquals("设置成功", said.get());
        // Sp.clear1 runs before the second LoginActivity is built, so the password login below
        // starts from that cleared state.
        Sp.clear1(app);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_phone, phone);
        login.findViewById(R.id.tx_login_bypass).performClick();
        type(login, R.id.edit_login_pass, "abc123");
        login.findViewById(R.id.tx_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        // The same user id, plus the phone stored as the last login phone, show the password login
        // reached the account made by the code login.
        assertEquals(user, TestSupport.userId());
        assertEquals(phone, SpSetting.getLastLoginPhone(app));
    }

    @Test
    public void setsChangesAndResetsThePasswordBySmsCode() throws Exception {
        // phoneLogin returns the phone it logged in with, which the reset by SMS code needs later.
        final String phone = TestSupport.phoneLogin(null);
        Activity set = Robolectric.buildActivity(SetPassActivity.class).setup().get();
        type(set, R.id.edit_mm, "abc123");
        type(set, R.id.edit_qdmm, "abc123");
        submit(set, "设置成功");

        Activity update = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        type(update, R.id.edit_old_pass, "abc123");
        type(update, R.id.edit_new_pass, "def456");
        type(update, R.id.edit_confirm_pass, "def456");
        submit(update, "修改成功");

        // The reset goes by SMS code to the same phone, with no old password typed.
        Activity reset = Robolectric.buildActivity(ForGetPassActivity.class).setup().get();
        type(reset, R.id.edit_sjh, phone);
        reset.findViewById(R.id.tx_yzm).performClick();
        TestSupport.waitFor(() -> Server.lastCode(phone) != null);
        type(reset, R.id.edit_qsryzm, Server.lastCode(phone));
        type(reset, R.id.edit_mm, "ghi789");
        type(reset, R.id.edit_qdmm, "ghi789");
        submit(reset, "密码已重置");

        final AtomicReference<LoginBean> in = new AtomicReference<>();
        // Only onSuccess records a value, so a failed login never sets in and the test cannot
        // pass.
        AUMSManager.getInstance().btnLoginpass(phone, "ghi789", "", "", new ACallback<LoginBean>() {
            public void onSuccess(LoginBean data) {
                in.set(data);
            }

            public void onError(int code, String message) {
            }
        });
        TestSupport.waitFor(() -> in.get() != null);
        // The reset password logs into the same user id that phoneLogin stored.
        assertEquals(TestSupport.userId(), in.get().getUserId());
    }

    @Test
    public void unknownPhoneIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_phone, newPhone());
        login.findViewById(R.id.tx_login_bypass).performClick();
        type(login, R.id.edit_login_pass, "abc123");
        login.findViewById(R.id.tx_login).performClick();
        // The refusal text comes from the server; afterwards the login screen stays open and no
        // user id is stored.
        TestSupport.waitFor(() -> "该手机号未注册，请用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", TestSupport.userId());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_phone, newPhone());
        login.findViewById(R.id.tx_login_bypass).performClick();
        login.findViewById(R.id.tx_login).performClick();
        // Waiting 300 ms gives any server reply time to arrive; a count of one toast shows that
        // only the local refusal appeared.
        TestSupport.settle(300);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }

    private static String newPhone() {
        // The prefix 139 is followed by eight digits from the time and counter; at 123456789 ms
        // with count 1, 1234567891 % 100000000 = 34567891, giving 13934567891.
        return String.format("139%08d", (System.currentTimeMillis() * 10 + ++count) % 100000000L);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Every password screen confirms with tx_qd and finishes on success, so one helper serves all
     * three.
     */
    private static void submit(Activity a, String toast) throws Exception {
        a.findViewById(R.id.tx_qd).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
