package com.albevik.growthcompass4.elective.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups' chart rows of one index (id, name), as the group chart screen gathers them for a pie.
 */
public class ElectiveReportChartRoot {
    private String id;
    private String name;
    private List<ElectiveGroupReportChartInfo> infoList = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ElectiveGroupReportChartInfo> getInfoList() { return infoList; }
    public void setInfoList(List<ElectiveGroupReportChartInfo> infoList) { this.infoList = infoList; }
}
