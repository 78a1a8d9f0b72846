/*
 * Holds one list of ApplicationListsBean entries under orgList; the list is null until setOrgList
 * runs.
 */
package com.selbelio.mobileoa.entity;

import java.util.List;

public class AddressListBean {
    private List<ApplicationListsBean> orgList;

    public List<ApplicationListsBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<ApplicationListsBean> orgList) {
        this.orgList = orgList;
    }

}
