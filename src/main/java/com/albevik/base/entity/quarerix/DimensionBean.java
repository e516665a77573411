package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * A dimension of the growth report chart: its name, whether it is the study dimension, its data
 * type and its activities.
 */
public class DimensionBean implements Serializable {
    private String id;
    private String name;
    private boolean isStudy;
    private int dataType;
    private List<ReportActiveBean> actives;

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

    public boolean isStudy() {
        return isStudy;
    }

    public void setStudy(boolean isStudy) {
        this.isStudy = isStudy;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<ReportActiveBean> getActives() {
        return actives;
    }

    public void setActives(List<ReportActiveBean> actives) {
        this.actives = actives;
    }
}
