/*
 * Request body pairing one IndexInfo with the XKId string; XKId is public besides having
 * accessors, and both start null.
 */
package com.albevik.base.entity;

public class CustomIndexRequest {
    private IndexInfo indexInfo;
    public String XKId;

    public CustomIndexRequest() {
    }

    public IndexInfo getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(IndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }

    public String getXKId() {
        return XKId;
    }

    public void setXKId(String XKId) {
        this.XKId = XKId;
    }
}
