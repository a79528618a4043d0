/*
 * Stand-in for Play Core's in-app review (app store service, not rebuilt here).
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
