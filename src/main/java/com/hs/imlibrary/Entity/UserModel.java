package com.hs.imlibrary.Entity;

/**
 * A user who has read a message (element of AckModel's person list).
 */
public class UserModel {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
