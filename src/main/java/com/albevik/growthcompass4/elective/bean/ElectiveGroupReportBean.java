package com.albevik.growthcompass4.elective.bean;

import java.util.List;

/**
 * An elective's group report: the bar chart by group and the ring diagram by index.
 */
public class ElectiveGroupReportBean {
    private List<ElectiveGroupReportChartInfo> groupBarChart;
    private List<ElectiveGroupReportChartInfo> groupRingdiagram;

    public List<ElectiveGroupReportChartInfo> getGroupBarChart() {
        return groupBarChart;
    }

    public List<ElectiveGroupReportChartInfo> getGroupRingdiagram() {
        return groupRingdiagram;
    }
}
