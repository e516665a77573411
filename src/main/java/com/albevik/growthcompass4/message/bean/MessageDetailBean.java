package com.albevik.growthcompass4.message.bean;

import java.util.List;

/** Detail of a general message; zb holds indexList as JSON. */
public class MessageDetailBean {
    private List<MessageIndexInfo> indexList;
    private String zb;

    public MessageDetailBean() {
    }

    public List<MessageIndexInfo> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<MessageIndexInfo> indexList) {
        this.indexList = indexList;
    }

    public String getZb() {
        return zb;
    }

    public void setZb(String zb) {
        this.zb = zb;
    }
}
