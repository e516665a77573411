/*
 * Turns a tapped evaluation button into a page jump and works out which buttons a screen shows.
 * navigateByButton dispatches on buttonType to navigateToRevoke, navigateToRecord or a scan page
 * gated by camera permission. filterButtons picks the buttons for one placeholder position under
 * the current activity, group, evaluation and object types, then orders them by orderNumber. The
 * request-code getters expose private constants, so callers that start pages for a result, here
 * and in EvaluateNavigator, can match the same codes when results come back. Nothing is kept
 * between calls apart from those constants.
 */
package app.evaluate

import android.Manifest
import android.app.Activity
import android.content.Context
import app.util.ThemeManager
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.albevik.base.entity.evaluate.ButtonEntity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 评价按钮跳转及一些常量值
 */
class EvaluateCodes {
    /**
     * The companion is named, so Kotlin callers use EvaluateCodes.x while Java callers go through
     * EvaluateCodes.ButtonCompanion; it holds no mutable state.
     */
    companion object ButtonCompanion {
        /**
         * 根据按钮类型跳转页面
         * @param context Context 上下文
         * @param data ButtonEntity 按钮实体
         * @param evaluateFormat Int 评价格式
         * @param evaltionId String? 评价ID
         * @param teacherId String 教师ID
         * @param courseId String? 课程ID
         * @param activeType Int 活动类型
         * @param activeId String? 活动ID
         * @param eObjType Int 评价对象(1：学生；2：教师；3:班级)
         *
         */
        fun navigateByButton(context: Context, data: ButtonEntity, evaluateFormat: Int, evaltionId: String?, teacherId: String?,
                             courseId: String?, activeType: Int, activeId: String?, eObjType: Int, classId: String?,
                             gradeId: String?, stageId: String?) {
            // Only button types 2, 5 and 6 lead anywhere; any other buttonType falls through the
            // when and the tap does nothing. gradeId and stageId are used only by the revoke
            // branch.
            when (data.buttonType) {
                //撤销评价
                2 -> {
                    // Revoke is started for a result with revokeCode, so context must be an
                    // Activity or the cast inside navigateToRevoke throws ClassCastException.
                    navigateToRevoke(activeId, evaltionId, teacherId, courseId, classId, gradeId, stageId, evaluateFormat,
                        activeType, eObjType, context)
                }
                //评价记录
                5 -> {
                    // The record page gets no context and no request code here, so no result comes
                    // back to the caller.
                    navigateToRecord(evaltionId, activeId, courseId, teacherId, classId, evaluateFormat, eObjType, activeType)
                }
                //扫一扫
                6 -> {
                    // The scan page is opened from the permission callback, not directly, so
                    // nothing navigates until the camera permission is granted.
                    AndPermisstion.getInstance()
                        .newBuilder()
                        .permissions(Manifest.permission.CAMERA)
                        .setPurposeOfUse("在使用过程中，本应用需要访问相机权限，用于拍摄照片以进行附件上传、二维码扫描、修改头像、用户反馈的拍摄等功能。")
                        .request(object : PermissionCallback {
                            // A denial is ignored: no message is shown and no page opens.
                            override fun onDenied(list: List<String>) {}
                            override fun onGranted() {
                                val postcard = ARouter.getInstance()
                                    .build("/base/CodeCaptureActivity")
                                    .withString("title", "扫一扫")
                                    .withString("code", "EVALUATE")
                                // Uses scanCode as the request code, so the calling Activity must
                                // match that code when the result returns; a context that is not
                                // an Activity makes this cast throw.
                                postcard.navigation(context as Activity, scanCode)
                            }
                        })
                }
            }
        }

        /**
         * Opens the revoke page for a result, passing every id as a string extra and the three
         * numeric types as ints; the evaluation format travels under the key evaluatType, and the
         * receiving page has to read that exact key.
         */
        fun navigateToRevoke(activeId: String?, evaltionId: String?, teacherId: String?, courseId: String?, classId: String?, gradeId: String?, stageId: String?,
                             evaluateFormat: Int, activeType: Int, eObjType: Int, context: Context) {
            ARouter.getInstance()
                .build("/evaluate/RevokeEvaluateActivity")
                .withString("activeId", activeId)
                .withString("evaltionId", evaltionId)
                .withString("teacherId", teacherId)
                .withString("courseId", courseId)
                .withString("classId", classId)
                .withString("gradeId", gradeId)
                .withString("stageId", stageId)
                .withInt("evaluatType", evaluateFormat)
                .withInt("activeType", activeType)
                .withInt("eObjType", eObjType)
                .navigation(context as Activity?, revokeCode)
        }

        /**
         * Builds the record page extras with a fixed peroidType of 1 and the evaluation format
         * under the key evaluateType.
         */
        fun navigateToRecord(evaltionId: String?, activeId: String?, courseId: String?, teacherId: String?, classId: String?, evaluateFormat: Int, eObjType: Int,
                             activeType: Int) {
            val postcard = ARouter.getInstance()
                .build("/report/EvalutionRecordActivity")
                .withString("evaltionId", evaltionId)
                .withString("activeId", activeId)
                .withString("courseId", courseId)
                .withString("teacherId", teacherId)
                .withInt("evaluateType", evaluateFormat)
                .withInt("eObjType", eObjType)
                .withInt("peroidType", 1)
                .withInt("activeType", activeType)
            // The class id is attached only when eObjType is not 3 (class, per the KDoc above);
            // for eObjType 3 the extra is absent rather than null.
            if (eObjType != 3) {
                postcard.withString("classId", classId)
            }
            // Plain navigation() with no Activity and no request code, so the record page returns
            // no result.
            postcard.navigation()
        }

        /**
         * 扫描
         */
        val scanCode: Int
            get() = SCAN_REQUEST_CODE

        /**
         * 评价
         */
        val evaluateCode: Int
            get() = EVALUATE_REQUEST_CODE

        /**
         * 选择
         */
        val pickCode: Int
            get() = PICK_REQUEST_CODE

        /**
         * 其他
         */
        val otherCode: Int
            get() = OTHER_REQUEST_CODE

        /**
         * 撤销
         */
        val revokeCode: Int
            get() = REVOKE_REQUEST_CODE

        /**
         * 过滤按钮
         */
        fun filterButtons(
            buttonEntities: List<ButtonEntity>?, localType: Int,
            activeType: Int? = 4, groupType: Int? = 1, evaluateType: Int? = 2,
            eObjType: Int? = 1
        ): List<ButtonEntity>? {
            // A new list is always returned, empty when buttonEntities is null or nothing passes,
            // so the nullable return type never actually yields null.
            val filterList = ArrayList<ButtonEntity>()
            // Example: localType 1 and evaluateType 2 with buttons (type 2, placeholder 1, order
            // 5), (type 3, placeholder 2, order 1) and (type 9, placeholder 2, order 0) yields
            // type 3 then type 2, because type 9 sits in another placeholder and is dropped.
            if (buttonEntities != null) {
                for (element in buttonEntities) {
                    // Buttons in this placeholder are checked against the type rules below.
                    // Buttons from any other placeholder are dropped unless their buttonType is 3,
                    // which is kept wherever it is placed.
                    if (localType == element.placeholderType) {
                        when {
                            element.buttonType == 1 -> {
                                // Type 1 is hidden only when eObjType is 3; a null eObjType counts
                                // as not 3 and keeps the button.
                                if (eObjType != 3) {
                                    filterList.add(element)
                                }
                            }
                            element.buttonType == 9 -> {
                                // Type 9 needs activeType exactly 4 and a user who is not a
                                // student or parent; a null activeType hides it.
                                if (activeType == 4 && !ThemeManager.getInstance().isStudentOrParent()) {
                                    filterList.add(element)
                                }
                            }
                            element.buttonType == 13 -> {
                                // Type 13 needs a groupType other than 1 together with activeType
                                // 4. Under the default groupType of 1 it is hidden, so a caller
                                // must pass a groupType such as 2, with activeType 4, to show it.
                                if (groupType != 1 && activeType == 4) {
                                    filterList.add(element)
                                }
                            }
                            //评价类型为3时不显示撤销按钮
                            element.buttonType == 2 -> {
                                // Type 2 is kept for any evaluateType except 3, including null.
                                if (evaluateType != 3) {
                                    filterList.add(element)
                                }
                            }
                            // Types 10 and 11 are hidden for students and parents only.
                            element.buttonType == 10 || element.buttonType == 11 -> {
                                if (!ThemeManager.getInstance().isStudentOrParent()) {
                                    filterList.add(element)
                                }
                            }
                            else -> {
                                // Every other type in this placeholder, including 3, is kept
                                // without further checks.
                                filterList.add(element)
                            }
                        }
                    } else {
                        if (element.buttonType == 3) {
                            filterList.add(element)
                        }
                    }
                }
            }
            // Sorting is skipped for zero or one item. Otherwise buttons are ordered by ascending
            // orderNumber, and because the list sort is stable, equal numbers keep their input
            // order.
            if (filterList.size > 1) {
                filterList.sortWith(ButtonOrderComparator())
            }
            return filterList
        }

        /**
         * These back the public getters above; evaluateCode is also used by
         * EvaluateNavigator.navigateToEvaluatePage. The values need to stay distinct if one
         * Activity receives results from several of these pages.
         */
        private const val EVALUATE_REQUEST_CODE = 774
        private const val SCAN_REQUEST_CODE = 7
        private const val PICK_REQUEST_CODE = 6
        private const val OTHER_REQUEST_CODE = 3
        private const val REVOKE_REQUEST_CODE = 1795

        private class ButtonOrderComparator : Comparator<ButtonEntity> {
            override fun compare(o1: ButtonEntity, o2: ButtonEntity): Int {
                // compareValues orders by the natural order of orderNumber and, if that field is
                // nullable, puts a null before any number.
                return compareValues(o1.orderNumber, o2.orderNumber)
            }
        }
    }
}
