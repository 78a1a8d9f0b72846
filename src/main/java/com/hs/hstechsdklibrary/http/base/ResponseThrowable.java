package com.hs.hstechsdklibrary.http.base;

/**
 * A failed request as the callbacks see it: a code and the text for the user.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }
}
