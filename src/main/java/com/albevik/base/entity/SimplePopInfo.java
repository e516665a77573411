package com.albevik.base.entity;

import java.util.Objects;

/**
 * An id and a name shown as one row of a popup list; two infos with the same id and name are equal.
 */
public class SimplePopInfo implements PopupData {
    private String id;
    private String name;

    public SimplePopInfo() {
    }

    public SimplePopInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getItemText() {
        return name;
    }

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimplePopInfo)) return false;
        SimplePopInfo that = (SimplePopInfo) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
