/*
 * Chooses the screen for an evaluation activity from the active entity's evaluated object and
 * activity type, filling the shared EvaluateInfo with class, grade and activity-type data on the
 * way. Object 1 goes through createActiveTypeFragment, object 2 evaluates the current user's own
 * class, and any other value shows a no-permission toast. Each branch either returns a fragment
 * for the caller or hands off to openEvaluateActivity, openEvaluationFormat or
 * openTeacherEvaluation. When openTeacherEvaluation reports true, no fragment is returned.
 */
package app.evaluate2

import android.content.Context
import android.os.Bundle
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.ui.activetype.ActiveTypeFragment
import com.albevik.growthcompass4.evaluate.ui.member.EvaluateMemberFragment
import app.util.EvaluateHelper
import codes.getFour

class EvaluateFragmentProvider : ActiveFragmentFactory() {

    override fun createFragmentByEvaluatedObject(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        // The non-null assertion throws if activeEntity is null, even though the later calls
        // accept a nullable one.
        evaluateInfo?.evaluatedObject = activeEntity!!.evaluatedObject
        return when (activeEntity!!.evaluatedObject) {
            1 -> createActiveTypeFragment(context, activeId, termId, activeEntity, evaluateInfo, args)

            2 -> {
                evaluateInfo?.hdxx = 4
                val classId = Commons.getInstance().userBean?.classId
                evaluateInfo?.classId = classId

                val current = EvaluateHelper.EvaluateRules
                // The direct activity launch needs all three checks to pass; otherwise the teacher
                // path is tried first and the member list is the fallback.
                if (current.isAllSingleLecturerRole(activeEntity.userEObjectList)
                    && activeEntity.evalutionFormat == 3
                    && current.hasEvaluationIndexes(activeEntity, classId, evaluateInfo?.evationId, 4, evaluateInfo?.courseId)
                ) {
                    openEvaluateActivity(context, activeId, evaluateInfo, getFour(), args)
                } else if (!openTeacherEvaluation(context, activeId, termId, activeEntity, evaluateInfo, args)) {
                    EvaluateMemberFragment.newInstance(evaluateInfo?.evationName, activeId, evaluateInfo, args?.getBoolean("isHistory", false))
                } else {
                    null
                }
            }

            else -> {
                ToastUtils.showShort("无权限操作此活动!")
                null
            }
        }
    }

    override fun createActiveTypeFragment(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        val classIds = findClassIds(activeEntity, evaluateInfo?.evationId)
        if (classIds.isNullOrEmpty()) {
            ToastUtils.showShort("无权限操作!")
            return null
        }

        // Only the first permitted class is used, even when several are listed.
        val classId = classIds[0]
        val classInfo = Commons.getInstance().getOrgEntityById(classId)
        var activeType = activeEntity?.activeType

        // 评价对象为 1 时，活动类型 5 按类型 1 处理
        if (activeEntity?.evaluatedObject == 1 && activeType == 5) {
            activeType = 1
        }

        return when (activeType) {
            1 -> {
                evaluateInfo?.hdxx = 1
                // When there is no org entry for that class id, the class, grade and teacher
                // fields keep their previous values.
                classInfo?.let {
                    evaluateInfo?.classId = it.id
                    evaluateInfo?.className = it.name
                    evaluateInfo?.gradeId = it.parentId
                    // The evaluator list holds just the logged-in teacher built by
                    // buildCurrentTeacher.
                    evaluateInfo?.collegePeopleList = mutableListOf(buildCurrentTeacher())
                }
                openEvaluationFormat(context, activeId, activeEntity, evaluateInfo, args)
            }

            2 -> {
                evaluateInfo?.hdxx = 2
                classInfo?.let {
                    evaluateInfo?.classId = it.id
                    evaluateInfo?.className = it.name
                    evaluateInfo?.gradeId = it.parentId
                }
                if (!openTeacherEvaluation(context, activeId, termId, activeEntity, evaluateInfo, args)) {
                    EvaluateMemberFragment.newInstance(evaluateInfo?.evationName, activeId, evaluateInfo, args?.getBoolean("isHistory", false))
                } else {
                    null
                }
            }

            else -> ActiveTypeFragment.newInstance(activeId, evaluateInfo, activeType ?: 4, args?.getInt("permissionType", 4), args?.getInt("repotMode", 0), args?.getBoolean("isHistory", false))
        }
    }

    fun findClassIds(activeEntity: ActiveEntity?, evaluateId: String?): List<String>? {
        // The top-level entity is checked before its children, and the first child whose id
        // matches wins; a null entity with a null id also ends here, returning null.
        if (activeEntity?.id == evaluateId) return activeEntity?.evaClassList

        activeEntity?.evaChildList?.forEach { child ->
            if (child.id == evaluateId) {
                return child.evaClassList
            }
        }
        return null
    }

    fun buildCurrentTeacher(): CollegePeople {
        val teacherId = Commons.getInstance().userBean?.jzglxx
        // The teacher is looked up by jzglxx under user type 2; if no user is found, both fields
        // of the result are null.
        val user = Commons.getInstance().getUserEntity(2, teacherId)
        return CollegePeople(user?.userId, user?.name)
    }
}
