/*
 * Plain holder for one application: what to show (name, icon), how to open it (type, appUrl,
 * isTop, version) and its state in the user's list (isAdded, isEdit, isDelete, operation). Each
 * field has a getter and a setter and no other logic.
 */
package com.selbelio.mobileoa.entity;

/**
 * 应用。type：1 原生页面，2 在线 H5，3 离线 H5（zip 包）
 */
public class ApplicationBean {
    private String id;
    private String name;
    private String icon;
    /**
     * Kept as a String, so code must match "1", "2" or "3" as text.
     */
    private String type;
    private String appUrl;
    private String isTop; //1 显示标题栏
    /**
     * Free text; nothing in this class checks its format.
     */
    private String version;
    private String isAdded; //1 已添加
    private String isEdit; //1 编辑中
    private String isDelete; //1 可以删除
    /**
     * The only boolean field. It defaults to false, while every String flag defaults to null, and
     * null matches none of the "1" checks.
     */
    private boolean operation; //显示添加 / 删除按钮

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }
}
