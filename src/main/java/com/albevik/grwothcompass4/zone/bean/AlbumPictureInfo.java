/*
 * One picture of an album record, as held in AlbumRecordBean's urls: an id, a url and a check
 * flag.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumPictureInfo {
    private String id;
    private String url;
    /**
     * Stays false until setCheck is called and has no effect on the id or url.
     */
    private boolean check;

    public AlbumPictureInfo() {
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
