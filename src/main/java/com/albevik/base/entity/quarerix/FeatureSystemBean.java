package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * A feature system of the growth report template: its name (mc), its icons by score threshold
 * (jjjSon) and its levels by score range (djJson).
 */
public class FeatureSystemBean implements Serializable {
    private String id;
    private String mc;
    private List<FeatureInfoBean> jjjSon;
    private List<FeatureLevelBean> djJson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public List<FeatureInfoBean> getJjjSon() {
        return jjjSon;
    }

    public void setJjjSon(List<FeatureInfoBean> jjjSon) {
        this.jjjSon = jjjSon;
    }

    public List<FeatureLevelBean> getDjJson() {
        return djJson;
    }

    public void setDjJson(List<FeatureLevelBean> djJson) {
        this.djJson = djJson;
    }
}
