package com.albevik.base.base.vm

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import com.albevik.base.event.SingleLiveData

/**
 * View model of the BaseVMActivity / BaseVMFragment screens. The screen hands over its lifecycle
 * (so subscriptions end with it) and observes the UI requests below.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    object ParameterField {
        const val CLASS = "CLASS"
        const val BUNDLE = "BUNDLE"
    }

    val startActivityData = SingleLiveData<Map<String?, Any?>>()
    val showDialogData = SingleLiveData<String?>()
    val dismissDialogData = SingleLiveData<Any?>()
    val onbackpressDialogData = SingleLiveData<Any?>()
    val clickData = SingleLiveData<View>()

    private var ownerLifecycle: Lifecycle? = null

    /** The lifecycle of the screen that owns this view model; null until the screen sets it. */
    val lifecycle: Lifecycle?
        get() = ownerLifecycle

    fun setLifecycle(lifecycle: Lifecycle) {
        ownerLifecycle = lifecycle
    }
}
