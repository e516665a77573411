/*
 * Routes evaluation flows to their screens: a fragment chosen elsewhere is mapped by its runtime
 * class to the matching ARouter path or EvaluateNavigator call. The EvaluateInfo and activity id
 * are carried along to that screen. It also decides which activity types and user types count as
 * special, and starts evaluation of a single student taken from SessionCache.
 */
package app.evaluate2

import android.content.Context
import android.os.Bundle
import app.evaluate.EvaluateNavigator
import app.util.SessionCache
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.ui.activetype.ActiveTypeFragment
import com.albevik.growthcompass4.evaluate.ui.classes.ClassListFragment
import com.albevik.growthcompass4.evaluate.ui.course.CourseTableFragment
import com.albevik.growthcompass4.evaluate.ui.member.EvaluateMemberFragment
import com.alibaba.android.arouter.launcher.ARouter

object EvaluateRouter {

    fun isSpecialActive(activeEntity: ActiveEntity?): Boolean {
        return activeEntity?.activeType == 5 ||
                activeEntity?.activeType == 6 ||
                activeEntity?.activeType == 7
    }

    /** 判断角色是否可发起特殊活动评价 */
    fun isEvaluableByUserType(activeEntity: ActiveEntity?, userType: Int?): Boolean {
        // The result is true only for user types 1 or 2 on an activity whose evaluated object is 1
        // and whose type is 5, 6 or 7.
        return (userType == 1 || userType == 2)
                && activeEntity?.evaluatedObject == 1
                && isSpecialActive(activeEntity)
    }

    fun navigate(context: Context, fragment: BaseFragment<*, *, *>?, info: EvaluateInfo, activeEntity: ActiveEntity?, args: Bundle?) {
        // A null fragment or an unlisted fragment type leads to no navigation.
        when (fragment) {
            is ActiveTypeFragment -> {
                // The activity id sent in each route comes from info.mainEvationId.
                ARouter.getInstance().build("/evaluate/ActiveTypeActivity")
                    .withString("activeId", info.mainEvationId)
                    .withParcelable("evaluateInfo", info)
                    .withInt("activeType", activeEntity?.activeType ?: 4)
                    .withBoolean("isHistory", false)
                    .navigation(context)
            }

            is ClassListFragment -> {
                ARouter.getInstance().build("/evaluate/ClassListAcvitity")
                    .withParcelable("evaluateInfo", info)
                    .withString("activeId", info.mainEvationId)
                    .withString("termId", info.termId)
                    .withBoolean("isHistory", false)
                    .withInt("permissionType", args?.getInt("permissionType", 5) ?: 5)
                    .withString("evaluateName", info.evationName)
                    .navigation(context)
            }

            is CourseTableFragment -> {
                val post = ARouter.getInstance().build("/evaluate/CourseTableActivity")
                    .withString("activeId", info.mainEvationId)
                    .withString("title", info.evationName)
                    .withString("termId", info.termId)
                    .withParcelable("evaluateInfo", info)
                    .withBoolean("isHistory", false)

                // Course table type 3 queries by pjr as course type 1 and type 2 queries by class
                // id as course type 2, while any other type navigates without course parameters.
                if (activeEntity?.courseTableType == 3) {
                    post.withString("courseRequestId", info.pjr).withInt("courseType", 1)
                } else if (activeEntity?.courseTableType == 2) {
                    post.withString("courseRequestId", info.classId).withInt("courseType", 2)
                }
                post.navigation(context)
            }

            is EvaluateMemberFragment -> {
                EvaluateNavigator.navigateToMember(context, activeEntity, info, info.mainEvationId, false)
            }

            else -> {}
        }
    }

    fun evaluateStudent(context: Context, activeId: String?, activeEntity: ActiveEntity?, info: EvaluateInfo?) {
        // The cast fails if something other than a StudentEntity is stored under "studentInfo";
        // when the lookup returns null, every derived field becomes null.
        val bean = SessionCache.getInstance().get("studentInfo") as StudentEntity?
        val classEntity = Commons.getInstance().getOrgEntityById(bean?.classId)
        info?.classId = bean?.classId
        info?.className = classEntity?.name
        info?.gradeId = classEntity?.parentId
        info?.hdxx = 4
        // The evaluated list holds only this student, identified by id and name.
        info?.collegePeopleList = mutableListOf(CollegePeople(bean?.id, bean?.name))
        EvaluateNavigator.navigateByFormat(context, activeId, activeEntity, info, false, false, true)
    }
}
