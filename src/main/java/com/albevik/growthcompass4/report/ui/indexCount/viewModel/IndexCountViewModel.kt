/*
 * Backs an index count screen with two independent loads: the courses of the signed-in user's org
 * and the index evaluation details. Each load publishes to its own SingleLiveData, which callers
 * reach through the getters. The term, user and school are taken from Commons once, when the view
 * model is built. Both subscribers are bound to lifecycle. They post the list on success, or show
 * the server message or exception message as a toast, leaving the LiveData unchanged.
 */
package com.albevik.growthcompass4.report.ui.indexCount.viewModel

import android.app.Application
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.bean.IndexEvaCountRequest
import app.index.model.IndexCountModel
import app.report3.ReportAnalysisRepository
import exception.ApiException

class IndexCountViewModel(application: Application) : BaseViewModel(application) {

    var termEntity: TermEntity? = Commons.getInstance().termEntity
    var userBean: UserBean? = Commons.getInstance().userBean
    var schoolEntity: SchoolEntity? = Commons.getInstance().getSchoolEntity()


    private val schoolCourseApi by lazy {
        ReportAnalysisRepository()
    }

    private val indexApi by lazy {
        IndexCountModel()
    }

    /**
     * Kept private and exposed only through getCourseLiveData, together with indexLiveData through
     * getIndexLiveData.
     */
    private val courseLiveData = SingleLiveData<MutableList<SchoolCourseEntity>>()
    private val indexLiveData = SingleLiveData<MutableList<IndexEvaCountBean>>()

    fun getCourseLiveData() = courseLiveData

    fun getIndexLiveData() = indexLiveData

    /**
     * Uses userBean's orgId, which is null when no user is stored, so the request then carries
     * null.
     */
    fun loadCourses() {
        schoolCourseApi
            .loadSchoolCourses(userBean?.orgId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<SchoolCourseEntity>>>(
                lifecycle
            ) {
                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }

                override fun onNext(t: BaseBean<List<SchoolCourseEntity>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // A null target becomes an empty list, so observers always receive a
                        // non-null list on success.
                        getCourseLiveData().postValue(t.target?.toMutableList() ?: ArrayList())
                    } else {
                        ToastUtils.showShort(t.message)
                    }
                }
            })
    }

    fun loadIndexEvaluations(
        evaluatedObject: Int,
        courseId: String?,
        SSJG: String?,
        SSJGLX: Int,
        activeId: String?,
        indexId: String?,
        evaType: Int,
        startTime: String?,
        endTime: String?
    ) {
        // This uses loadStuEvaIndexDetail and the caller's SSJGLX, while IndexCountInfoViewModel uses
        // loadIndexCount with SSJGLX fixed at 2.
        indexApi
            .loadStuEvaIndexDetail(
                IndexEvaCountRequest().apply {
                    // Same fallback as the info screen: termType 1 when no term is set.
                    termType = termEntity?.termType ?: 1
                    termYear = termEntity?.termYear
                    this.evaluatedObject = evaluatedObject
                    this.courseId = courseId
                    this.SSJGLX = SSJGLX
                    this.SSJG = SSJG
                    evaId = activeId
                    ZBId = indexId
                    this.evaType = evaType
                    // The range covers both whole days
                    startDate = "$startTime 00:00:00"
                    endDate = "$endTime 23:59:59"
                }
            ).subscribe(object : LifecyclerSubscriber<BaseBean<List<IndexEvaCountBean>>>(lifecycle) {
                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }

                override fun onNext(t: BaseBean<List<IndexEvaCountBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // Posts to indexLiveData only. A failed response or an error leaves its
                        // previous value in place.
                        getIndexLiveData().postValue(t.target?.toMutableList() ?: ArrayList())
                    } else {
                        ToastUtils.showShort(t.message)
                    }
                }
            })
    }
}
