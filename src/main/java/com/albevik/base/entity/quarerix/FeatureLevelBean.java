package com.albevik.base.entity.quarerix;

import java.io.Serializable;

/**
 * A level of a feature system: the score range [zdf, zgf) and its description (ms).
 */
public class FeatureLevelBean implements Serializable {
    private double zdf;
    private double zgf;
    private String ms;

    public double getZdf() {
        return zdf;
    }

    public void setZdf(double zdf) {
        this.zdf = zdf;
    }

    public double getZgf() {
        return zgf;
    }

    public void setZgf(double zgf) {
        this.zgf = zgf;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }
}
