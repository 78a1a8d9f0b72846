/*
 * Runtime-retained annotation put on a class to give the database table name its rows map to.
 */
package com.hs.imlibrary.DBManager.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名
 */


@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface HsDBTable {
    String value();//表名

}
