/*
 * Pairs an id with a list of AlbumDeleteInfo pictures; ZoneRequest carries a list of these in its
 * ids field. Both fields stay null until set.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumDeleteBean {
    private String id;
    private List<AlbumDeleteInfo> pictures;

    public AlbumDeleteBean() {
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AlbumDeleteInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<AlbumDeleteInfo> pictures) {
        this.pictures = pictures;
    }
}
