/*
 * Drives an evaluation screen by requesting evaluation counts, member lists and scores from a
 * lazily created loader and passing the results to an EvaluateMemberView. The main path is
 * mergeEvaluateScores. While members is empty, it goes through loadMembersThenScores, where
 * buildMemberQuery picks a mutual, role-course, teacher or student source, the result is stored
 * and shown, and the flow then chains into the score request. Once members is filled, later calls
 * only fetch scores, which are matched to the stored members by collegeObjectId before the view is
 * refreshed. Every subscription is bound to the view's auto-dispose scope.
 */
package app.evaluate.presenter

import android.content.Context
import android.util.Log
import app.evaluate.view2.EvaluateMemberView
import app.signature.LoadingDialog
import app.util.EvaluateHelper
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.uber.autodispose.ObservableSubscribeProxy
import evaluate.member.EvaluateMemberLoader
import exception.ApiException
import observer.ApiObserver
import io.reactivex.Observable

class EvaluatePresenter : BasePresenter<EvaluateMemberView>() {
    /**
     * ModelFactory.instance is itself the lazy initializer, so the loader is built on first access
     * and reused for every later request.
     */
    private val model: EvaluateMemberLoader by lazy(ModelFactory.instance)
    /**
     * Score updates change these same instances in place, and the list is empty until the first
     * full load emits.
     */
    val members: MutableList<EvaluateMemberInfo> = mutableListOf()
    /**
     * Read once when the presenter is built; its orgId and schoolCode go out with most requests,
     * and a null user sends null ids.
     */
    var user = Commons.instance.getUserBean()

    /**
     * Flattens the roleOrCourse lists of every user object and keeps only the first occurrence of
     * each roleCourseId, in order. For example, ids A, B, A give [A, B]. A null entity or null
     * lists give an empty list.
     */
    fun collectRoleCourseIds(actEntity: ActiveEntity?): List<String> {
        return actEntity?.userEObjectList
            ?.flatMap { it.roleOrCourse.orEmpty() }
            .orEmpty()
            .fold(mutableListOf<String>()) { list, item ->
                if (!list.contains(item.roleCourseId)) list.add(item.roleCourseId)
                list
            }
    }

    fun submitEvaluation(
        activeEntity: ActiveEntity?,
        info: EvaluateInfo?,
        termId: String?,
        verifyType: Int
    ) {
        // Here hdxx defaults to 4. A result of Int.MAX_VALUE shows the no-members state and skips
        // the count request entirely.
        val evaluationLimit = EvaluateHelper.EvaluateRules.calcEvaluationCount(
            activeEntity,
            info?.hdxx ?: 4,
            info?.evationId,
            info?.courseId,
            info?.classId,
            info?.hourList
        )
        if (evaluationLimit == Int.MAX_VALUE) {
            view.showNoMembers()
            return
        }
        // With evaluatedObject 3 the tag is the grade, with 2 it is the user's org, and any other
        // value, including null, falls back to the class.
        val tagId = when (activeEntity?.evaluatedObject) {
            3 -> info?.gradeId
            2 -> user?.orgId
            else -> info?.classId
        }
        // The term may be null, in which case termYear is sent as null and termType defaults to 1.
        val term = Commons.instance.getTermEntity(termId)
        // The reply goes to EvaluateCountObserver, which writes the count back into info.
        model.loadEvaluate(
            info?.evationId, info?.pjr, info?.hdxx ?: 4,
            user?.orgId,
            user?.schoolCode,
            termId,
            term?.termYear, term?.termType ?: 1,
            tagId, info?.redundancy ?: null, verifyType
        )
            .`as`<ObservableSubscribeProxy<BaseBean<Int>>>(view.bindAutoDispose())
            .subscribe(EvaluateCountObserver(info, this, view.context))
    }

