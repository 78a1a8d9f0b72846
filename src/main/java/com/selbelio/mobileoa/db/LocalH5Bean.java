/*
 * Maps one row of the LocalH5 table for the library's annotation-driven database layer. @HsDBTable
 * names the table, and each @HsDBFiled ties a public field to a column whose name is the
 * camel-case form, such as org_id to orgId.
 */
package com.selbelio.mobileoa.db;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * A downloaded H5 light-app package of one org and user: its version, local path and whether it
 * has been unzipped ("1") yet.
 */
@HsDBTable("LocalH5")
public class LocalH5Bean {
    @HsDBFiled("orgId")
    public String org_id;
    @HsDBFiled("userId")
    public String user_id;
    /**
     * Every flag here, is_download included, is a String, so checks compare text such as "1"
     * rather than booleans.
     */
    @HsDBFiled("isDownload")
    public String is_download;
    @HsDBFiled("applicationId")
    public String application_id;
    /**
     * Stored as text, so callers must work out any ordering themselves; String.compareTo would put
     * "10" before "9".
     */
    @HsDBFiled("applicationVersion")
    public String application_version;
    @HsDBFiled("path")
    public String path;
    @HsDBFiled("isUnzip")
    public String is_unzip;

    /**
     * Public and empty, so a row can be created blank and then filled field by field.
     */
    public LocalH5Bean() {
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    /**
     * Only the version and the unzip flag have getters; the other columns are read through the
     * public fields.
     */
    public String getApplication_version() {
        return application_version;
    }

    public void setApplication_version(String application_version) {
        this.application_version = application_version;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIs_unzip() {
        return is_unzip;
    }

    public void setIs_unzip(String is_unzip) {
        this.is_unzip = is_unzip;
    }
}
