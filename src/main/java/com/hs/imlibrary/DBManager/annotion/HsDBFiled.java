package com.hs.imlibrary.DBManager.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段
 */


@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HsDBFiled {
    /**
     * 字段
     */
    String value();

}
