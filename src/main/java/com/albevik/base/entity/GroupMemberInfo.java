package com.albevik.base.entity;

/** A student picked from a group in the group dialog: id and name. */
public class GroupMemberInfo implements java.io.Serializable {
    private String id;
    private String name;

    public GroupMemberInfo() {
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
}
