/*
 * Handles two elective calls through ElectiveRepository: loading a student's sign-up counts and
 * submitting a sign-up. Both read the term year and school code from the user and term cached at
 * construction. Both derive the grade id as the parentId of an org entity looked up in Commons.
 * The count load shows no dialog and stops an optional refresh layout when it ends or fails. The
 * submit shows a LoadingDialog and reports its result to the view and a toast.
 */
package elective.presenter

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import app.signature.LoadingDialog
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveSignCountRequest
import com.albevik.base.entity.ElectiveSignCountRoot
import com.albevik.base.entity.ElectiveSignRequest
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.elective.bean.ElectiveResultBean
import elective.ElectiveSignCountView
import elective2.ElectiveRepository
import exception.ApiException
import observer.ApiObserver

class ElectiveSignPresenter : BasePresenter<ElectiveSignCountView>() {

    /**
     * Set by the owner. Only loadSignCount clears its refreshing flag.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    private var model = ElectiveRepository()

    var userBean: UserBean? = Commons.instance.getUserBean()

    private var term: TermEntity? = Commons.instance.getTermEntity()

    fun loadSignCount(
        studentId: String?,
        studentCode: String?,
        activeIds: List<String>?,
        categoryIds: List<String>?
    ) {
        val request = ElectiveSignCountRequest()
        request.setTermYear(term?.termYear)
        request.setSchCode(userBean?.schoolCode)
        // The grade comes from the cached user's own class. It is null when either the class id or
        // the org lookup is missing.
        request.setGradeId(Commons.instance.getOrgEntityById(userBean?.classId)?.parentId)
        request.setActivityIds(activeIds)
        request.setCategoryIds(categoryIds)
        request.setStudentCode(studentCode)
        request.setStudentId(studentId)

        // Only a context is given to the observer, so no loading dialog appears. A failed response
        // has no else branch and shows nothing.
        model.loadSignCount(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ElectiveSignCountRoot>>(view.context) {
                override fun onNext(bean: BaseBean<ElectiveSignCountRoot>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showSignCountRoot(bean.target)
                    }
                }

                // Calls onComplete directly so the refresh indicator is also cleared on error, and
                // super.onComplete runs on this path too.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.isRefreshing = false
                }
            })
    }

    /**
     * Here the grade is looked up from the classId argument, not from the user's class. schoolId
     * also comes from the caller, while schCode still comes from the cached user.
     */
    fun submitElectiveSign(
        classId: String?,
        schoolId: String?,
        studentId: String?,
        studentCode: String?,
        gender: Int,
        curriculaId: String?,
        categoryId: String?,
        endTime: String?,
        joinVerify: Int
    ) {
        val request = ElectiveSignRequest()
        request.setClassId(classId)
        request.setGradeId(Commons.instance.getOrgEntityById(classId)?.parentId)
        request.setSchoolId(schoolId)
        request.setSchCode(userBean?.schoolCode)
        request.setTermYearStr(term?.termYear)
        request.setStudentId(studentId)
        request.setStudentCode(studentCode)
        request.setCurriculaId(curriculaId)
        request.setCategoryId(categoryId)
        request.setEndTime(endTime)
        request.setJoinVerify(joinVerify)

        model.signUpElective(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ElectiveResultBean>>(view.context, LoadingDialog()) {
                // Does not call super, so the only visible effect of an API error is a toast of
                // the exception's text.
                override fun onApiError(e: ApiException) {
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<ElectiveResultBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        val target = bean.target
                        // The result code is passed back together with the caller's curriculaId
                        // and categoryId, and then the server's result message is toasted.
                        view.showSignCount(target.resultCode, curriculaId, categoryId)
                        ToastUtils.showShort(target.resultMessage)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

}
