package com.albevik.base.ui.classes

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel

/**
 * View model of the class picker; the grades and classes come from Commons in the screen itself.
 */
class ClassSelectViewModel(application: Application) : BaseViewModel(application)
