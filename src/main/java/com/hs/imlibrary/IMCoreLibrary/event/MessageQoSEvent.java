package com.hs.imlibrary.IMCoreLibrary.event;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;

/**
 * Delivery reports of the IM core, delivered on the main thread.
 */
public interface MessageQoSEvent {

    /** QoS messages the server did not acknowledge after every resend. */
    void messagesLost(ArrayList<Protocal> lostMessages);

    /** The server acknowledged the QoS message with this fingerprint. */
    void messagesBeReceived(String theFingerPrint);

    /**
     * A read receipt: finprrent is the sequence id of the message that was read (empty when the
     * peer just opened the chat), chatType 43 single or 45 group, title the message's
     * {f, t} JSON, from_uid the reader, groupId the group or null.
     */
    void messagesAckReceived(String finprrent, int msgType, int chatType, String title, String from_uid, String groupId);
}
