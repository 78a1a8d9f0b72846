package com.hs.imlibrary.http.impl;

import com.hs.imlibrary.http.HttpServiceRoot;

/**
 * The default service: JSON posted to its servlet under the base URL.
 */
public class HttpServiceJSONImpl extends HttpServiceRoot {

    protected String servletName;

    public HttpServiceJSONImpl(String serviceName, String baseURL, String servletName) {
        super(serviceName, baseURL, null);
        this.servletName = servletName;
    }
}
