package com.albevik.growthcompass4.quarerix.ui.feature

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel

/** The view model of a feature system's detail: the screen shows what its intent hands in and loads nothing. */
class FeatureInfoViewModel(application: Application) : BaseViewModel(application)
