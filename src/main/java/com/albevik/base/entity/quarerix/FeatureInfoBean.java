package com.albevik.base.entity.quarerix;

import java.io.Serializable;

/**
 * An icon of a feature system: the picture path (tplj) shown once the score passes qsf.
 */
public class FeatureInfoBean implements Serializable {
    private double qsf;
    private String tplj;

    public double getQsf() {
        return qsf;
    }

    public void setQsf(double qsf) {
        this.qsf = qsf;
    }

    public String getTplj() {
        return tplj;
    }

    public void setTplj(String tplj) {
        this.tplj = tplj;
    }
}
