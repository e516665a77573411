/*
 * Uploads an edited list of student numbers for one class and republishes that list to observers
 * once the server reports success. The user and school are read from the Commons singleton once,
 * at construction. uploadStudentNumbers combines the school id, class id and list into one
 * request, and the result reaches the screen through the single-shot live data returned by
 * getStudentNumbers.
 */
package com.albevik.manage.ui.student.viewmodel

import android.app.Application
import app.data.remote.StudentModel
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.StudentNumberRequest
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.banzhi.lib.utils.ToastUtils
import exception.ApiException

class StudentNumberViewModel(application: Application) : BaseViewModel(application) {
    private val studentNumbers = SingleLiveData<List<StudentEntity>>()
    /**
     * Built on first use of service, not together with the view model.
     */
    private val serviceLazy = lazy {
        StudentModel()
    }
    val service: StudentModel
        get() {
            return serviceLazy.value
        }
    var user: UserBean?=null
    var school: SchoolEntity?=null
    init {
        user = Commons.getInstance().userBean
        school = Commons.getInstance().getSchoolEntity()
    }
    fun getStudentNumbers(): SingleLiveData<List<StudentEntity>> {
        return studentNumbers
    }

    fun uploadStudentNumbers(studentNumbers: List<StudentEntity>, classId: String?) {
        val request = StudentNumberRequest()
        request.strudentList = studentNumbers
        request.ssxx=school?.schoolId
        request.bjid=classId
        service.fetchStudentNumbers(request).subscribe(object : LifecyclerSubscriber<BaseBean<String>>(this.lifecycle){
            override fun onNext(bean: BaseBean<String>) {
                super.onNext(bean)
                if (bean.isSuccessful){
                    // The parameter shadows the field, so observers get the list that was sent;
                    // the message below shows on success and on failure alike.
                    getStudentNumbers().postValue(studentNumbers)
                }
                bean.showMessage()
            }

            override fun handleError(e: ApiException?) {
                ToastUtils.showShort(e?.message)
            }
        })
    }
}
