/*
 * Builds requests for the physique report calls and returns each server call as an observable with
 * SchedulerUtils' scheduler switch applied. loadPhysiqueReport forwards a request the caller has
 * built. The other methods create a fresh PhysiqueRequest per call, so no request object is shared
 * between calls. Four of them copy the same seven school, class, student and term fields into it
 * and differ only in the endpoint they hit and the bean they return.
 */
package app.report2

import app.api.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueEngineryBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueFormBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueRequest
import io.reactivex.Observable

class PhysiqueReportModel : ApiModel() {
    /**
     * The request is passed on unchanged, so the caller must fill every field the endpoint needs.
     */
    fun loadPhysiqueReport(request: PhysiqueRequest): Observable<BaseBean<PhysiqueBean>> {
        return api.getPhysicalExaminationFrame(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Null arguments are copied into the request as they are; nothing here checks them before the
     * call to getStudentVitalCapacity.
     */
    fun loadPhysiqueEnergy(
        schoolCode: String?,
        schoolId: String?,
        classId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        termType: Int
    ): Observable<BaseBean<PhysiqueEngineryBean>> {
        val request = PhysiqueRequest()
        request.schoolCode = schoolCode
        request.schoolId = schoolId
        request.classId = classId
        request.studentId = studentId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        return api.getStudentVitalCapacity(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Same field mapping as loadPhysiqueEnergy, but the call goes to getPhysicalExaminationReport
     * and yields a PhysiqueExamBean.
     */
    fun loadPhysiqueExam(
        schoolCode: String?,
        schoolId: String?,
        classId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        termType: Int
    ): Observable<BaseBean<PhysiqueExamBean>> {
        val request = PhysiqueRequest()
        request.schoolCode = schoolCode
        request.schoolId = schoolId
        request.classId = classId
        request.studentId = studentId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        return api.getPhysicalExaminationReport(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Same seven-field mapping again, sent to getStudentHeightWeight and returning a
     * PhysiqueFormBean.
     */
    fun loadPhysiqueForm(
        schoolCode: String?,
        schoolId: String?,
        classId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        termType: Int
    ): Observable<BaseBean<PhysiqueFormBean>> {
        val request = PhysiqueRequest()
        request.schoolCode = schoolCode
        request.schoolId = schoolId
        request.classId = classId
        request.studentId = studentId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        return api.getStudentHeightWeight(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Only three fields are set here; the term, class and student fields keep whatever a new
     * PhysiqueRequest holds.
     */
    fun loadPhysiqueLevels(
        schoolCode: String?,
        gradeNumber: Int?,
        type: Int
    ): Observable<BaseBean<List<PhysiqueLevelBean>>> {
        val request = PhysiqueRequest()
        request.schoolCode = schoolCode
        // A null grade number is sent as 0. For example, gradeNumber null with type 2 gives a
        // request with gradeNumber 0 and fitnessTypes 2.
        request.gradeNumber = gradeNumber?:0
        request.fitnessTypes = type
        return api.getSchoolPhysicalFitnessLevel(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Same seven-field mapping, sent to getStudentPhysicalFitness for a PhysiqueQualityBean.
     */
    fun loadPhysiqueQuality(
        schoolCode: String?,
        schoolId: String?,
        classId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        termType: Int
    ): Observable<BaseBean<PhysiqueQualityBean>> {
        val request = PhysiqueRequest()
        request.schoolCode = schoolCode
        request.schoolId = schoolId
        request.classId = classId
        request.studentId = studentId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        return api.getStudentPhysicalFitness(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
