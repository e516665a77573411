/*
 * Shows a teacher how a class is doing on one plan. Completion records for a chosen day or week
 * are requested through the presenter, split into on-time, late and unfinished tabs and drawn as a
 * pie chart. From there the teacher can praise or remind the listed students in bulk. Plans whose
 * mode is 2 are browsed by week, using the term's weeks clipped to the plan dates; other modes are
 * browsed by attendance day, grouped by month, and the arrows roll over into the neighbouring
 * month. Every change of day or week sets selectedDate, startTime and endTime and then calls
 * requestStatistics. Results come back through showCompletion, which regroups completionsByStatus
 * before showTabData reads it.
 */
package com.albevik.growthcompass4.plan.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.WeekEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.PlanTeacherDetailAdapter
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.widget.DatePopupWindow
import app.attendance.DateFormats
import app.attendance.PlanAttendanceHelper
import app.plan.PlanCompletionView
import app.plan.presenter.PlanOptionPresenter
import util.ChartColors
import util.ChartStyler
import app.util.DateUtils
import app.util.ThemeManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import kotlinx.android.synthetic.main.activity_plan_teacher_detail.*
import com.bigkoo.pickerview.view.OptionsPickerView
import router.RouterHelper
import statuslayout.StatusLayoutHelper
import java.util.Calendar
import java.util.Date

/**
 * Implements PlanCompletionView, so the presenter's results reach this screen through the callback
 * overrides below.
 */
@Route(path = "/plan/PlanParentDetailActivity")
class PlanTeacherDetailActivity : BaseActivity<PlanCompletionView, PlanOptionPresenter, ViewDataBinding>(), PlanCompletionView {
    /**
     * Read from the "planInfo" intent extra. Every use is null-safe, so a missing extra leaves the
     * screen in daily mode with no plan id in its requests.
     */
    private var planInfo: PlanInfo? = null
    private var statusLayout: StatusLayoutHelper? = null
    private var user: UserBean? = null
    private var term: TermEntity? = null
    private var linkedClass: LinkedClassEntity? = null
    private var adapter: PlanTeacherDetailAdapter? = null

    /**
     * 按月份分组的打卡数据
     */
    private var attendancesByMonth: Map<String, List<AttendanceBean>>? = null

    /**
     * 总打卡次数
     */
    private var totalCount: Int = 0

    /**
     * 当前周一周打卡次数
     */
    private var weekTotalCount: Int = 0

    /**
     * 当前打卡时间
     */
    private var selectedDate: String? = null

    /**
     * The range sent with each completion request. In daily mode both equal selectedDate; in
     * weekly mode they are the chosen week's begin and end dates.
     */
    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * Built on the first open and then reused.
     */
    private var weekPicker: OptionsPickerView<WeekEntity>? = null
    private var datePopup: DatePopupWindow? = null
    /**
     * Backing list handed to the adapter's constructor; showCompletion replaces its contents in
     * place.
     */
    private var completions = mutableListOf<PlanCompletionBean>()
    /**
     * Completion records keyed by their wczt value. Tab position p shows key p + 1, so the tab
     * labels make 1 on time, 2 late and 3 unfinished.
     */
    private var completionsByStatus = mutableMapOf<Int, MutableList<PlanCompletionBean>>()
    /**
     * Attendance days of the month being browsed. The day arrows and the date popup index into
     * this list.
     */
    private var attendances = mutableListOf<AttendanceBean>()
    /**
     * Weeks the weekly view can pick from, filled by buildWeeks. Weeks are only ever appended,
     * never cleared.
     */
    private var weeks = mutableListOf<WeekEntity>()

