package com.albevik.grwothcompass4.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation counts of a period: per activity by teachers and by parents, and per grade.
 */
public class EvalutionNumberRoot {
    private List<ActivityEvaCountBean> ActivityEvaCount = new ArrayList<>();
    private List<ActivityEvaCountBean> ParentEvaCount;
    private List<GradeEvaCountBean> GradeEvaCount = new ArrayList<>();

    public EvalutionNumberRoot() {
    }

    public List<ActivityEvaCountBean> getActivityEvaCount() {
        return ActivityEvaCount;
    }

    public List<ActivityEvaCountBean> getParentEvaCount() {
        return ParentEvaCount;
    }

    public List<GradeEvaCountBean> getGradeEvaCount() {
        return GradeEvaCount;
    }
}
