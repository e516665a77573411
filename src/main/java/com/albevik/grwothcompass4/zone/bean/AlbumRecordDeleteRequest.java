package com.albevik.grwothcompass4.zone.bean;

public class AlbumRecordDeleteRequest {
    public AlbumRecordDeleteRequest() {
    }
}
