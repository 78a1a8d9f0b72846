package com.hs.imlibrary.IMCoreLibrary.event;

/**
 * Data pushed by the IM server, delivered on the main thread.
 */
public interface ChatTransDataEvent {

    /**
     * Common data from the server (acknowledged and freed of duplicates already).
     *
     * @param fingerPrint the message's fingerprint
     * @param userId      the sender's uid, "0" for a server notice
     * @param data        the message content
     * @param type        the message type (typeu)
     * @param sequenceID  the id the server stored the message under, null if it was not stored
     */
    void onTransBuffer(String fingerPrint, String userId, String data, int type, String sequenceID);

    /** This user logged in elsewhere and was kicked out. */
    void onTickMsg(String userChangedStatus);

    /** An error reported by the server. */
    void onErrorResponse(int errorCode, String errorMsg);
}
