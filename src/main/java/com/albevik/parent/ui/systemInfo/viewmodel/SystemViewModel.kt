package com.albevik.parent.ui.systemInfo.viewmodel

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel

/** View model of the system-info screens, which draw what their intent hands them. */
class SystemViewModel(application: Application) : BaseViewModel(application)
