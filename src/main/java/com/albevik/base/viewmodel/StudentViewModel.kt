/*
 * Loads the students of a class for the current term and school, then publishes the list through a
 * SingleLiveData that the UI observes. The user, school and term are read from the Commons
 * singleton once, when the view model is built. loadStudents subscribes with the view model's
 * lifecycle, and its result reaches observers only through the students field.
 */
package com.albevik.base.viewmodel

import android.app.Application
import com.banzhi.lib.utils.LogUtils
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

class StudentViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Lazy, so StudentModel is created on the first request rather than with the view model.
     */
    val api by lazy {
        StudentModel()
    }
    private val students: SingleLiveData<List<StudentEntity>> = SingleLiveData()
    var user: UserBean? = Commons.instance.userBean
    var school: SchoolEntity? = Commons.instance.getSchoolEntity()
    var currentTerm: TermEntity? = Commons.instance.termEntity

    /**
     * Returns the mutable SingleLiveData itself, so callers can also post into it.
     */
    fun getStudents(): SingleLiveData<List<StudentEntity>> {
        return students
    }


    fun loadStudents(classId: String?,scope:Int) {

        // A null currentTerm or school sends null for the term year or school id.
        api.requestStudents(classId,scope, 1,  currentTerm?.termYear,school?.schoolId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<StudentEntity>?>>(lifecycle) {
                // On error the failure is only logged and nothing is posted, so observers receive
                // no new value.
                override fun handleError(e: ApiException?) {
                    LogUtils.e("loadStudents ERROR===>",e?.message.toString())
                }

                override fun onNext(bean: BaseBean<List<StudentEntity>?>) {
                    super.onNext(bean)
                    // The target is posted even when the response is not successful, so observers
                    // may receive an empty or null list, and the message is then shown as well.
                    students.postValue(bean.target)
                    if (!bean.isSuccessful){
                        bean.showMessage()
                    }

                }

            })

    }
}
