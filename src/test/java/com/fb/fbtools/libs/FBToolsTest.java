/*
 * Runs FBTools end to end under Robolectric against a local test server. setUp loads the activity
 * list once, so every test starts from three activities at status 0. The Facebook dialogs' answers
 * are played back through onActivityResult, and server replies are awaited through the listener's
 * record of results.
 */
package com.fb.fbtools.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.ReplacementServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FBToolsTest {
    private ReplacementServer server;
    private Activity activity;
    /** Every result FBTools gave, by name; the last list as activity id -> status. */
    private final List<String> results = new ArrayList<>();
    /**
     * A TreeMap keeps the ids in order, so toString gives a fixed text such as {101=0, 102=0,
     * 103=0}.
     */
    private final Map<Integer, Integer> statuses = new TreeMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initializes FBTools against this test activity's application; the role set just below
        // supplies the ids that every request carries.
        FBTools.FB_TOOLS.initFacebook(activity.getApplication(), null, false);
        RoleBean role = new RoleBean();
        role.setRole_id("R1");
        role.setServer_id("1");
        role.setUuid("U1");
        FBTools.FB_TOOLS.setRoleBean(role);
        FBTools.FB_TOOLS.setIfbReslut(new IFBReslut() {
            public void reslutActivityList(List<ActivityBean> list) {
                results.add("list");
                for (ActivityBean bean : list) statuses.put(bean.getId(), bean.getStatus());
            }
            public void reslutFacebookShareSuccess() { results.add("shareSuccess"); }
            public void reslutFacebookShareFail() { results.add("shareFail"); }
            public void reslutFacebookLikeSuccess() { results.add("likeSuccess"); }
            public void relutFacebookLikeFail() { results.add("likeFail"); }
            // Both like-failure callbacks record the same name, so these tests do not tell them
            // apart.
            public void reslutFacebookLikeFail() { results.add("likeFail"); }
            public void reslutFacebookInviteFail() { results.add("inviteFail"); }
            public void reslutAwardSuccess() { results.add("awardSuccess"); }
            public void reslutAwardFail() { results.add("awardFail"); }
        });
        // Waits for the first list so that statuses holds every activity's starting value, then
        // clears results so that each test sees only its own callbacks.
        FBTools.FB_TOOLS.getActivityList("0", activity);
        TestServer.await(() -> results.contains("list"));
        results.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the listener has recorded the named result, so the test goes on only after the
     * reply has arrived on the main thread.
     */
    private void awaitResult(String name) throws InterruptedException {
        TestServer.await(() -> results.contains(name));
    }

    /** Plays the dialog's screen: hands its result back as the host activity would. */
    private Intent returnResult(String action, int resultCode, Intent data) {
        // Takes the screen that the dialog asked to start for a result and checks its action, so
        // that the result is handed back under the request code FBTools chose.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        FBTools.FB_TOOLS.onActivityResult(started.requestCode, resultCode, data);
        return started.intent;
    }

    @Test
    public void listAndInitReadTheManifest() {
        assertEquals("sifu-master", FBTools.FB_TOOLS.getAppId());
        assertEquals("1001", FBTools.FB_TOOLS.getGameId());
        // All three activities start at 0: share 101, like 102 and invite 103.
        assertEquals("{101=0, 102=0, 103=0}", statuses.toString());
    }

    @Test
    public void shareMarksDoneOnceThenAwardTakesTheReward() throws Exception {
        // Status 0 means there is no reward yet, so an award request at this point must fail.
        FBTools.FB_TOOLS.getAward(101, activity);
        awaitResult("awardFail");

        FBTools.FB_TOOLS.shareContent("https://example.org/post", activity, 101);
        Intent dialog = returnResult(ShareDialog.ACTION, Activity.RESULT_OK, new Intent());
        assertEquals("https://example.org/post", dialog.getStringExtra("link"));
        awaitResult("shareSuccess");
        // getAwardList moves 101 on one step after the share, from 0 to 1.
        assertEquals(1, (int) statuses.get(101));

        // already done: finish 1 keeps the list as it was
        results.clear();
        // The list callback overwrites this marker with the status from the reply, so it cannot
        // carry through to the next assertion.
        statuses.put(101, 7);
        FBTools.FB_TOOLS.shareContent("https://example.org/post", activity, 101);
        returnResult(ShareDialog.ACTION, Activity.RESULT_OK, null);
        awaitResult("shareSuccess");
        assertEquals(Arrays.asList("list", "shareSuccess"), results);

        FBTools.FB_TOOLS.getActivityList("0", activity);
        // After a fresh list, the award takes 101 from 1 to 2.
        FBTools.FB_TOOLS.getAward(101, activity);
        awaitResult("awardSuccess");
        assertEquals(2, (int) statuses.get(101));
    }

    @Test
    public void aRequestThatFailsReachesTheListener() throws Exception {
        // With the server down, the award request fails on the network, and that failure still has
        // to reach the listener as awardFail.
        server.stop();
        FBTools.FB_TOOLS.getAward(101, activity);
        awaitResult("awardFail");
    }

    @Test
    public void aDialogErrorOrCancelSendsNoShare() throws Exception {
        FBTools.FB_TOOLS.shareContent("https://example.org/post", activity, 101);
        // An error_message extra counts as a failure even with RESULT_OK; a cancel then adds
        // nothing, so results still holds only the one shareFail.
        returnResult(ShareDialog.ACTION, Activity.RESULT_OK, new Intent().putExtra("error_message", "no network"));
        assertEquals(Arrays.asList("shareFail"), results);
        FBTools.FB_TOOLS.shareContent("https://example.org/post", activity, 101);
        returnResult(ShareDialog.ACTION, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("shareFail"), results);
    }

    @Test
    public void likeOpensThePageAndIsReportedOnceOnRestart() throws Exception {
        FBTools.FB_TOOLS.openLike(activity, "12345", "https://example.org/page", 102);
        // When a page id is given, the Facebook app's page view is opened by that id; with an
        // empty id the next call opens FBToolsWebActivity, whose WebView loads the page URL.
        assertEquals("fb://page/12345", shadowOf(activity).getNextStartedActivity().getDataString());
        FBTools.FB_TOOLS.openLike(activity, "", "https://example.org/page", 102);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBToolsWebActivity.class.getName(), web.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(FBToolsWebActivity.class, web).setup().get().findViewById(android.R.id.content);
        assertEquals("https://example.org/page", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        // Two restarts after the page visit must produce exactly one likeSuccess and move 102 only
        // from 0 to 1.
        FBTools.FB_TOOLS.onRestart();
        FBTools.FB_TOOLS.onRestart();
        awaitResult("likeSuccess");
        assertEquals(1, (int) statuses.get(102));
        assertEquals(1, results.stream().filter("likeSuccess"::equals).count());
    }

    @Test
    public void inviteCountsDistinctFriendsTowardTheTarget() throws Exception {
        FBTools.FB_TOOLS.openInvitableFriends(activity, "Join me", 103);
        // The same friend twice counts once: 103 stays at 0 here and reaches 1 only after a
        // second, different friend.
        returnResult(GameRequestDialog.ACTION, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("f1", "f1"))));
        awaitResult("list");
        assertEquals(0, (int) statuses.get(103));

        results.clear();
        FBTools.FB_TOOLS.openInvitableFriends(activity, "Join me", 103);
        returnResult(GameRequestDialog.ACTION, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("f2"))));
        awaitResult("list");
        assertEquals(1, (int) statuses.get(103));

        // a reply without invite_num gives no callback
        results.clear();
        // A reply for INVITE whose data lacks invite_num must produce no callback at all.
        FBTools.FB_TOOLS.onSuccueesData(200, "ok", new JsonObject(), "INVITE");
        assertTrue(results.isEmpty());
    }
}
