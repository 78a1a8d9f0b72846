/*
 * Immutable triple of field, value and operator with no getters, so its private fields can be read
 * only through reflection, as a JSON serializer does.
 */
package com.selbelio.mobileoa.entity;

/**
 * 列表查询条件，例如 ("name", 关键字, "cn") 表示名称包含关键字
 */
public class FilterBean {
    private String field;
    private String data;
    private String op;

    public FilterBean(String field, String data, String op) {
        this.field = field;
        this.data = data;
        this.op = op;
    }
}
