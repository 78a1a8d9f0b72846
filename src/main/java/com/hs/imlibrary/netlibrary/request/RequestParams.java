package com.hs.imlibrary.netlibrary.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query parameters of a GET request.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
}
