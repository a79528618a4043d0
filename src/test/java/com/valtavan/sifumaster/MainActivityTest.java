/*
 * Tests the launcher activity and holds the helpers that the other game tests import. Messages to
 * the game and SDK calls are read back from Robolectric's ShadowLog by tag. Screens that the
 * platform opens for a result are played by answer. The tests cover SDK init with and without a
 * product code, free then normal login, logout through the user center, the pay flow and a share.
 */
package com.valtavan.sifumaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.facebook.share.widget.ShareDialog;
import com.google.platform.IThirdPlatform;
import com.google.platform.PlatformInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import server.ReplacementServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ReplacementServer server;
    private MainActivity activity;
    private IThirdPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = launch().get();
        platform = activity.getPlatform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the game's activity in an app signed as an installed one is. */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** What the game received, one "method message" a line. */
    static List<String> messages() {
        // Each Unity entry starts with the receiving object's name and one separator character.
        // The substring drops both, so entries read like "onLoginCancel {...}".
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(l -> l.msg.substring(PlatformInterface.U3D_OBJECT.length() + 1)).collect(Collectors.toList());
    }

    /**
     * The log spans the whole test, so callers check with contains, frequency or last rather than
     * by position.
     */
    static List<String> calls(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Returns "" for an empty list, so await conditions can call startsWith or contains before any
     * message arrives.
     */
    static String last(List<String> list) {
        return list.isEmpty() ? "" : list.get(list.size() - 1);
    }

    /** Plays the screen that the platform opened: checks its action and returns its result. */
    static void answer(Activity activity, String action, int resultCode, Intent data) {
        // Takes the oldest pending start-for-result. receiveResult then delivers the result to
        // onActivityResult with the request code that the platform used.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void initStartsTheSdksAndStopsOnAnEmptyProductCode() {
        // The product code sifu-master-gp from the package metadata is expected in the init call.
        assertTrue(calls("QuickGameManager").contains("init sifu-master-gp"));
        assertTrue(calls("FacebookSdk").contains("sdkInitialize"));

        // The log is cleared and productCode blanked before a second launch. This shows that
        // neither SDK is initialised.
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("productCode", "");
        launch();
        assertTrue(calls("QuickGameManager").stream().noneMatch(c -> c.startsWith("init")));
        assertTrue(calls("FacebookSdk").isEmpty());
    }

    @Test
    public void firstLoginIsFreeThenNormalAndCancelReachesTheGame() throws Exception {
        // The first login opens FREE_LOGIN. Its success is expected to report a guest, with the
        // uid as display uid and no bindings.
        platform.login();
        answer(activity, "com.torrora.android.sdk.FREE_LOGIN", Activity.RESULT_OK, new Intent().putExtra("uid", "u-1"));
        String success = last(messages());
        assertTrue(success, success.startsWith("onLoginSuccess {"));
        for (String field : new String[]{"\"uid\":\"u-1\"", "\"displayuid\":\"u-1\"", "\"loginType\":\"guest\"", "\"isGuest\":\"1\"",
                "\"isBindEmail\":\"0\"", "\"isBindGoogle\":\"0\"", "\"isBindFacebook\":\"0\"", "\"token\":"}) {
            assertTrue(success, success.contains(field));
        }

        // A later login opens the normal LOGIN screen, and a cancel there is reported as
        // LOGIN_CANCEL.
        platform.login();
        answer(activity, "com.torrora.android.sdk.LOGIN", Activity.RESULT_CANCELED, null);
        assertEquals("onLoginCancel {\"desc\":\"LOGIN_CANCEL\"}", last(messages()));
    }

    @Test
    public void logoutThroughTheUserCenter() {
        platform.login();
        // A login answered with no data still allows the logout, which opens the user center.
        answer(activity, "com.torrora.android.sdk.FREE_LOGIN", Activity.RESULT_OK, null);
        platform.GameToPlatformLogout();
        answer(activity, "com.torrora.android.sdk.USER_CENTER", Activity.RESULT_OK, null);
        assertEquals("PlatformToGameLogout ", last(messages()));
    }

    @Test
    public void payNeedsTheAccountThenAnswersUnpaid() {
        // With empty role data and no account from message 20, pay is refused at once with code -1
        // and no screen.
        PlatformInterface.SetRoleData("{}");
        String ex = "{\"PlatformID\":\"gem_60\",\"OrderID\":\"o-1\"}";
        platform.doSdkPay("gem_60", "60 gems", "https://pay.example/cb", 1, 499f, ex);
        assertEquals("onPayCancel {\"code\":-1}", last(messages()));

        // Once message 20 supplies the account, pay opens the PAY screen. A RESULT_OK without data
        // is reported as failed with the order number, never as success.
        platform.DealMessage(20, "{\"accountname\":\"acc-1\",\"authtime\":100,\"createtime\":\"90\"}");
        platform.doSdkPay("gem_60", "60 gems", "https://pay.example/cb", 1, 499f, ex);
        answer(activity, "com.torrora.android.sdk.PAY", Activity.RESULT_OK, null);
        String failed = last(messages());
        assertTrue(failed, failed.startsWith("onPayFailed {") && failed.contains("\"orderNo\":\"o-1\""));
        // The amount 499 is logged as 4.99 USD, that is divided by 100. The role fields are
        // defaults because the role data is empty.
        assertTrue(calls("QuickGameManager").contains(
                "PAY o-1 gem_60 60 gems 4.99 USD https://pay.example/cb / emptyRoleID emptyName lv0 1 l区 0 0 emptyParty"));
        assertFalse(messages().stream().anyMatch(m -> m.startsWith("onPaySuccess")));
    }

    @Test
    public void shareFromTheGameReachesTheServerAndTheGameGetsTheStatuses() throws Exception {
        PlatformInterface.SetRoleData("{\"RoleID\":\"R1\",\"RoleName\":\"Mei\",\"AreaID\":\"2\"}");
        // ShareStatus starts at 0 and becomes 1 after the share dialog is answered with RESULT_OK.
        platform.DealMessage(12, "");
        TestServer.await(() -> last(messages()).startsWith("OnFBShareAndThumbUp"));
        assertTrue(last(messages()).contains("\"ShareStatus\":0"));

        platform.reqSpringGameFBAct(1, false);
        answer(activity, ShareDialog.ACTION, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> last(messages()).contains("\"ShareStatus\":1"));
    }
}
