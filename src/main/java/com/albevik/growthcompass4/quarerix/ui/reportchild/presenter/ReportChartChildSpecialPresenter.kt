/*
 * Fetches the course list for the current user's organisation and gives it to the attached
 * SchoolCourseView. Unlike the star presenter, it shows no loading dialog. An unsuccessful
 * response is reported to the view as a null list rather than as a message.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild.presenter

import androidx.annotation.Keep

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.UserBean

import app.data.remote.SchoolDataRepository

import app.growthchart.SchoolCourseView

import app.growthchart.model.QuareRixModel

import observer.ApiObserver

@Keep
class ReportChartChildSpecialPresenter : BasePresenter<SchoolCourseView>() {

    /**
     * Read once at construction; its orgId is the only request parameter.
     */
    private var userBean: UserBean? = null
    private val mModel by lazy { QuareRixModel() }

    init {
        userBean = Commons.getInstance().userBean
    }

    /**
     * 加载学校课程
     */
    fun loadCourses(classId: String?, termId: String?) {
        SchoolDataRepository().loadSchoolCourses(userBean?.orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<SchoolCourseEntity>>>(view.context) {

                override fun onNext(t: BaseBean<List<SchoolCourseEntity>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showSchoolCourses(t.target)
                    } else {
                        // The view gets null instead of an error message, so it must handle a null
                        // list.
                        view.showSchoolCourses(null)
                    }
                }

            })
    }
}
