/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package com.hs.imlibrary.db;

public interface ObfuseUnable {

}
