/*
 * Fetches the per-item evaluation counts for one index and publishes them through resultLiveData.
 * loadIndexData fills an IndexEvaCountRequest from the current term plus the caller's filters and
 * sends it through IndexCountModel.loadIndexCount. A lifecycle-bound subscriber then posts the
 * list on success or shows a toast on failure.
 */
package com.albevik.growthcompass4.report.ui.indexCount.viewModel

import android.app.Application
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.bean.IndexEvaCountRequest
import app.index.model.IndexCountModel
import exception.ApiException

class IndexCountInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Read once, when the view model is created.
     */
    var termEntity: TermEntity? = Commons.getInstance().termEntity

    private val api by lazy {
        IndexCountModel()
    }

    var resultLiveData = SingleLiveData<MutableList<IndexEvaCountBean>>()

    fun loadIndexData(
        evaluatedObject: Int,
        courseId: String?,
        SSJG: String?,
        activeId: String?,
        indexId: String?,
        evaType: Int,
        startTime: String?,
        endTime: String?
    ) {
        api
            .loadIndexCount(
                IndexEvaCountRequest().apply {
                    // With no term, termType falls back to 1 and termYear stays null.
                    termType = termEntity?.termType ?: 1
                    termYear = termEntity?.termYear
                    this.evaluatedObject = evaluatedObject
                    this.courseId = courseId
                    this.SSJG = SSJG
                    SSJGLX = 2
                    evaId = activeId
                    ZBId = indexId
                    this.evaType = evaType
                    // The range covers both whole days
                    startDate = "$startTime 00:00:00"
                    endDate = "$endTime 23:59:59"
                }
            )
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<IndexEvaCountBean>>>(
                lifecycle
            ) {
                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }

                override fun onNext(t: BaseBean<List<IndexEvaCountBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // postValue can be called off the main thread. A null target posts an
                        // empty list, so the observer still clears its rows.
                        resultLiveData.postValue(t.target?.toMutableList() ?: ArrayList())
                    } else {
                        // A server-side failure posts nothing, so the screen keeps whatever it
                        // showed before.
                        ToastUtils.showShort(t.message)
                    }
                }
            })
    }
}
