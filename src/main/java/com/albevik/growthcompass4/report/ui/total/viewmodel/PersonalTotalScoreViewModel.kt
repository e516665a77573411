/*
 * Loads the scoring total for an evaluation activity and pairs it with the list of evaluated
 * members. Callers set the term with loadTermEntity, then call loadTotalScore. loadTotalScore
 * fetches the ActiveEntity on the first call and caches it in activeEntity, so later calls go
 * straight to loadTotalScoreData. That method runs the score request and the member request
 * together and merges them into one TotalScoreBeanNew, which is posted to totalScoreLiveData. The
 * user and school are read once from Commons at construction, while the term stays null until
 * loadTermEntity runs.
 */
package com.albevik.growthcompass4.report.ui.total.viewmodel

import android.app.Application
import android.text.TextUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.RoleOrCourse
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.report.bean.TotalScoreBeanNew
import exception.ApiException
import io.reactivex.Observable
import app.data.remote.MutualMemberModel
import app.score.ScoreModel

class PersonalTotalScoreViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Cached after the first successful loadActiveInfo; while it is non-null, loadTotalScore skips
     * the activity request and ignores its activeId argument.
     */
    private var activeEntity: ActiveEntity? = null

    /**
     * 总得分
     */
    val totalScoreLiveData: SingleLiveData<TotalScoreBeanNew> = SingleLiveData()

    private val apiService by lazy {
        ScoreModel()
    }

    private val repository by lazy {
        MutualMemberModel()
    }

    private var userBean: UserBean? = null
    private var termEntity: TermEntity? = null
    var schoolEntity: SchoolEntity? = null
        private set

    /**
     * The user and school are taken once here, so later changes in Commons are not seen by an
     * existing view model.
     */
    init {
        userBean = Commons.getInstance().userBean
        schoolEntity = Commons.getInstance().getSchoolEntity()
    }

    /**
     * Must run before loadTotalScore; otherwise every term id, year, type and time passed to the
     * requests is null, or 1 for termType.
     */
    fun loadTermEntity(termId: String?) {
        termEntity = Commons.getInstance().getTermEntity(termId)
    }

    /**
     * Fetches the activity and, on success, caches it and starts loadTotalScoreData with the extra
     * arguments passed through. On failure a toast shows and no score is loaded, so activeEntity
     * stays null and the next loadTotalScore tries again.
     */
    fun loadActiveInfo(
            activeId: String?,
            evaluateId: String?,
            courseId: String?,
            stageId: String?,
            classId: String?,
            activeType: Int,
            startTime: String?,
            endTime: String?
        ) {
        this.apiService.loadActive(
                userBean?.userId,
                userBean?.userType ?: 1,
                activeId,
                evaluateId,
                termEntity?.id,
                termEntity?.beginTime,
                termEntity?.endTime,
                schoolEntity?.schoolId,
                schoolEntity?.schoolCode
        ).subscribe(object : LifecyclerSubscriber<ActiveEntity>(lifecycle) {
            override fun handleError(e: ApiException?) {
                ToastUtils.showShort(e?.message ?: "活动信息获取失败！")
            }

            override fun onNext(t: ActiveEntity) {
                super.onNext(t)


                setActiveEntity(t)
                // Reads activeMode and evaluatedObject from the field just set, defaulting each to
                // 1 when the returned entity leaves them null.
                loadTotalScoreData(
                        getActiveEntity(),
                        evaluateId,
                        activeEntity?.activeMode ?: 1,
                        activeEntity?.evaluatedObject ?: 1,
                        courseId,
                        stageId,
                        classId,
                        activeType,
                        startTime,
                        endTime
                )
            }
        })
    }

    /**
     * 加载总得分
     * @param activeId String?
     * @param courseId String?
     */
    fun loadTotalScore(
            activeId: String?,
            evaluateId: String?,
            courseId: String?,
            stageId: String?,
            classId: String?,
            activeType: Int,
            startTime: String?,
            endTime: String?
    ) {
        // The first call takes two requests in sequence (activity, then score); cached calls take
        // one.
        if (getActiveEntity() == null) {
            loadActiveInfo(
                    activeId,
                    evaluateId,
                    courseId,
                    stageId,
                    classId,
                    activeType,
                    startTime,
                    endTime
            )
        } else {
            loadTotalScoreData(
                    getActiveEntity(),
                    evaluateId,
                    activeEntity?.activeMode ?: 1,
                    activeEntity?.evaluatedObject ?: 1,
                    courseId,
                    stageId,
                    classId,
                    activeType,
                    startTime,
                    endTime
            )
        }
    }

    /**
     * objectType is used both as the score request's object type and as the member request's
     * eobjType, so both results describe the same kind of evaluated object.
     */
    private fun loadTotalScoreData(
            activeEntity: ActiveEntity?,
            evaluateId: String?,
            activeMode: Int,
            objectType: Int,
            courseId: String?,
            stageId: String?,
            classId: String?,
            activeType: Int,
            startTime: String?,
            endTime: String?
    ) {
        val observable1 = this.apiService.loadTotalScore(
                evaluateId,
                activeMode,
                objectType,
                termEntity?.termYear,
                termEntity?.termType ?: 1,
                courseId,
                startTime,
                endTime,
                schoolEntity?.schoolId
        )


        val observable2 = loadEvaluateMembers(
                activeEntity,
                evaluateId,
                stageId,
                userBean?.userId,
                termEntity?.id,
                courseId,
                objectType,
                schoolEntity?.schoolId,
                classId,
                activeType
        )

        // zip emits only when both sources emit, so an error from either request ends the chain in
        // handleError and nothing is posted.
        Observable.zip(
                observable1,
                observable2
        ) { t1, t2 ->

            val bean = t1
            // The member list is attached only to a successful result; an unsuccessful bean is
            // still posted, with target left as the service returned it.
            if (bean.isSuccessful) {
                (bean.target as TotalScoreBeanNew).memberList = t2
            }
            bean
        }.subscribe(object : LifecyclerSubscriber<BaseBean<TotalScoreBeanNew>>(lifecycle) {
            override fun onNext(bean: BaseBean<TotalScoreBeanNew>) {
                super.onNext(bean)

                totalScoreLiveData.postValue(bean.target)
            }

            override fun handleError(e: ApiException?) {
                ToastUtils.showShort(e?.message ?: "数据获取失败")
            }
        })
    }

    /**
     * 课程表评价且课程表类型为 2 时查询课程表成员，否则加载评价成员
     */
    private fun loadEvaluateMembers(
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
        if (activeEntity != null && activeEntity.evaluatedObject == 2
                && activeEntity.courseTableType == 2) {
            return queryCourseTableMembers(activeEntity, schoolId, termId)
        }
        return repository.loadMembers(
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
    }

    /**
     * 查询 课程表评价数据
     *
     * @param activeEntity ActiveEntity?
     * @param schoolId String?
     * @param termId String?
     * @return Observable<List<EvaluateMemberInfo>>
     */
    private fun queryCourseTableMembers(
            activeEntity: ActiveEntity?,
            schoolId: String?,
            termId: String?
    ): Observable<List<EvaluateMemberInfo>> {
        return repository.loadCourseTeachers(
                schoolId,
                termId,
                joinRoleCourseIds(activeEntity)
        )
    }

    /**
     * Flattens every roleCourseId from every user object into one comma-separated string. Example:
     * objects holding [a, b] and [c] give "a,b,c". A null activity or a null userEObjectList adds
     * no ids.
     */
    private fun joinRoleCourseIds(activeEntity: ActiveEntity?): String {
        val roleCourseIds = mutableListOf<String>()
        activeEntity?.userEObjectList?.forEach { userEObject: UserEObjectEntity ->
            userEObject.roleOrCourse.forEach { roleOrCourse: RoleOrCourse ->
                roleCourseIds.add(roleOrCourse.roleCourseId)
            }
        }
        return TextUtils.join(",", roleCourseIds)
    }


    fun getActiveEntity(): ActiveEntity? {
        return activeEntity
    }

    fun setActiveEntity(activeEntity: ActiveEntity?) {
        this.activeEntity = activeEntity
    }

}
