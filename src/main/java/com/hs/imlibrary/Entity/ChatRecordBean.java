package com.hs.imlibrary.Entity;

/**
 * A chat record found by a search.
 */
public class ChatRecordBean {
}
