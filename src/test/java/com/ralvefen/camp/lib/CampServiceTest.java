/*
 * Drives the app's request service end to end against the local server that Backend starts: it
 * fetches an SMS code, registers with a wrong code and then the right one, logs in with a wrong
 * password and then the right one, and refreshes the session with the real sign and then a changed
 * one. The run ends with a scan of the Robolectric log. The server is started once for the class
 * and stopped after it, so every test in the class shares its state.
 */
package com.ralvefen.camp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.GsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.CampServer;

/** The app's request service against the backend stand-in, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class CampServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Backend.start also points http.proxyHost and http.proxyPort at the server's port, which
        // is how the service's HTTP calls reach it, so it has to run before any request.
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * The server puts "success" in msg when it accepts a call; every assertion here compares only
     * against that value.
     */
    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    @Test
    public void registerWithTheSmsCodeThenLoginAndRefresh() {
        CampService request = CampFactory.getRequestSingleton();
        String phone = "13900000009";
        request.getSms(phone).toBlocking().first();
        // The server keeps the code it would have sent, so the test reads it back instead of
        // receiving an SMS.
        String code = CampServer.lastSms(phone);

        // Appending a digit makes the code wrong while the rest of the form stays valid, so the
        // refusal can only come from the code check.
        JsonObject wrong = request.registerL(phone, "Tester", code + "1", "secret", "110101199001011234").toBlocking().first();
        assertNotEquals("success", msg(wrong));
        JsonObject registered = request.registerL(phone, "Tester", code, "secret", "110101199001011234").toBlocking().first();
        assertEquals("success", msg(registered));

        assertNotEquals("success", msg(request.loginL(phone, "wrong").toBlocking().first()));
        JsonObject login = request.loginL(phone, "secret").toBlocking().first();
        assertEquals("success", msg(login));
        // The login reply parsed as a Member supplies the id, sign and timestamp that the refresh
        // calls below need.
        Member member = GsonUtils.parseGson(login, Member.class);
        assertEquals(phone, member.data.account);

        assertEquals("success", msg(request.refresh(member.data.id, member.sign, member.timestamp).toBlocking().first()));
        // The id and timestamp are the same but the sign is changed, and this call must be
        // refused.
        assertNotEquals("success", msg(request.refresh(member.data.id, "forged", member.timestamp).toBlocking().first()));

        // The app's build is not debuggable: neither the password nor the session's sign reaches the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The failure message is the log line itself, so a failing run shows which line held
            // the text.
            assertFalse(item.msg, item.msg.contains("secret") || item.msg.contains(member.sign));
        }
    }
}
