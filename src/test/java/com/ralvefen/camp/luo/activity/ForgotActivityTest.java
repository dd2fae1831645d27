/*
 * Drives the password-reset screen under Robolectric against the local Backend, which is started
 * once for the class and stopped after it. Each case builds a fresh ForgotActivity and fills its
 * four fields through RegisterActivityTest.submit in FORM's order. The outcome is read from the
 * latest toast and from whether the activity is finishing. A reset is then confirmed by logging in
 * through the app's request singleton. The network case stops Backend and routes requests through
 * a throwaway server that answers 500, then restarts Backend in finally so later cases still find
 * it running.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Job 5: setting a new password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Field ids in the order submit fills them: phone, SMS code, new password, repeated password.
     * The four strings after the button id in each submit call follow this order.
     */
    private static final int[] FORM = {R.id.phone_et, R.id.yanzhema_et, R.id.password_et_one, R.id.password_et_two};

    /**
     * Blocks on the first emission of the login request and returns its msg field. This gives the
     * server's own verdict, "success" or "error" in these cases, without going through the login
     * screen.
     */
    private static String login(String phone, String password) {
        return CampFactory.getRequestSingleton().loginL(phone, password).toBlocking().first().get("msg").getAsString();
    }

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Requests a code for the seeded number and reads it back. This must come before submit,
        // because the server checks the code it sent.
        String code = RegisterActivityTest.smsCode(activity, "13800000002");
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000002", code, "newpw", "newpw");
        assertEquals("密码修改成功,请重新登录", LoginActivityTest.toast());
        assertTrue(activity.isFinishing());
        // Both logins together show that the old password was replaced, not that a second one was
        // added alongside it.
        assertEquals("success", login("13800000002", "newpw"));
        assertEquals("error", login("13800000002", "123456"));
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Each submit below leaves one thing wrong and the rest valid, so the toast names that
        // single failed check.
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "", "1234", "a", "a");
        assertEquals("请输入手机号码", LoginActivityTest.toast());
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000001", "", "a", "a");
        assertEquals("请输入验证码", LoginActivityTest.toast());
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000001", "1234", "a", "b");
        assertEquals("密码为空或者两次输入密码不正确!", LoginActivityTest.toast());
        // A code the server never sent gets past the local checks and is refused by the server, as
        // is the unknown number on the next submit.
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000001", "0000x", "a", "a");
        assertEquals("验证码错误", LoginActivityTest.toast());
        RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13899999999", "1234", "a", "a");
        assertEquals("账号不存在", LoginActivityTest.toast());
        // After all five refusals the screen stays open and the seeded password still works, so no
        // refused attempt changed it.
        assertFalse(activity.isFinishing());
        assertEquals("success", login("13800000001", "123456"));
    }

    @Test
    public void aFailedConnectionOrAServerErrorIsTold() throws Exception {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Port 0 lets the OS choose a free loopback port. The handler answers every path with
        // status 500 and no body, which is what length -1 means.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            }
        });
        broken.start();
        try {
            // With Backend down, the first submit cannot connect. The hud check shows the progress
            // indicator is taken down on that path too.
            Backend.stop();
            RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000001", "1234", "a", "a");
            assertEquals("网络异常, 请重试", LoginActivityTest.toast());
            assertFalse(activity.hud.isShowing());
            // Points the HTTP proxy port property at the 500 server, so the second submit meets a
            // server error instead of a refused connection. The same toast is expected for both.
            System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
            RegisterActivityTest.submit(activity, R.id.register_bt, FORM, "13800000001", "1234", "a", "a");
            assertEquals("网络异常, 请重试", LoginActivityTest.toast());
            assertFalse(activity.hud.isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            // Stops the 500 server with no delay and restarts Backend, so the class teardown and
            // the other cases find it running.
            broken.stop(0);
            Backend.start();
        }
    }
}