    /**
     * Recolours the status bar while the week picker is open; setStatusBarNormal restores it once
     * a week is chosen.
     */
    fun setStatusBarLight() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    fun setStatusBarNormal() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * The day arrows first try to move within the loaded month. shiftMonth loads the neighbouring
     * month only when moveToAdjacentDay reports that it ran off either end.
     */
    override fun processClick(v: View) {
        when {
            v == img_up -> {
                val shouldShiftMonth = moveToAdjacentDay(-1)
                if (shouldShiftMonth) shiftMonth(-1)
            }

            v == img_next -> {
                val shouldShiftMonth = moveToAdjacentDay(1)
                if (shouldShiftMonth) shiftMonth(1)
            }

            v == calendarDay -> {
                showDatePopup()
            }

            v == viewDetail -> {
                // Passes the totals worked out by computeTotals during initData to the statistics
                // screen.
                RouterHelper.getInstance().build("/plan/PlanStatisticsActivity")
                    .withString("activeName", planInfo?.planName)
                    .withString("activeId", planInfo?.id)
                    .withInt("totalCount", totalCount)
                    .withInt("weekTotalCount", weekTotalCount)
                    .navigation()
            }

            v == btnOption -> {
                // The selected tab decides both which students are collected and which action is
                // sent: tab 0 praises, tab 2 reminds, and tab 1 does nothing.
                val tabIndex = tabLayout.selectedTabPosition
                val studentIds = collectStudentIds(tabIndex)
                submitTabAction(tabIndex, studentIds)
            }

            v == tvWeek -> {
                showWeekPicker()
            }
        }
    }

    /**
     * Records today's reminder in preferences and greys the button, so submitTabAction refuses a
     * second reminder on the same day.
     */
    override fun showEmpty() {
        markRemindedToday()
        updateButtonStyle()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_teacher_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (null != intent) {
            planInfo = intent.getParcelableExtra("planInfo")
        }
    }

    override fun initData() {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
        linkedClass = Commons.instance.linkedClass
        // Daily mode loads the current month with its last day selected, then switches to today if
        // today is an attendance day. Weekly mode builds the weeks and opens the first one.
        if (planInfo?.mode != 2) {
            planInfo?.let {
                attendancesByMonth = PlanAttendanceHelper.buildFrequencyAttendance(it)
            }
            // If the current month has no entry, getAttendancesOfMonth falls back to the map's
            // last month.
            val month = DateFormats.monthFormat.format(Date())
            loadAttendances(month, true)
            val todayAttendance = attendances.firstOrNull { it.time == DateUtils.nowDateString() }
            if (null != todayAttendance) {
                selectedDate = todayAttendance.time
            }
            startTime = selectedDate
            endTime = selectedDate
            calendarDay.text = selectedDate
            requestStatistics()
        } else {
            buildWeeks()
            val week = weeks.firstOrNull()
            if (null != week) {
                tvWeek.text = "第${week.weekNumber}周(" + DateUtils.toDotDate(week.beginTime) + "~" + DateUtils.toDotDate(
                    week.endTime
                ) + ")"
                selectWeek(week)
            }

        }

        // Has to run after the branch above, because in weekly mode it sizes totalCount from the
        // weeks just built. In mode 1 it builds the weeks itself.
        computeTotals()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        setOnClick(tvWeek)

        // Switching tabs only swaps which completion group the adapter shows; no new request is
        // made.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                showTabData(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        setOnClick(calendarDay)
        setOnClick(img_up)
        setOnClick(viewDetail)
        setOnClick(img_next)
        setOnClick(btnOption)
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle(planInfo?.planName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        ChartStyler.initPieChart(planPie)

        // Tab order matters, because showTabData and collectStudentIds map position p to
        // completion status p + 1.
        tabLayout.addTab(tabLayout.newTab().setText("按时完成"))
        tabLayout.addTab(tabLayout.newTab().setText("延时完成"))
        tabLayout.addTab(tabLayout.newTab().setText("未完成"))
        ThemeManager.getInstance().setTabLayoutTheme(tabLayout)


        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, 1, R.color.color_f2))
        adapter = PlanTeacherDetailAdapter(completions)
        planInfo?.let { adapter?.setMode(it.mode) }
        recyclerView.adapter = adapter

