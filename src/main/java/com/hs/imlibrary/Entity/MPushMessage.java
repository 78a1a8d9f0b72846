package com.hs.imlibrary.Entity;

/**
 * Number, flags and nid are boxed types, so an implementation may return null and callers should
 * check before unboxing.
 */
public interface MPushMessage {
    public String getMsgId();

    /**
     * @return the content
     */
    String getContent();

    /**
     * @return the title
     */
    String getTitle();

    /**
     * @return the ticker
     */
    String getTicker();

    /**
     * @return the number
     */
    Integer getNumber();

    /**
     * @return the flags
     */
    Byte getFlags();

    /**
     * @return the icon
     */
    String getLargeIcon();

    Integer getNid();
}
