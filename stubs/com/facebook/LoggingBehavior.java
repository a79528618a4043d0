/*
 * Stand-in for the Facebook SDK (social service, not rebuilt here): only the members that FBTools and
 * ThirdPlatform call.
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
