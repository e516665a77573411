package com.albevik.base.entity;

/**
 * A student marked absent in an elective's attendance, with the class taken.
 */
public class AfterSchoolAttendancesInfo {
    private String MemberId;
    private String MemberName;
    private String ClassId;

    public AfterSchoolAttendancesInfo(String memberId, String memberName, String classId) {
        MemberId = memberId;
        MemberName = memberName;
        ClassId = classId;
    }
}
