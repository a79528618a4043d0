/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
