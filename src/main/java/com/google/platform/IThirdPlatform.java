/*
 * Lists the calls that the game and its host activity make on the platform: start-up, login and
 * logout, payment, exit and related queries, and the activity's lifecycle and result callbacks
 * under their Activity names.
 */
package com.google.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The calls that the game and its activity make on the platform.
 */
public interface IThirdPlatform {

    void attachBaseContext(Context newBase);

    boolean supportSwitchAccount();

    /**
     * Takes the host activity and its saved state; MainActivity calls it from onCreate, after its
     * own super.onCreate.
     */
    void initWithInstance(Activity activity, Bundle saveInstanceState);

    void initThirdSdk();

    int login();

    boolean quickLogin();

    void GameToPlatformLogout();

    void doSdkPay(String goodsId, String goodsName, String payToken, int platformId, float price, String ex);

    String getChannelName();

    /**
     * From here to onBackPressed the methods match Activity callbacks; MainActivity calls each one
     * after its own super call, except onBackPressed, which it hands on without calling super.
     */
    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle saveInstance);

    void onConfigurationChanged(Configuration config);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void DealMessage(int msgID, String mes);

    int exitGame();

    String getSdkCountryInfo();

    void preventIndulge();

    void reqSpringGameFBAct(int type, boolean isAward);
}
