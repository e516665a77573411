/*
 * Shows a per-class breakdown of lesson evaluations for one evaluation activity, filtered by
 * grade, course and time range. It can also export the same breakdown for every grade as a shared
 * spreadsheet. initData asks the presenter for the activity, and showActiveCourses then fills the
 * grade list and per-grade course lists and triggers loadReport. Each result arrives in
 * showEvaluateAnalysis: with share false it rebuilds allBeans for the selected grade and
 * refreshList filters them by course; with share true it goes to exportSharedReport. The grade
 * picker, week picker, month picker and time filter change orgId or the time range and then
 * reload, while the course filter only refilters rows already loaded.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.EvaluateAnalysisByClassAdapter
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByClassBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import report4.ActiveAnalysisLoader
import report4.EvaluateAnalysisView
import excel.ExcelHead
import kotlinx.android.synthetic.main.activity_evaluate_analysis_by_class.*
import app.signature.CoursePopupMenu
import app.report4.EvaluateAnalysisPresenter
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * 课堂评价分析（按班级）
 */
@Route(path = "/report/EvaluateAnalysisByClassActivity")
class EvaluateAnalysisByClassActivity : BaseActivity<EvaluateAnalysisView, EvaluateAnalysisPresenter, ViewDataBinding>(), EvaluateAnalysisView {
    /**
     * Title from the "titleStr" intent extra. It is also the export file title, with a default
     * when null.
     */
    private var title: String? = null
    private lateinit var adapter: EvaluateAnalysisByClassAdapter

    /**
     * Grade selector text placed at the right of the toolbar by addFilterView; clicking it opens
     * the grade picker.
     */
    private var filterView: TextView? = null
    private var courseFilterPopup: CoursePopupMenu<CourseEntity>? = null
    private var timeFilterPopup: CoursePopupMenu<String>? = null
    /**
     * Index into timeFilterOptions: 0 is the whole term, 1 is by week and 2 is by month. It
     * decides what tapping tvTime opens in onTimeClick.
     */
    private var timeFilterIndex = 0

    /**
     * Set in loadActiveData from the activity returned by the presenter, and sent with every
     * report request.
     */
    private var activeId: String? = null
    /**
     * orgId and gradeNumber identify the selected grade; the first grade matching the activity is
     * the default.
     */
    private var orgId: String? = null
    private var gradeNumber = 0

    /**
     * Selected course. Null means the "全部" entry, and refreshList then shows every row.
     */
    private var courseId: String? = null
    /**
     * Range sent by loadReport. It is set only through resetDateRangeToTerm, setWeekRange and
     * setDateRange, which also update tvTime.
     */
    private var beginTime: String? = null
    private var endTime: String? = null

