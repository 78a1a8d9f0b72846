/*
 * Holds a user's token, account, contact and organisation details as Strings. Each field has a
 * getter and a setter, and the class adds no validation or other logic, so every field is null
 * until it is set.
 */
package com.selbelio.mobileoa.entity;

public class UserBean {
    /**
     * null until setToken is called; nothing here checks or refreshes it.
     */
    private String token;
    private String userAccount;
    private String mobile;
    private String tenantCode;
    private String username;
    /**
     * userId, orgUserId, accountId and userCode are separate fields that this class never relates
     * to one another, so callers must choose the one a request needs.
     */
    private String userId;
    /**
     * orgId, orgName, topOrgName and parentId are stored side by side, and no link between them is
     * enforced here.
     */
    private String orgId;
    private String email;
    private String topOrgName;
    private String accountId;
    private String headImg;
    private String orgName;
    private String orgUserId;
    private String userCode;
    private String parentId;
    /**
     * Stored as text; only "1" has a stated meaning, so code should not read anything into other
     * values.
     */
    private String sex; //1 男

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTopOrgName() {
        return topOrgName;
    }

    public void setTopOrgName(String topOrgName) {
        this.topOrgName = topOrgName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUserId() {
        return orgUserId;
    }

    public void setOrgUserId(String orgUserId) {
        this.orgUserId = orgUserId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
