/*
 * Runtime-retained field annotation marking an id field; its value picks one of two Type
 * constants, INCREMENT or DEFINE.
 */
package com.hs.imlibrary.DBManager.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * id
 */


@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HsDBid {
    /**
     * 类型
     */
    Type value();

    enum Type {
        INCREMENT, DEFINE
    }

}
