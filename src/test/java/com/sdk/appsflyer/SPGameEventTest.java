/*
 * Checks the event reporter singleton SPGameEvent against a replacement server. It covers three
 * things: initialisation sets the logging flag asynchronously, a level event reaches both the
 * AppsFlyerLib log and the server, and getSign hashes the sorted key-value pairs followed by an
 * app key. Each test starts its own server and resets the flag, because the singleton keeps its
 * state from one test to the next.
 */
package com.sdk.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.sdk.appsflyer.http.JSONNetData;
import com.sdk.appsflyer.http.MD5Tool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ReplacementServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SPGameEventTest {
    private ReplacementServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The flag is reset so each test sees it only as its own initialisation sets it.
        SPGameEvent.SPEVENT.setLog(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns one entry per AppsFlyerLib call, oldest first.
     */
    private List<String> appsFlyerCalls() {
        return ShadowLog.getLogsForTag("AppsFlyerLib").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void initTurnsLoggingOnAndEventsReachAppsFlyerAndTheServerLog() throws Exception {
        SPGameEvent.SPEVENT.initAppsflyer(app, "sender", "af-key", false);
        // The flag turns on only after asynchronous work, so the main looper is pumped until it
        // does.
        TestServer.await(SPGameEvent.SPEVENT::isLog);
        assertTrue(appsFlyerCalls().contains("startTracking af-key"));

        RoleInfo role = new RoleInfo();
        role.setRole_id("R7");
        role.setUuid("U7");
        role.setServer_id("3");
        SPGameEvent.SPEVENT.setRoleInfo(role);
        SPGameEvent.SPEVENT.afLevelAchieved(app, "12");

        // The event name, role id, uuid and level must all appear in the same trackEvent call, not
        // spread over several.
        assertTrue(appsFlyerCalls().stream().anyMatch(c -> c.startsWith("trackEvent af_level_achieved")
                && c.contains("af_role_id=R7") && c.contains("af_uuid=U7") && c.contains("af_level=12")));
        // The server copy arrives later than the SDK call; exactly one event is expected.
        TestServer.await(() -> server.events.size() == 1);
        JsonObject event = server.events.get(0);
        assertEquals("af_level_achieved", event.get("event_name").getAsString());
        assertEquals("R7", event.get("role_id").getAsString());
        assertEquals("3", event.get("server_id").getAsString());
    }

    @Test
    public void loggingStaysOffForAQuietGameAndAPurchaseWithoutPriceSendsNothing() throws Exception {
        // With this GameID and AppKey in the package metadata, the test expects the value logged
        // under islog to be "0" and the flag to stay off.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putInt("GameID", 1002);
        metaData.putString("AppKey", "quiet-app-key");
        SPGameEvent.SPEVENT.initAppsflyer(app, "sender", "af-key", false);
        TestServer.await(() -> !ShadowLog.getLogsForTag("islog").isEmpty());
        assertEquals("0", ShadowLog.getLogsForTag("islog").get(0).msg);
        assertFalse(SPGameEvent.SPEVENT.isLog());

        SPGameEvent.SPEVENT.setRoleInfo(new RoleInfo());
        // Counting first lets the assertion show that a purchase with an empty second price adds
        // no SDK call.
        int before = appsFlyerCalls().size();
        SPGameEvent.SPEVENT.afPurchase(app, "4.99", "", "order-1", "gem", "gem_60", "USD");
        assertEquals(before, appsFlyerCalls().size());
    }

    @Test
    public void signIsTheMd5OfTheSortedPairsAndTheAppKey() {
        // Init runs first so that getSign has its key. The expected input is key=value pairs in
        // key order a, b, time, joined by & and followed by the key, whatever order the map was
        // filled in.
        SPGameEvent.SPEVENT.initAppsflyer(app, "sender", "af-key", false);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("time", 5L);
        map.put("b", "2");
        map.put("a", 1);
        assertEquals(MD5Tool.getMD5Str("a=1&b=2&time=5&sifu-app-key"), JSONNetData.getSign(map));
        // Checks the MD5 helper against the known lowercase hex digest of "123".
        assertEquals("202cb962ac59075b964b07152d234b70", MD5Tool.getMD5Str("123"));
    }
}
