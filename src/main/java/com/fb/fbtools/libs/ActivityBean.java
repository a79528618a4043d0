package com.fb.fbtools.libs;

/**
 * One Facebook activity of the server's list: type "1" share, "2" page like, "3" friend invite;
 * status 0 to do, 1 done (reward claimable), 2 reward taken. An invite activity is done once
 * invite_num friends of the num it needs are invited.
 */
public class ActivityBean {
    private int id;
    private String type;
    private int status;
    private String share_url;
    private String fb_link;
    private int num;
    private int invite_num;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getFb_link() {
        return fb_link;
    }

    public int getNum() {
        return num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }
}
