package com.hs.imlibrary.IMCoreLibrary.event;

/**
 * Link events of the IM core, delivered on the main thread.
 */
public interface ChatBaseEvent {

    /** The answer to a login: 0 is success, anything else the server's or the core's error code. */
    void onLoginMessage(int code);

    /** The link to the server was lost (no keep-alive answer in time). */
    void onLinkCloseMessage(int code);

    /**
     * The link state changed: 0 logged in, 1 connecting (a re-login is under way), 2 link lost.
     */
    void onNetWorkCloseMessage(int code);
}
