/*
 * Immutable apart from the check flag: the constructor sets all four fields, and only check has a
 * setter.
 */
package com.selbelio.mobileoa.entity;

/**
 * 通讯录顶部的组织导航
 */
public class DepartmentBean {
    private String orgId;
    /**
     * parentId has no getter, so it can be read only inside this class.
     */
    private String parentId;
    private String orgName;
    private boolean check;

    public DepartmentBean(String orgId, String parentId, String orgName, boolean check) {
        this.orgId = orgId;
        this.parentId = parentId;
        this.orgName = orgName;
        this.check = check;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
