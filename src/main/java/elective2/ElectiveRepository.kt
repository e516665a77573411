package elective2

import app.rx.SchedulerUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveByGradeRequest
import com.albevik.base.entity.ElectiveIndexBean
import com.albevik.base.entity.ElectiveRequest
import com.albevik.base.entity.ElectiveSignCountRequest
import com.albevik.base.entity.ElectiveSignCountRoot
import com.albevik.base.entity.ElectiveSignRequest
import com.albevik.base.entity.ElectiveSignedBean
import com.albevik.base.entity.ElectiveRuleRequest
import com.albevik.base.entity.ElectivesRequest
import com.albevik.growthcompass4.elective.bean.ElectiveReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean
import com.albevik.growthcompass4.elective.bean.ElectiveResultBean
import com.albevik.growthcompass4.elective.bean.ElectiveRule
import io.reactivex.Observable

/**
 * The elective calls of the school server, each on the schedulers of SchedulerUtils.
 */
class ElectiveRepository : BaseModel() {
    /** A teacher's electives of one term. */
    fun loadElectiveBeans(request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>> {
        return apiServer.getTeacherElectives(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The electives a student's grade is offered. */
    fun loadElectiveList(request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>> {
        return apiServer.getGradeElectives(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The sign-up rule of a grade. */
    fun loadElectiveRule(request: ElectiveRuleRequest): Observable<BaseBean<ElectiveRule>> {
        return apiServer.getElectiveRule(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The electives open to a grade, with their sign-up counts. */
    fun loadElectivesByGrade(request: ElectiveByGradeRequest): Observable<BaseBean<List<ElectiveBean>>> {
        return apiServer.getElectivesByGrade(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The electives a student has signed up for. */
    fun loadSignedElectives(request: ElectivesRequest): Observable<BaseBean<List<ElectiveSignedBean>>> {
        return apiServer.getSignedElectives(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Sign-up counts of electives and categories. */
    fun loadSignCount(request: ElectiveSignCountRequest): Observable<BaseBean<ElectiveSignCountRoot>> {
        return apiServer.getSignCount(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Signs a student up for an elective. */
    fun signUpElective(request: ElectiveSignRequest): Observable<BaseBean<ElectiveResultBean>> {
        return apiServer.signUpElective(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Withdraws a student's sign-up. */
    fun cancelElective(request: ElectiveRequest): Observable<BaseBean<ElectiveResultBean>> {
        return apiServer.cancelElective(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** An elective's first-level indexes with their template. */
    fun loadIndexesWithTemplate(request: ElectiveRequest): Observable<BaseBean<List<ElectiveIndexBean>>> {
        return apiServer.getElectiveIndexes(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** A student's score in each index of an elective. */
    fun loadStudentElectives(request: ElectiveRequest): Observable<BaseBean<List<ElectiveReportBean>>> {
        return apiServer.getStudentElectiveReport(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** A student's evaluation records in an elective, a page at a time. */
    fun loadReportRecords(request: ElectiveRequest): Observable<BaseBean<List<ElectiveReportRecordBean>>> {
        return apiServer.getStudentElectiveRecords(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Sign-ups of an elective, waiting for their audit (auditStatus 0) or audited (1), a page at a time. */
    fun loadAuditMembers(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveAuditMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Passes (auditStatus 2) or rejects (3) the sign-ups of memberList. */
    fun auditMembers(request: ElectiveRequest): Observable<BaseBean<Any>> {
        return apiServer.auditElectiveMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The members of an elective with their scores. */
    fun loadMembersWithScores(request: com.albevik.growthcompass4.elective.bean.ElectiveMemberRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The groups of an elective. */
    fun loadMembersForRequest(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveGroups(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The classes taking part in an elective that the teacher teaches. */
    fun loadTeacherClasses(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ClassBean>>> {
        return apiServer.getElectiveClasses(request).compose(SchedulerUtils.switchSchedulers())
    }
    /** The grades that may join an elective, with their limits. */
    fun loadGradeLimits(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveGradeLimit>>> {
        return apiServer.getElectiveGradeLimits(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The students of a class that may be added to an elective (of its grades, not yet in it). */
    fun loadMemberList(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveClassMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Adds students (memberList) to an elective. */
    fun updateElectiveMember(request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>> {
        return apiServer.addElectiveMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Adds the members of ids to the group groupId of an elective. */
    fun manageElectiveGroups(request: ElectiveRequest): Observable<BaseBean<String>> {
        return apiServer.addElectiveGroupMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The members of an elective, for the teacher's member management. */
    fun loadMemberSummary(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveMemberSummary(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Removes students (memberList) from an elective. */
    fun deleteElective(request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>> {
        return apiServer.removeElectiveMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The teacher's evaluation records of an elective, a page at a time. */
    fun loadRecordBeans(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveRecordBean>>> {
        return apiServer.getElectiveEvaluationRecords(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Revokes evaluation records (evaluationIdList) of an elective. */
    fun revokeElective(request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.RevokeBean>> {
        return apiServer.revokeElectiveEvaluations(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Evaluates elective members against one index. */
    fun evaluateElective(request: com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest): Observable<BaseBean<String>> {
        return apiServer.evaluateElectiveMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** The members absent from an elective on a day. */
    fun loadAttendances(request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>> {
        return apiServer.getElectiveAttendances(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Marks the members of memberList absent on a day. */
    fun submitAttendances(request: ElectiveRequest): Observable<BaseBean<Any>> {
        return apiServer.saveElectiveAttendances(request).compose(SchedulerUtils.switchSchedulers())
    }

    /** Revokes one member's absence on a day. */
    fun revokeAttendance(request: ElectiveRequest): Observable<BaseBean<Any>> {
        return apiServer.revokeElectiveAttendance(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * The members' totals of an elective between two dates (of one class unless every member joins
     * alone); an unsuccessful answer gives an empty list.
     */
    fun loadReportsWithStudents(curriculaId: String?, beginTime: String?, endTime: String?, schoolId: String?,
                                termYear: String?, termType: Int, memberJoinType: Int, classId: String?,
                                schoolCode: String?): Observable<List<com.albevik.growthcompass4.elective.bean.ElectiveReportInfo>> {
        val request = ElectiveRequest().apply {
            setCurriculaId(curriculaId)
            setBeginTime(beginTime)
            setEndTime(endTime)
            setSchoolId(schoolId)
            setTermYearStr(termYear)
            setTermType(termType)
            setMemberJoinType(memberJoinType)
            setClassId(classId)
            setSchCode(schoolCode)
        }
        return apiServer.loadElectiveMemberReports(request)
            .map { bean -> if (bean.isSuccessful) bean.target ?: emptyList() else emptyList() }
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * The members' absences of an elective (of every elective when actId is null) between two dates;
     * an unsuccessful answer gives an empty list.
     */
    fun loadAttendanceWithStudents(actId: String?, beginTime: String?, endTime: String?, schoolId: String?,
                                   termYear: String?): Observable<List<com.albevik.growthcompass4.elective.bean.ElectiveAttendanceReportBean>> {
        val request = ElectiveRequest().apply {
            setCurriculaId(actId)
            setBeginTime(beginTime)
            setEndTime(endTime)
            setSchoolId(schoolId)
            setTermYearStr(termYear)
        }
        return apiServer.loadElectiveAttendanceReport(request)
            .map { bean -> if (bean.isSuccessful) bean.target ?: emptyList() else emptyList() }
            .compose(SchedulerUtils.switchSchedulers())
    }
}
