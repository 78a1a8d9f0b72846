package com.hs.imlibrary.Entity;

/**
 * An avatar file id sent to the server to build a group avatar.
 */
public class FileNameListModel {
    private String avatarFileId;

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
    }
}
