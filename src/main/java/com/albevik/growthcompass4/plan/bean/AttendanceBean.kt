package com.albevik.growthcompass4.plan.bean

/** A day of a plan's calendar: the day, its state (0 not done, 1 on time, 2 late), when it was done, praised or not. */
class AttendanceBean(var time: String) {
    var state: Int = 0
    var onTime: String? = null
    var isLike: Boolean = false
    var month: String? = null
    var isPlaceHolder: Boolean = false
    var whichWeek: Int = 0
}
