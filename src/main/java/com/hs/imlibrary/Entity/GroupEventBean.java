package com.hs.imlibrary.Entity;

/**
 * EventBus event about one group: eventType is dissolve, changeGroupName (message = the new
 * name), kickedout, info_kickedout or invite.
 */
public class GroupEventBean {
    private String gid;
    private String eventType;
    private String message;

    public GroupEventBean(String gid, String eventType, String message) {
        this.gid = gid;
        this.eventType = eventType;
        this.message = message;
    }

    public String get_Gid() {
        return gid;
    }

    public String getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }
}
