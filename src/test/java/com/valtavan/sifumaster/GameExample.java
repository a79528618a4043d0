/*
 * Plays the game's side of one session against the launcher activity. The session logs in through
 * the free login screen, gives the account with message 20, and asks for the share and like
 * statuses with message 12. It then shares, repeats the share, pays and exits. Each status that
 * depends on the server is awaited by pumping the main looper, and everything the game received is
 * printed even if a step fails.
 */
package com.valtavan.sifumaster;

import static com.valtavan.sifumaster.MainActivityTest.answer;
import static com.valtavan.sifumaster.MainActivityTest.last;
import static com.valtavan.sifumaster.MainActivityTest.messages;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.widget.ShareDialog;
import com.google.platform.IThirdPlatform;
import com.google.platform.PlatformInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;
import server.TestServer;

/**
 * The example: plays the game's part against the launcher activity and the replacement server, and
 * prints every message that the game receives, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGame() throws Exception {
        ReplacementServer server = TestServer.start();
        try {
            MainActivity activity = MainActivityTest.launch().get();
            IThirdPlatform platform = activity.getPlatform();
            // Role data is set before login so that later reports carry it.
            PlatformInterface.SetRoleData("{\"RoleID\":\"R1\",\"RoleName\":\"Mei\",\"Level\":\"7\",\"AreaID\":\"2\",\"AreaName\":\"Two\"}");

            platform.login();
            // Answers the free login screen that login opened, with a uid.
            answer(activity, "com.torrora.android.sdk.FREE_LOGIN", Activity.RESULT_OK, new Intent().putExtra("uid", "u-1"));
            platform.DealMessage(20, "{\"accountname\":\"acc-1\",\"authtime\":90,\"createtime\":\"90\"}");
            platform.DealMessage(12, "");
            // The statuses come back only after a server round trip.
            TestServer.await(() -> last(messages()).startsWith("OnFBShareAndThumbUp"));

            platform.reqSpringGameFBAct(1, false);
            answer(activity, ShareDialog.ACTION, Activity.RESULT_OK, new Intent());
            TestServer.await(() -> last(messages()).contains("\"ShareStatus\":1"));
            // The repeated request with true is expected to report status 2 without opening a
            // dialog.
            platform.reqSpringGameFBAct(1, true);
            TestServer.await(() -> last(messages()).contains("\"ShareStatus\":2"));

            platform.doSdkPay("gem_60", "60 gems", "https://pay.example/cb", 1, 499f, "{\"PlatformID\":\"gem_60\",\"OrderID\":\"o-1\"}");
            answer(activity, "com.torrora.android.sdk.PAY", Activity.RESULT_OK, null);
            platform.exitGame();
        } finally {
            server.stop();
            // Printing in the finally block keeps the transcript visible when an await times out.
            messages().forEach(m -> System.out.println("game <- " + m));
        }
    }
}
