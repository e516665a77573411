/*
 * Holds four string ids for one picture entry inside AlbumDeleteBean: its own id, class, creating
 * user and term. After the no-argument constructor every field is null, and each changes only
 * through its own setter, with no check linking the values.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumDeleteInfo {
    private String id;
    private String classId;
    private String createUserId;
    private String termId;

    public AlbumDeleteInfo() {
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