    //学期、周数、选择器用
    private var term: TermEntity? = null
    private var weekPicker: OptionsPickerView<WeekEntity>? = null
    private var datePicker: TimePickerView? = null
    private var gradePicker: OptionsPickerView<OrgEntity>? = null
    /**
     * Created on the first showProgressDialog and reused. It is dismissed by exportHandler or when
     * there is nothing to export.
     */
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Course list for each grade id, each starting with a "全部" entry that has no course id. Built
     * in loadActiveData.
     */
    private var coursesByOrg: MutableMap<String, MutableList<CourseEntity>> = HashMap()
    /**
     * Course list of the selected grade, copied from coursesByOrg whenever the grade changes. It
     * feeds the course filter and the course-name lookups.
     */
    private var courses:MutableList<CourseEntity> = arrayListOf()
    /**
     * Copies of the grades the activity covers, in the order of the Commons org entities.
     */
    private var orgs: MutableList<OrgEntity> = arrayListOf()
    /**
     * allBeans holds every row of the selected grade. shownBeans holds the rows of the chosen
     * course and is the list the adapter is created with.
     */
    private var allBeans: MutableList<EvaluateAnalysisByClassBean> = arrayListOf()
    private var shownBeans: MutableList<EvaluateAnalysisByClassBean> = arrayListOf()
    private var timeFilterOptions: MutableList<String> = mutableListOf("全部", "按周", "按月")
    /**
     * Weeks offered by the week picker, highest week number first.
     */
    private var weeks: MutableList<WeekEntity> = arrayListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate_analysis_by_class
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            title = intent.getStringExtra("titleStr")
        }
    }

    override fun initData() {
        term = Commons.getInstance().getTermEntity()
        // Keeps only weeks whose isAfter or inWeek is true, then sorts them descending. For
        // example, weeks 1 to 5 become 5,4,3,2,1, so weeks.lastOrNull() later picks week 1.
        Commons.getInstance().getWeeks()?.forEach {
            if (it.isAfter || it.inWeek()){
                weeks.add(it)
            }
        }
        weeks.sortByDescending { it.weekNumber  }

        // Starts on the whole-term range. No report is requested yet, because the activity id and
        // grade are unknown until the presenter answers loadActiveEntity through
        // showActiveCourses.
        resetDateRangeToTerm()
        mPresenter.loadActiveEntity()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener{ onBackPressed() }
        // filterView is non-null here only if addFilterView has already run; otherwise this line
        // registers no listener.
        filterView?.let { setOnClick(it) }
        // Tab 0 is the course filter and tab 1 the time filter, matching the two labels set in
        // initView.
        dropView.setOnTabClickListener { tabView, position ->
            when(position){
                0->showCourseFilter(tabView)
                1->showTimeFilter(tabView)
            }
        }
        setOnClick(tvTime)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title ?: "课堂评价分析")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ll.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.lineColor))
        adapter = EvaluateAnalysisByClassAdapter(shownBeans)
        adapter.setEmptyView(createEmptyView())
        recyclerView.adapter = adapter
        dropView.setMinEms(6)
        // Both tabs start on "全部", matching courseId null and timeFilterIndex 0.
        dropView.setTabs(2, arrayOf("全部","全部"))

        addFilterView()
    }

    private fun setTopBarColor() {
        // Recolors the bar with the extra argument 95 while a picker is open. setStatusBarColor
        // restores the plain call when the picker is dismissed.
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    private fun addFilterView(){
        val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_text_filter, mToolbar, false)
        filterView = view.findViewById(R.id.tvFilter)
        val layoutParams = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.RIGHT
        view.layoutParams = layoutParams
        mToolbar?.addView(view)
        // Stays invisible, keeping its space, until loadActiveData finds a grade for the activity.
        filterView?.visibility = View.INVISIBLE

    }

    override fun processClick(v: View) {
        if (v == filterView) {
            showGradePicker()
        } else if (v == tvTime) {
            onTimeClick()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any selected menu item requests the shareable report for the current grade and course.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        requestReport(orgId,gradeNumber)
        return super.onOptionsItemSelected(item)
    }

    /**
     * 请求报表
     */
    private fun requestReport(orgId: String?,grade:Int) {
        // The dialog stays up until exportHandler receives the exported file, or until
        // exportSharedReport finds nothing to export.
        showProgressDialog()
        // Uses the whole term range, not the beginTime and endTime chosen through the time filter.
        val beginTime = term?.beginTime
        val endTime = term?.endTime
        // The final true marks the result for export, so showEvaluateAnalysis sends it to
        // exportSharedReport instead of the list.
        mPresenter.loadAnalysisByActive(activeId, grade, orgId,courseId,
                beginTime, endTime, true)


    }


    /**
     * 加载报表
     */
    private fun loadReport() {
        (mPresenter as ActiveAnalysisLoader).loadAnalysisByActive(activeId, gradeNumber, orgId,courseId,
                beginTime, endTime)
    }

    /**
     * Built once over orgs, so options1 indexes orgs directly.
     */
    private fun showGradePicker() {
        if (orgs.isEmpty()) return

        if (gradePicker == null) {
            gradePicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                val org = orgs[options1]
                filterView?.text = org.name
                orgId = org.id
                gradeNumber = org.gradeNumber
                // Changing grade resets the course filter and swaps in that grade's course list
                // before reloading. Course lists differ per grade.
                courseId = null
                dropView.setTabText(0, "全部")
                courses.clear()
                coursesByOrg[orgId]?.let { courses.addAll(it) }
                loadReport()
            }.setTitleText("选择年级").setContentTextSize(20).build()
            gradePicker?.setPicker(orgs)
            gradePicker?.setOnDismissListener { setStatusBarColor() }
        }

        gradePicker?.show()
        setTopBarColor()
    }

    private fun onTimeClick() {
        // Index 0 (whole term) has no picker, so tapping tvTime then does nothing.
        when (timeFilterIndex) {
            1 -> showWeekPicker()
            2 -> showDatePicker()
        }
    }

    private fun showWeekPicker() {
        if (weeks.isEmpty()) return

        if (weekPicker == null) {
            // options1 indexes weeks, which are ordered highest week number first.
            weekPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                setWeekRange(weeks[options1])
                loadReport()
            }.setContentTextSize(20).build()
            weekPicker?.setPicker(weeks)
            weekPicker?.setOnDismissListener { setStatusBarColor() }
        }

        weekPicker?.show()
        setTopBarColor()
    }

    private fun showDatePicker() {
        if (datePicker == null) {
            datePicker = TimePickerBuilder(this) { date, _ ->
                if (date != null) {
                    setDateRange(date)
                }
                // If no date comes back the range stays unchanged, but the report is still
                // reloaded.
                loadReport()
            }.setType(booleanArrayOf(true, true, false, false, false, false)).build()
            datePicker?.setOnDismissListener { setStatusBarColor() }
        }

        datePicker?.show()
        setTopBarColor()
    }

    private fun resetDateRangeToTerm() {
        beginTime = term?.beginTime
        endTime = term?.endTime
        tvTime.text = DateUtils.toDateString(beginTime) + "~" + DateUtils.toDateString(endTime)
    }

    private fun setWeekRange(weekEntity: WeekEntity?) {
        if (weekEntity != null) {
            beginTime = weekEntity.beginTime
            endTime = weekEntity.endTime
            tvTime.text = "第" + weekEntity.weekNumber + "周(" +
                    DateUtils.toDateString(beginTime) + "~" + DateUtils.toDateString(endTime) + ")"
        }
    }

    private fun setDateRange(data: Date) {
        // The DateUtils month start and end strings get " 00:00:00" and " 23:59:59", so the last
        // day of the month is covered through its final second.
        beginTime = DateUtils.formatMonthStart(data) + " 00:00:00"
        endTime = DateUtils.formatMonthEnd(data) + " 23:59:59"
        tvTime.text = DateUtils.formatMonth(data)
    }

    private fun showTimeFilter(view: View) {
        if (timeFilterOptions.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Built once; the three time options never change.
        if (timeFilterPopup == null) {
            timeFilterPopup = CoursePopupMenu<String>(this)
            timeFilterPopup?.setData(timeFilterOptions)
            timeFilterPopup?.setOnItemClickListener { _, position ->
                dropView.setTabText(1, timeFilterOptions[position])
                timeFilterIndex = position
                //如果选择全部就替换成学期时间
                when (position) {
                    0 -> resetDateRangeToTerm()
                    // By week preselects the last entry of weeks, which is the lowest week number
                    // after the descending sort. With no weeks, the previous range stays.
                    1 -> setWeekRange(weeks.lastOrNull())
                    // By month starts from the month of the current date.
                    2 -> setDateRange(Date())
                }
                loadReport()
            }
        }
        timeFilterPopup?.show(view)
    }

    private fun showCourseFilter(view: View) {
        if (courses.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Built once, but given the current courses on every show because courses changes with the
        // grade.
        if (courseFilterPopup == null) {
            courseFilterPopup = CoursePopupMenu<CourseEntity>(this)
            courseFilterPopup?.setOnItemClickListener { _, position ->
                val course = courses[position]
                dropView.setTabText(0, course.courseName)
                courseId = course.courseId
                // A course change only refilters the loaded rows; no new request is made.
                refreshList()
            }
        }
        courseFilterPopup?.setData(courses)
        courseFilterPopup?.show(view)
    }






    private fun refreshList() {
        //是否选择了全部
        if (courseId.isNullOrEmpty()) {
            // With "全部" the adapter gets allBeans itself, and shownBeans keeps its previous
            // contents.
            adapter.notify(allBeans)
        } else {
            shownBeans.clear()
            for (bean in allBeans) {
                if (bean.courseId == courseId) {
                    shownBeans.add(bean)
                }
            }
            adapter.notify(shownBeans)
        }
    }

    override fun showEvaluateAnalysis(data: EvaluateAnalysisRoot?, share: Boolean) {
        if (share){
            exportSharedReport(data)
        }else{
            // A non-share result replaces all rows. A null result leaves the list empty.
            allBeans.clear()
            data?.let {
                val classAnalysisList = it.classAnalysisReport
                val teacherEntities = it.teacherEntities
                val timetableInfoReport = it.timetableInfoReport
                // Rows come only from the child classes (chidOrgList) of the selected grade. Each
                // class is matched to its timetable info by bjId.
                val org = orgs.firstOrNull { o->o.id == orgId }
                org?.chidOrgList?.let{list->
                    list.forEach {  c->
                        timetableInfoReport.firstOrNull { ti-> ti.bjId ==  c.id}?.let { info->
                            info.timetable?.forEach { table ->
                                if (allBeans.firstOrNull { a->a.courseId == table.kcId && a.teacherId == table.jsId && a.classId == c.id} == null){
                                    // One row per class, course id and teacher id; later timetable
                                    // entries with the same triple are skipped. For example, a
                                    // class with two Monday lessons and one Wednesday lesson of
                                    // the same course and teacher yields one row.
                                    var bean = EvaluateAnalysisByClassBean()
                                    bean.classId = c.id
                                    bean.className = c.name
                                    // The course name comes from the selected grade's list. When
                                    // no course there matches, courseId and courseName keep the
                                    // bean's defaults.
                                    courses.firstOrNull { cs->cs.courseId == table.kcId }?.let { course->
                                        bean.courseId = course.courseId
                                        bean.courseName = course.courseName
                                    }
                                    bean.teacherId = table.jsId
                                    // Teacher name from teacherEntities, or "-" when none matches.
                                    bean.teacherName =
                                        "${teacherEntities?.firstOrNull { t->t.id == table.jsId }?.name ?: "-"}"
                                    // Defaults to info.bjNum, and is replaced when a matching
                                    // analysis row exists.
                                    bean.notEvaCount = info.bjNum
                                    // The analysis row must match class, course and teacher.
                                    classAnalysisList?.firstOrNull { ci -> ci.classId == c.id && ci.courseId == table.kcId && ci.teacherId == bean.teacherId }?.let {reportBean->
                                        bean.evaCount = reportBean.evaCount  //当前课程的评价次数
                                        bean.notEvaCount = reportBean.notEvaCount  //当前课程的未评次数
                                        bean.totalCount =reportBean.totalCount //同一课程的评价总次数
                                    }
                                    allBeans.add(bean)
                                }
                            }

                        }
                    }
                }
            }
            refreshList()
        }

    }



    override fun showActiveCourses(
        active: ActiveEntity?,
        courses: List<SchoolCourseEntity>?
    ) {
        if (active != null) {
            loadActiveData(active, courses)
        }
    }

    private fun loadActiveData(active: ActiveEntity, courses: List<SchoolCourseEntity>?) {
        activeId = active.id
        // The grade check is text containment of the grade number in active.gradeNumber. For
        // "3,4", grades 3 and 4 qualify, and the first match is selected only if no grade was
        // selected yet.
        for (org in Commons.getInstance().orgEntities.orEmpty()) {
            if (active.gradeNumber.contains(org.gradeNumber.toString())) {
                if (orgId.isNullOrEmpty()) {
                    orgId = org.id
                    gradeNumber = org.gradeNumber
                    filterView?.visibility = View.VISIBLE
                    filterView?.text = org.name
                }
                // The copy keeps only the id, name, grade number and child classes.
                orgs.add(OrgEntity().apply {
                    id = org.id
                    name = org.name
                    gradeNumber = org.gradeNumber
                    chidOrgList = org.chidOrgList
                })
            }
        }
        for (org in orgs) {
            val _courses = mutableListOf<CourseEntity>()
            // allCourse holds course ids. A course is kept for a grade when the school course with
            // that id has the grade number in gradeStr, and the order follows allCourse.
            active.allCourse?.forEach{ course ->
                val _course = courses?.find {it.gradeStr.contains(org.gradeNumber.toString()) && it.id == course}
                if (_course != null) {
                    _courses.add(CourseEntity().apply {
                        courseId = _course.id
                        courseName = _course.name
                    })
                }
            }
            //添加全部
            _courses.add(0,CourseEntity().apply { courseName = "全部" })
            coursesByOrg[org.id] = _courses
        }

        this.courses.clear()
        // Shows the selected grade's courses, then requests the first report.
        coursesByOrg[orgId]?.let{this@EvaluateAnalysisByClassActivity.courses.addAll(it)}
        loadReport()
    }


    private fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    /**
     * 导出报表
     */
    private fun exportSharedReport(evaluateAnalysisRoot: EvaluateAnalysisRoot?) {
        // For a null root nothing is exported.
        evaluateAnalysisRoot?.let { root->
            tvTips.text = root.jgsj
            val classAnalysisList = root.classAnalysisReport
            val teacherEntities = root.teacherEntities
            val timetableInfoReport = root.timetableInfoReport
            val sampleCells = ArrayList<SampleExcelCell<EvaluateAnalysisByClassBean>>()
            val beansSort: MutableMap<String, MutableList<EvaluateAnalysisByClassBean>>  = mutableMapOf()
            // Unlike showEvaluateAnalysis, every grade in orgs gets rows, one spreadsheet cell per
            // grade. Course names are still looked up in the selected grade's courses.
            orgs.forEach{ org->
                val beans = beansSort[org.id]?: arrayListOf()
                org.chidOrgList?.forEach {  c->
                    timetableInfoReport.firstOrNull { ti-> ti.bjId ==  c.id}?.let { info->
                        info.timetable?.forEach { table ->
                            var bean = EvaluateAnalysisByClassBean()
                            bean.classId = c.id
                            bean.className = c.name
                            courses.firstOrNull { cs->cs.courseId == table.kcId }?.let { course->
                                bean.courseId = course.courseId
                                bean.courseName = course.courseName
                            }
                            bean.teacherId = table.jsId
                            bean.teacherName =
                                "${teacherEntities?.firstOrNull { t->t.id == table.jsId }?.name ?: "-"}"
                            bean.notEvaCount = info.bjNum
                            classAnalysisList?.firstOrNull { ci -> ci.classId == c.id && ci.courseId == table.kcId && ci.teacherId == bean.teacherId }?.let {reportBean->
                                bean.evaCount = reportBean.evaCount  //当前课程的评价次数
                                bean.notEvaCount = reportBean.notEvaCount  //当前课程的未评次数
                                bean.totalCount =reportBean.totalCount //同一课程的评价总次数
                            }
                            // Same class/course/teacher deduplication as the list, but checked
                            // after the bean is built.
                            if (beans.none { a->a.courseId == table.kcId && a.teacherId == table.jsId && a.classId == c.id }) beans.add(bean)
                        }
                    }
                }
                // Sorted by class name, then course name. compareBy places null names first.
                beans.sortWith(compareBy<EvaluateAnalysisByClassBean>{ it.className }.thenBy { it.courseName })
                beansSort[org.id] = beans
            }
            orgs.forEach{ org->
                sampleCells.add(SampleExcelCell(org.name, beansSort[org.id]))
            }
            val heads = ArrayList<ExcelHead>()
            heads.add(ExcelHead("班级", "className", true))
            heads.add(ExcelHead("课程", "courseName", true))
            heads.add(ExcelHead("教师", "teacherName", true))
            heads.add(ExcelHead("评价次数", "evaCount", true))
            heads.add(ExcelHead("未评学生数", "notEvaCount", true))
            heads.add(ExcelHead("评价总量", "totalCount", true))
            // sampleCells holds one entry per grade, so it is empty only when orgs is empty.
            if (sampleCells.isEmpty()) {
                ToastUtils.showShort("没有数据可导出!")
                progressDialog?.dismiss()
                return
            }

            // The exporter reports the finished file back through exportHandler.
            ExcelExporter.export(sampleCells, heads, title ?: "课堂评价分析", exportHandler, this)
        }

    }

    /**
     * Bound to the looper of the thread that constructs the activity. It expects message.obj to be
     * the exported file path as a String, dismisses the progress dialog, then shares that file.
     */
    private val exportHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            progressDialog?.dismiss()
            FileShare.shareFile(this@EvaluateAnalysisByClassActivity, File(message.obj as String))
        }
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }


}
