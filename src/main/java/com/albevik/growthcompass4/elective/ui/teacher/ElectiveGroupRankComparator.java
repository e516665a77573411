package com.albevik.growthcompass4.elective.ui.teacher;

import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo;

import java.util.Comparator;

/**
 * The order of an elective's group ranking: highest score first.
 */
public class ElectiveGroupRankComparator implements Comparator<ElectiveGroupReportRankInfo> {
    @Override
    public int compare(ElectiveGroupReportRankInfo o1, ElectiveGroupReportRankInfo o2) {
        return Double.compare(o2.getDF(), o1.getDF());
    }
}
