/*
 * Loads the people a user can evaluate and submits finished evaluations, passing results to a
 * MemberView. loadMembers calls queryMembers, which picks one of three loader calls from
 * activeType and eobjType, and hands the resulting list to view.showMembers. submitMembers copies
 * user and term fields into the EvaluateInfo and posts it through EvaluationModel. The submitting
 * flag blocks a second post until onComplete clears it. userBean, school and term are read from
 * Commons once, when the presenter is built.
 */
package evaluate2

import app.data.remote.EvaluationModel
import app.evaluate.view.MemberView
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.EvaluateHelper
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.MutualEntity
import com.albevik.base.entity.request.EvaluateInfo
import evaluate.member.EvaluateMemberLoader
import io.reactivex.Observable

class MutualMemberPresenter : BasePresenter<MemberView>() {

    /**
     * Created on first use and then reused for every member query.
     */
    private val mutualModelLazy = lazy {
        EvaluateMemberLoader()
    }

    private val serviceLazy = lazy {
        EvaluationModel()
    }

    private val members = ArrayList<EvaluateMemberInfo>()

    // guards against submitting twice while a request is running
    private var submitting:Boolean = false

    /**
     * These initializers run once at construction, so later changes to Commons are not seen by
     * this presenter.
     */
    var userBean: UserBean? = Commons.instance.userBean
        private set
    var school: SchoolEntity? = Commons.instance.getSchoolEntity()
        private set
    private var term: TermEntity? = Commons.instance.termEntity

    /**
     * Converts each entity with mutual2Member and keeps the input order; an empty input gives an
     * empty list.
     */
    private fun mutualToMembers(mutuals: List<MutualEntity>): ArrayList<EvaluateMemberInfo> {
        val array = arrayListOf<EvaluateMemberInfo>()
        mutuals.forEach { entity ->
            val mem = EvaluateMemberInfo.mutual2Member(entity)
            array.add(mem)
        }
        return array
    }


    fun submitMembers(info: EvaluateInfo) {
        // This check runs before info is touched, so a repeated call while a request is in flight
        // only shows a short toast.
        if (submitting){
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        submitting = true
        userBean?.let { user ->
            info.userId = if (user.userType == 3) user.jzglxx else user.userId
            info.schoolId = user.orgId
            info.schoolCode = user.schoolCode
        }

        term?.let { term ->
            info.termId = term.id
            info.termYear = term.termYear
            info.termType = term.termType
        }

        // The subscription is bound to the view through bindAutoDispose, and the request runs
        // behind a LoadingDialog.
        serviceLazy.value.submitEvaluation(info)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<Int>>(view.context, LoadingDialog()) {

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    LogUtils.e(error.toString())
                    // Under the Rx contract, onComplete does not follow onError, so it is called
                    // here to reset submitting; without it one failed request would block all
                    // later submits.
                    onComplete()
                }

                override fun onNext(t: BaseBean<Int>) {
                    super.onNext(t)
                    // On success the view gets the collegePeopleList that was just submitted;
                    // otherwise the server message is shown.
                    if (t.isSuccessful) {
                        view.showCollegePeople(info.collegePeopleList)
                    }else{
                        t.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    submitting = false
                }
            })

    }

    fun loadMembers(
        activeEntity: ActiveEntity?,
        evaluateId: String?,
        stageId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int,
        classId: String?,
        activeType: Int,
        questionId: String?
    ) {
        // The schoolId passed on comes from this presenter's school, not from the caller.
        queryMembers(activeEntity, evaluateId, stageId, teacherId, termId, courseId, eobjType, school?.schoolId, classId, activeType, questionId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<EvaluateMemberInfo>>(
                view.context, LoadingDialog(view.context, "请稍后...")
            ) {
                override fun onNext(t: List<EvaluateMemberInfo>) {
                    super.onNext(t)
                    view.showMembers(t)
                }

            })
    }


    fun queryMembers(
        activeEntity: ActiveEntity?,
        evaluateId: String?,
        stageId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int,
        schoolId: String?,
        classId: String?,
        activeType: Int,
        questionId: String?
    ): Observable<List<EvaluateMemberInfo>> {
        val termEntity =
            Commons.instance.getTermEntity(termId)
        // Example: activeType 2 with eobjType 1 takes the mutual branch; eobjType 2 always takes
        // the teacher branch whatever activeType is; activeType 1 with eobjType 1 falls through to
        // the student branch. Missing values default to termType 1, hpfw 1 and hpcs 0.
        if (activeType == 2 && eobjType != 2) {
            return loadMutualMembers(
                eobjType,
                classId,
                schoolId,
                evaluateId,
                stageId,
                teacherId,
                termEntity?.termYear,
                termEntity?.termType ?:1,
                activeEntity?.hpfw ?:1,
                activeEntity?.hpcs ?:0
            )
        } else if (eobjType == 2) {
            // Teacher roles are built from the active entity, evaluation, course, class and
            // question before the teacher members are loaded.
            return mutualModelLazy.value.loadTeacherMembers(
                EvaluateHelper.EvaluateRules.buildTeacherRoles(
                    activeEntity,
                    activeType,
                    evaluateId,
                    courseId,
                    classId,
                    questionId
                ),
                schoolId,
                classId,
                termId,
                activeType
            )
        } else {
            return mutualModelLazy.value.loadStudentMembers(termId,schoolId,classId,termEntity?.termYear)
        }
    }

    fun loadMutualMembers(
        eobjType: Int,
        classId: String?,
        schoolId: String?,
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int,
        hpType: Int,
        hpCount: Int
    ): Observable<List<EvaluateMemberInfo>> {

        // The mutual entities are mapped into EvaluateMemberInfo so that callers receive the same
        // list type from all three branches.
        return mutualModelLazy.value.loadMutuals(eobjType, classId, schoolId, evaluateId, stageId, pjrId,termYear,termType,hpType,hpCount)
            .map {
                mutualToMembers(it)
            }
    }


}
