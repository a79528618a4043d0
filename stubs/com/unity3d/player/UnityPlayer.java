/*
 * Stand-in for Unity's engine host (not rebuilt here): the current activity, and
 * UnitySendMessage, which writes each message for the game to android.util.Log under the tag Unity
 * as "<object>.<method> <message>".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
