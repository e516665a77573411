/*
 * Holds two flags, one for new clique items and one for new messages, both false until set; the
 * accessors drop the leading is, as in setHasNewClique.
 */
package com.albevik.base.entity;

public class DotBean {
    private boolean isHasNewClique;
    private boolean isHasNewMsg;

    public DotBean() {
    }

    public boolean isHasNewClique() {
        return isHasNewClique;
    }

    public void setHasNewClique(boolean isHasNewClique) {
        this.isHasNewClique = isHasNewClique;
    }

    public boolean isHasNewMsg() {
        return isHasNewMsg;
    }

    public void setHasNewMsg(boolean isHasNewMsg) {
        this.isHasNewMsg = isHasNewMsg;
    }
}
