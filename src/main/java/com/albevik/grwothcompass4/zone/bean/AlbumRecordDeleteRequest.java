/*
 * Wraps the list of ids to delete, given either to the constructor or through setIds; the
 * no-argument form leaves ids null.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumRecordDeleteRequest {
    private List<String> ids;

    public AlbumRecordDeleteRequest() {
    }

    public AlbumRecordDeleteRequest(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
