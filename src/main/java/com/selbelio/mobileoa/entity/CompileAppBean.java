/*
 * Carries two lists of CommonAppBean entries, one for common apps and one for center apps, each
 * entry pairing a string id with an int sort value. Both lists are null until their setters run.
 */
package com.selbelio.mobileoa.entity;

import java.util.List;

public class CompileAppBean {

    private List<CommonAppBean> commonAppList;
    private List<CommonAppBean> centerAppList;

    public List<CommonAppBean> getCommonAppList() {
        return commonAppList;
    }

    public void setCommonAppList(List<CommonAppBean> commonAppList) {
        this.commonAppList = commonAppList;
    }

    public List<CommonAppBean> getCenterAppList() {
        return centerAppList;
    }

    public void setCenterAppList(List<CommonAppBean> centerAppList) {
        this.centerAppList = centerAppList;
    }

    public static class CommonAppBean {

        private String id;
        /**
         * An int with no initializer, so sort is 0 for any entry built without an explicit sort.
         */
        private int sort;

        public CommonAppBean(String id, int sort) {
            this.id = id;
            this.sort = sort;
        }

        /**
         * The one-argument form leaves sort at 0.
         */
        public CommonAppBean(String id) {
            this.id = id;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
