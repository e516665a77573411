/*
 * Loads one student's points for a term and hands them to the screen. loadPoints looks up the term
 * in Commons by termId, then builds a MinePointsRequest from that term, the student and the school
 * captured when the view model was created. It subscribes and publishes the reply through
 * SingleLiveData: the target on success, otherwise null. PointsModel is created lazily on the
 * first getApiService call and reused after that.
 */
package com.albevik.growthcompass4.quarerix.ui.points

import android.app.Application

import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.quarerix.bean.MinePointsRequest
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo

import app.points.PointsModel

import exception.ApiException

class MinePointsViewModel(application: Application) : BaseViewModel(application) {

    val apiLazy = lazy { PointsModel() }

    private val pointsLiveData = SingleLiveData<PointsBean>()

    // 当前学校
    var schoolEntity = Commons.getInstance().getSchoolEntity()

    fun getApiService(): PointsModel {
        return apiLazy.value
    }

    fun getPointsLiveData(): SingleLiveData<PointsBean> {
        return pointsLiveData
    }

    fun loadPoints(userInfo: ReportUserInfo?, termId: String?) {
        val termEntity = Commons.getInstance().getTermEntity(termId)

        getApiService().loadPoints(MinePointsRequest().also {
            it.studentId = userInfo?.getStudentId()
            it.termId = termEntity?.id
            // With no matching term, termType is 0, and the same value goes into both termType and
            // xqlx.
            it.termType = termEntity?.termType ?: 0
            it.xqlx = termEntity?.termType ?: 0
            it.termYearStr = termEntity?.termYear

            it.schoolId = schoolEntity?.schoolId
            it.studentCode = schoolEntity?.schoolCode
        })
            .subscribe(object : LifecyclerSubscriber<BaseBean<PointsBean>>(lifecycle) {
                override fun onNext(response: BaseBean<PointsBean>) {
                    super.onNext(response)
                    if (response.isSuccessful()) {
                        // postValue allows this to be called off the main thread, and the observer
                        // receives the value on the main thread.
                        pointsLiveData.postValue(response.getTarget())
                    } else {
                        // A failed reply still emits, with null, so the screen shows ￥0 and
                        // refreshes its sections instead of keeping stale data.
                        pointsLiveData.postValue(null)
                    }
                }

                override fun handleError(e: ApiException?) {
                }

            })
    }

}
