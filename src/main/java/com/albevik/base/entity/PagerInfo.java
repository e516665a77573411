/*
 * Carries a page index and a page size, both plain ints.
 */
package com.albevik.base.entity;

public class PagerInfo {
    private int pageIndex;
    private int pageSize;

    public PagerInfo() {
    }

    /**
     * Sets only the index; pageSize stays 0 until setPageSize is called.
     */
    public PagerInfo(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
