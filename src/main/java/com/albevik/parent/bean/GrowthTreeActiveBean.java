package com.albevik.parent.bean;

/**
 * An activity of the growth-tree record's activity picker, with the tree mode its records are asked for.
 */
public class GrowthTreeActiveBean {
    private String Id;
    private String Name;
    private int TreeMode;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getTreeMode() {
        return TreeMode;
    }

    public void setTreeMode(int TreeMode) {
        this.TreeMode = TreeMode;
    }

    /** The picker shows an item by its text. */
    @Override
    public String toString() {
        return Name;
    }
}