    fun loadMemberList(
        evaluateId: String?,
        evaluateType: Int?,
        userEvaId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        type: Int?,
        classId: String?,
        groupType: Int?,
        activeType: Int,
        frequency: Int,
        stageId: String?,
        activeMode: Int,
        jdpjxzlx: Int
    ) {
        // Throws a NullPointerException before any request is made if type or groupType is null.
        model.loadGroupMembers(
            evaluateId,
            user?.schoolCode,
            teacherId,
            termId,
            courseId,
            type!!,
            classId,
            user?.orgId,
            groupType!!,
            activeType,
            stageId,
            activeMode,
            jdpjxzlx
        ).`as`<ObservableSubscribeProxy<List<EvaluateMemberInfo>>>(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<EvaluateMemberInfo>>(view.context, LoadingDialog()) {
                // The toast shows the exception's toString text, not just its message.
                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    ToastUtils.showShort(ex.toString())
                }

                // These members go straight to showSelectedMembers and are not added to members,
                // so they do not affect the full-load check in mergeEvaluateScores.
                override fun onNext(datas: List<EvaluateMemberInfo>) {
                    super.onNext(datas)
                    view.showSelectedMembers(datas as MutableList<EvaluateMemberInfo>)
                }
            })
    }

    fun mergeEvaluateScores(
        activeEntity: ActiveEntity?,
        evaluateId: String?,
        stageId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int?,
        classId: String?,
        activeType: Int
    ) {
        // The member list is loaded once; later calls only fetch the scores.
        val needFullLoad = members.isEmpty()
        // members is filled only inside loadMembersThenScores, so if the first full load returns an empty
        // list, the next call does a full load again.
        val dataSource: Observable<List<EvaluateMemberInfo>> = if (needFullLoad) {
            // A missing eobjType becomes 4, and the user's orgId is passed on as the schoolId.
            loadMembersThenScores(
                activeEntity,
                evaluateId,
                stageId,
                teacherId,
                termId,
                courseId,
                eobjType ?: 4,
                user?.orgId,
                classId,
                activeType
            )
        } else {
            // The score-only request uses the same defaults as the chained one, activeMode 1 and
            // jDPJXZLX 0, so both paths ask for the same data.
            model.loadMembers(
                evaluateId,
                teacherId,
                eobjType ?: 4,
                activeType,
                user?.orgId,
                user?.schoolCode,
                termId,
                classId,
                courseId,
                stageId,
                activeEntity?.activeMode ?: 1,
                activeEntity?.jDPJXZLX ?: 0
            )
        }
        // Both sources emit score records, so one observer handles the first load and every
        // refresh.
        dataSource.`as`<ObservableSubscribeProxy<List<EvaluateMemberInfo>>>(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<EvaluateMemberInfo>>(view.context, LoadingDialog()) {
                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    Log.e("ERROR", ex?.message.toString())
                }

                override fun onNext(datas: List<EvaluateMemberInfo>) {
                    super.onNext(datas)
                    // Copy the score data onto the member with the same collegeObjectId.
                    members.forEach { existing ->
                        val matched = datas.firstOrNull { it.collegeObjectId == existing.collegeObjectId }
                        if (matched != null) {
                            existing.score = matched.score
                            existing.appraiser = matched.appraiser
                            existing.isEvaluate = true
                            existing.userEvaCount = matched.userEvaCount
                            // This overrides the true set above, so a matched member whose score
                            // is exactly 0.0 ends up not evaluated. Members with no match keep
                            // their earlier values.
                            existing.isEvaluate = matched.score != 0.0
                        }
                    }
                    // The whole stored list is shown again, not the received records.
                    view.showMembers(members)
                }
            })
    }

    /**
     * Chooses the member source. activeType 2 wins over eobjType, and then eobjType 2 selects
     * teacher-side members, while anything else loads students.
     */
    private fun buildMemberQuery(
        activeEntity: ActiveEntity?,
        evaluateId: String?,
        stageId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int,
        schoolId: String?,
        classId: String?,
        activeType: Int
    ): Observable<List<EvaluateMemberInfo>> {
        val term = Commons.instance.getTermEntity(termId)
        return when {
            // HPFW defaults to 1 and HPCS to 0 when the entity or the fields are missing. The
            // teacher id is passed as the evaluator id.
            activeType == 2 -> loadMutualMembers(
                eobjType, classId, schoolId, evaluateId, stageId,
                teacherId,
                term?.termYear, term?.termType ?: 1,
                activeEntity?.HPFW ?: 1, activeEntity?.HPCS ?: 0
            )

            eobjType == 2 -> {
                // The role-course path needs both HDCPR == 2 and every role passing
                // isAllRolesDataType1. The smart cast after the first check lets the second one
                // read userEObjectList without a null check.
                if (activeEntity?.HDCPR == 2
                    && EvaluateHelper.EvaluateRules.isAllRolesDataType1(activeEntity.userEObjectList)
                ) {
                    loadRoleMembers(classId, termId, schoolId, activeEntity)
                } else {
                    model.loadTeacherMembers(
                        EvaluateHelper.EvaluateRules.buildTeacherRoles(
                            activeEntity,
                            activeType,
                            evaluateId,
                            courseId,
                            classId
                        ),
                        schoolId, classId, termId, activeType
                    )
                }
            }

            else -> model.loadStudentMembers(termId, schoolId, classId, term?.termYear)
        }
    }

    /**
     * Each emitted member list is appended to members and shown before the score request starts.
     * Calling this again appends a second copy, and only the empty check in mergeEvaluateScores
     * keeps it to one full load.
     */
    fun loadMembersThenScores(
        activeEntity: ActiveEntity?,
        evaluateId: String?,
        stageId: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int,
        schoolId: String?,
        classId: String?,
        activeType: Int
    ): Observable<List<EvaluateMemberInfo>> {
        return buildMemberQuery(
            activeEntity,
            evaluateId,
            stageId,
            teacherId,
            termId,
            courseId,
            eobjType,
            schoolId,
            classId,
            activeType
        )
            .flatMap { list ->
                members.addAll(list)
                view.showMembers(members)
                // Whatever this returns replaces the member list in the stream, so subscribers
                // receive score records rather than the members.
                model.loadMembers(
                    evaluateId,
                    teacherId,
                    eobjType,
                    activeType,
                    schoolId,
                    user?.schoolCode,
                    termId,
                    classId,
                    courseId,
                    stageId,
                    activeEntity?.activeMode ?: 1,
                    activeEntity?.jDPJXZLX ?: 0
                )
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
        // Each mutual record is converted with mutual2Member in its original order, giving one
        // member per record.
        return model.loadMutuals(
            eobjType,
            classId,
            schoolId,
            evaluateId,
            stageId,
            pjrId,
            termYear,
            termType,
            hpType,
            hpCount
        ).map { mutuals ->
            val mutualList: MutableList<EvaluateMemberInfo> = mutableListOf()
            mutuals.forEach {
                val evaEntity = EvaluateMemberInfo.mutual2Member(it)
                mutualList.add(evaEntity)
            }
            mutualList
        }
    }

    fun loadRoleMembers(
        classId: String?,
        termId: String?,
        schoolId: String?,
        activeEntity: ActiveEntity?
    ): Observable<List<EvaluateMemberInfo>> {
        // The course ids are deduplicated before the request.
        val courseIds = collectRoleCourseIds(activeEntity)
        return model.loadCourseMembers(classId, termId, schoolId, courseIds)
    }


    /**
     * Each invoke builds a new loader, but the lazy delegate calls it only once per presenter.
     */
    private class ModelFactory : () -> EvaluateMemberLoader {
        companion object {
            val instance = ModelFactory()
        }

        override fun invoke(): EvaluateMemberLoader {
            return EvaluateMemberLoader()
        }
    }

    /**
     * On success it stores bean.target in info.evaCount and refreshes the view through the
     * presenter. If info is null, the count is dropped but the view is still refreshed.
     */
    class EvaluateCountObserver(
        private val info: EvaluateInfo?,
        private val presenter: EvaluatePresenter,
        context: Context
    ) : ApiObserver<BaseBean<Int>>(context) {
        override fun onError(ex: ApiException?) {
            super.onError(ex)
            Log.e("loadEvaCountError", ex?.message.toString())
        }

        override fun onNext(bean: BaseBean<Int>) {
            super.onNext(bean)
            // An unsuccessful bean leaves both the count and the view untouched.
            if (bean.isSuccessful) {
                info?.evaCount = bean.target
                presenter.view.showNoMembers()
            }
        }
    }
}
