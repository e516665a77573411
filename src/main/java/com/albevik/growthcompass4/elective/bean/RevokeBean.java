package com.albevik.growthcompass4.elective.bean;

/**
 * The answer to revoking elective evaluation records: how many were revoked.
 */
public class RevokeBean {
    private int Count;

    public int getCount() { return Count; }
}
