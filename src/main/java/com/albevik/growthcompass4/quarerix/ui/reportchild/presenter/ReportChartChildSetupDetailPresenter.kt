/*
 * Loads a class's course table and a student's star-record count from remote sources and hands
 * each result to the attached GrowthStarView. The user fetched from the Commons singleton at
 * construction supplies the organisation id and school code for both requests. Each call
 * subscribes through the view's bindAutoDispose scope and an ApiObserver that shows a
 * LoadingDialog. A successful BaseBean passes its target to the matching view method, and an
 * unsuccessful one shows its own message instead.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild.presenter

import androidx.annotation.Keep

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.ReportStarRequest
import com.albevik.growthcompass4.quarerix.bean.StarCountInfo

import app.data.remote.SchoolDataRepository

import app.growthchart.GrowthStarView

import app.growthchart.model.QuareRixModel

import app.signature.LoadingDialog

import exception.ApiException

import observer.ApiObserver

@Keep
class ReportChartChildSetupDetailPresenter : BasePresenter<GrowthStarView>() {

    /**
     * Read once in init, so later changes to the Commons user are not seen here; a null user sends
     * a null orgId and schoolCode.
     */
    private var userBean: UserBean? = null
    /**
     * Created on first use, which is the first loadStarCount call.
     */
    private val mModel by lazy { QuareRixModel() }

    init {
        userBean = Commons.getInstance().userBean
    }

    /**
     * 加载课表
     */
    fun loadCourses(classId: String?, termId: String?) {
        // A new repository is made per call; classId and termId pass through unchanged and the
        // school id comes from the cached user.
        SchoolDataRepository().loadCourseTable(2, classId, userBean?.orgId, termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<CourseTableEntity>>(view.context, LoadingDialog()) {

                override fun onNext(t: BaseBean<CourseTableEntity>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // target may be null, in which case the view receives a null schedule
                        // list.
                        view.showCourseTables(t.target?.classScheduleList)
                    } else {
                        t.showMessage()
                    }
                }

            })
    }


    /**
     * 获取星星记录条数
     */
    fun loadStarCount(studentId: String?, activeId: String?, termId: String?, termYear: String?, termType: Int, courseId: String?) {
        // Every field is copied from the arguments or the cached user, except peroidType, which is
        // fixed.
        val request = ReportStarRequest()
        request.schoolId = userBean?.orgId
        request.memberId = studentId
        request.activeId = activeId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        request.schoolCode = userBean?.schoolCode
        request.courseId = courseId
        request.peroidType = 1
        mModel.loadStarCount(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<StarCountInfo>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<StarCountInfo>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showStarCount(t.target)
                    } else {
                        t.showMessage()
                    }
                }

                // After the base handling, concatenation with an empty string toasts the
                // exception's toString, or the text null when e is null.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort("" + e)

                }
            })
    }

}
