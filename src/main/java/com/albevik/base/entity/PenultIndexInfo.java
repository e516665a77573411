/*
 * Holds one index with its id, name, parent id, object id, two int codes and an enabled flag; it
 * has only the no-arg constructor, so every value comes in through a setter.
 */
package com.albevik.base.entity;

public class PenultIndexInfo {
    private String id;
    private String name;
    private String parentId;
    private String objectId;
    /**
     * Both int codes default to 0 when no setter runs.
     */
    private int indexType;
    private int indexClassify;
    /**
     * Defaults to false, so an info whose flag is never set reads as not enabled; its accessors
     * are isEnable and setEnable.
     */
    private boolean isEnable;

    public PenultIndexInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public int getIndexClassify() {
        return indexClassify;
    }

    public void setIndexClassify(int indexClassify) {
        this.indexClassify = indexClassify;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
