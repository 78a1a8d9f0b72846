package com.hs.imlibrary.Entity;

/**
 * EventBus event: the conversation with this id is to be deleted.
 */
public class DelChatBean {
    private String id;
    private String text;

    public DelChatBean(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
