/*
 * Holds the parsed application-list response: data wraps nomalApp, a list of AppBean entries. All
 * fields are private with getters only and no setters or constructors, and any part missing from
 * the response is left null.
 */
package com.hs.imlibrary.Dao;

import java.util.List;

/**
 * Response of the application list request: data.nomalApp lists the user's applications.
 */
public class ApplicationResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Spelled nomalApp to match the response key that the class comment gives; renaming it
         * changes which key fills the list.
         */
        private List<AppBean> nomalApp;

        public List<AppBean> getNomalApp() {
            return nomalApp;
        }
    }

    public static class AppBean {
        private String appId;
        private String appCode;
        private String developType;
        /**
         * fileUrl is the only field whose name differs from ApplicationBean, which has appIcon in
         * its place; the other five fields share names.
         */
        private String fileUrl;
        private String shortName;
        private String openContent;

        public String getAppId() {
            return appId;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getDevelopType() {
            return developType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public String getOpenContent() {
            return openContent;
        }
    }
}
