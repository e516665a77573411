/*
 * Fetches students for an organisation through StudentModel and publishes successful results on
 * studentsLiveData. The user, school and term are read from Commons once at construction, so later
 * changes there are not seen by this instance.
 */
package com.albevik.manage.ui.member

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import exception.ApiException
import app.data.remote.StudentModel

class StudentsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The repository is created on first use, when loadStudents first runs.
     */
    private val repositoryLazy = lazy { StudentModel() }

    private val repository by repositoryLazy

    val studentsLiveData = SingleLiveData<List<StudentEntity>>()

    private var userBean: UserBean? = null
    private var schoolEntity: SchoolEntity? = null
    private var termEntity: TermEntity? = null

    init {
        userBean = Commons.instance.userBean
        schoolEntity = Commons.instance.getSchoolEntity()
        termEntity = Commons.instance.termEntity
    }

    fun loadStudents(orgId: String?) {
        // The term year and the user's orgId come from the snapshot taken in init and are null if
        // it was absent.
        repository.requestStudents(orgId, 2, 1, termEntity?.termYear, userBean?.orgId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<StudentEntity>>>(lifecycle) {
                override fun onNext(bean: BaseBean<List<StudentEntity>>) {
                    super.onNext(bean)
                    // Unsuccessful responses and errors post nothing, because handleError is
                    // empty, so observers just see no new value.
                    if (bean.isSuccessful) {
                        studentsLiveData.postValue(bean.target)
                    }
                }
                override fun handleError(e: ApiException?) {
                }
            })
    }
}
