/*
 * Stand-in for the QuickGame SDK (sign-in, not rebuilt here): a login's outcome, 1 success,
 * 2 cancelled, 3 failed.
 */
package com.torrora.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
