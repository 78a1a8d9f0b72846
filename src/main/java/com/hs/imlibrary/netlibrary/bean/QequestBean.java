package com.hs.imlibrary.netlibrary.bean;

/**
 * The request envelope: the parameters as JSON (bizContent), the time in seconds and the app
 * version code, sent as form fields.
 */
public class QequestBean {

    private String bizContent;
    private String timestamp;
    private String version;

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
