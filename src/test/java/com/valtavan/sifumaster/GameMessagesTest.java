/*
 * Sends the game's numbered messages through DealMessage and checks where each one ends up. A
 * message can become an analytics call logged under QuickGameManager, a reply to the game logged
 * under the Unity tag, or a started intent. Each test gets a fresh replacement server and a newly
 * launched activity, with the full role set. Screens that the platform opens are played with
 * answer, and replies that depend on the server are awaited with TestServer.await.
 */
package com.valtavan.sifumaster;

import static com.valtavan.sifumaster.MainActivityTest.answer;
import static com.valtavan.sifumaster.MainActivityTest.calls;
import static com.valtavan.sifumaster.MainActivityTest.last;
import static com.valtavan.sifumaster.MainActivityTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.facebook.share.widget.GameRequestDialog;
import com.fb.fbtools.libs.ActivityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.platform.IThirdPlatform;
import com.google.platform.PlatformInterface;
import com.google.thirdPlatform.ThirdPlatform;
import com.sdk.appsflyer.SPGameEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ReplacementServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {
    /**
     * Every value is a string, even the numeric ones. The role report check expects id, name,
     * level, area id, area name, VIP level, recharge value and union in that order.
     */
    private static final String ROLE = "{\"RoleID\":\"R1\",\"RoleName\":\"Mei\",\"Level\":\"7\",\"AreaID\":\"2\",\"AreaName\":\"Two\","
            + "\"VipLv\":\"3\",\"RMBVal\":\"50\",\"GameUnionName\":\"Crane\",\"RoleCreateTime\":\"1700000000\"}";
    private ReplacementServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private IThirdPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        controller = MainActivityTest.launch();
        activity = controller.get();
        platform = activity.getPlatform();
        PlatformInterface.SetRoleData(ROLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the payload for the custom message types 1000 and 1002. Values are inserted without
     * escaping, so they must not contain quotes.
     */
    private void custom(int msgId, String type, String value) {
        platform.DealMessage(msgId, "{\"CustomDataType\":\"" + type + "\",\"CustomDataValue\":\"" + value + "\"}");
    }

    @Test
    public void analyticsMessagesReachTheSdkEvents() {
        platform.DealMessage(1, "");
        // Message 5 carries the level as plain text; the expected calls show it as 12.0 to
        // Facebook and as mRoleLevel=12 to AppsFlyer.
        platform.DealMessage(5, "12");
        platform.DealMessage(33, "{\"GoodID\":\"g1\",\"Money\":\"499\",\"OrderID\":\"o1\",\"GoodName\":\"gems\"}");
        platform.DealMessage(20, "{\"accountname\":\"acc\",\"authtime\":90,\"createtime\":\"90\"}");
        // An unparsable payload for 20 is still expected to report a tutorial completion, as
        // counted below.
        platform.DealMessage(20, "not json");
        platform.DealMessage(24, "");
        for (int id : new int[]{25, 26, 27, 28, 31}) {
            platform.DealMessage(id, "");
        }
        // The params are a JSON string inside the JSON. They are expected to arrive as boss=lin at
        // AppsFlyer, Facebook and Firebase alike.
        platform.DealMessage(1001, "{\"CustomEventId\":\"boss_down\",\"CustomEventParams\":\"{\\\"boss\\\":\\\"lin\\\"}\"}");
        // Without params, AppsFlyer gets null and Facebook gets only the event name.
        platform.DealMessage(1001, "{\"CustomEventId\":\"quit\"}");
        // The value 10 is expected to become part of the event name, af_accumulated_10.
        custom(1000, "OtherCustomEvents", "10");
        custom(1000, "SpecialCustomEvents", "gift");
        for (String type : new String[]{"add_friend", "invite_friend_fighting", "complete_chapter01", "ADView", "ADClick"}) {
            custom(1000, type, "");
        }
        List<String> calls = calls("QuickGameManager");
        // Each entry is one logged call: the channel, the event name, then its params or null.
        for (String expected : new String[]{"appsFlyerEvent af_server_selected null", "logEvent fb_level_achieved 12.0",
                "appsFlyerEvent af_level_achieved {mRoleLevel=12}", "logEvent fb_update", "firebase ga4f_purchase null",
                "logEvent fb_complete_registration", "appsFlyerEvent af_Achievement_Unlocked null", "logEvent fb_subscribe",
                "firebase ga4f_purchase_first null", "appsFlyerEvent af_Daily_check null", "appsFlyerEvent af_complete_loading null",
                "appsFlyerEvent boss_down {boss=lin}", "logEvent boss_down Bundle[{boss=lin}]", "firebase boss_down Bundle[{boss=lin}]",
                "appsFlyerEvent quit null", "logEvent quit", "appsFlyerEvent af_accumulated_10 null", "firebase ga4f_gift null",
                "logEvent fb_add_friend", "appsFlyerEvent af_invite_friend_fighting null", "firebase ga4f_complete_chapter01 null",
                "logEvent fb_ad_view", "appsFlyerEvent af_ad_click null"}) {
            assertTrue(expected, calls.contains(expected));
        }
        // the 20 that parses reports the registration only; the one that doesn't, and 24, the tutorial
        assertEquals(2, Collections.frequency(calls, "appsFlyerEvent af_tutorial_completion null"));
    }

    @Test
    public void roleIsReportedAndTheUserCenterOpensOnlyWhenLoggedIn() {
        // Message 13 comes before login, and 11 comes after the free login. The expected role
        // report carries the uid u-1 from that login and the fields of ROLE.
        platform.DealMessage(13, "");
        answer(activity, "com.torrora.android.sdk.FREE_LOGIN", Activity.RESULT_OK, new Intent().putExtra("uid", "u-1"));
        platform.DealMessage(11, "");
        assertTrue(calls("QuickGameManager").contains("submitRoleInfo u-1 R1 Mei 7 2 Two 3 50 Crane"));
        // With the flag off, the purchase is still expected to reach AppsFlyer, carrying R1 from
        // the role data.
        SPGameEvent.SPEVENT.setLog(false);
        SPGameEvent.SPEVENT.afPurchase(activity, "4.99", "4.99", "o1", "gem", "g1", "USD");
        assertTrue(last(calls("AppsFlyerLib")).contains("af_role_id=R1"));

        // Message 29 is sent while logged in, so answer expects the USER_CENTER screen to have
        // been started.
        platform.DealMessage(29, "");
        answer(activity, "com.torrora.android.sdk.USER_CENTER", Activity.RESULT_CANCELED, null);
    }

    @Test
    public void aBindReportsOnlyTheRequestedChannel() {
        // A channel's first bind reports success for that channel only. MailBox reports under
        // bindEmailSuccess.
        platform.DealMessage(1002, "{\"bindEventId\":\"Facebook\"}");
        answer(activity, "com.torrora.android.sdk.BIND", Activity.RESULT_OK, null);
        assertEquals("OnBindAccountSuccess {\"bindFacebookSuccess\":\"1\"}", last(messages()));
        platform.DealMessage(1002, "{\"bindEventId\":\"Google\"}");
        answer(activity, "com.torrora.android.sdk.BIND", Activity.RESULT_OK, null);
        assertEquals("OnBindAccountSuccess {\"bindGoogleSuccess\":\"1\"}", last(messages()));
        platform.DealMessage(1002, "{\"bindEventId\":\"MailBox\"}");
        answer(activity, "com.torrora.android.sdk.BIND", Activity.RESULT_OK, null);
        assertEquals("OnBindAccountSuccess {\"bindEmailSuccess\":\"1\"}", last(messages()));
        // A second Google request, with Google already bound, is expected to report an unbind
        // instead.
        platform.DealMessage(1002, "{\"bindEventId\":\"Google\"}");
        answer(activity, "com.torrora.android.sdk.BIND", Activity.RESULT_OK, null);
        assertEquals("OnUnBindAccountSuccess {\"unBindGoogleSuccess\":\"1\"}", last(messages()));
    }

    @Test
    public void sharePostAndLinks() {
        // A RESULT_OK from the post share screen is reported as onShareSuccess with an empty
        // message.
        custom(1000, "FBShare", "https://example.org/post");
        answer(activity, "com.torrora.android.sdk.SHARE_POST", Activity.RESULT_OK, null);
        assertEquals("onShareSuccess ", last(messages()));

        // FBJump, FBJoinGroups and DCJump each start a view intent; getNextStartedActivity
        // consumes them in the order they were started.
        custom(1000, "FBJump", "555");
        assertEquals("fb://page/100200300", shadowOf(activity).getNextStartedActivity().getDataString());
        custom(1000, "FBJoinGroups", "https://www.facebook.com/groups/sifu");
        assertEquals("https://www.facebook.com/groups/sifu", shadowOf(activity).getNextStartedActivity().getDataString());
        custom(1002, "DCJump", "https://discord.gg/sifu");
        assertEquals("https://discord.gg/sifu", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void likeInviteAndAwardReachTheGame() throws Exception {
        platform.DealMessage(12, "");
        TestServer.await(() -> last(messages()).startsWith("OnFBShareAndThumbUp"));

        // Type 2 opens the web activity. The test takes the activity through pause back to resume
        // before awaiting ThumbUpStatus 1.
        platform.reqSpringGameFBAct(2, false);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("FBToolsWebActivity"));
        controller.pause().stop().restart().start().resume();
        TestServer.await(() -> last(messages()).contains("\"ThumbUpStatus\":1"));

        platform.reqSpringGameFBAct(3, false);
        // The invite result lists two friend ids under "to".
        answer(activity, GameRequestDialog.ACTION, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("f1", "f2"))));
        TestServer.await(() -> last(messages()).contains("\"InvitedStatus\":1"));
        // Repeating with true is expected to give status 2 without a dialog.
        platform.reqSpringGameFBAct(3, true);
        TestServer.await(() -> last(messages()).contains("\"InvitedStatus\":2"));
    }

    @Test
    public void anActivityMissingFromTheListIsReportedAsNotStartedAndNotOpened() {
        // The list holds only types 1 and 3. Type 2 is then expected to be reported with status 0,
        // and a request for it starts nothing.
        List<ActivityBean> list = new Gson().fromJson("[{\"id\":101,\"type\":\"1\",\"status\":1},"
                + "{\"id\":103,\"type\":\"3\",\"status\":1,\"fb_link\":\"9\"}]", new TypeToken<List<ActivityBean>>() {}.getType());
        ((ThirdPlatform) platform).reslutActivityList(list);
        assertTrue(last(messages()).contains("\"ThumbUpType\":\"2\",\"ThumbUpStatus\":0"));
        platform.reqSpringGameFBAct(2, false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Native graphics mode makes Bitmap.compress write a real PNG for savePhotos to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void staticCalls() throws Exception {
        ThirdPlatform.RequestStoreReview();
        assertEquals("launchReviewFlow MainActivity", last(calls("ReviewManager")));

        // Empty package and store names start no intent.
        ThirdPlatform.LaunchAppDetail("", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        ThirdPlatform.LaunchAppDetail("com.valtavan.sifumaster", "com.android.vending");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.valtavan.sifumaster", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Saving is expected to insert into the external images table and broadcast a media scan
        // for the file's URI.
        ThirdPlatform.savePhotos(activity, image);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + image.getAbsolutePath(), scan.getDataString());

        // Gson reads JSON numbers as doubles, so 1 prints as 1.0; malformed JSON gives null rather
        // than an exception.
        assertEquals("{a=1.0, b=x}", ThirdPlatform.json2map("{\"a\":1,\"b\":\"x\"}").toString());
        assertNull(ThirdPlatform.json2map("{a:"));
    }

    @Test
    public void channelCountryAndExit() {
        // The channel comes from the ChannelName metadata and falls back to "en" once that key is
        // removed.
        assertEquals("google", platform.getChannelName());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("ChannelName");
        assertEquals("en", platform.getChannelName());
        assertEquals(java.util.Locale.getDefault().getCountry(), platform.getSdkCountryInfo());
        // exitGame returns 1 and tells the game that the exit happened.
        assertEquals(1, platform.exitGame());
        assertEquals("OnPlatformExit {\"exit\":true}", last(messages()));
    }
}
