/*
 * Stand-in for the QuickGame SDK (sign-in and billing, not rebuilt here): a bean that
 * QuickGameManager hands ThirdPlatform or takes from it.
 */
package com.torrora.android.sdk.bean;

public class QGRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String roleBalance;
    private String rolePartyName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    @Override
    public String toString() {
        return roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName + " " + vipLevel
                + " " + roleBalance + " " + rolePartyName;
    }
}
