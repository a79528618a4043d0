/*
 * Holds the role and the activity that FBTools' requests are about, as plain strings that stay
 * null until set; FBPresertenr copies every field into each request body, and a null one is left
 * out of the request.
 */
package com.fb.fbtools.libs;

/**
 * The role and the activity that FBTools' requests are about.
 */
public class RoleBean {
    private String role_id;
    private String server_id;
    private String uuid;
    private String role_name;
    /**
     * getAwardList compares this with String.valueOf of an activity's int id, so it must hold the
     * bare decimal id, for example "103" for activity 103, for the invite count to apply.
     */
    private String activity_id;
    private String type;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
