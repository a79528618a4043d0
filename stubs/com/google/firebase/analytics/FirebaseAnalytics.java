/*
 * Stand-in for Firebase Analytics (analytics service, not rebuilt here): ThirdPlatform uses it
 * only as a field type.
 */
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
