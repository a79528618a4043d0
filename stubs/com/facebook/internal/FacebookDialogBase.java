/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call. show starts an Intent for result on the activity; the result completes the
 * registered callback: RESULT_OK -> onSuccess, an error_message extra -> onError, else onCancel.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra("error_message")) {
                callback.onError(new FacebookException(data.getStringExtra("error_message")));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result(data));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(CONTENT content) {
        Intent intent = intent(content);
        Log.i("FacebookDialog", "show " + intent.getAction() + " " + intent.getExtras());
        activity.startActivityForResult(intent, requestCode);
    }

    protected abstract Intent intent(CONTENT content);

    protected abstract RESULT result(Intent data);
}
