/*
 * Pairs a conversation id with its unsent draft text. The constructor sets both, and setters can
 * replace either without checks.
 */
package com.hs.imlibrary.Entity;

public class DraftBean {
    private String conId;

    public DraftBean(String conId, String draft) {
        this.conId = conId;
        this.draft = draft;
    }

    public String getConId() {
        return conId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    private String draft;
}
