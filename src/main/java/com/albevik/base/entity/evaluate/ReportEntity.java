/*
 * Wraps the single int bbxz, which reads 0 until set.
 */
package com.albevik.base.entity.evaluate;

public class ReportEntity {
    private int bbxz;

    public ReportEntity() {
    }

    public int getBbxz() {
        return bbxz;
    }

    public void setBbxz(int bbxz) {
        this.bbxz = bbxz;
    }
}
