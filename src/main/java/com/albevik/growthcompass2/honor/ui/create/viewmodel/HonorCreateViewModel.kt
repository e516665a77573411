/*
 * Submits a new honor record after filling in its term and creator fields from the term, user and
 * school captured from Commons at construction. The server's response is posted to createResult
 * only on success.
 */
package com.albevik.growthcompass2.honor.ui.create.viewmodel

import android.app.Application
import app.award.AwardApiRepository
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.HonorAddedRequest
import com.albevik.growthcompass2.honor.bean.HonorAddedResponse
import exception.ApiException

class HonorCreateViewModel(application: Application) : BaseViewModel(application) {

    var user: UserBean? = Commons.instance.userBean
        private set
    private var term: TermEntity? = Commons.instance.termEntity
    private var school: SchoolEntity? = Commons.instance.getSchoolEntity()

    val createResult = SingleLiveData<HonorAddedResponse>()
    private val service by lazy {
        AwardApiRepository()
    }

    fun submitHonor(request: HonorAddedRequest) {
        // Term fields are copied only when a term was captured; otherwise the caller's values are
        // left in the request.
        term?.run {
            request.termId = id
            request.termYear = termYear
            request.termType = termType
        }
        user?.run {
            // userType 1 sends the user's own id and type; any other type sends JZGLXX with
            // creator type 2. With a null user, neither field is touched.
            if (userType == 1) {
                request.createUserId = userId
                request.createUserType = userType
            } else {
                request.createUserId = JZGLXX
                request.createUserType = 2
            }
        }

        service.createAward(request)
            .subscribe(object : LifecyclerSubscriber<BaseBean<HonorAddedResponse>>(lifecycle) {
                override fun onNext(result: BaseBean<HonorAddedResponse>) {
                    super.onNext(result)
                    // A failed response shows its message and posts nothing.
                    if (result.isSuccessful) {
                        createResult.postValue(result.target)
                    } else {
                        result.showMessage()
                    }
                }

                // Request errors are dropped, so no signal reaches observers of createResult.
                override fun handleError(e: ApiException?) {

                }

            })
    }
}
