/*
 * Loads the teachers of the logged-in user's organisation and posts them to teacherLiveData for
 * the picker screen to observe.
 */
package com.albevik.manage.ui.teacher

import android.app.Application
import app.data.remote.TeacherModel
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import exception.ApiException

/** View model of the teacher picker (BindingTeachersActivity): the teachers of the user's school. */
class TeachersBindingViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { TeacherModel() }

    val teacherLiveData = SingleLiveData<List<TeacherEntity>>()

    fun loadTeachers() {
        // If userBean or its orgId is null, that null is passed to the repository as it is.
        repository.loadTeachers(Commons.instance.userBean?.orgId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<TeacherEntity>>>(lifecycle) {
                override fun onNext(bean: BaseBean<List<TeacherEntity>>) {
                    super.onNext(bean)
                    // An unsuccessful reply posts nothing, and handleError below is empty, so on
                    // any failure observers see no change.
                    if (bean.isSuccessful) {
                        teacherLiveData.postValue(bean.target)
                    }
                }

                override fun handleError(e: ApiException?) {
                }
            })
    }
}
