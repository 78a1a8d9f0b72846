/*
 * One node of a contacts tree, which is either an organisation (name, member count, child nodes)
 * or a person (id, name, avatar), plus two selection flags for the UI.
 */
package com.selbelio.mobileoa.entity;

import java.util.List;

/**
 * 通讯录的一行：组织（isOrg 为 true）或人员
 */
public class ApplicationListsBean {
    /**
     * Public and without a setter; isOrg() reads this same field, since Java lets a field and a
     * method share a name.
     */
    public boolean isOrg;
    private String orgId;
    /**
     * orgName, sumMember, headImageUrl and childList have no setters, so only code that writes the
     * private fields directly, such as reflection, can fill them.
     */
    private String orgName;
    private int sumMember; //组织下的人数
    private String userId;
    private String userName;
    private String headImageUrl;
    /**
     * Children use this same type, so the tree can nest to any depth; the list is null unless it
     * was filled.
     */
    private List<ApplicationListsBean> childList;
    private boolean checked; //选中
    /**
     * Both flags start false, and setChecked does not consult compile, so callers must check
     * isCompile before changing the selection.
     */
    private boolean compile; //不可改变选中状态

    public boolean isOrg() {
        return isOrg;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getSumMember() {
        return sumMember;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public List<ApplicationListsBean> getChildList() {
        return childList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCompile() {
        return compile;
    }

    public void setCompile(boolean compile) {
        this.compile = compile;
    }
}
