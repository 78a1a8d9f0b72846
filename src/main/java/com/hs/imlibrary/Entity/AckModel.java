/*
 * Holds acknowledgement data: timeline and sequence ids, a user uid and an ifAck value, all
 * strings, plus a list of UserModel. The four string fields are public, so they can be read
 * directly or through their accessors; only personList is private.
 */
package com.hs.imlibrary.Entity;

import java.util.List;

public class AckModel {

    public String timelineId;
    public String sequenceId;
    public String userUid;
    public String  ifAck;

    /**
     * The setter stores the caller's list itself, so later changes to that list show through here;
     * it stays null until set.
     */
    private List<UserModel> personList;




    public String getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(String timelineId) {
        this.timelineId = timelineId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getIfAck() {
        return ifAck;
    }

    public void setIfAck(String ifAck) {
        this.ifAck = ifAck;
    }

    public List<UserModel> getPersonList() {
        return personList;
    }

    public void setPersonList(List<UserModel> personList) {
        this.personList = personList;
    }

}
