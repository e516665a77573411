package com.albevik.growthcompass4.quarerix.ui.tendency

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel

/** The view model of the growth tendency: the screen charts the report held in ReportStateHolder and loads nothing. */
class GrowthTendencyViewModel(application: Application) : BaseViewModel(application)
