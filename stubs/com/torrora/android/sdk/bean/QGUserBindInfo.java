/*
 * Stand-in for the QuickGame SDK (sign-in, not rebuilt here): the user's bound channels, by the
 * SDK's channel codes ("6" Facebook, "8" Google, "13" mailbox).
 */
package com.torrora.android.sdk.bean;

import java.util.Set;

public class QGUserBindInfo {
    private final Set<String> bound;

    public QGUserBindInfo(Set<String> bound) {
        this.bound = bound;
    }

    public boolean isBindFacebook() {
        return bound.contains("6");
    }

    public boolean isBindGoogle() {
        return bound.contains("8");
    }

    public boolean isBindEmail() {
        return bound.contains("13");
    }
}
