package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * The chart part of the growth report template: chart type (1 radar, else pie), which averages it
 * shows (dataType), its dimensions, its comment templates ("&&" takes a remark) and the sdMode
 * that picks which activities are listed.
 */
public class ChartBean implements Serializable {
    private String name;
    private int chartType;
    private int dataType;
    private int sdMode;
    public int ZNPYSZ;
    private List<DimensionBean> dimensionBean;
    private List<String> comments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSdMode() {
        return sdMode;
    }

    public void setSdMode(int sdMode) {
        this.sdMode = sdMode;
    }

    public int getZNPYSZ() {
        return ZNPYSZ;
    }

    public void setZNPYSZ(int ZNPYSZ) {
        this.ZNPYSZ = ZNPYSZ;
    }

    public List<DimensionBean> getDimensionBean() {
        return dimensionBean;
    }

    public void setDimensionBean(List<DimensionBean> dimensionBean) {
        this.dimensionBean = dimensionBean;
    }

    public List<String> getComments() {
        return comments;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }
}
