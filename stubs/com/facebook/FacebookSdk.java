/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call. Each call is written to android.util.Log under the tag FacebookSdk.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize");
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}
