/*
 * Holds one role for SPGameEvent's events as seven string fields, each null until set; the fields
 * have the same names as commitData's role parameters in SPGameEventLogic, where a null value is
 * left out of the request.
 */
package com.sdk.appsflyer;

/**
 * The role that SPGameEvent attaches to its events.
 */
public class RoleInfo {
    private String role_id;
    private String role_level;
    private String role_name;
    private String server_id;
    private String server_name;
    private String username;
    /**
     * A plain getter and setter pair follows for each field, with no checks, so empty or null
     * values pass through unchanged.
     */
    private String uuid;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
