/*
 * Plain holder for a group match: its id, its name and the matched member text, each with a getter
 * and a setter.
 */
package com.selbelio.mobileoa.entity;

/**
 * 搜索到的群
 */
public class GroupBean {
    private String g_id;
    private String g_name;
    private String member; //匹配到的群成员

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
