package com.albevik.growthcompass4.setting.bean;

/** Body of /v1/preview/TeacherContribution: whose contribution, in which school and week. */
public class ContributionRequest {
    private String teacherId;
    private String schoolId;
    private int weekNo;

    public ContributionRequest(String teacherId, String schoolId, int weekNo) {
        this.teacherId = teacherId;
        this.schoolId = schoolId;
        this.weekNo = weekNo;
    }
}
