/*
 * Serves as the game's Unity activity and owns one ThirdPlatform. It starts the platform in
 * onCreate and then passes on each lifecycle callback, each activity result, each configuration
 * change and each permission result. In every override the platform is called after super, so it
 * runs once the activity has finished its own step. Game code reaches the same instance through
 * getPlatform.
 */
package com.valtavan.sifumaster;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.platform.IThirdPlatform;
import com.google.thirdPlatform.ThirdPlatform;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The app's launcher: the game's activity. It starts the platform and hands it every lifecycle
 * call and activity result; the game reaches the platform through getPlatform().
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Created with the activity and kept for its whole life, so every forwarded callback reaches
     * the same platform object that onCreate set up.
     */
    private final ThirdPlatform platform = new ThirdPlatform();

    /**
     * Returns the platform as the interface, so callers see only the calls that IThirdPlatform
     * declares.
     */
    public IThirdPlatform getPlatform() {
        return platform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the other forwarded calls, since it hands the platform this
        // activity and the saved state that later callbacks depend on.
        platform.initWithInstance(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens that the platform started come back through here; without this line
        // those results would never reach it.
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Back belongs to the game, which leaves through exitGame. */
    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish by itself on Back.
        platform.onBackPressed();
    }
}