        // Mode 2 shows the week selector in place of the day bar.
        if (planInfo?.mode == 2) {
            llMonth.visibility = View.GONE
            llWeek.visibility = View.VISIBLE
        } else {
            llMonth.visibility = View.VISIBLE
            llWeek.visibility = View.GONE
        }

        // When results are empty, the recycler is swapped for the plain text view from
        // createEmptyView.
        statusLayout = StatusLayoutHelper.StatusLayoutBuilder(this)
            .setContentView(recyclerView)
            .setEmptyView(createEmptyView())
            .build()
        statusLayout?.setListener(this)

        updateButtonStyle()
        ThemeManager.getInstance().setTextColor(btnOption, Color.WHITE)
    }

    @SuppressLint("SetTextI18n")
    private fun showWeekPicker() {
        // With a single week there is nothing else to pick.
        if (weeks.size == 1) {
            ToastUtils.showShort("没有更多周次!")
            return
        }
        if (weekPicker == null) {
            // options1 indexes weeks directly, because setPicker below is given that same list.
            weekPicker = OptionsPickerBuilder(this) { options1: Int, options2: Int, options3: Int, v: View? ->
                val weekEntity = weeks[options1]
                tvWeek.text = "第${weekEntity.weekNumber}周(" + DateUtils.toDotDate(weekEntity.beginTime) + "~" + DateUtils.toDotDate(
                    weekEntity.endTime
                ) + ")"
                selectWeek(weekEntity)
                weekPicker?.dismiss()
                setStatusBarNormal()
            }
                .setTitle("选择周次")
                .setTextSize(20)
                .build<WeekEntity>()

            weekPicker?.setPicker(weeks)
        }

        weekPicker?.show()
        setStatusBarLight()
    }

    /**
     * A null list is ignored and the previous data stays on screen. Grouping runs before the
     * adapter refresh so that showTabData reads the new groups.
     */
    override fun showCompletion(list: List<PlanCompletionBean>?) {
        if (null != list) {
            updateCompletionStats(list)
            completions.clear()
            completions.addAll(list)

            showTabData(tabLayout.selectedTabPosition)
        }
    }

    /**
     * Sets the teacher id and jshd = 1 on the matching records in group 1. Marking jshd = 1 makes
     * collectStudentIds skip those students on later taps outside tab 2. The adapter is then
     * refreshed with whichever group the current tab shows.
     */
    override fun showUnfinishedStudents(studentIds: List<String>) {
        val list = completionsByStatus[1]
        list?.forEach {
            if (studentIds.contains(it.xsId)) {
                it.jsId = user?.userId
                it.jshd = 1
            }
        }
        if (null != list) {
            completionsByStatus[1] = list
            completionsByStatus[tabLayout.selectedTabPosition + 1]?.run { adapter?.notify(this) }
        }
    }

    /**
     * Keys 1 to 3 are reset first, so the tab titles and the pie always carry all three statuses,
     * even at zero. A record with any other wczt gets a key of its own. Because mutableMapOf keeps
     * insertion order, those slices follow the three fixed ones and take the unfinished label.
     */
    private fun updateCompletionStats(list: List<PlanCompletionBean>) {
        completionsByStatus[1] = arrayListOf()
        completionsByStatus[2] = arrayListOf()
        completionsByStatus[3] = arrayListOf()
        list.forEach {
            val wczt = it.wczt
            if (completionsByStatus.containsKey(wczt)) {
                val statusList = completionsByStatus[wczt]
                statusList?.add(it)
                completionsByStatus[wczt] = statusList!!
            } else {
                completionsByStatus[wczt] = arrayListOf(it)
            }
        }
        tabLayout.getTabAt(0)?.text = "按时完成(" + completionsByStatus[1]?.size + ")"
        tabLayout.getTabAt(1)?.text = "延时完成(" + completionsByStatus[2]?.size + ")"
        tabLayout.getTabAt(2)?.text = "未完成(" + completionsByStatus[3]?.size + ")"

        val entries = mutableListOf<PieEntry>()
        completionsByStatus.forEach {
            val size = it.value.size
            // Labels use integer percentages: 7 of 30 records gives 7 * 100 / 30 = 23, so the
            // label ends in 23%. An empty list shows 0% and never divides by zero.
            entries.add(
                PieEntry(
                    size.toFloat(),
                    (if (it.key == 1) "按时完成" else if (it.key == 2) "延时完成" else "未完成") +
                            (if (list.isEmpty()) 0 else (size * 100 / list.size)) +
                            "%"
                )
            )
        }
        val pieDataSet = PieDataSet(entries, "")
        pieDataSet.colors = ChartColors.getColors()
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        planPie.animateXY(1000, 1000)
        planPie.data = pieData
        planPie.invalidate()
    }

    /**
     * @return 是否当前索引超出边界，需要跨行查找
     */
    private fun moveToAdjacentDay(num: Int): Boolean {
        // A selectedDate missing from the list counts as the last day. Example with 5 days: "not
        // found" gives index 4; num = 1 then gives target 5, which is out of range, so true is
        // returned and nothing changes. With num = -1, index 3 is selected instead.
        var selectedIndex = attendances.indexOfFirst { it.time == selectedDate }
        if (selectedIndex < 0) selectedIndex = attendances.size - 1
        val target = selectedIndex + num
        if (target < 0 || target >= attendances.size) return true

        selectedDate = attendances[target].time
        startTime = selectedDate
        endTime = selectedDate
        calendarDay.text = selectedDate
        // Debounced, so quick repeated arrow taps send a single request.
        scheduleRefresh()

        return false
    }

    /**
     * Moves one calendar month from selectedDate and does nothing if that month has no attendance
     * entry. Going back (num < 0) selects the last day of the earlier month, and going forward
     * selects the first day of the later one, so repeated taps walk the days without gaps.
     */
    private fun shiftMonth(num: Int) {
        if (selectedDate.isNullOrEmpty()) return

        val date = DateFormats.dayFormat.parse(selectedDate)
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.MONTH, num)
        val tempMonth = DateFormats.monthFormat.format(cal.time)

        val containsMonthTime = attendancesByMonth?.containsKey(tempMonth) ?: false
        if (!containsMonthTime) return
        //更新数据
        loadAttendances(tempMonth, num < 0)
        //更新顶部日期
        calendarDay.text = selectedDate
        // Setting datePopup to null below makes showDatePopup build a fresh popup for the new
        // month.
        startTime = selectedDate
        endTime = selectedDate
        //刷新日历时间控件
        datePopup = null
        // A month change requests at once, not through scheduleRefresh.
        requestStatistics()
    }

    /**
     * Counts scheduled sessions from the frequency string, one character per weekday, where "1"
     * marks a session. weekdayIndex(...) - 1 turns a date into a zero-based position in that
     * string. Weeks other than the current one count positions between their own start and end;
     * the current week counts only up to today and also feeds weekTotalCount. Example with
     * "1010100": a week spanning positions 0 to 6 adds 3, while the current week with today at
     * position 3 adds 2 to both totals. Counts accumulate without resetting either total.
     */
    private fun countScheduledSessions() {
        val todayIndex = PlanAttendanceHelper.weekdayIndex(Date()) - 1

        val frequencies = planInfo?.frequency?.toCharArray()

        for (week in weeks) {

            val weekStartIndex = PlanAttendanceHelper.weekdayIndex(TimeUtils.string2Date(week.beginTime)) - 1
            val weekEndIndex = PlanAttendanceHelper.weekdayIndex(TimeUtils.string2Date(week.endTime)) - 1

            frequencies?.forEachIndexed { weekday, status ->

                if (status.toString() != "1") return@forEachIndexed

                if (week.inWeek()) {
                    // 当前周, 截止到今天
                    if (weekStartIndex <= weekday && weekday <= todayIndex) {
                        weekTotalCount++
                        totalCount++
                    }
                } else {
                    // 非今天周次
                    if (weekStartIndex <= weekday && weekday <= weekEndIndex) {
                        totalCount++
                    }
                }
            }
        }
    }

    /**
     * 构建计划时间范围内的周次
     */
    private fun buildWeeks() {
        // Copies each term week that overlaps the plan, with its dates clipped to the plan. A week
        // holding both plan ends becomes planStart to planEnd, a week starting before the plan
        // takes planStart, and a week ending after it takes planEnd. Weeks fully outside the plan
        // are dropped.
        val allWeeks = Commons.instance.getWeeks()
        allWeeks?.sortedWith(compareBy { it.weekNumber })
        val planStart = planInfo?.startDate
        val planEnd = planInfo?.endDate
        val tempWeeks = mutableListOf<WeekEntity>()
        allWeeks?.forEach { week ->

            when {
                //计划起止都在该周内
                week.inWeek(planStart) && week.inWeek(planEnd) -> {
                    val newWeek = WeekEntity()
                    newWeek.apply {
                        beginTime = planStart
                        endTime = planEnd
                        id = week.id
                        weekNumber = week.weekNumber
                        termId = week.termId
                        showTime = true
                    }
                    tempWeeks.add(newWeek)
                    // Inside forEach, this labelled return only moves on to the next week.
                    return@forEach
                }
                //完整周
                isInPlanRange(week.beginTime) && isInPlanRange(week.endTime) -> {

                    val newWeek = WeekEntity()
                    newWeek.apply {
                        beginTime = week.beginTime
                        endTime = week.endTime
                        id = week.id
                        weekNumber = week.weekNumber
                        termId = week.termId
                        showTime = true
                    }
                    tempWeeks.add(newWeek)
                }
                //开始不在范围内,结束在范围内(开始时间需要校正)
                !isInPlanRange(week.beginTime) && isInPlanRange(week.endTime) -> {

                    val newWeek = WeekEntity()
                    newWeek.apply {
                        beginTime = planStart
                        endTime = week.endTime
                        id = week.id
                        weekNumber = week.weekNumber
                        termId = week.termId
                        showTime = true
                    }
                    tempWeeks.add(newWeek)
                }
                //开始在范围内,结束不在范围内(结束时间需要校正)
                isInPlanRange(week.beginTime) && !isInPlanRange(week.endTime) -> {

                    val newWeek = WeekEntity()
                    newWeek.apply {
                        beginTime = week.beginTime
                        endTime = planEnd
                        id = week.id
                        weekNumber = week.weekNumber
                        termId = week.termId
                        showTime = true
                    }
                    tempWeeks.add(newWeek)
                }
            }
        }

        // Sorted by weekNumber because the picker order and weeks.firstOrNull() in initData depend
        // on it.
        if(tempWeeks.size > 1){
            tempWeeks.sortWith(compareBy { it.weekNumber })
        }
        tempWeeks.forEach {
            // Keeps only weeks whose isAfter flag is set or that contain today.
            if (it.isAfter || it.inWeek()) {
                weeks.add(it)
            }
        }
    }

    /**
     * Mode 1 counts from the weekly frequency; otherwise each week holds planInfo.count sessions.
     * Example: 4 weeks with count 3 give totalCount 12 and weekTotalCount 3. When the mode is
     * neither 1 nor 2, weeks was never built, so totalCount is 0.
     */
    private fun computeTotals() {
        if (planInfo?.mode == 1) {
            buildWeeks()
            countScheduledSessions()
        } else {
            totalCount = weeks.size * (planInfo?.count ?: 1)
            weekTotalCount = planInfo?.count ?: 1
        }
    }

    /**
     * 收集当前tab的学生ID列表
     */
    private fun collectStudentIds(index: Int): List<String> {
        return arrayListOf<String>().apply {
            adapter?.datas?.forEach {
                if (index == 2) add(it.xsId)
                else if (it.jshd != 1) add(it.xsId)
            }
        }
    }

    /**
     * Message code shared by the handler and scheduleRefresh.
     */
    val refreshWhat = 1
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private val refreshHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == refreshWhat) {
                requestStatistics()
            }
        }
    }

    /**
     * Dropping any pending message before queueing a new one means only the last of several calls
     * within 500 ms reaches requestStatistics.
     */
    private fun scheduleRefresh() {
        refreshHandler.removeMessages(refreshWhat)
        val message = refreshHandler.obtainMessage()
        message.what = refreshWhat
        refreshHandler.sendMessageDelayed(message, 500)
    }

    /**
     * Tab positions 0 to 2 show groups 1 to 3; if that group does not exist yet, the adapter keeps
     * its previous rows. The button appears only when the tab has rows: praise on tab 0, and
     * remind on tab 2 only while the last attendance day is selected. In weekly mode attendances
     * is empty and selectedDate stays null, so both sides of that check are null and the remind
     * button shows.
     */
    private fun showTabData(position: Int) {
        adapter?.setCurrentState(position)

        completionsByStatus[position + 1]?.run { adapter?.notify(this) }

        val datas = adapter?.datas
        if (datas.isNullOrEmpty()) {
            statusLayout?.showEmpty()
            btnOption.visibility = View.GONE
        } else {
            statusLayout?.showContent()

            when (position) {
                0 -> {
                    btnOption.visibility = View.VISIBLE
                    btnOption.text = "一键点赞"
                    btnOption.setCompoundDrawables(ResHelper.getDrawable(this, R.drawable.ic_praise), null, null, null)
                }

                2 -> {
                    if (selectedDate == attendances.lastOrNull()?.time) btnOption.visibility = View.VISIBLE
                    else btnOption.visibility = View.GONE

                    btnOption.text = "一键提醒"
                    btnOption.setCompoundDrawables(ResHelper.getDrawable(this, R.drawable.ic_remind), null, null, null)
                }

                else -> {
                    btnOption.visibility = View.GONE
                }
            }
        }
        updateButtonStyle()
    }

    /**
     * Falls back to the list under the map's last key when the month is missing. It gives null
     * only when the map is null or has no keys.
     */
    private fun getAttendancesOfMonth(month: String) = this.attendancesByMonth?.get(month)
        ?: this.attendancesByMonth?.get(this.attendancesByMonth?.keys?.lastOrNull())

    /**
     * The popup is built once with the attendance list and reused until shiftMonth clears it.
     * Picking a day requests right away and hides the action button until new results set it
     * again.
     */
    private fun showDatePopup() {
        if (datePopup == null) {
            datePopup = DatePopupWindow(this)
                .setData(attendances)
                .setOnItemClickListener { _, position ->
                    selectedDate = attendances[position].time
                    startTime = selectedDate
                    endTime = selectedDate
                    calendarDay.text = selectedDate
                    btnOption.visibility = View.GONE
                    requestStatistics()
                }
        }
        datePopup?.setSelectedDate(selectedDate)
        datePopup?.show(mBaseLayout, calendarDay)
    }

    private fun createEmptyView(): View {
        val tv = TextView(getContext())
        tv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.GRAY)
        tv.textSize = 12f
        tv.setBackgroundColor(Color.WHITE)
        tv.text = "无数据"
        return tv
    }

    /**
     * Returns false for an empty time or a missing plan. Otherwise the time passes only when both
     * compareTime results, against startDate on one side and endDate on the other, are above -1.
     */
    private fun isInPlanRange(time: String?): Boolean {
        var inScope = false
        if (TextUtils.isEmpty(time)) return inScope
        planInfo?.run {
            inScope = TimeUtils.compareTime(time, startDate, DateUtils.dateTimeFormat) > -1 &&
                    TimeUtils.compareTime(endDate, time, DateUtils.dateTimeFormat) > -1
        }
        return inScope
    }

    /**
     * Grey means the remind action is spent for today; every other case uses the theme background.
     */
    private fun updateButtonStyle() {
        val position = tabLayout.selectedTabPosition
        if (position == 2 && this.isRemindedToday()) {
            ThemeManager.getInstance().setSolidBackground(
                btnOption,
                resources.getColor(R.color.gray),
                6f
            )
        } else {
            ThemeManager.getInstance().setThemeBackground(btnOption, 6f)
        }
    }

    /**
     * The repeat count is sent only in mode 2; other modes always send 1, and a missing mode
     * counts as 1. In daily mode selectedDate, startTime and endTime are the same day; in weekly
     * mode selectedDate is null.
     */
    private fun requestStatistics() {
        val planId = planInfo?.id
        val classId = linkedClass?.teacherClass

        val mode = planInfo?.mode ?: 1
        val count = if (mode == 2) planInfo?.count ?: 1 else 1

        mPresenter.loadCompletions(
            user?.orgId,
            user?.schoolCode,
            term?.id,
            term?.termYear, term?.termType ?: 1, planId, classId, selectedDate, mode, startTime, endTime, count
        )
    }

    /**
     * Converts the week's bounds with toDateString and requests at once, leaving selectedDate as
     * it is.
     */
    private fun selectWeek(weekEntity: WeekEntity) {
        this.startTime = DateUtils.toDateString(weekEntity.beginTime)
        this.endTime = DateUtils.toDateString(weekEntity.endTime)

        requestStatistics()
    }

    /**
     * Praise (tab 0) sends the current startTime to endTime range. Remind (tab 2) is refused when
     * today is already marked or nobody is listed, and it sends no date range.
     */
    private fun submitTabAction(tabIndex: Int, studentIds: List<String>?) {
        when (tabIndex) {
            0 -> {
                if (studentIds.isNullOrEmpty()) {
                    ToastUtils.showShort("无可点赞学生!")
                    return
                }
                mPresenter.submitPlanOption(
                    user?.orgId,
                    term?.id,
                    user?.userId,
                    planInfo?.id,
                    planInfo?.planName,
                    studentIds,
                    startTime,
                    endTime,
                )

            }

            2 -> {
                if (isRemindedToday()) {
                    ToastUtils.showShort("今日已提醒!")
                    return
                }
                if (studentIds.isNullOrEmpty()) {
                    ToastUtils.showShort("无可提醒学生!")
                    return
                }
                mPresenter.updatePlanOption(
                    user?.orgId,
                    term?.id,
                    user?.userId,
                    planInfo?.id,
                    planInfo?.planName,
                    studentIds,
                )
            }
        }

    }

    /**
     * Clearing the file first keeps a single entry, so only today's date key is ever stored. The
     * key holds the date alone, not the plan.
     */
    private fun markRemindedToday() {
        val sp = SPUtils.getInstance("plan_remind")
        sp.clear()
        sp.put(DateUtils.nowDateString(), true)
    }

    private fun isRemindedToday(): Boolean {
        return SPUtils.getInstance("plan_remind").getBoolean(DateUtils.nowDateString(), false)
    }

    /**
     * 加载指定月份的打卡数据
     */
    private fun loadAttendances(month: String, isEnd: Boolean) {
        this.attendances.clear()
        val attendances = this.getAttendancesOfMonth(month)
        if (null != attendances) {
            this.attendances.addAll(attendances)
            this.selectedDate = if (isEnd) this.attendances.last().time else this.attendances.first().time
        }
    }
}
