package com.hs.imlibrary.http;

/**
 * One named REST service: its base URL and the key its parameters are encrypted with.
 */
public class HttpServiceRoot {

    protected String serviceName;
    protected String baseURL;
    protected String paramsAESKey;

    public HttpServiceRoot(String serviceName, String baseURL, String paramsAESKey) {
        this.serviceName = serviceName;
        this.baseURL = baseURL;
        this.paramsAESKey = paramsAESKey;
    }
}
