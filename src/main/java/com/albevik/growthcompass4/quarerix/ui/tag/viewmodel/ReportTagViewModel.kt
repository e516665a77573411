/*
 * Loads growth labels for one student and term through a repository and posts the list to a
 * single-event LiveData for the screen to observe. A failed call posts an empty list and shows a
 * toast, so observers still get a value.
 */
package com.albevik.growthcompass4.quarerix.ui.tag.viewmodel

import android.app.Application
import app.growth.GrowthLabelRepository
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import exception.ApiException

class ReportTagViewModel(application: Application):BaseViewModel(application){
    /**
     * The repository is built on the first loadTags call, not when the view model is created.
     */
    private val apiLazy = lazy {
        GrowthLabelRepository()
    }
    private val api get() = apiLazy.value

    val tags = SingleLiveData<List<GrowthLableBean>>()

    /**
     * Read once at construction, so each request's school id comes from this snapshot and is null
     * if no user was set then.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean

    fun loadTags(studentId: String?, termId: String?,isSelected: Int) {
        val request = GrowthLableRequest()
        request.schoolId = userBean?.orgId
        request.studentId = studentId
        request.termId = termId
        api.loadGrowthLabels(request).subscribe(object : LifecyclerSubscriber<BaseBean<List<GrowthLableBean>>>(lifecycle) {
            override fun handleError(e: ApiException?) {
                tags.postValue(emptyList())
                ToastUtils.showShort(e?.message ?: "")
            }
            override fun onNext(bean: BaseBean<List<GrowthLableBean>>) {
                super.onNext(bean)
                // The target is posted even when the response is not successful, so observers
                // receive whatever list it carries before the message is shown.
                tags.postValue(bean.target)
                if (!bean.isSuccessful) {
                    bean.showMessage()
                }
            }

        })
    }

}
