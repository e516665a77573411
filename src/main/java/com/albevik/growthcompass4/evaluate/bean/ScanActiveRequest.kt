package com.albevik.growthcompass4.evaluate.bean

/** Asks for the ids of the school's activities that may be evaluated by scanning. */
class ScanActiveRequest(var schoolId: String?, var evaluatedObject: Int?)
