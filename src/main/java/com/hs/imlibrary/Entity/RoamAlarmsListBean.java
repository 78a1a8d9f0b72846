package com.hs.imlibrary.Entity;

/**
 * One conversation of the roamed conversation list; the server sends the same fields as for a
 * synced message.
 */
public class RoamAlarmsListBean extends ChatSyncBean {
}
