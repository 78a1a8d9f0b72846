package com.hs.imlibrary.Dao;

import com.hs.imlibrary.db.ObfuseUnable;

import java.io.Serializable;

/**
 * 可序列化的子类须实现些接口
 */
public interface ESerializable extends Serializable, ObfuseUnable {

}
