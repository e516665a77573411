/*
 * Shows one plan's details and a month-by-month check-in calendar for the logged-in user's
 * student, and submits check-ins for it. initData asks the presenter for the plan. showPlanInfo
 * fills the detail views, builds attendanceMap with one day list per month, shows the current
 * month and then requests that month's records, which showAttendance merges into the visible days.
 * The arrow buttons move currentMonth only among months present in the map. The check-in button
 * picks a date with getClockableDate, then either saves at once or opens a form screen whose
 * result reaches savePlanRecord and then the presenter's checkIn.
 */
package com.albevik.growthcompass4.plan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.attendance.DateFormats
import app.attendance.PlanAttendanceHelper
import app.plan.PlanDetailView
import app.plan.presenter.AttendancePresenter
import app.util.DateUtils
import app.util.TodoManager

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.PlanParentDateAdapter
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanFinishedBean
import com.albevik.growthcompass4.plan.bean.PlanInfo

import router.RouterHelper

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

@Route(path = "/plan/PlanTeacherDetailActivity")
class PlanParentDetailActivity : BaseActivity<PlanDetailView, AttendancePresenter, ViewDataBinding>(), PlanDetailView {
    /**
     * Null until showPlanInfo runs, so early taps fall back to the defaults in the `?.`/`?:`
     * expressions, such as mode 1 and count 0.
     */
    var planInfo: PlanInfo? = null
    var planId: String? = null
    var jflbId: String? = null

    var planName: String? = null
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    /**
     * Keys are month strings in DateFormats.monthFormat. The map is built once in showPlanInfo,
     * and its key set bounds where changeMonth may go.
     */
    var attendanceMap: MutableMap<String, MutableList<AttendanceBean>>? = null

    var dateAdapter: PlanParentDateAdapter? = null

    /**
     * Month on screen; only changeMonth reassigns it. todayMonth keeps the month at creation time
     * and is used only for the first plan request.
     */
    var currentMonth: String = DateFormats.monthFormat.format(Date())
    var todayMonth: String = DateFormats.monthFormat.format(Date())

    /**
     * The same instance is handed to the adapter and is only cleared and refilled, never replaced.
     * It holds the same bean objects as the map's month list, so state written here is also seen
     * through attendanceMap.
     */
    var attendanceList: MutableList<AttendanceBean> = ArrayList()
    /**
     * Matches the form screen's result in onActivityResult.
     */
    val finishRequestCode = 0x314

