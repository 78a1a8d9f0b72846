package com.hs.hstechsdklibrary.commonutil.http;

/**
 * Signed request body: the JSON parameters, a timestamp in seconds, the app version code and the
 * RSA signature over the three.
 */
public class RequestBean {
    private String bizContent;
    private String timestamp;
    private String version;
    private String sign;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
