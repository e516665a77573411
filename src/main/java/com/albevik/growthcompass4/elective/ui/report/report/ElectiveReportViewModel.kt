/*
 * Loads the members of one elective course, with their scores, for a given class and join type.
 * The school and term come from Commons once, when the object is built. The request is built from
 * those cached values plus the arguments. A successful response is posted to members; on failure
 * the response shows its own message and members keeps its last value.
 */
package com.albevik.growthcompass4.elective.ui.report.report

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveMember
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.elective.bean.ElectiveMemberRequest
import elective2.ElectiveRepository
import exception.ApiException

class ElectiveReportViewModel ( application: Application) : BaseViewModel(application) {

    val api by lazy { ElectiveRepository() }
    val members = SingleLiveData<List<ElectiveMember>>()

    var user: UserBean? = null
    var term: TermEntity? = null
    var school: SchoolEntity? = null

    init {
        user = Commons.instance.getUserBean()
        term = Commons.instance.getTermEntity()
        school = Commons.instance.getSchoolEntity()
    }

    fun loadMembers(curriculaId: String?, classId: String?, joinType: Int) {
        val request = ElectiveMemberRequest()
        request.curriculaId = curriculaId
        request.joinType = joinType
        request.classId = classId
        request.termId = term?.id
        request.termYearStr = term?.termYear
        // If there is no term or the term has no type, termType is sent as 1.
        request.termType = term?.termType ?: 1
        request.schoolId = school?.schoolId
        request.schCode = school?.schoolCode

        api.loadMembersWithScores(request)
            .subscribe(object :
                LifecyclerSubscriber<BaseBean<List<ElectiveMember>>>(lifecycle) {
                override fun onNext(it: BaseBean<List<ElectiveMember>>) {
                    // Only a successful response reaches observers. A response whose target is
                    // null is still posted as null.
                    if (it.isSuccessful) {
                        members.postValue(it.target)
                    } else{
                        it.showMessage()
                    }
                }

                override fun handleError(e: ApiException?) {
                }

                override fun onComplete() {
                }
            })

    }

}
