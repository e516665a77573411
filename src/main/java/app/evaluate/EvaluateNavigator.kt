/*
 * Routes a user from an evaluation activity to the right page, deciding on the activity's type,
 * evaluated object, evaluation format and index view type. A typical chain runs
 * navigateByObjectType to either the class list or navigateToEvaluate, which chooses between the
 * member page and the activity-type page. navigateByFormat and navigateAsStudent lead through
 * navigateByIndexViewType to navigateToEvaluatePage. Several steps write into the EvaluateInfo
 * they are given before passing it on, chiefly HDXX = 4, evaluatedObject and, for students, class
 * and people fields, so the caller's own object is changed. The evaluation page is opened for a
 * result with EvaluateCodes.evaluateCode.
 */
package app.evaluate

import android.app.Activity
import android.content.Context
import codes.getFour
import codes.getThree
import codes.getTwo
import codes.one
import app.util.EvaluateHelper
import app.util.SessionCache
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 评价页面跳转工具类
 */
open class EvaluateNavigator {

    /**
     * All routing lives in this companion; the class itself declares no fields.
     */
    companion object {
        /**
         * 根据活动类型跳转评价页面
         */
        fun navigateToEvaluate(context: Context, activeId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, isHistory: Boolean?) {
            // A null activeEntity gives a null activeType, which is not 4, so it takes the first
            // branch, fails both special checks and reaches navigateToActiveType.
            val activeType = activeEntity?.activeType
            if (activeType != 4) {
                // userType 1 evaluating object 1 or 2 in a special activity (type 5, 6 or 7) goes
                // to the member page instead of the activity-type page. For example, activeType 6,
                // userType 1 and evaluatedObject 2 sets HDXX to 4 and calls navigateToMember,
                // while the same activity with userType 2 goes to navigateToActiveType.
                if (evaluateInfo?.userType == 1 && activeEntity?.evaluatedObject == 1 && isSpecialActive(activeEntity)) {
                    evaluateInfo?.HDXX = 4
                    navigateToMember(context, activeEntity, evaluateInfo, activeId, isHistory)
                } else if (evaluateInfo?.userType == 1 && activeEntity?.evaluatedObject == 2 && isSpecialActive(activeEntity)) {
                    evaluateInfo?.HDXX = 4
                    navigateToMember(context, activeEntity, evaluateInfo, activeId, isHistory)
                } else {
                    navigateToActiveType(context, activeId, activeEntity, evaluateInfo, isHistory)
                }
            } else {
                // Activity type 4 always takes the member flow, with HDXX set to 4 first so the
                // next page receives it inside evaluateInfo.
                LogUtils.e("主评")
                evaluateInfo?.HDXX = 4
                navigateToMember(context, activeEntity, evaluateInfo, activeId, isHistory)
            }
        }

        /**
         * 跳转班级列表页面
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param termId String? 学期id
         * @param evaluateInfo EvaluateInfo?
         * @param isHistory Boolean? 是否历史记录
         */
        fun navigateToClassList(context: Context, activeId: String?, termId: String?, evaluateInfo: EvaluateInfo?, isHistory: Boolean?, permissionType: Int) {
            // evaluateInfo is dereferenced with !! for evaluateName, so a null evaluateInfo throws
            // NullPointerException while the route is built; a null isHistory is sent as false.
            ARouter.getInstance()
                .build("/evaluate/ClassListAcvitity")
                .withParcelable("evaluateInfo", evaluateInfo)
                .withString("activeId", activeId)
                .withString("termId", termId)
                .withBoolean("isHistory", isHistory ?: false)
                .withInt("permissionType", permissionType)
                .withString("evaluateName", evaluateInfo!!.evationName)
                .navigation(context)
        }

        /**
         * 根据评价对象进入对应页面
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param termId String? 学期id
         * @param activeEntity ActiveEntity?
         * @param evaluateInfo EvaluateInfo?
         * @param isHistory Boolean? 是否历史记录
         * @param permissionType Int 权限类型
         */
        fun navigateByObjectType(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, isHistory: Boolean?, permissionType: Int) {
            // When evaluateInfo is non-null, activeEntity and its evaluatedObject must both be
            // non-null or the !! throws. When evaluateInfo is null, the right side is not
            // evaluated, but a later navigateToClassList call still needs a non-null evaluateInfo.
            evaluateInfo?.evaluatedObject = activeEntity?.evaluatedObject!!
            // Objects 1 and 3 both go to the class list, with 3 also setting HDXX to 4. Object 2
            // skips the class list and goes through navigateToEvaluate, and any other value opens
            // nothing.
            if (activeEntity?.evaluatedObject == 1) {
                navigateToClassList(context, activeId, termId, evaluateInfo, isHistory, permissionType)
                LogUtils.e("评价学生")
            } else if (activeEntity?.evaluatedObject == 2) {
                LogUtils.e("评价教师")
                navigateToEvaluate(context, activeId, activeEntity, evaluateInfo, isHistory)
            } else if (activeEntity?.evaluatedObject == 3) {
                LogUtils.e("评价班级")
                evaluateInfo?.HDXX = 4
                navigateToClassList(context, activeId, termId, evaluateInfo, isHistory, permissionType)
            }
        }

        /**
         * 根据检测评价格式跳转页面
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param activeEntity ActiveEntity?
         * @param evaluateInfo EvaluateInfo?
         * @param isGroupEvaluate Boolean 是否班级评价
         * @param isEvaluate Boolean 是否评价 true 执行时间为当前时间
         * @param isTeacherScan Boolean 是否老师扫一扫
         */
        fun navigateByFormat(
            context: Context,
            activeId: String?,
            activeEntity: ActiveEntity?,
            evaluateInfo: EvaluateInfo?,
            isGroupEvaluate: Boolean,
            isEvaluate: Boolean = true,
            isTeacherScan: Boolean = false
        ) {
            //当活动配置类型等于2的时候，判断是否可以评价。
            if (activeEntity?.activeMode == 2) {
                // Only for activeMode 2: if the stage is not current, a toast is shown and nothing
                // opens; other modes skip this check.
                if (!EvaluateHelper.EvaluateRules.isCurrentStage(activeEntity, evaluateInfo?.stageId, evaluateInfo?.evationId)) {
                    ToastUtils.showShort("不能评价已经结束的阶段!")
                    return
                }
            }
            // Format 1 defers to the index view type. Formats 2 and 3 open the evaluation page
            // directly with a fixed type and the default isTeacherScan of false, so the
            // isTeacherScan argument is dropped there. Any other or null format opens nothing.
            when (activeEntity?.evalutionFormat) {
                //通用的评价格式
                1 -> {
                    LogUtils.e("通用评价方式")
                    navigateByIndexViewType(context, activeId, activeEntity, evaluateInfo, isGroupEvaluate, isEvaluate, isTeacherScan)
                }
                2 -> {
                    navigateToEvaluatePage(context, activeId, evaluateInfo, isGroupEvaluate, getThree(), isEvaluate)
                }
                3 -> {
                    navigateToEvaluatePage(context, activeId, evaluateInfo, isGroupEvaluate, getFour(), isEvaluate)
                }
            }
        }

        /**
         * 根据指标点视图类型跳转页面  通用的评价格式
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param activeEntity ActiveEntity?
         * @param evaluateInfo EvaluateInfo?
         * @param isGroupEvaluate Boolean 是否班级评价
         * @param isEvaluate Boolean 是否评价 true 执行时间为当前时间
         * @param isTeacherScan Boolean 是否老师扫一扫
         */
        fun navigateByIndexViewType(
            context: Context,
            activeId: String?,
            activeEntity: ActiveEntity?,
            evaluateInfo: EvaluateInfo?,
            isGroupEvaluate: Boolean,
            isEvaluate: Boolean,
            isTeacherScan: Boolean
        ) {
            // Index view type 1 maps to getTwo(), while 2 and 3 share one; anything else,
            // including null, shows a data-error toast and stops.
            when (activeEntity?.indexViewType) {
                1 -> {
                    navigateToEvaluatePage(context, activeId, evaluateInfo, isGroupEvaluate, getTwo(), isEvaluate, isTeacherScan)
                }
                2, 3 -> {
                    navigateToEvaluatePage(context, activeId, evaluateInfo, isGroupEvaluate, one, isEvaluate, isTeacherScan)
                }
                else -> {
                    ToastUtils.showShort("数据异常!")
                }
            }
        }

        /**
         * 跳转活动类型页面
         * @param activeId String? 活动id
         * @param activeEntity ActiveEntity?
         * @param evaluateInfo EvaluateInfo?
         * @param isHistory Boolean? 是否历史记录
         */
        fun navigateToActiveType(context: Context, activeId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, isHistory: Boolean?) {
            // A null activeEntity sends activeType 4 as a fallback, and a null isHistory is sent
            // as false.
            ARouter.getInstance()
                .build("/evaluate/ActiveTypeActivity")
                .withString("activeId", activeId)
                .withParcelable("evaluateInfo", evaluateInfo)
                .withInt("activeType", activeEntity?.activeType ?: 4)
                .withBoolean("isHistory", isHistory ?: false)
                .navigation(context)
        }


        /**
         * 跳转评价页面
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param evaluateInfo EvaluateInfo?
         * @param isGroupEvaluate Boolean 是否班级评价
         * @param isEvaluate Boolean 是否评价 true 执行时间为当前时间
         * @param isTeacherScan Boolean 是否老师扫一扫
         */
        fun navigateToEvaluatePage(
            context: Context,
            activeId: String?,
            evaluateInfo: EvaluateInfo?,
            isGroupEvaluate: Boolean,
            evalutionType: Int,
            isEvaluate: Boolean = true,
            isTeacherScan: Boolean = false
        ) {
            // Started for a result with EvaluateCodes.evaluateCode, so context must be an
            // Activity; a non-null context of another type makes the cast throw
            // ClassCastException. isEvaluate travels under the key isEvaluated.
            ARouter.getInstance()
                .build("/evaluate/EvaluateActivity")
                .withString("activeId", activeId)
                .withParcelable("evaluateInfo", evaluateInfo)
                .withInt("evalutionType", evalutionType)
                .withBoolean("isGroupEvaluate", isGroupEvaluate)
                .withBoolean("isEvaluated", isEvaluate)
                .withBoolean("isTeacherScan", isTeacherScan)
                .navigation(context as Activity?,
                    EvaluateCodes.evaluateCode)
        }

        /**
         * 跳转中评表活动首页
         * @param activeId String? 活动id
         * @param evaluateInfo EvaluateInfo?
         */
        fun navigateToMedium(
            activeId: String?,
            evaluateInfo: EvaluateInfo?
        ) {
            // Uses navigation() with no context and no request code, so no result is returned to a
            // caller.
            ARouter.getInstance()
                .build("/evaluate/MediumActivity")
                .withString("activeId", activeId)
                .withParcelable("evaluateInfo", evaluateInfo)
                .navigation()
        }

        /**
         * 跳转评价成员页面
         * @param context Context 上下文
         * @param activeId String? 活动id
         * @param activeEntity ActiveEntity? 活动实体
         * @param evaluateInfo EvaluateInfo?
         * @param isHistory Boolean? 是否历史记录
         */
        fun navigateToMember(context: Context, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, activeId: String?, isHistory: Boolean?) {
            // For a teacher evaluation the member list is skipped and the evaluation page opens
            // directly as a non-group evaluation with getFour(), isEvaluate true and isTeacherScan
            // false; a null activeEntity or isTeacherEva counts as false.
            if (activeEntity?.isTeacherEva == true) {
                navigateToEvaluatePage(context, activeId, evaluateInfo, false, getFour())
            } else {
                // This branch needs only a Context, unlike the direct evaluation page above, which
                // needs an Activity.
                ARouter.getInstance()
                    .build("/evaluate/EvaluateMemberActivity")
                    .withString("evaluateName", evaluateInfo?.evationName)
                    .withString("activeId", activeId)
                    .withBoolean("isHistory", isHistory ?: false)
                    .withParcelable("evaluateInfo", evaluateInfo)
                    .navigation(context)
            }
        }

        /**
         * 活动类型是否为5、6、7
         * @param activeEntity ActiveEntity? 活动实体
         */
        fun isSpecialActive(activeEntity: ActiveEntity?): Boolean {
            // Any null, including a null activeEntity, yields false.
            return activeEntity?.activeType == 5 || activeEntity?.activeType == 6 || activeEntity?.activeType == 7
        }

        /**
         * 学生模式
         * @param context Context
         * @param activeId String?
         * @param activeEntity ActiveEntity?
         * @param evaluateInfo EvaluateInfo?
         */
        fun navigateAsStudent(
            context: Context,
            activeId: String?,
            activeEntity: ActiveEntity?,
            evaluateInfo: EvaluateInfo?
        ) {
            // The cast to StudentEntity? throws if the cached value has another type. If entity is
            // null, the class fields written below become null and the single people entry carries
            // a null id and name.
            val entity = SessionCache.getInstance()["studentInfo"] as StudentEntity?
            val organizeEntity =
                Commons.getInstance().getOrgEntityById(entity?.classId)
            evaluateInfo?.classId = entity?.classId
            evaluateInfo?.className = organizeEntity?.name
            // The class name and grade come from the organisation node of the student's class,
            // with the grade taken as that node's parentId.
            evaluateInfo?.gradeId = organizeEntity?.parentId
            evaluateInfo?.HDXX = 4
            // The list holds exactly one entry, the current student, and replaces any list already
            // in evaluateInfo.
            val listPeople: MutableList<CollegePeople> = ArrayList<CollegePeople>()
            val collegePeople = CollegePeople(entity?.id, entity?.name)
            listPeople.add(collegePeople)
            evaluateInfo?.collegePeopleList = listPeople
            // This is not a group evaluation, and isEvaluate is false. isTeacherScan is passed as
            // true, but it reaches the page only for format 1, since formats 2 and 3 drop it.
            navigateByFormat(context, activeId, activeEntity, evaluateInfo, false, false, true)
        }
    }

}