    override fun getLayoutId(): Int = R.layout.activity_plan_parent_detail

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            planId = it.getStringExtra("planId")
            planName = it.getStringExtra("planName")
            jflbId = it.getStringExtra("jflbId")
        }
    }

    /**
     * The response arrives in showPlanInfo, which builds everything the calendar depends on.
     */
    override fun initData() {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity

        dateAdapter = PlanParentDateAdapter(attendanceList)
        findViewById<RecyclerView>(R.id.dateRecycler).adapter = dateAdapter

        mPresenter.loadPlanInfo(
                userBean?.orgId,
                termEntity?.id,
                planId,
                userBean?.JZGLXX,
                todayMonth
        )
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findViewById<ImageView>(R.id.img_up))
        setOnClick(findViewById<ImageView>(R.id.img_next))
        setOnClick(findViewById<TextView>(R.id.viewResult))
        setOnClick(findViewById<TextView>(R.id.checkComplate))
        // The button label depends on the tapped cell. The last entry of the shown list, while the
        // shown month is the real current month, reads "打卡完成"; any other cell, or any cell in
        // another month, reads "补卡".
        dateAdapter?.setOnItemClickListener { _, position ->
            if (position + 1 == attendanceList.size) {
                if (currentMonth == DateFormats.monthFormat.format(Date())) {
                    findViewById<TextView>(R.id.checkComplate).text = "打卡完成"
                } else {
                    findViewById<TextView>(R.id.checkComplate).text = "补卡"
                }
            } else {
                findViewById<TextView>(R.id.checkComplate).text = "补卡"
            }
            dateAdapter?.setSelectedPosition(position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = planName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        // Lets the media view react to this activity's lifecycle events.
        lifecycle.addObserver(findViewById<MediaRecyclerView>(R.id.mediaView))
        findViewById<TextView>(R.id.calendarMonth).text = currentMonth

        // Seven-column grid for the calendar days; nested scrolling is turned off so the outer
        // layout does the scrolling.
        val layoutManager = GridLayoutManager(this, 7)
        layoutManager.isSmoothScrollbarEnabled = false
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.dateRecycler).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.dateRecycler).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.dateRecycler).isNestedScrollingEnabled = false
    }

    /**
     * The order matters: the map must exist before showMonthAttendance fills attendanceList, and
     * loadPlanAttendance reads that list's first and last days as its query range.
     */
    override fun showPlanInfo(info: PlanInfo?) {
        this.planInfo = info
        showPlanDetail(info)
        findViewById<MediaRecyclerView>(R.id.mediaView).setAttachments(info?.attachments)
        attendanceMap = PlanAttendanceHelper.buildAttendance(planInfo, null)
        showMonthAttendance(currentMonth)
        loadPlanAttendance()
    }

    fun showPlanDetail(info: PlanInfo?) {
        info?.run {
            findViewById<TextView>(R.id.planName).text = planName
            findViewById<TextView>(R.id.planContent).text = planContent
            findViewById<TextView>(R.id.planTeacher).text = createUserName
            // Both bounds are reparsed from dateTimeFormat to dayFormat and joined with "~".
            findViewById<TextView>(R.id.planTime).text =
                    "${TimeUtils.String2String(startDate, DateFormats.dateTimeFormat, DateFormats.dayFormat)}~${
                        TimeUtils.String2String(endDate, DateFormats.dateTimeFormat, DateFormats.dayFormat)
                    }"
        }
    }

    /**
     * For each shown day, the first record whose YWCRQ, as a date string, equals the day's time
     * supplies the time, state and like flag. Days with no matching record keep their values.
     */
    override fun showAttendance(planAttendances: List<PlanAttendanceBean>?) {
        attendanceList.forEach { attendanceBean ->
            planAttendances?.firstOrNull { b ->
                DateUtils.toDateString(b.YWCRQ) == attendanceBean.time
            }?.apply {
                attendanceBean.onTime = WCRQ
                attendanceBean.state = WCZT
                attendanceBean.isLike = isLike
            }
        }
        dateAdapter?.notify(attendanceList)
    }

    /**
     * In mode 2, every month's list is scanned for finishDate, and the view is redrawn when the
     * loop reaches the given month. Otherwise only that month's list is scanned and then redrawn.
     */
    override fun showFinishDate(month: String, finishDate: String) {
        TodoManager.markTodoFinished(planId)
        if (planInfo?.mode == 2) {
            attendanceMap?.forEach { entry ->
                entry.value.forEach { bean ->
                    if (bean.time == finishDate) {
                        // State 1 when the check-in date equals today, otherwise 2.
                        if (finishDate == DateFormats.dayFormat.format(Date())) {
                            bean.state = 1
                        } else {
                            bean.state = 2
                        }
                    }
                }
                if (entry.key == month) {
                    showMonthAttendance(month)
                }
            }
        } else {
            attendanceMap?.let { map ->
                map[month]?.forEach { bean ->
                    if (bean.time == finishDate) {
                        if (finishDate == DateFormats.dayFormat.format(Date())) {
                            bean.state = 1
                        } else {
                            bean.state = 2
                        }
                    }
                }
                showMonthAttendance(month)
            }
        }
    }

    /**
     * Each branch compares the clicked view with the view looked up again by id.
     */
    override fun processClick(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.img_up) -> {
                // The attendance reload runs only if the month actually changed. At the first or
                // last month of the map, only a toast is shown.
                if (changeMonth(-1)) {
                    loadPlanAttendance()
                } else {
                    ToastUtils.showShort("已是计划开始月份!")
                }

            }
            findViewById<ImageView>(R.id.img_next) -> {
                if (changeMonth(1)) {
                    loadPlanAttendance()
                } else {
                    ToastUtils.showShort("已是计划截止月份!")
                }
            }
            // onlyMine is true only when the plan's GKZS equals 2.
            findViewById<TextView>(R.id.viewResult) -> {
                RouterHelper.getInstance()
                        .build("/plan/PlanRecordActivity")
                        .withString("activeId", planId)
                        .withString("activeName", planName)
                        .withString("orgId", userBean?.classId)
                        .withBoolean("onlyMine", planInfo?.GKZS == 2)
                        .withParcelable("planInfo", planInfo)
                        .navigation()
            }

            findViewById<TextView>(R.id.checkComplate) -> {
                // Checks up front that some date can be checked in; getClockableDate already
                // showed the reason if not. savePlanRecord checks again later.
                getClockableDate() ?: return
                // Plans with no input fields save straight away with empty tags and content.
                // Others go to the form screen for a result.
                if (planInfo?.inputList.isNullOrEmpty()) {
                    savePlanRecord(null, null, null, null)
                    return
                }
                RouterHelper.getInstance()
                        .build("/plan/FinishPlanActivity")
                        .withParcelableArrayList("inputList", planInfo?.inputList as ArrayList<out Parcelable>?)
                        .withBoolean("mustFj", planInfo?.mustFJ() ?: false)
                        .withBoolean("mustText", planInfo?.mustText() ?: false)
                        .withString("planName", planInfo?.planName)
                        .navigation(this, finishRequestCode)
            }
        }
    }

    // Returns the date to check in for, or null after telling the user why none is available.
    fun getClockableDate(): String? {
        // With a selected cell in mode 2, the week quota is checked first. It counts
        // non-zero-state days in the shown list that share the selected day's whichWeek. Example:
        // count 3 and two done days allow another, three block it. A null count counts as 0. Then
        // only a state-0 day is returned.
        dateAdapter?.getSelectedBean()?.run {
            if (planInfo?.mode == 2) {
                val finishInWeekList = attendanceList.filter { it.whichWeek == this.whichWeek && it.state != 0 }
                if (finishInWeekList.size >= (planInfo?.count ?: 0)) {
                    ToastUtils.showShort("当前周已完成打卡计划!")
                    return null
                }
            }

            return if (state == 0) {
                this.time
            } else {
                ToastUtils.showShort("选中日期已经完成打卡")
                return null
            }
        }
        // With no selected cell, the last day of the shown list is used, and only if its state is
        // 0.
        if (attendanceList.isEmpty()) {
            ToastUtils.showShort("无可打卡日期!")
            return null
        }
        val attendanceBean = attendanceList[attendanceList.lastIndex]
        return when (attendanceBean.state) {
            0 -> attendanceBean.time
            else -> {
                ToastUtils.showShort("当前日期已经完成打卡")
                return null
            }
        }

    }

    /**
     * Recomputes the date, so a selection change while the form was open applies here. Content is
     * set only for plans with inputs, attachments are stored as Gson JSON, and weekType falls back
     * to 1 when mode is null.
     */
    fun savePlanRecord(singleTag: String?, inputTag: String?, content: String?, attachments: List<Attachment>?) {
        val finishDate = getClockableDate() ?: return
        //保存执行计划
        val finishedBean = PlanFinishedBean()
        finishedBean.activeId = planId
        finishedBean.classId = userBean?.classId
        finishedBean.gradeId = Commons.instance.getOrgEntityById(userBean?.classId)?.parentId
        if (!planInfo?.inputList.isNullOrEmpty()) {
            finishedBean.content = buildContentTag(singleTag, inputTag)
        }
        finishedBean.createUserId = userBean?.userId
        finishedBean.finishDate = finishDate
        finishedBean.remark = content
        finishedBean.schoolId = userBean?.orgId
        finishedBean.studentId = userBean?.JZGLXX
        if (!attachments.isNullOrEmpty()) {
            finishedBean.attachment = Gson().toJson(attachments)
        }
        finishedBean.termId = termEntity?.id
        finishedBean.weekType = planInfo?.mode ?: 1
        finishedBean.jflbId = jflbId

        mPresenter.checkIn(currentMonth, finishedBean)
    }

    /**
     * Example: "A" and "B" give "A,B"; "A" alone gives "A,"; two empty tags give "".
     */
    fun buildContentTag(singleTag: String?, inputTag: String?): String {
        val contentBuilder = StringBuilder()
        if (!TextUtils.isEmpty(singleTag)) {
            contentBuilder.append(singleTag).append(",")
        }
        if (!TextUtils.isEmpty(inputTag)) {
            contentBuilder.append(inputTag)
        }
        return contentBuilder.toString()
    }

    /**
     * Only an OK result carrying the form's request code and data triggers a save. Missing extras
     * arrive as null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == finishRequestCode && data != null) {
            savePlanRecord(
                    data.getStringExtra("singleTag"),
                    data.getStringExtra("inputTag"),
                    data.getStringExtra("content"),
                    data.getParcelableArrayListExtra("attachments")
            )
        }

    }

    /**
     * Parses the shown month, adds num months through Calendar, which rolls the year, so January
     * minus 1 gives December of the year before. It switches and redraws only if the map has that
     * month. Otherwise the state stays as it was and the method returns false.
     */
    fun changeMonth(num: Int): Boolean {
        val date = DateFormats.monthFormat.parse(currentMonth)
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, num)
        val newMonth = DateFormats.monthFormat.format(calendar.time)
        if (attendanceMap?.containsKey(newMonth) == true) {
            currentMonth = newMonth
            findViewById<TextView>(R.id.calendarMonth).text = currentMonth
            showMonthAttendance(currentMonth)
            return true
        }
        return false
    }

    /**
     * The range is the shown list's first and last day times; both are null when the list is
     * empty.
     */
    fun loadPlanAttendance() {
        val startDate = attendanceList.firstOrNull()?.time
        val endDate = attendanceList.lastOrNull()?.time
        mPresenter.loadAttendance(
                userBean?.orgId,
                termEntity?.id,
                planId,
                userBean?.JZGLXX,
                currentMonth,
                startDate,
                endDate)
    }

    /**
     * Refills the shared list in place so the adapter keeps the same reference. A month absent
     * from the map leaves the grid empty.
     */
    fun showMonthAttendance(month: String) {
        attendanceList.clear()
        attendanceMap?.get(month)?.run {
            attendanceList.addAll(this)
        }
        dateAdapter?.notify(attendanceList)
    }
}
