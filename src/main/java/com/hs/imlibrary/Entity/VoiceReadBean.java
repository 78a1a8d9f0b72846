package com.hs.imlibrary.Entity;

/**
 * EventBus event: a voice message of this group changed its read state (status).
 */
public class VoiceReadBean {
    private String gid;
    private String status;

    public VoiceReadBean(String gid, String status) {
        this.gid = gid;
        this.status = status;
    }

    public String getGid() {
        return gid;
    }

    public String getStatus() {
        return status;
    }
}
