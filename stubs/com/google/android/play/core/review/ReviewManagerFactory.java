/*
 * Stand-in for Play Core's in-app review (app store service, not rebuilt here): the review flow is
 * granted at once, and its launch is written to android.util.Log under the tag ReviewManager and
 * completes; no review screen is shown.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Log.i("ReviewManager", "requestReviewFlow");
                return new Task<>(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "launchReviewFlow " + activity.getClass().getSimpleName());
                return new Task<>(null);
            }
        };
    }
}
