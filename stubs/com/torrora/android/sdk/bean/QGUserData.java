/*
 * Stand-in for the QuickGame SDK (sign-in and billing, not rebuilt here): a bean that
 * QuickGameManager hands ThirdPlatform or takes from it.
 */
package com.torrora.android.sdk.bean;

public class QGUserData {
    private final String uid;
    private final String userName;
    private final String token;
    private final String openType;
    private final boolean guest;

    public QGUserData(String uid, String userName, String token, String openType, boolean guest) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.openType = openType;
        this.guest = guest;
    }

    public String getUid() {
        return uid;
    }

    public String getdisplayUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }

    public boolean isGuest() {
        return guest;
    }
}
