/*
 * Loads the electives open to a student's grade, the student's signed-up electives and the grade's
 * sign-up rule, and passes them to the bound ElectiveSignedView. Except in loadElectiveRule, which
 * takes gradeId directly, the grade is the parent of the class looked up by id in Commons.
 * loadElectivesByGrade and loadSignedElectives only return observables, and loadRuleAndElectives
 * zips them so the view receives both lists in one call. loadElectiveRule subscribes by itself and
 * pushes the rule straight to the view.
 */
package elective.presenter

import exception.ApiException
import observer.ApiObserver
import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveByGradeRequest
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveRuleRequest
import com.albevik.base.entity.ElectiveSignedBean
import com.albevik.base.entity.ElectivesRequest
import com.albevik.growthcompass4.elective.bean.ElectiveRule
import elective.ElectiveSignedView
import elective2.ElectiveRepository
import io.reactivex.Observable

class ElectiveRulePresenter2:BasePresenter<ElectiveSignedView>() {
    var electiveModel=ElectiveRepository()
    /**
     * Captured when the presenter is built; a null term leaves termYear null in every grade
     * request.
     */
    var term=Commons.getInstance().termEntity


    fun loadElectivesByGrade(schoolId: String?, schoolCode: String?, classId: String?):Observable<BaseBean<List<ElectiveBean>>> {
        // Looked up once and reused both for gradeId and for the school-area filter in the map
        // below.
        val classBean = Commons.getInstance().getOrgEntityById(classId)
        val request= ElectiveByGradeRequest().apply {
            this.termYear=term?.termYear
            this.loadCurrentCount=1
            this.schoolId=schoolId
            this.schCode=schoolCode
            this.gradeId=classBean?.parentId
        }
        // The filtering map is chained after the scheduler switch, so it runs on whatever thread
        // SchedulerUtils selects for results.
        return electiveModel.loadElectivesByGrade (request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { value ->
                    if (value.isSuccessful) {
                        val newData = mutableListOf<ElectiveBean>()
                        val data = value.target
                        // keeps electives of the class's school area (all of them if the class has none); none without a class
                        data.forEach {
                            // Example: a class with areaId "A" keeps only electives whose
                            // schoolAreaId is "A", while a class whose areaId is null or "" keeps
                            // the whole list.
                            if (classBean != null && (classBean?.areaId.isNullOrEmpty() || classBean?.areaId == it.schoolAreaId)) {
                                newData.add(it)
                            }
                        }
                        // A failed response skips the filter and passes through with its original
                        // target.
                        value.target = newData
                    }
                    value
                }

    }

    /**
     * gradeId is taken straight from the caller here rather than derived from a class id.
     */
    fun loadElectiveRule(schoolId: String?, schoolCode: String?, gradeId: String?) {
        val request= ElectiveRuleRequest().apply {
            this.schoolId=schoolId
           this.schCode=schoolCode
            this.gradeId=gradeId
        }
        electiveModel.loadElectiveRule(request).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ElectiveRule>>(view.context, LoadingDialog()){
            // Only the toast reacts to the error because the base onError is not called.
            override fun onError(e: ApiException) {
                ToastUtils.showShort("$e")
            }

            override fun onNext(value: BaseBean<ElectiveRule>) {
                if (value.isSuccessful){
                    view.showSignRule(value.target)
                }

            }
        })
    }

    /**
     * zip combines the first response from each stream once; if either request errors, the zipped
     * stream errors and the observer's onError runs instead.
     */
    fun loadRuleAndElectives(schoolId: String?, schoolCode: String?, termYear: String?, studentCode: String?, studentId: String?, classId: String?, termId: String?, termType: Int) {
        // both lists reach the view only when both requests succeeded
        Observable.zip(
                loadElectivesByGrade(schoolId, schoolCode, classId),
                loadSignedElectives(schoolCode, termYear, studentCode, studentId, classId, termId, termType)) { t1, t2 ->
            if (t1.isSuccessful&&t2.isSuccessful){
                view.showSignedElectives(t1.target,t2.target)
            }
            // The zip emits the signed-list response code, which the observer below only passes to
            // its base class.
            t2.code
        }
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<Int>(view.context){
                    override fun onNext(t: Int) {
                        super.onNext(t)
                    }

                })


    }

    /**
     * Returns the repository stream as it is, with no scheduler switch or filtering; an unknown
     * classId leaves gradeId null.
     */
    fun loadSignedElectives(schoolCode: String?, termYear: String?, studentCode: String?, studentId: String?, classId: String?, termId: String?, termType: Int): Observable<BaseBean<List<ElectiveSignedBean>>> {
        val request = ElectivesRequest().apply {
            this.schCode = schoolCode
            this.termId = termId
            this.termType = termType
            this.termYearStr = termYear
            this.studentCode = studentCode
            this.studentId=studentId

            val classEntity = Commons.getInstance().getOrgEntityById(classId)
            this.gradeId = classEntity?.parentId
        }

        return electiveModel.loadSignedElectives (request)
    }


}
