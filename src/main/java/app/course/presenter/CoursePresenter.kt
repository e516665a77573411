/*
 * Presents a course table and submits evaluations for it. Both calls bind to the view's lifecycle
 * through bindAutoDispose and report through an ApiObserver that shows a LoadingDialog. The user
 * is read once from Commons when the presenter is built, and its orgId serves as the school id. On
 * success the result goes to the view; otherwise the BaseBean shows its own message.
 */
package app.course.presenter

import app.coursetable.CourseTableView
import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.EvaluateInfo
import evaluate.member.EvaluateMemberLoader

class CoursePresenter : BasePresenter<CourseTableView>() {

    /**
     * The repository is created lazily, on the first course-table load.
     */
    val model: SchoolDataRepository by lazy { SchoolDataRepository() }

    // 用户
    var user: UserBean? = Commons.getInstance().userBean

    fun loadCourseTable(courseType: Int, courseRequestId: String?, termId: String?) {
        // If no user is logged in, the school id is null and is passed on unchanged.
        val schoolId = user?.orgId
        model.loadCourseTable(courseType, courseRequestId, schoolId, termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<CourseTableEntity>>(view.context, LoadingDialog()) {
                override fun onNext(value: BaseBean<CourseTableEntity>) {
                    super.onNext(value)
                    if (value.isSuccessful) {
                        view.showCourseTable(value.target)
                    } else {
                        value.showMessage()
                    }
                }
            })
    }

    /**
     * 提交评价
     */
    fun submitEvaluate(eObjType: Int, evaluateInfo: EvaluateInfo?, termId: String?, verifyType: Int) {
        // Picks the organization id by eObjType: 3 uses the grade id, 2 uses the user's orgId, and
        // any other value uses the class id. For example, eObjType 1 sends evaluateInfo.classId.
        var zzid = when (eObjType) {
            3 -> evaluateInfo?.gradeId
            2 -> user?.orgId
            else -> evaluateInfo?.classId
        }

        // 学期信息
        val termEntity = Commons.getInstance().getTermEntity(termId)
        // Missing values fall back to defaults: hdxx becomes 4, and termType becomes 1 when the
        // term entity or its field is null. The term entity is looked up by termId.
        EvaluateMemberLoader().loadEvaluate(evaluateInfo?.evationId, evaluateInfo?.pjr, evaluateInfo?.hdxx ?: 4, user?.orgId, user?.schoolCode,
            termId, termEntity?.termYear, termEntity?.termType ?: 1, zzid, evaluateInfo?.courseId, verifyType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<Int>>(view.context, LoadingDialog(view.context, "请稍后...")) {
                override fun onNext(value: BaseBean<Int>) {
                    super.onNext(value)
                    // onSubmitSuccess is reached only when the BaseBean reports success.
                    if (value.isSuccessful) {
                        view.onSubmitSuccess()
                    } else {
                        value.showMessage()
                    }
                }
            })
    }

}
