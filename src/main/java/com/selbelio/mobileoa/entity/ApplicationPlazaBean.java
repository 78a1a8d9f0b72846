/*
 * Wraps a list of ApplicationBean; getData returns the stored list itself, or null until setData
 * is called.
 */
package com.selbelio.mobileoa.entity;

import java.util.List;

/**
 * 应用广场的一页
 */
public class ApplicationPlazaBean {
    private List<ApplicationBean> data;

    public List<ApplicationBean> getData() {
        return data;
    }

    public void setData(List<ApplicationBean> data) {
        this.data = data;
    }
}
