/*
 * Runs the two requests behind the device-binding screen: finding the class linked to the current
 * user for the current term, and binding a device to a class. Results go out through three
 * live-data fields: the linked class id, a success flag and the error text. Both requests
 * subscribe with a LifecyclerSubscriber built from the view model's lifecycle.
 */
package com.albevik.base.ui.scanhandle

import android.app.Application

import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.ScanHandleRequest
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber

import service.ApiService

import exception.ApiException

class ScanHandleViewModel(application: Application) : BaseViewModel(application) {
    private val repository = ApiService()
    /**
     * The user, school and term references are captured once, when the view model is created.
     */
    var user = Commons.getInstance().userBean
    var school = Commons.getInstance().schoolEntity
    var term = Commons.getInstance().termEntity
    /**
     * Carries the linked class id, which the screen stores as the class to bind.
     */
    val messageLiveData = SingleLiveData<String>()
    val bindResultLiveData = SingleLiveData<Boolean>()
    val errorLiveData = SingleLiveData<String>()

    fun bindDevice(classId: String?, hardwareId: String?) {
        val request = ScanHandleRequest().apply {
            bjId = classId
            sbId = hardwareId
        }

        repository.bindClassDevice(
            request
        )
            .subscribe(object : LifecyclerSubscriber<BaseBean<String>>(lifecycle) {
                override fun onFailure(e: ApiException?) {
                    // A failure without a message falls back to a fixed bind-failure text.
                    errorLiveData.value = e?.message ?: "绑定失败"
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    // Only a successful bean reports success; otherwise the bean's own message is
                    // posted as the error.
                    if (bean.isSuccessful) {
                        bindResultLiveData.value = true
                    } else {
                        errorLiveData.value = bean.message
                    }
                }
            })
    }

    /**
     * 获取关联班级ID
     */
    fun loadLinkedClass() {
        // A null user or term sends a null id in the request as it is.
        repository.getLinkedClass(
            user?.userId,
            term?.id
        )
            .subscribe(object : LifecyclerSubscriber<BaseBean<LinkedClassEntity>>(lifecycle) {

                // Failures are shown as an error; classId stays null and confirming is refused.
                override fun onFailure(e: ApiException?) {
                    errorLiveData.value = e?.message ?: "获取关联班级失败"
                }

                override fun onNext(bean: BaseBean<LinkedClassEntity>) {
                    super.onNext(bean)
                    // An unsuccessful bean posts nothing, so the screen holds no class id and
                    // refuses to confirm.
                    if (bean.isSuccessful) {
                        val linkedClassEntity = bean.target.getTeacherClass()
                        // A null or empty class id means no linked class came back; this is
                        // reported as an error instead of being posted.
                        if (linkedClassEntity.isNullOrEmpty()) {
                            errorLiveData.value = "非班主任不能绑定班级！请联系管理员分配角色!"
                        } else {
                            messageLiveData.value = linkedClassEntity
                        }
                    }
                }
            })
    }

}
