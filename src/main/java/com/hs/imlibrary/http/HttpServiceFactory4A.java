package com.hs.imlibrary.http;

/**
 * Base of the IM library's service factories.
 */
public abstract class HttpServiceFactory4A extends ServiceFactoryRoot4A {

    /** The message shown when a request to a service fails. */
    public static String defaultTipMsgIfFail = null;
}
