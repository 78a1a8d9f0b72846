package com.hs.imlibrary.IMCoreLibrary.conf;

/**
 * Settings of the IM core: the server's address and the timers (in milliseconds).
 */
public class ConfigEntity {

    /** The IM server's host. */
    public static String serverIP = "127.0.0.1";
    /** The IM server's UDP port. */
    public static int serverUDPPort = 7901;
    /** The local UDP port, 0 for any free one. */
    public static int localUDPPort = 0;

    /** A login with no answer in this time has failed. */
    public static long loginTimeout = 5000;
    /** Time between two login tries after the link was lost. */
    public static long reloginInterval = 3000;
    /** Time between two keep-alives. */
    public static long keepAliveInterval = 15000;
    /** With no packet from the server in this time the link is lost. */
    public static long keepAliveTimeout = 45000;
    /** A QoS message with no ack in this time is sent again. */
    public static long qosResendInterval = 3000;
    /** Resends of a QoS message before it is reported lost. */
    public static int qosMaxRetries = 2;
}
