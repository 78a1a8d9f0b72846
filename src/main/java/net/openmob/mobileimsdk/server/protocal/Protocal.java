package net.openmob.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * The packet both ends of the IM link speak: one UDP datagram holds the UTF-8 JSON of one Protocal.
 * The IM core (com.hs.imlibrary.IMCoreLibrary) and the backend stand-in's UDP server use it.
 * <p>
 * {@code type} is the protocol type below; for common data {@code typeu} is the application's
 * message type (3, 42, 43, 44, 45 ...). A server ack (RECEIVED) carries the acknowledged
 * fingerprint in {@code dataContent}, the typeu of the acknowledged message and, for stored
 * messages, the sequence id the server gave it.
 */
public class Protocal {

    /** Client to server: log in; from = uid, dataContent = token. */
    public static final int LOGIN = 0;
    /** Client to server: keep-alive. */
    public static final int KEEP_ALIVE = 1;
    /** Both ways: common data (a chat message, a notice). */
    public static final int COMMON_DATA = 2;
    /** Client to server: log out. */
    public static final int LOGOUT = 3;
    /** Both ways: a QoS packet arrived; dataContent = its fingerprint. */
    public static final int RECEIVED = 4;
    /** Server to client: login result; dataContent = code, 0 is success. */
    public static final int LOGIN_RESPONSE = 50;
    /** Server to client: keep-alive answer. */
    public static final int KEEP_ALIVE_RESPONSE = 51;
    /** Server to client: error; typeu = error code, dataContent = message. */
    public static final int ERROR = 52;
    /** Server to client: the same user logged in elsewhere; dataContent = uid. */
    public static final int KICKOUT = 53;
    /** Server to client: read receipt; dataContent = JSON of {@link ReadAck}. */
    public static final int READ_ACK = 54;

    private static final Gson GSON = new Gson();

    private int type;
    private String dataContent;
    private String from = "0";
    private String to = "0";
    private String fp;
    private boolean QoS;
    private int typeu = -1;
    private String sequenceID;
    private transient int retryCount;

    public Protocal(int type, String dataContent, String from, String to) {
        this(type, dataContent, from, to, false, null, -1);
    }

    public Protocal(int type, String dataContent, String from, String to, boolean QoS, String fp, int typeu) {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.QoS = QoS;
        this.fp = fp;
        this.typeu = typeu;
    }

    /** A new unique message fingerprint. */
    public static String genFingerPrint() {
        return UUID.randomUUID().toString();
    }

    public static Protocal parse(String json) {
        return GSON.fromJson(json, Protocal.class);
    }

    public String toGsonString() {
        return GSON.toJson(this);
    }

    public int getType() {
        return type;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFp() {
        return fp;
    }

    public boolean isQoS() {
        return QoS;
    }

    public int getTypeu() {
        return typeu;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    /** The content of a READ_ACK packet: who read which message (see MessageQoSEvent.messagesAckReceived). */
    public static class ReadAck {
        /** The sequence id of the message that was read; empty when the reader just opened the chat. */
        public String fp;
        public int msgType;
        public int chatType;
        public String title;
        public String fromUid;
        public String groupId;
    }
}
