/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call. The host hands its activity results to onActivityResult, which completes the dialog
 * that started the request.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
