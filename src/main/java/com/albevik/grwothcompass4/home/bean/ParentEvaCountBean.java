package com.albevik.grwothcompass4.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * How many evaluations parents made in one activity, by class (NJList: one row per class with its grade).
 */
public class ParentEvaCountBean {
    private String ActivityId;
    private List<ParentEvaCountInfo> NJList = new ArrayList<>();

    public ParentEvaCountBean() {
    }

    public String getActivityId() {
        return ActivityId;
    }

    public List<ParentEvaCountInfo> getnJList() {
        return NJList;
    }
}
